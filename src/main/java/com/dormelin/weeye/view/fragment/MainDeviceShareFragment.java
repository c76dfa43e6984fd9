/*
 * Builds one list from the "type" argument: family members for the family tab, own devices
 * otherwise. Each onResume reloads the list. Family info fills the member adapter and keeps homeId
 * for invitations. The device list is filtered to own devices, then one share-user request per
 * device fills the shares map and refreshes its row. Replies after detach are dropped through
 * onReply, and the device subscription is disposed in onPause.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.setting.share.InputShareAccountActivity;
import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.family.adapter.MemberAdapter;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FamilyInfo;
import com.fenrofen.sdk.bean.ShareUserInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * A tab of the sharing hub. The family tab (0) lists the family's members and adds a member or
 * joins another family; the device tab (1) lists the own devices with the accounts each is shared
 * with, and a tap shares one.
 */
public class MainDeviceShareFragment extends BaseFragment {
    /**
     * Only the family value is named; any other type gives the device tab.
     */
    public static final int TYPE_FAMILY = 0;
    /**
     * Set in onCreateView and read by onResume to pick which data to load.
     */
    private int type;
    /**
     * Null until family info arrives, so an add or join tapped before then sends a null home id.
     */
    private String homeId;
    private MemberAdapter memberAdapter;
    private BaseQuickAdapter<CameraInfo, BaseViewHolder> deviceAdapter;
    /** By device: whom it is shared with. */
    private final Map<String, String> shares = new HashMap<>();
    /**
     * Replaced on each resume and disposed in onPause.
     */
    private Disposable devices;

    /**
     * This form shows the header.
     */
    public static MainDeviceShareFragment newInstance(int type) {
        return newInstance(type, false);
    }

    /** hideHeader: the hub's tab strip already names the tab. */
    public static MainDeviceShareFragment newInstance(int type, boolean hideHeader) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("hideHeader", hideHeader);
        MainDeviceShareFragment fragment = new MainDeviceShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws for an instance made without newInstance.
        type = requireArguments().getInt("type");
        View view = inflater.inflate(R.layout.fragment_main_device_share, container, false);
        TextView header = view.findViewById(R.id.tv_share_header);
        header.setText(type == TYPE_FAMILY ? R.string.com_shared_family : R.string.com_shared_device);
        header.setVisibility(requireArguments().getBoolean("hideHeader") ? View.GONE : View.VISIBLE);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        if (type == TYPE_FAMILY) {
            memberAdapter = new MemberAdapter(requireContext());
            list.setAdapter(memberAdapter);
            view.findViewById(R.id.tv_add_member).setOnClickListener(v -> inputAccount(1));
            view.findViewById(R.id.tv_join_family).setOnClickListener(v -> inputAccount(2));
        } else {
            view.findViewById(R.id.tv_add_member).setVisibility(View.GONE);
            view.findViewById(R.id.tv_join_family).setVisibility(View.GONE);
            // Each row shows whatever shares holds for its device at bind time. showShares fills
            // that entry later and refreshes the row.
            deviceAdapter = new BaseQuickAdapter<CameraInfo, BaseViewHolder>(R.layout.item_share_device, new ArrayList<>()) {
                @Override
                protected void convert(BaseViewHolder helper, CameraInfo item) {
                    helper.setText(R.id.tv_device_name, item.getDeviceName());
                    helper.setText(R.id.tv_share_users, shares.get(item.getDeviceID()));
                }
            };
            deviceAdapter.setOnItemClickListener((adapter, v, position) -> {
                Bundle extras = new Bundle();
                // The device ID must be numeric, or parseLong throws NumberFormatException.
                extras.putLong("deviceID", Long.parseLong(deviceAdapter.getItem(position).getDeviceID()));
                // Share type 0 is used, and unlike inputAccount no home id is added.
                start(0, extras);
            });
            list.setAdapter(deviceAdapter);
        }
        return view;
    }

    /** Read again on each return, so a share or an invitation just made shows. */
    @Override
    public void onResume() {
        super.onResume();
        if (type == TYPE_FAMILY) {
            FenrofenUser.getInstance().getFamilyInfo(new IBaseModelCallback<FamilyInfo>() {
                @Override
                public void onSuccess(FamilyInfo family) {
                    onReply(() -> {
                        homeId = family.getHomeId();
                        memberAdapter.setItemList(family.getMembers());
                        memberAdapter.notifyDataSetChanged();
                    });
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    onReply(() -> showToast(CommonUtils.getRequestDesc(requireContext(), errorCode)));
                }
            });
        } else {
            // A new subscription is made on every resume, and the previous one was disposed in
            // onPause.
            devices = UserRequestManager.getInstance().getDeviceList(this).subscribe(result -> {
                if (!result.isSuccess()) {
                    showToast(CommonUtils.getRequestDesc(requireContext(), result.getResultCode()));
                    return;
                }
                List<CameraInfo> own = new ArrayList<>();
                for (CameraInfo camera : result.getDeviceList()) {
                    // Devices shared with this user are skipped, so only own devices are listed
                    // and shared.
                    if (!camera.isShare()) own.add(camera);
                }
                deviceAdapter.setNewData(own);
                // Index i matches the adapter position because own was just set as the adapter
                // data. Each answer refreshes only its own row.
                for (int i = 0; i < own.size(); i++) showShares(own.get(i), i);
            }, error -> onReply(() -> showToast(error.getMessage())));
        }
    }

    private void showShares(CameraInfo camera, int position) {
        FenrofenUser.getInstance().getShareUsers(camera.getDeviceID(), new IBaseModelCallback<ArrayList<ShareUserInfo>>() {
            @Override
            public void onSuccess(ArrayList<ShareUserInfo> users) {
                List<String> names = new ArrayList<>();
                for (ShareUserInfo user : users) names.add(user.getUserName());
                onReply(() -> {
                    // An empty list gives the "none" text. Users "a" and "b" give "a, b" inside
                    // the device_share_with string.
                    shares.put(camera.getDeviceID(), names.isEmpty()
                            ? getString(R.string.device_share_none) : getString(R.string.device_share_with, TextUtils.join(", ", names)));
                    deviceAdapter.notifyItemChanged(position);
                });
            }

            // On failure the row keeps its previous text.
            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
    }

    private void onReply(Runnable action) {
        // After detach, getString and requireContext would throw, so replies that arrive then are
        // dropped.
        if (isAdded()) action.run();
    }

    /** Opens the account search: 0 share a device, 1 add a family member, 2 join a family. */
    private void inputAccount(int shareType) {
        Bundle extras = new Bundle();
        // May be null when family info has not arrived yet.
        extras.putString("key_home_id", homeId);
        start(shareType, extras);
    }

    private void start(int shareType, Bundle extras) {
        // Added here so both the device path and the family path carry the share type.
        extras.putInt("key_share_type", shareType);
        startActivity(new Intent(getContext(), InputShareAccountActivity.class).putExtras(extras));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the device-list subscription is disposed. Share-user and family requests still
        // answer, and onReply handles that.
        if (devices != null) devices.dispose();
    }
}
