/*
 * Builds a paged panel of playback feature buttons inside a parent fragment that must implement
 * PairPlayBackContract.View, and routes each button's click to that parent callback or to the
 * presenter. onCreateView reads the type argument. It then fills featuresViews, pads the list to a
 * multiple of five with empty views and lays the views into page layouts. Finally it builds the
 * indicator bars and wires a ViewPager adapter over the pages. The presenter must be set through
 * newInstance before onCreateView; without one, no pages are built. Every onResume disables all
 * feature views and then re-enables the calendar and picture-video views.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlViewUtil;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.OnSpeedChangeListener;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairAlarmEventView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairCalendarView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairDeleteSdRecordView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairEmptyFeatureView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairPictureVideoView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairPlaySpeedView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.PairPlayBackContract;
import com.dormelin.weeye.presenter.device.PairPlayBackPresenter;
import com.dormelin.weeye.view.activity.user.ScreenShotsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Control panel for pair playback. Feature buttons sit five to a page in a ViewPager, with one
 * indicator bar per page. mType TYPE_CLOUD always uses the same fixed set of five views; any other type
 * gets its views from PlayControlViewUtil based on the camera info.
 */
public class PairPlayBackControlFragmentNew extends BasePairControlFragmentNew {

    @Override
    public void onAttach(Context context) {
        // requireParentFragment throws if this fragment is not nested in another fragment. The
        // parent must also implement PairPlayBackContract.View and becomes the click callback.
        // This is checked before super.onAttach, so a wrong host fails at attach time rather than
        // at the first click.
        if (requireParentFragment() instanceof PairPlayBackContract.View) {
            viewCallback = (PairPlayBackContract.View) requireParentFragment();
        } else {
            throw new RuntimeException(context.toString() + " must implement ABC_Listener");
        }
        super.onAttach(context);
    }
    /**
     * Set by newInstance through setPresenter; when it is null, initFeaturesView builds no feature
     * views and the pager shows no pages.
     */
    public PairPlayBackPresenter presenter;
    protected View fragmentView;
    /**
     * Read from the "type" argument in onCreateView. TYPE_CLOUD selects the fixed cloud button set
     * and the direct cloud delete path. The value is also passed on to presenter and callback
     * calls.
     */
    private int mType;  // type = 1 表示云录像

    /**
     * One entry per ViewPager page, each a page layout holding five feature views; it backs the
     * adapter's count and items.
     */
    protected List<View> views;

    private PairPlayBackContract.View viewCallback;
    protected LinearLayout indicatorLayout;

    /**
     * One bar per page, rebuilt by initIndicatorView; the list stays empty when there is only one
     * page, which onPageSelected checks.
     */
    protected ArrayList<ImageView> indicators = new ArrayList<>();

