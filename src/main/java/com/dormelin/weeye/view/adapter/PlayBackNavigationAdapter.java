/*
 * Feeds a MagicIndicator CommonNavigator with one bold, 14-size text title per entry of titles and
 * a rounded, filled highlight behind the selected title. Title taps are passed with the title's
 * index to the optional OnTitleClickListener; without a listener they do nothing here.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.util.DisplayUtil;
import com.dormelin.weeye.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PlayBackNavigationAdapter extends CommonNavigatorAdapter {

    private String[] titles;

    public PlayBackNavigationAdapter(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setNormalColor(context.getResources().getColor(R.color.color_dialog_cloud_free_text)); // 未选中的字体颜色
        titleView.setSelectedColor(context.getResources().getColor(R.color.color_main)); // 选中时的字体颜色
        titleView.setTextSize(14);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setText(titles[index]);
        // The index is fixed per title view, while the listener field is read at click time, so a
        // listener set after the views were created still receives clicks.
        titleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleClick(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Draws a filled rounded shape around the selected title, with an 8dp radius and padding
        // of 12dp horizontally and 6dp vertically, all converted to pixels.
        WrapPagerIndicator indicator = new WrapPagerIndicator(context);
        indicator.setFillColor(ResourcesCompat.getColor(context.getResources(), R.color.color_main_alpha_18, null));
        indicator.setRoundRadius(DisplayUtil.dip2px(context, 8));
        indicator.setHorizontalPadding(DisplayUtil.dip2px(context, 12));
        indicator.setVerticalPadding(DisplayUtil.dip2px(context, 6));
        return indicator;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setOnTitleClickListener is called; clicks are ignored while it is null.
     */
    private OnTitleClickListener listener;

    public interface OnTitleClickListener {
        /**
         * Receives the zero-based index into titles.
         */
        void onTitleClick(int index);
    }
}
