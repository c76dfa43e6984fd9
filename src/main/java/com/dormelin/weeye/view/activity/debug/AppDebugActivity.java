package com.dormelin.weeye.view.activity.debug;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.TestActivity;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.databinding.ActivityAppDebugBinding;

/** The app debug entry of the Me tab's debug rows: it opens the developer console. */
public class AppDebugActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityAppDebugBinding.inflate(getLayoutInflater()).getRoot());
        setTitle(R.string.user_app_debug);
        findViewById(R.id.btn_test_console).setOnClickListener(v -> start2Activity(TestActivity.class));
    }
}