    /**
     * putSerializable stores the type as a boxed Integer, which getInt in onCreateView reads back.
     */
    public static PairPlayBackControlFragmentNew newInstance(PairPlayBackPresenter presenter, int type) {
        PairPlayBackControlFragmentNew fragment = new PairPlayBackControlFragmentNew();
        fragment.setPresenter(presenter);
        Bundle argument = new Bundle();
        argument.putSerializable("type", type);
        fragment.setArguments(argument);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_pair_control, null);
        // mType and fragmentView must be set before initView runs. initFeaturesView branches on
        // mType, and initIndicatorView and initViewPager find their child views through
        // fragmentView.
        mType = getArguments().getInt("type");
        this.fragmentView = view;
        ButterKnife.bind(this, view);
        initView(inflater, this);
        return view;
    }

    /**
     * True from onPause until the next onResume.
     */
    protected boolean isPause;

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // Each resume resets the feature views, leaving only the calendar and picture-video views
        // active (see invalidAllView).
        invalidAllView();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    public void setPresenter(PairPlayBackPresenter presenter) {
        this.presenter = presenter;
    }

    public void setViewCallback(PairPlayBackContract.View viewCallback) {
        this.viewCallback = viewCallback;
    }

    private void initView(LayoutInflater inflater, PlayControlImp playControlImp) {
        initFeaturesView(inflater);
        // The indicator count follows the page count, so the pages must be built before the bars.
        initIndicatorView(views.size());
        initViewPager();
    }

    private void initFeaturesView(LayoutInflater inflater) {
        // Assigned before the presenter check so that views is never null on the early return.
        // initIndicatorView then gets 0 and the adapter reports no pages.
        views = new ArrayList<>();
        if (presenter == null) {
            return;
        }
        if(mType == BasePlayBackFragment.TYPE_CLOUD){
            BasePlayControlView.ViewStyle style = BasePlayControlView.ViewStyle.NORMAL;
            featuresViews = new ArrayList<>();
            featuresViews.add(new PairCalendarView(getContext(), style, this));
            featuresViews.add(new PairPlaySpeedView(getContext(), style, this));
            featuresViews.add(new PairAlarmEventView(getContext(), style, this));
            featuresViews.add(new PairDeleteSdRecordView(getContext(), style, this));
            featuresViews.add(new PairPictureVideoView(getContext(), style, this));
        }else {
            featuresViews = PlayControlViewUtil.getPairPlayBackControlView(getContext(), presenter.getCameraInfo(), this);

        }
        views = new ArrayList<>();
        if(featuresViews == null || featuresViews.size() == 0) {
            return;
        }
        // Pads the list to a multiple of five so that every page is full. Example: 7 views give 7
        // % 5 = 2, so 3 empty views are added, making 10 views on 2 pages; 10 views get no
        // padding.
        int emptyCount = 5;
        if(featuresViews.size() % 5 == 0){
            emptyCount = 0;
        }else{
            emptyCount = 5 - featuresViews.size() % 5;
        }

        for (int i = 0; i < emptyCount; i++) {
            PairEmptyFeatureView emptyView = new PairEmptyFeatureView(getContext(), BasePlayControlView.ViewStyle.NORMAL, this);
            featuresViews.add(emptyView);
        }
        initFeaturesPage(inflater);
    }

    private void initFeaturesPage(LayoutInflater inflater) {
        // After padding, the size is a multiple of five, so this division is exact, e.g. 10 / 5.0
        // = 2 pages.
        int pageCount = (int) Math.ceil(featuresViews.size() / 5.0);
        for(int i = 0; i < pageCount; i++) {
            View pageView = CustomUiManager.getPairFeatureView(getContext(), inflater);
            views.add(pageView);
        }

        for (int i = 0; i < featuresViews.size(); i++) {
            // Views fill the pages in order: indexes 0 to 4 go to page 0 and 5 to 9 to page 1.
            // Each view gets weight 1, so the views in a page share ll_common_features equally.
            int page = i / 5;
            if( page < views.size()) {
                View pageView = views.get(page);
                LinearLayout ll_common_features = pageView.findViewById(R.id.ll_common_features);
                BasePlayControlView basePlayControlView = featuresViews.get(i);
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                ((LinearLayout.LayoutParams) layoutParams).weight = 1;
                basePlayControlView.setLayoutParams(layoutParams);
                ll_common_features.addView(basePlayControlView);
            }

        }
    }

    public void initViewPager() {
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the page view itself, so an identity comparison is enough.
                return view == object;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Adds the page already held in views instead of inflating a new one. Because
                // destroyItem only detaches it, the same page and its feature views are reused
                // when the pager comes back to that position.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
        ViewPager viewPager = fragmentView.findViewById(R.id.vp_pair_control);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With a single bar there is nothing to switch; with no bars the loop below does
                // nothing anyway.
                if(indicators.size() == 1) {
                    return;
                }
                for (int i = 0; i < indicators.size(); i++) {
                    // Each bar is first marked selected and then reset to unselected unless its
                    // index matches the position, so only the current page's bar ends up selected.
                    // Example: 3 pages at position 1 gives bars 0 and 2 unselected and bar 1
                    // selected.
                    indicators.get(i).setBackgroundResource(R.drawable.shape_indicator_control_selected);
                    if (position != i) {
                        indicators.get(i).setBackgroundResource(R.drawable.shape_indicator_control_unselected);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void initIndicatorView(int pageCount) {
        indicatorLayout = fragmentView.findViewById(R.id.ll_indicator);
        // Empties the list so that a rebuild does not append to old bars; only the list is cleared
        // here, not indicatorLayout's children.
        indicators.clear();
        // A single page gets no bars; zero pages also gives none, because the loop does not run.
        if(pageCount == 1) {
            return;
        }
        for (int j = 0; j < pageCount ; j++) {
            ImageView imageView = new ImageView(getContext());
            // Every bar is 16 x 3 dp. The first bar starts selected to match page 0, and the
            // others get a 6 dp left margin as spacing.
            if(j == 0) {
                imageView.setBackgroundResource(R.drawable.shape_indicator_control_selected);
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lParams.width = DisplayUtil.dip2px(getContext(), 16);
                lParams.height = DisplayUtil.dip2px(getContext(), 3);
                imageView.setLayoutParams(lParams);
            } else {
                imageView.setBackgroundResource(R.drawable.shape_indicator_control_unselected);
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lParams.width = DisplayUtil.dip2px(getContext(), 16);
                lParams.height = DisplayUtil.dip2px(getContext(), 3);
                lParams.setMargins(DisplayUtil.dip2px(getContext(), 6), 0, 0, 0);
                imageView.setLayoutParams(lParams);
            }
            indicators.add(imageView);
            // Bars are kept in indicators even when the layout has no ll_indicator, so the page
            // selection logic still runs on them.
            if(indicatorLayout != null) {
                indicatorLayout.addView(imageView);
            }
        }
    }

    @Override
    public void showCalendarView() {
        super.showCalendarView();
        // The presenter gets mType so that it opens the calendar for the right recording type.
        presenter.showCalendar(mType);
    }

    @Override
    public void playSpeed() {
        super.playSpeed();
        if (viewCallback != null) {
            viewCallback.onSpeedClick(mType);
        }
    }

    @Override
    public void playSpeed(OnSpeedChangeListener onSpeedChangeListener) {
        // Both base overloads run first; then the parent callback receives the listener together
        // with mType.
        super.playSpeed(onSpeedChangeListener);
        super.playSpeed();
        if (viewCallback != null) {
            viewCallback.onSpeedClick(mType, onSpeedChangeListener);
        }
    }

    @Override
    public void showAlarmEventList() {
        super.showAlarmEventList();
        if (viewCallback != null) {
            viewCallback.showAlarmEventList();
        }
    }

    @Override
    public void showDownload() {
        super.showDownload();
        if (viewCallback != null) {
            viewCallback.showDownload();
        }
    }

    @Override
    public void showDeleteSdRecord() {
        super.showDeleteSdRecord();
        if (viewCallback == null) {
            return;
        }
        // Cloud recordings are deleted through the callback at once; other types first show a
        // confirmation dialog.
        if(mType == BasePlayBackFragment.TYPE_CLOUD){ //云录像
            viewCallback.onDeleteCloudVideoClick();
        }else {
            CustomDialog dialog = CommonUtils.showDlg(getContext(), getString(R.string.alert_tips), getString(R.string.device_cloud_delete_part_desc), getString(R.string.com_ok), (v, c) -> {
                v.dismiss();
                // The date is read from the presenter when OK is tapped, not when the dialog
                // opens, so the deletion uses whatever day the presenter holds at that moment.
                int day = presenter.getDay();
                int month = presenter.getMonth();
                int year = presenter.getYear();
                viewCallback.deleteDaySdVideo(year, month, day);
            }, getString(R.string.com_cancel), (v, c) -> v.dismiss(), false);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    public void onPictureVideoViewClick() {
        super.onPictureVideoViewClick();
        // Skipped when the fragment is not attached to an activity. The screenshots screen
        // receives the presenter's camera device ID under "deviceID".
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), ScreenShotsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("deviceID", presenter.getCameraInfo().getDeviceID());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void activationAllView() {

    }

    @Override
    public void activationCommonView() {
        // Enabling is left to PlayControlViewUtil, which decides using the presenter's camera
        // info, so a presenter must be set.
        PlayControlViewUtil.activationCommonView(featuresViews, presenter.getCameraInfo());
    }

    @Override
    public void invalidAllView() {
        // After the utility disables the views, the calendar and picture-video views are activated
        // again, so date picking and screenshot browsing stay available. The null check only
        // guards the loop.
        PlayControlViewUtil.invalidAllView(featuresViews);
        if (featuresViews == null) return;
        for(BasePlayControlView controlView : featuresViews) {
            if (controlView instanceof PairCalendarView) {
                PairCalendarView calendarView = (PairCalendarView) controlView;
                calendarView.activationView();
            }

            if (controlView instanceof PairPictureVideoView) {
                PairPictureVideoView pictureVideoView = (PairPictureVideoView) controlView;
                pictureVideoView.activationView();
            }
        }
    }
}
