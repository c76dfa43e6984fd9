/*
 * Opens the shared plain page with only the customer-service title set; nothing else is filled in
 * or loaded.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;

/** The online customer service entry of the Me tab. */
public class OnlineHelpSelectActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        setTitle(R.string.user_customer_online_title);
    }
}
