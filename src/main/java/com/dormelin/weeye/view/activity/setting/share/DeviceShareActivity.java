/*
 * Shows device-sharing pages as fragments in R.id.container, one visible at a time. The page
 * switch is either a radio group or a MagicIndicator tab strip, chosen by CustomUiManager flags.
 * onCreate drops any saved state and calls initView, which fills fragmentList, picks the switch
 * and shows index 0 through switchFragment. In the isArenti case, a ViewPager2 holding two blank
 * fragments forwards its scroll and selection events to the indicator. Tab clicks there both move
 * the pager and call switchFragment, so the real content lives only in the container, not in the
 * pager pages.
 */
package com.dormelin.weeye.view.activity.setting.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.ViewPagerAdapter;
import com.dormelin.weeye.view.fragment.ColorFontPagerTitleView;
import com.dormelin.weeye.view.fragment.ColorFontPagerTitleViewGroup;
import com.dormelin.weeye.view.fragment.MainDeviceShareFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 设备分享界面
 */

public class DeviceShareActivity extends BaseActivity {

    /**
     * Bound by DeviceShareActivity_ViewBinding. Its children 0 and 1 are RadioButtons; initView
     * sets their text, and a checked id of rb_btn_0 picks page 0.
     */
    @BindView(R.id.rb_layout_two)
    RadioGroup radioGroup;

    /**
     * Real content pages, indexed the way switchFragment indexes them: one entry in the no-family
     * UI, two otherwise.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Two blank placeholders that serve only as ViewPager2 pages in the tab-strip layout, so the
     * pager has one page per title.
     */
    private List<Fragment> fragmentList2 = new ArrayList<>();
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager2;
    final String FRAGMENTS_TAG = "android:support:fragments";
    final String FRAGMENTS_TAG1 = "android:fragments";
    final String SAVED_COMPONENTS_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
    @Override
    protected void onCreate(Bundle savedInstanceState) {



        // Discarding the saved state before super.onCreate stops the FragmentManager from
        // restoring fragments of a previous instance. initView always adds new instances to
        // R.id.container, and restored ones would otherwise sit there beside them, unhidden.
        if (savedInstanceState != null) {

            savedInstanceState = null;


        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share_new);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initView();
    }


