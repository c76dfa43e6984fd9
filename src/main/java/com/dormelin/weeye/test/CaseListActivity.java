package com.dormelin.weeye.test;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;

/** The function test entry of the Me tab's debug rows. */
public class CaseListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        setTitle(R.string.user_function_test);
    }
}
