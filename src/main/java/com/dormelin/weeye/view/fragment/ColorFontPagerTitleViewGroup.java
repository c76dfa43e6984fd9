package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** A tab title wrapped in a row, so it can take margins; the row hands selection on to its titles. */
public class ColorFontPagerTitleViewGroup extends LinearLayout implements IPagerTitleView {
    public ColorFontPagerTitleViewGroup(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof IPagerTitleView) ((IPagerTitleView) getChildAt(i)).onSelected(index, totalCount);
        }
        setSelected(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof IPagerTitleView) ((IPagerTitleView) getChildAt(i)).onDeselected(index, totalCount);
        }
        setSelected(false);
    }
}