    @Override
    public void initView() {
        super.initView();
        // No-family UI gets a single page, newInstance(1), at index 0 and a custom action bar; no
        // radio listener is set in this branch.
        if(CustomUiManager.isNoFamilyUI()){
            fragmentList.add(MainDeviceShareFragment.newInstance(1));

            // Swaps the layout's toolbar for activity_new_actionbar at the same child index, so
            // the new bar keeps the toolbar's place among its siblings. The index must be read
            // before removeView, and the new bar's back icon calls the inherited onBackClick.
            View toolbar = this.findViewById(R.id.toolbar);
            ViewGroup parent = (ViewGroup) toolbar.getParent();
            int index = parent.indexOfChild(toolbar);
            View inflate = LayoutInflater.from(this).inflate(R.layout.activity_new_actionbar, null);
            parent.removeView(toolbar);
            parent.addView(inflate,index);
            ((TextView)inflate.findViewById(R.id.tv_title)).setText(R.string.com_shared_device);
            inflate.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick(view);
                }
            });

        }else {
            // Family UI: page 0 is built with newInstance(0, true) under isArenti and with
            // newInstance(0) otherwise; page 1 is newInstance(1) either way.
            if(CustomUiManager.isArenti()){
                fragmentList.add(MainDeviceShareFragment.newInstance(0,true));
                fragmentList.add(MainDeviceShareFragment.newInstance(1));
            }else {
                fragmentList.add(MainDeviceShareFragment.newInstance(0));
                fragmentList.add(MainDeviceShareFragment.newInstance(1));
            }
            // The radio texts use the same strings as the tab titles; this needs the group to have
            // at least two RadioButton children.
            String familyTitle = getString(R.string.com_shared_family);
            String deviceTitle = getString(R.string.com_shared_device);
            ((RadioButton)radioGroup.getChildAt(0)).setText(familyTitle);
            ((RadioButton)radioGroup.getChildAt(1)).setText(deviceTitle);

            // rb_btn_0 selects page 0; any other id, including -1 when the group's check is
            // cleared, selects page 1.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.rb_btn_0) {
                        switchFragment(0);
                    } else {
                        switchFragment(1);
                    }
                }
            });
        }

        // isArenti swaps the radio group for the tab strip and starts it on tab 0; this check is
        // made independently of the no-family branch above.
        if(CustomUiManager.isArenti()){
            radioGroup.setVisibility(View.GONE);
            magicIndicator.setVisibility(View.VISIBLE);
            initTabLayout(0);
        }else {
            radioGroup.setVisibility(View.VISIBLE);
            magicIndicator.setVisibility(View.GONE);
        }

        // The first page shown is always index 0; in the no-family case that is the only page.
        switchFragment(0);

    }



    /**
     * String resource ids for the tab titles. getCount returns its size, so it is filled before
     * setNavigator is called.
     */
    private List<Integer> titleResList = new ArrayList<>();

    /**
     * Builds the tab strip and the placeholder pager, with select as the first pager item. It runs
     * once from initView, since each call appends to titleResList and fragmentList2.
     */
    private void initTabLayout(int select) {


        titleResList.add(R.string.com_shared_family);
        titleResList.add(R.string.com_shared_device);

        fragmentList2.add(new Fragment());
        fragmentList2.add(new Fragment());
        // Any UI type other than 1 clears the indicator's background.
        if(CustomUiManager.getUIType()!=1){
            magicIndicator.setBackground(null);
        }

        int txtSelectedColor = ResourcesCompat.getColor(getResources(),R.color.font_new_dark,null);
        int txtUnselectedColor = ResourcesCompat.getColor(getResources(),R.color.font_new_medium,null);
        int mainColor = ResourcesCompat.getColor(getResources(),R.color.color_main,null);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adds 5dp of padding at both ends of the navigator.
        int padding = UIUtil.dip2px(this, 5d);
        commonNavigator.setLeftPadding(padding);
        commonNavigator.setRightPadding(padding);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleResList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                ColorFontPagerTitleView cpt = new ColorFontPagerTitleView(context);


                // isArenti uses 20sp text in both states with fixed hex colors. Other UIs use
                // resource colors, 15sp text, and horizontal padding of 30dp per side, or 40dp
                // when getLangType returns "zh". Example: for "zh", each side gets dip2px(40),
                // which is 120px on a 3x-density screen.
                if(CustomUiManager.isArenti()){
                    cpt.setNormalSpSize(20);
                    cpt.setSelectedSpSize(20);
                    cpt.setNormalColor(Color.parseColor("#666666"));
                    cpt.setSelectedColor(Color.parseColor("#333333"));
                }else {
                    cpt.setNormalColor(txtUnselectedColor);
                    cpt.setSelectedColor(txtSelectedColor);
                    cpt.setNormalSpSize(15);
                    cpt.setSelectedSpSize(15);
                    double dp = 30d;
                    if("zh".equals(CommonUtils.getLangType(DeviceShareActivity.this))) dp = 40d;
                    cpt.setPaddingRelative(UIUtil.dip2px(context, dp), 0, UIUtil.dip2px(context, dp), 0);

                }
                cpt.setText(titleResList.get(index));
                cpt.setSelectedTxtBold(false);
                cpt.setTypeface(null, Typeface.BOLD);

                // Tab clicks are the only path that calls switchFragment; the pager callback below
                // only moves the indicator. setCurrentItem changes the pager, which fires
                // onPageSelected and so updates the indicator too.
                cpt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager2.setCurrentItem(index);
                        switchFragment(index);
                    }
                });

                // isArenti returns the bare title; other UIs give it a background selector and
                // wrap it in a group below.
                if(CustomUiManager.isArenti()){
                    return cpt;
                }

                cpt.setBackgroundResource(R.drawable.sel_bg_main_msg_navigation_item);

                ColorFontPagerTitleViewGroup goup = new ColorFontPagerTitleViewGroup(context);

                LinearLayout.LayoutParams params = null;
                // In the navigator's adjust mode the title fills its slot; otherwise its width
                // wraps the text.
                if (commonNavigator.isAdjustMode()) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // Sets 5dp margins above and below the title.
                int margin = DisplayUtil.dpToPx(context, 5);
                goup.addView(cpt, params);
                params.setMargins(0, margin, 0, margin);

                return goup;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Only isArenti gets a line: 35dp wide, 3dp high, with a 1.5dp corner radius, in
                // color_main. Other UIs return null, so no indicator is supplied.
                LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                indicator.setColors(mainColor);

                if(CustomUiManager.isArenti()){
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setRoundRadius(DisplayUtil.dip2px(context, 1.5f));
                    indicator.setLineWidth(DisplayUtil.dip2px(context, 35f));
                    indicator.setLineHeight(DisplayUtil.dip2px(context, 3f));
                }else {
                    indicator = null;
                }
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        // Forwards each pager event to the indicator so its selection and line follow swipes and
        // setCurrentItem.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // A limit of 5 is above the two pages, so both placeholder pages stay created.
        viewPager2.setOffscreenPageLimit(5);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(this, fragmentList2);
        viewPager2.setAdapter(pagerAdapter);
        viewPager2.setCurrentItem(select);


    }

    /**
     * Sizes the radio group to the measured width of the longer title written twice, plus 2px.
     * Length is compared in characters, and on a tie secondTitle is used. Example: a measured width of
     * 180px makes the group 182px wide.
     */
    private void adjustW(RadioGroup radioGroup, String firstTitle, String secondTitle) {
        TextView tv = findViewById(R.id.tv1);
        if(firstTitle.length()>secondTitle.length()){
            tv.setText(firstTitle+firstTitle);
        }else {
            tv.setText(secondTitle+secondTitle);
        }
        // The measured width is only known after layout, so the update waits for the next global
        // layout. The listener removes itself first so it runs once.
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredWidth = tv.getMeasuredWidth();
                radioGroup.getLayoutParams().width = measuredWidth+2;
                radioGroup.requestLayout();
            }
        });
    }

    /**
     * Shows fragmentList[index], adding it to R.id.container the first time it is used, and hides
     * every other fragment that is added and visible. An index outside the list shows nothing and
     * hides all. Example: with two pages where only 0 has been added, switchFragment(1) hides 0
     * and adds 1; a later switchFragment(0) shows 0 and hides 1.
     */
    public void switchFragment(int index){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            if (i == index) {
                if(fragment.isAdded()){
                    transaction.show(fragment);
                }else {
                    transaction.add(R.id.container,fragment);
                }
            } else {
                if(fragment.isAdded()){
                    // Fragments that are already hidden are skipped, so no redundant hide is
                    // queued.
                    if(!fragment.isHidden())transaction.hide(fragment);
                }
            }
        }
        // commit schedules the transaction instead of running it now, and throws
        // IllegalStateException if called after the activity's state has been saved.
        transaction.commit();
    }
}
