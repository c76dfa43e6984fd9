/*
 * Builds on the indicator library's simple title, which handles colour. Selection switches to the
 * selected sp size and, when enabled, bold. Deselection goes back to the normal size and the
 * default typeface.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/** A tab title that changes its colour, size and, if asked, weight when its tab is selected. */
public class ColorFontPagerTitleView extends SimplePagerTitleView {
    /**
     * Sizes are in sp. Each is 0 until its setter is called.
     */
    private float normalSpSize;
    private float selectedSpSize;
    /**
     * When false, the typeface is never touched.
     */
    private boolean selectedTxtBold;

    public ColorFontPagerTitleView(Context context) {
        super(context);
    }

    public void setNormalSpSize(float size) {
        normalSpSize = size;
        // The normal size is applied at once so the title has a size before any selection event.
        // The selected size waits for onSelected.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setSelectedSpSize(float size) {
        selectedSpSize = size;
    }

    public void setSelectedTxtBold(boolean bold) {
        selectedTxtBold = bold;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // setSelectedSpSize must be called first, or selecting sets the text size to 0.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedSpSize);
        if (selectedTxtBold) setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSpSize);
        // Resets to Typeface.DEFAULT, not to whatever typeface was set before.
        if (selectedTxtBold) setTypeface(Typeface.DEFAULT);
    }
}
