/*
 * Shows camera playback as a swipe-locked pager of playback fragments with a synced tab indicator,
 * and returns a result to the caller on close. onCreate sets the window, then initData reads the
 * extras or the saved state, then initView builds the settings button, the pager and the
 * indicator. initData has to run first because cameraInfo and type feed the tab titles, the
 * adapter and the starting page. In test-case mode a delayed task closes the screen, and finish
 * hands test_case_times back to the caller.
 */
package com.dormelin.weeye.view.activity.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.StatusBarUtils;
import com.fenrofen.base.view.NoScrollViewPager;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.test.TestCaseManager;
import com.dormelin.weeye.test.TestCaseType;
import com.dormelin.weeye.test.db.CaseEntity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.adapter.PairPlayBackAdapter;
import com.dormelin.weeye.view.adapter.PlayBackNavigationAdapter;
import com.dormelin.weeye.view.fragment.BasePlayBackFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class PairVideoPlayBackActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public RelativeLayout mToolbarLayout;
    @BindView(R.id.vp_pair_play_back)
    NoScrollViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.iv_submit)
    ImageView ivSubmit;
    /**
     * Index of the tab to open first, used by both the pager and the indicator; it is 0 when the
     * extras lack it.
     */
    private int type;
    private CameraInfo cameraInfo;
    private boolean isFromMessage = false;
    public  TestCaseType testCaseType = null;
    /**
     * Remaining test iterations read from the extras; finish passes this value back unchanged.
     */
    private int times;
    /**
     * Either the saved state or the launch extras, whichever initData picked.
     */
    private Bundle bundle;

    private PairPlayBackAdapter playBackAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the screen on stops the display from sleeping while a recording plays.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_pair_video_play_back);
        StatusBarUtils.initStatusBar(this, toolbarLayout, R.color.white, false);
        initData(savedInstanceState);
        initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A saved state wins over the launch intent, so recreating the activity reads its keys
        // from there instead.
        if(savedInstanceState != null){
            bundle = savedInstanceState;
        }else{
            bundle = getIntent().getExtras();
        }
        // With no extras the fields keep their defaults: type 0, isFromMessage false and no test
        // case.
        if (bundle == null) return;
        isFromMessage = bundle.getBoolean("isFromMessage", false);
        type = bundle.getInt("type", 0);
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        // The test-case keys are read only when a case type is present, so normal launches never
        // schedule the auto-close.
        if(bundle.getSerializable("test_case_type") != null){
            testCaseType = (TestCaseType) bundle.getSerializable("test_case_type");
            times = bundle.getInt("test_case_times");
            CaseEntity caseEntity = (CaseEntity) bundle.getSerializable("test_case_entity");
            int intervalSeconds = bundle.getInt("test_case_interval");
            // After the interval the screen always closes, but the case is marked passed only once
            // times drops below 1. For example, times 0 marks it and finishes, while times 3 just
            // finishes and reports 3 back.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(times < 1){
                        CommonUtils.showToast("测试结束");
                        caseEntity.setTestResult("通过");
                        TestCaseManager.getInstance().updateCase(caseEntity);
                    }
                    finish();

                }
            }, intervalSeconds*1000L);
        }
    }

    @Override
    public void initView() {
        super.initView();
        initSetView(true);
        initViewPager();
        initMagicIndicator();
    }

    /**
     * The settings icon opens CameraSettingActivity with request code 8 and the current
     * cameraInfo. The icon is hidden when the screen came from a message or the UI type is 15.
     */
    public void initSetView(boolean isCloudReposition) {
        ivSubmit.setImageResource(R.drawable.btn_camera_setting_2);
        ivSubmit.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", cameraInfo);
            start2ActivityForResult(CameraSettingActivity.class, bundle, 8);
        });

        if(isFromMessage){
            ivSubmit.setVisibility(View.GONE);
        }else if(CustomUiManager.getUIType() == 15) {
            ivSubmit.setVisibility(View.GONE);
        }else {
            ivSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cloud titles are used only when cloud storage is enabled (1), the camera's cst is 1 and the
     * camera is not shared; otherwise the SD titles are used. The pager and the indicator both
     * call this, so their tab counts match.
     */
    public String[] getTitleArray(Context context) {
        boolean isCloudOpen = CustomUiManager.getCloudStorageEnable(context) == 1;
        if (isCloudOpen && cameraInfo.getCst() == 1 && !cameraInfo.isShare()) {
            return context.getResources().getStringArray(R.array.play_mode_pair);
        } else {
            return context.getResources().getStringArray(R.array.play_mode_pair_sd);
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        PlayBackNavigationAdapter adapter = new PlayBackNavigationAdapter(getTitleArray(this));
        commonNavigator.setAdapter(adapter);
        // Adjust mode spreads the titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(commonNavigator);
        // Highlights the starting tab directly, since the pager was moved to type before this
        // navigator existed.
        mMagicIndicator.onPageSelected(type);
        adapter.setOnTitleClickListener(position -> {
            mViewPager.setCurrentItem(position);
        });
    }

    private void initViewPager() {
        PairPlayBackAdapter pairPlayBackAdapter = new PairPlayBackAdapter(this, getSupportFragmentManager(), cameraInfo, getTitleArray(this));
        mViewPager.setAdapter(pairPlayBackAdapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Keeps one page on each side alive so switching tabs does not rebuild the neighbour
        // fragment.
        mViewPager.setOffscreenPageLimit(1);
        // Forwards the pager's scroll and selection events to the indicator so the highlight
        // follows swipes and setCurrentItem calls.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Set before the listener is added, so the starting page does not trigger
        // initChangeTabFragment.
        mViewPager.setCurrentItem(type);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Tells the newly selected fragment it became active. This relies on the adapter
            // returning BasePlayBackFragment items.
            @Override
            public void onPageSelected(int position) {
                ((BasePlayBackFragment)pairPlayBackAdapter.getItem(position)).initChangeTabFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Every close, including the test-case auto-close, reports RESULT_OK with the remaining times
     * and closePreview false.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("test_case_times",times);
        bundle.putBoolean("closePreview", false);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
