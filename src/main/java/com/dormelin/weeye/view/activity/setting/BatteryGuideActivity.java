/*
 * Gives SetupBootstrapActivity the title and guide text resources of the battery guide through its
 * title() and guide() overrides.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;

/** How to make the battery last. */
public class BatteryGuideActivity extends SetupBootstrapActivity {
    @Override
    protected int title() {
        return R.string.screens_battery_guide;
    }

    @Override
    protected int guide() {
        return R.string.screens_battery_guide_text;
    }
}
