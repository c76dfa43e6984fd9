package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/** Stand-in for MagicIndicator's indicator contract: marks the selected title view. */
public interface IPagerIndicator {
    void onPageSelected(View selectedTitle);
}
