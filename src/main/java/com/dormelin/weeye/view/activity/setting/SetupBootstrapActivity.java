/*
 * Shows a fixed guide page. onCreate inflates the guide layout, sets the title from title() and
 * fills the text view from guide(). A subclass can override those two string-resource hooks to
 * show another guide on the same layout.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;

/** How to use the AI analysis service. */
public class SetupBootstrapActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setTitle(title());
        ((TextView) findViewById(R.id.tv_guide)).setText(guide());
    }

    protected int title() {
        return R.string.screens_ai_guide;
    }

    protected int guide() {
        return R.string.screens_ai_guide_text;
    }
}
