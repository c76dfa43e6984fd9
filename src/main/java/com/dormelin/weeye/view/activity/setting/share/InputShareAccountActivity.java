/*
 * Lets the user type an account and runs one of three SDK searches, picked by the share type in
 * the intent extras: device share, adding a family member, or joining a family. Each search shows
 * a loading dialog and dismisses it in both callbacks. On success it opens
 * ContactSearchResultActivity with the same extras bundle plus the result. On failure it shows a
 * toast whose text CommonUtils maps from the error code. Device searches also record a statistics
 * event, and family searches save the found user as a recent contact.
 */
package com.dormelin.weeye.view.activity.setting.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.db.RecentContact;
import com.fenrofen.base.util.statistic.StatInterface;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FamilyMemberToAdd;
import com.fenrofen.sdk.bean.FenrofenFamilyToJoin;
import com.fenrofen.sdk.bean.ShareUserInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.ISearchUserCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.utils.RecentContactUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享输入账号
 */

public class InputShareAccountActivity extends BaseActivity {
    @BindView(R.id.et_share_account)
    EditText etShareAccount;
    @BindView(R.id.tv_action_desc)
    TextView actionDescTv;


    /**
     * Type 2 means joining a family by account; searchInfo and initView handle it. The value is
     * read from "key_share_type", with a default of 0.
     */
    private int shareType;//0 设备共享; 1家庭成员共享;
    /**
     * Read only for type 0, with -1 when the extra is absent; searchUser receives it as a decimal
     * string.
     */
    private long deviceID;


    /**
     * Holds the intent's own extras, which the success paths change and pass on to
     * ContactSearchResultActivity, so keys from an earlier search in this activity stay in it.
     */
    private Bundle bundle;

