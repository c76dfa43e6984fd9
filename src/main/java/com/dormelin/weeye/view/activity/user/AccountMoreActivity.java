/*
 * Fills the plain page with the account from FenrofenUser's current user info. It is read once
 * when the screen opens, so a later change shows only after reopening.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenUser;

/** The Me tab's "more" page: the signed-in account. */
public class AccountMoreActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        setTitle(R.string.user_more);
        ((TextView) findViewById(R.id.tv_content)).setText(FenrofenUser.getInstance().getUserInfo().getUserAccount());
    }
}
