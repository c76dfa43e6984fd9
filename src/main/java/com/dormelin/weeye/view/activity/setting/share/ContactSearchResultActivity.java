/*
 * Shows one found contact and runs one action on it, chosen by key_share_type. Type 0 shares the
 * device given by deviceID, 1 adds the account to the family key_home_id, and otherwise it asks to
 * join the account's family. The account starts as the userAccount extra and is replaced by the
 * account of a FamilyMemberToAdd or FenrofenFamilyToJoin found in key_home_share_data. On success
 * the screen closes; on error it stays open so the action can be tried again.
 */
package com.dormelin.weeye.view.activity.setting.share;

import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FamilyMemberToAdd;
import com.fenrofen.sdk.bean.FenrofenFamilyToJoin;
import com.fenrofen.sdk.callback.IResultCallback;

import java.io.Serializable;

/**
 * The account InputShareAccountActivity found ("key_share_type" and the ids it was given): shares
 * the device with it (0), invites it into the family (1) or asks to join its family (2).
 */
public class ContactSearchResultActivity extends BaseActivity {
    /**
     * The label and the success text are both indexed by shareType, so both arrays follow the
     * order 0 share, 1 invite, 2 join.
     */
    private static final int[] ACTIONS = {R.string.device_share_action, R.string.device_family_invite, R.string.device_family_join};
    private static final int[] DONE = {R.string.device_share_done, R.string.device_family_invite_done, R.string.device_family_join_done};
    private Bundle bundle;
    private int shareType;
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_search_result);
        // initData comes first because initView reads the bundle and shareType it sets.
        initData();
        initView();
    }

    @Override
    public void initData() {
        bundle = getIntent().getExtras();
        shareType = bundle.getInt("key_share_type", 0);
        account = bundle.getString("userAccount");
    }

    @Override
    public void initView() {
        setTitleResId(R.string.contact_search_result);
        String name = null;
        Serializable found = bundle.getSerializable("key_home_share_data");
        if (found instanceof FamilyMemberToAdd) {
            name = ((FamilyMemberToAdd) found).getUserName();
            account = ((FamilyMemberToAdd) found).getUserAccount();
        } else if (found instanceof FenrofenFamilyToJoin) {
            name = ((FenrofenFamilyToJoin) found).getUserName();
            account = ((FenrofenFamilyToJoin) found).getUserAccount();
        }
        ((TextView) findViewById(R.id.tv_contact)).setText(name == null ? account : name + "\n" + account);
        TextView action = findViewById(R.id.tv_action);
        action.setText(ACTIONS[shareType]);
        action.setOnClickListener(v -> act());
    }

    private void act() {
        showLoading();
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                showToast(DONE[shareType]);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                // showErrorToast gets only the code; errorMsg is not shown.
                showErrorToast(errorCode);
            }
        };
        if (shareType == 0) {
            // The id is stored as a long and sent as a string; a missing deviceID reads as 0 and
            // sends "0".
            FenrofenUser.getInstance().shareDevice(String.valueOf(bundle.getLong("deviceID")), account, callback);
        } else if (shareType == 1) {
            FenrofenUser.getInstance().addFamilyMember(bundle.getString("key_home_id"), account, callback);
        } else {
            FenrofenUser.getInstance().joinFamily(account, callback);
        }
    }
}
