package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Stand-in for MagicIndicator's navigator adapter: the tab count, a title view per tab and the indicator. */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