    /**
     * Read only for type 1, from "key_home_id".
     */
    private String homeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_share_account);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initData();
        initView();
    }

    @Override
    public void initData() {
        // Requires the intent to carry extras, since bundle is used without a null check.
        bundle = getIntent().getExtras();
        shareType = bundle.getInt("key_share_type",0);
        if(shareType == 0){
            deviceID = bundle.getLong("deviceID",-1);
        }else if(shareType == 1){
            homeId = bundle.getString("key_home_id");
        }

    }

    @Override
    public void initView() {
        isChangeToolbar = false;
        setStatusBarColorSingle(R.color.bg_color_white);
        setToolBarColorSingle(R.color.bg_color_white);
        setTitleResId(R.string.input_account);
        // All three types show the same tip; any other type keeps the layout's text.
        if(shareType == 0){
            actionDescTv.setText(R.string.device_share_search_tip2);
        }else if(shareType == 1){
            actionDescTv.setText(R.string.device_share_search_tip2);
        }else if(shareType == 2){
            actionDescTv.setText(R.string.device_share_search_tip2);
        }
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // The input is trimmed, so whitespace-only input counts as empty and gets the toast
        // instead of a search.
        String account = etShareAccount.getText().toString().trim();
        if(TextUtils.isEmpty(account)){
            showToast(R.string.toast_null_account);
            return;
        }
        searchInfo(account);
    }

    private void searchInfo(String account) {
        // The offline check runs before any loading dialog is shown, so no dialog is left to
        // dismiss.
        if (!NetUtil.isConnected(this)) {
            showToast(getString(R.string.toast_network_error));
            return;
        }
        Logger.i(TAG,"account:"+account);
        if(shareType == 0){
            Logger.i(TAG,"deviceID:"+deviceID);
        }else if(shareType == 1){
            Logger.i(TAG,"homeID:"+homeId);
        }else if(shareType == 2){
            Logger.i(TAG,"homeID:"+homeId);
        }
        // Any other share type sends no request and shows no loading dialog.
        if(shareType == 0){
            searchDeviceShare(account);
        }else if(shareType == 1){
            searchForAddHomeMember(account);
        }else if(shareType == 2){
            searchForJoinHome(account);
        }
    }

    private void searchDeviceShare(String account){
        showLoading();
        // Both outcomes record a "050205" statistics event with the account. Success reports
        // result code "1001"; failure reports the SDK's code, which also selects the toast text.
        ISearchUserCallback searchUserCallback = new ISearchUserCallback() {
            @Override
            public void onSuccess(ShareUserInfo userInfo) {
                Logger.i(TAG, "搜索联系人成功..."+userInfo);
                dismissLoading();
                Intent intent = new Intent(InputShareAccountActivity.this, ContactSearchResultActivity.class);
                // Adds the searched account and activityType 71 to the shared extras before they
                // are copied into the intent.
                bundle.putString("userAccount", account);
                bundle.putInt("activityType", 71);
                intent.putExtras(bundle);

                Map<String,String> map = new HashMap<>();
                map.put("account",account);
                map.put("resultcode","1001");
                StatInterface.getInstance().addData(map, "050205");

                startActivity(intent);
            }

            @Override
            public void onError(int resultCode, String msg) {
                Logger.i(TAG, "获取联系人失败..."  );
                dismissLoading();
                showToast(CommonUtils.getRequestDesc(InputShareAccountActivity.this,resultCode));

                Map<String,String> map = new HashMap<>();
                map.put("account",account);
                map.put("resultcode", String.valueOf(resultCode));
                StatInterface.getInstance().addData(map, "050205");

            }
        };
        // Example: a deviceID of 12345 is sent as "12345", and a missing extra as "-1".
        FenrofenUser.getInstance().searchUser(account, deviceID+"", searchUserCallback);
    }

    private void searchForAddHomeMember(String account) {
        showLoading();
        // Success saves the found user as a recent contact and opens the result screen; failure
        // only shows a toast.
        FenrofenUser.getInstance().searchContactForAddFamilyMember(account, homeId,new IBaseModelCallback<FamilyMemberToAdd>() {
            @Override
            public void onSuccess(FamilyMemberToAdd familyMember) {
                dismissLoading();
                saveRecentContact(familyMember.getUserName(), familyMember.getUserAccount(), familyMember.getImageUrl());
                toSearchResult(familyMember);
            }

            @Override
            public void onFailed(int errorCode, String error) {
                dismissLoading();
                showToast(CommonUtils.getRequestDesc(InputShareAccountActivity.this,errorCode));
            }
        });
    }

    private void searchForJoinHome(String account) {
        showLoading();
        // Joining passes only the account, with no home id; the result handling matches
        // searchForAddHomeMember.
        FenrofenUser.getInstance().searchContactForJoinFamily(account,new IBaseModelCallback<FenrofenFamilyToJoin>() {
            @Override
            public void onSuccess(FenrofenFamilyToJoin familyMember) {
                dismissLoading();
                saveRecentContact(familyMember.getUserName(), familyMember.getUserAccount(), familyMember.getImageUrl());
                toSearchResult(familyMember);
            }

            @Override
            public void onFailed(int errorCode, String error) {
                dismissLoading();
                showToast(CommonUtils.getRequestDesc(InputShareAccountActivity.this,errorCode));
            }
        });
    }

    /**
     * Skips the signed-in user's own account. Otherwise it stores the contact and posts
     * RefreshRecentContacts on RxBus so subscribers reload their lists.
     */
    private void saveRecentContact(String nickname, String account, String avatar) {
        if (TextUtils.equals(FenrofenUser.getInstance().getUserInfo().getUserAccount(), account)) {
            return;
        }
        RecentContact rc = new RecentContact(nickname, account, avatar);
        RecentContactUtils.saveRecentContact(rc);
        RxBus.getInstance().post(new RxEvent.RefreshRecentContacts());
    }

    /**
     * The found entity is passed as a Serializable under "key_home_share_data", with activityType
     * 71, the same marker the device path uses.
     */
    private void toSearchResult(Serializable serializable) {
        bundle.putSerializable("key_home_share_data", serializable);
        bundle.putInt("activityType", 71);
        start2Activity(ContactSearchResultActivity.class, bundle);
    }
}
