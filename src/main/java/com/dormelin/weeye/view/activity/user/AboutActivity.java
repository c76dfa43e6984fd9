/*
 * Shows the app name and its version name in one text, filled through the user_app_version format
 * string.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;

/** About us: the app's name and version. */
public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        setTitle(R.string.user_about_us);
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version part is left empty and the page still
            // opens.
            version = "";
        }
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.user_app_version, getString(R.string.app_name), version));
    }
}
