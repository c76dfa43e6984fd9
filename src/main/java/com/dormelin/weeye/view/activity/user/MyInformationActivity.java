/*
 * Reads the current user info once in onCreate to show the headshot, the account and an editable
 * nickname; rightText becomes the save button. Saving trims the nickname, refuses an empty one and
 * sends it with updateUserName. On success it refills the field from getUserInfo() and sets
 * RESULT_OK so the caller can tell the name changed.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.FenrofenGlideImgHelper;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IResultCallback;

/** The signed-in account's photo, nickname and account; the nickname can be changed (result OK then). */
public class MyInformationActivity extends BaseActivity {
    private EditText etNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        setTitle(R.string.user_my_information);
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        FenrofenGlideImgHelper.setHeadshotByOSS(findViewById(R.id.simple_drawee_view_head), userInfo.getImageUrl());
        ((TextView) findViewById(R.id.tv_account)).setText(userInfo.getUserAccount());
        etNickname = findViewById(R.id.et_nickname);
        etNickname.setText(userInfo.getUserName());
        rightText.setText(R.string.com_save);
        rightText.setOnClickListener(v -> saveNickname());
    }

    private void saveNickname() {
        // Trimming first means a name of only spaces counts as empty and is never sent.
        String name = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.user_nickname_empty);
            return;
        }
        showLoading();
        FenrofenUser.getInstance().updateUserName(name, new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                // The field is refilled from getUserInfo() rather than the typed text, so it shows
                // whatever the SDK holds after the update.
                etNickname.setText(FenrofenUser.getInstance().getUserInfo().getUserName());
                setResult(RESULT_OK);
                showToast(R.string.toast_set_success);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                // The SDK's error message is shown as it is.
                showToast(errorMsg);
            }
        });
    }
}
