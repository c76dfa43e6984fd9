/*
 * Builds the live-view control panel for a paired camera. Feature buttons come from
 * PlayControlViewUtil, are padded with blank views to a multiple of five, and are laid out five
 * per page in a ViewPager, with a row of indicator bars that follow the selected page. The
 * presenter must be supplied through newInstance or setPresenter before onCreateView, and the host
 * activity must implement PairVideoPlayContract.View, which onAttach stores as viewCallback.
 * Button callbacks from the base class are forwarded to the presenter (intercom, siren, camera
 * close, light), to the host activity, or to settings screens. The public set*View methods let the
 * host push device state back into single buttons, which they look up by tag in the shared
 * featuresViews list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.dialog.ButtomFullDialogView;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlViewUtil;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairCloseCamera;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairEmptyFeatureView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairLightSwitchView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairMicrophoneView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairMotionAlarmView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairPictureVideoView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairPirAlarmView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairPrefabricationPointView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairPtzControlView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairSirenView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairSoundTouchView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PlayBackView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.SplitScreenView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.PairVideoPlayContract;
import com.dormelin.weeye.presenter.device.PairVideoPlayPresenter;
import com.dormelin.weeye.view.activity.setting.MotionActivity;
import com.dormelin.weeye.view.activity.setting.PirActivity;
import com.dormelin.weeye.view.activity.setting.SoundSettingActivity;
import com.dormelin.weeye.view.activity.user.ScreenShotsActivity;

import java.util.ArrayList;

/**
 * Uses the views (pages) and featuresViews (buttons) lists inherited from
 * BasePairControlFragmentNew. Every method below reads or rebuilds those two lists.
 */
public class PairLiveControlFragment extends BasePairControlFragmentNew {

    /**
     * Root of the inflated layout. initViewPager and initIndicatorView look up their children
     * here, so both must run after onCreateView has assigned it.
     */
    protected View fragmentView;

    /**
     * Same string is used both to check and to request the microphone permission in the two
     * intercom start methods.
     */
    public final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    /**
     * The presenter is held only in this field, not in the arguments Bundle. It must be set before
     * onCreateView, or initFeaturesView returns early and no pages are built.
     */
    public void setPresenter(PairVideoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * viewType goes into the arguments under "type" as a boxed Integer, and onCreateView reads it
     * back with getInt into playMode.
     */
    public static PairLiveControlFragment newInstance(PairVideoPlayPresenter presenter,
                                                      int viewType) {
        PairLiveControlFragment fragment = new PairLiveControlFragment();
        fragment.setPresenter(presenter);
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected PairVideoPlayPresenter presenter;

    /**
     * Taken from the "type" argument and defaults to 0 when the key is absent.
     */
    protected int playMode;

    /**
     * The host activity, captured in onAttach. Most forwarding methods call it directly, and a few
     * guard it with a null check.
     */
    private PairVideoPlayContract.View viewCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_pair_control, null);
        playMode = getArguments().getInt("type", 0);
        ButterKnife.bind(this, fragmentView);
        // ButterKnife binding has to happen before initView, because the page and indicator setup
        // work on the bound root view.
        initView(inflater);
        return fragmentView;
    }

    private void initView(LayoutInflater inflater) {
        initFeaturesView(inflater);
        // The page count sizes the indicator row. Indicators are built before the pager so that
        // onPageSelected already has them to update.
        if (views != null)
            initIndicatorView(views.size());
        initViewPager();
    }

    private void initFeaturesView(LayoutInflater inflater) {
        // Without a presenter, views stays empty, so no pages or indicators are built.
        views = new ArrayList<>();
        if (presenter == null) return;
        featuresViews = PlayControlViewUtil.getPairLiveControlView(getContext(), presenter.getCameraInfo(), this);
        if (featuresViews == null || featuresViews.size() == 0) return;
        // pad the last page up to 5 items
        int blankCount = 0;
        // Example: 7 buttons gives 7 % 5 = 2, so blankCount = 3 and the list grows to 10. With 10
        // buttons the remainder is 0 and nothing is added.
        if (featuresViews.size() % 5 != 0) {
            blankCount = 5 - featuresViews.size() % 5;
        }
        if (blankCount > 0) {
            for (int i = 0; i < blankCount; i++) {
                featuresViews.add(new PairEmptyFeatureView(getContext(),
                        BasePlayControlView.ViewStyle.NORMAL, this));
            }
        }
        // Runs only after padding, so featuresViews.size() is a multiple of five when pages are
        // built.
        initFeaturesPage(inflater);
    }

    private void initFeaturesPage(LayoutInflater inflater) {
        // After padding the division is exact, e.g. 10 buttons give ceil(2.0) = 2 pages. The ceil
        // only matters if the list were not padded.
        int pageCount = (int) Math.ceil(featuresViews.size() * 1.0 / 5);
        for (int i = 0; i < pageCount; i++) {
            views.add(CustomUiManager.getPairFeatureView(getContext(), inflater));
        }
        int pageIndex;
        LinearLayout layout;
        BasePlayControlView view;
        LinearLayout.LayoutParams viewParams;
        for (int i = 0; i < featuresViews.size(); i++) {
            // Integer division puts buttons 0–4 on page 0, 5–9 on page 1, and so on, matching the
            // pages created above.
            pageIndex = i / 5;
            if (pageIndex < views.size()) {
                layout = views.get(pageIndex).findViewById(R.id.ll_common_features);
                view = featuresViews.get(i);
                // -1 is MATCH_PARENT for both sides. Weight 1 on each of the five buttons gives
                // them equal shares of the row's free space.
                viewParams = new LinearLayout.LayoutParams(-1, -1);
                viewParams.gravity = Gravity.CENTER;
                viewParams.weight = 1;
                view.setLayoutParams(viewParams);
                layout.addView(view);
            }
        }
    }

    //初始化viewPager
    public void initViewPager() {
        // Pages are the prebuilt views, not created on demand. instantiateItem re-adds the same
        // View instance and destroyItem only detaches it, so page contents survive being scrolled
        // off.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Identity comparison works because instantiateItem returns the page view itself
                // as its key object.
                return view == object;
            }
        };
        ViewPager viewPager = fragmentView.findViewById(R.id.vp_pair_control);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (indicators.size() == 1) return;
                // Every bar is first set to selected and then reset unless it matches position.
                // Example: 3 pages and position 1 leave bars 0 and 2 unselected and bar 1
                // selected.
                for (int i = 0; i < indicators.size(); i++) {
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


    LinearLayout indicatorLayout;

    /**
     * num is the page count. Bars are 16×3 dp, and every bar after the first gets a 6 dp left
     * margin. The first bar starts selected to match the pager's initial page 0.
     */
    public void initIndicatorView(int num) {
        indicatorLayout = fragmentView.findViewById(R.id.ll_indicator);
        // Clearing the list keeps the indices of indicators lined up with page indices when this
        // runs again.
        indicators.clear();
        // A single page gets no indicator row at all. With num 0 the loop also adds nothing.
        if (num == 1) return;
        for (int i = 0; i < num; i++) {
            ImageView imageView = new ImageView(getContext());
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.shape_indicator_control_selected);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // dip2px converts the dp size to pixels for the current screen density.
                params.width = DisplayUtil.dip2px(getContext(), 16);
                params.height = DisplayUtil.dip2px(getContext(), 3);
                imageView.setLayoutParams(params);
            } else {
                imageView.setBackgroundResource(R.drawable.shape_indicator_control_unselected);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.width = DisplayUtil.dip2px(getContext(), 16);
                params.height = DisplayUtil.dip2px(getContext(), 3);
                params.setMargins(DisplayUtil.dip2px(getContext(), 6), 0, 0, 0);
                imageView.setLayoutParams(params);
            }
            indicators.add(imageView);
            if (indicatorLayout != null) {
                indicatorLayout.addView(imageView);
            }
        }
    }

    /**
     * Index i holds the bar for page i, as built by initIndicatorView and read by onPageSelected.
     */
    private ArrayList<ImageView> indicators = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        // The host activity must implement the contract, or attaching throws. The callback is
        // stored before super.onAttach runs.
        if (context instanceof PairVideoPlayContract.View) {
            viewCallback = (PairVideoPlayContract.View) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ABC_Listener");
        }
        super.onAttach(context);
    }


    /**
     * Set in onResume and onPause to track whether the fragment is paused.
     */
    private boolean isPause;

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // Each resume greys out every button. They are re-enabled through activationCommonView,
        // which setCloseCameraView calls when control is allowed.
        invalidAllView();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void playBack() {
        super.playBack();
        // Null-guarded because viewCallback is only assigned once the fragment is attached.
        if (viewCallback != null) viewCallback.playBack();
    }

    @Override
    public void showPtzControlView() {
        super.showPtzControlView();
        if (viewCallback != null) viewCallback.showPtzControlView();
    }

    //打开双向对讲
    @Override
    public boolean startTwoWayIntercom() {
        // Returns true only when setVoiceDialog allows speaking and RECORD_AUDIO is already
        // granted, after starting the presenter's intercom and switching the talk view on. When
        // permission is missing, a request is made and false is returned. The granted callback is
        // empty, so intercom starts only on a later call.
        if (setVoiceDialog()) {
            if (permissionIsGranted(RECORD_AUDIO)) {
                presenter.startTwoWayIntercom();
                viewCallback.setVoiceTalkView(true, true);
                return true;
            } else {
                requestPermission(new PermissionCallBack() {
                    @Override
                    public void permissionGranted() {
                    }

                    @Override
                    public void permissionDenied() {
                        CommonUtils.showToast(R.string.toast_need_permission);
                    }
                }, RECORD_AUDIO);
            }
        }
        return false;
    }

    //停止双向对讲
    @Override
    public void stopTwoWayIntercom() {
        super.stopTwoWayIntercom();
        presenter.stopTwoWayIntercom();
    }

    //打开单向对讲
    @Override
    public void startOneWayIntercom() {
        super.startOneWayIntercom();
        // Same two gates as the two-way version. The speed dialog is shown before the presenter
        // starts one-way intercom, and nothing is returned to the caller.
        if (setVoiceDialog()) {
            if (permissionIsGranted(RECORD_AUDIO)) {
                viewCallback.showSpeedDialog(true);
                presenter.startOneWayIntercom();
                viewCallback.setVoiceTalkView(true, true);
            } else {
                requestPermission(new PermissionCallBack() {
                    @Override
                    public void permissionGranted() {
                    }

                    @Override
                    public void permissionDenied() {
                        CommonUtils.showToast(R.string.toast_need_permission);
                    }
                }, RECORD_AUDIO);
            }
        }
    }

    //停止单向对讲
    @Override
    public void stopOneWayIntercom() {
        // Undoes startOneWayIntercom: hides the speed dialog, stops the presenter's intercom, and
        // sets the talk view to controllable but not talking.
        super.stopOneWayIntercom();
        viewCallback.showSpeedDialog(false);
        presenter.stopOneWayIntercom();
        viewCallback.setVoiceTalkView(true, false);
    }

    //判断设置
    public boolean setVoiceDialog() {
        // Returns true (go ahead) when either the cached device params or the camera info is
        // missing. Otherwise it returns false when getMen() is positive while the params'
        // microphone value is 0, or getSen() is positive while the speaker value is 0.
        DeviceParams mFenrofenDeviceParams = presenter.getCachedDeviceParams();
        CameraInfo mNewCameraInfo = presenter.getCameraInfo();
        if (mFenrofenDeviceParams == null || mNewCameraInfo == null)
            return true;
        if (mNewCameraInfo.getMen() > 0 && mFenrofenDeviceParams.getMicrophone() == 0
                || mNewCameraInfo.getSen() > 0 && mFenrofenDeviceParams.getSpeaker() == 0) {
            // The dialog is asynchronous, so the method returns false at once. OK opens
            // SoundSettingActivity and Cancel only dismisses; neither starts intercom.
            CommonUtils.showDlg(presenter.getContext(),
                    presenter.getContext().getString(R.string.alert_tips),
                    presenter.getContext()
                            .getString(R.string.alert_device_cant_speak),
                    presenter.getContext().getString(R.string.com_ok), (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(presenter.getContext(), SoundSettingActivity.class);
                        // The settings screen receives the camera info held by FenrofenUser, not the
                        // presenter's copy.
                        bundle.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                        intent.putExtras(bundle);
                        presenter.getContext().startActivity(intent);
                    }, presenter.getContext().getString(R.string.com_cancel), (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    }, false);
            return false;
        } else {
            return true;
        }
    }

    private ButtomFullDialogView soundTouchDialogView;

    /**
     * Selected voice type: 0 original, 1 uncle, 2 joker, matching the icons chosen in
     * selectSoundTouchUi. It keeps its value between dialog openings.
     */
    protected int currentSoundTouchType = 0;

    private TextView mTvOriginalSound;
    private ImageView mIvOriginalSound;
    private TextView mTvJokerSound;
    private ImageView mIvJokerSound;
    private TextView mTvUncleSound;
    private ImageView mIvUncleSound;

    @Override
    public void setTwoWayIntercomDialog() {
        // A new dialog and view are inflated on every call. The m* fields are rebound to that
        // view, so selectSoundTouchUi always updates the dialog now showing.
        super.setTwoWayIntercomDialog();
        PairSoundTouchView pairSoundTouchView = null;
        // The current voice type is read from the feature view tagged "voiceChanger". If no such
        // view exists, the last stored type is used.
        BasePlayControlView controlViewByTag = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "voiceChanger");
        if (controlViewByTag instanceof PairSoundTouchView) {
            pairSoundTouchView = (PairSoundTouchView) controlViewByTag;
            currentSoundTouchType = pairSoundTouchView.getSoundType();
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pair_sound_touch, null);
        soundTouchDialogView = new ButtomFullDialogView(getContext(), view, false);

        RelativeLayout rlTop = view.findViewById(R.id.rl_top);
        TextView tvClose = view.findViewById(R.id.tv_close);
        LinearLayout llOriginal = view.findViewById(R.id.ll_original);
        mIvOriginalSound = view.findViewById(R.id.iv_original_sound);
        LinearLayout llJoker = view.findViewById(R.id.ll_joker);
        mIvJokerSound = view.findViewById(R.id.iv_joker_sound);
        LinearLayout llUncle = view.findViewById(R.id.ll_uncle);
        mIvUncleSound = view.findViewById(R.id.iv_uncle_sound);
        mTvOriginalSound = view.findViewById(R.id.tv_original_sound);
        mTvJokerSound = view.findViewById(R.id.tv_joker_sound);
        mTvUncleSound = view.findViewById(R.id.tv_uncle_sound);

        // Must come after the findViewById calls, because selectSoundTouchUi writes to the fields
        // they set.
        selectSoundTouchUi(currentSoundTouchType);
        // The current type is sent to the presenter as soon as the dialog opens, so intercom
        // parameters match the highlighted option before any choice is made.
        presenter.setTwoWayIntercomParameter(currentSoundTouchType);

        // Effectively-final copy so the row click lambdas can pass the feature view, which may be
        // null, to changeSoundTouchType.
        PairSoundTouchView finalPairSoundTouchView = pairSoundTouchView;
        rlTop.setOnClickListener(v -> soundTouchDialogView.dismiss());
        tvClose.setOnClickListener(v -> soundTouchDialogView.dismiss());
        // Each row ignores rapid repeat taps and taps on the type already selected. Otherwise it
        // applies its type and closes the dialog. The joker row maps to 2 and the uncle row to 1.
        llOriginal.setOnClickListener(v -> {
            if (NoDoubleClickUtil.isDoubleClick()) return;
            if (currentSoundTouchType == 0) return;
            changeSoundTouchType(finalPairSoundTouchView, 0);
            soundTouchDialogView.dismiss();
        });
        llJoker.setOnClickListener(v -> {
            if (NoDoubleClickUtil.isDoubleClick()) return;
            if (currentSoundTouchType == 2) return;
            changeSoundTouchType(finalPairSoundTouchView, 2);
            soundTouchDialogView.dismiss();
        });
        llUncle.setOnClickListener(v -> {
            if (NoDoubleClickUtil.isDoubleClick()) return;
            if (currentSoundTouchType == 1) return;
            changeSoundTouchType(finalPairSoundTouchView, 1);
            soundTouchDialogView.dismiss();
        });
        soundTouchDialogView.show();
    }

    /**
     * Order: store the type, tell the presenter with setSoundTouch, update the feature button if
     * one exists, refresh the intercom parameter, then redraw the dialog rows.
     */
    private void changeSoundTouchType(PairSoundTouchView view, int soundTouchType) {
        currentSoundTouchType = soundTouchType;
        presenter.setSoundTouch(currentSoundTouchType);
        if (view != null) {
            view.setSoundType(currentSoundTouchType);
        }
        presenter.setTwoWayIntercomParameter(currentSoundTouchType);
        selectSoundTouchUi(currentSoundTouchType);
    }

    private void selectSoundTouchUi(int currentSoundType) {
        //0  原声 1  大叔 2  小丑
        if (currentSoundType == 0) {
            mIvOriginalSound.setImageResource(R.drawable.ic_pair_original_sound_selected);
            mIvJokerSound.setImageResource(R.drawable.ic_pair_joker_unselected);
            mIvUncleSound.setImageResource(R.drawable.ic_pair_uncle_unselected);
            mTvOriginalSound.setTextColor(getResources().getColor(R.color.color_main));
            mTvJokerSound.setTextColor(getResources().getColor(R.color.font_des));
            mTvUncleSound.setTextColor(getResources().getColor(R.color.font_des));
        } else if (currentSoundType == 2) {
            mIvOriginalSound.setImageResource(R.drawable.ic_pair_original_sound_unselected);
            mIvJokerSound.setImageResource(R.drawable.ic_pair_joker_selected);
            mIvUncleSound.setImageResource(R.drawable.ic_pair_uncle_unselected);
            mTvOriginalSound.setTextColor(getResources().getColor(R.color.font_des));
            mTvJokerSound.setTextColor(getResources().getColor(R.color.color_main));
            mTvUncleSound.setTextColor(getResources().getColor(R.color.font_des));
        } else {
            mIvOriginalSound.setImageResource(R.drawable.ic_pair_original_sound_unselected);
            mIvJokerSound.setImageResource(R.drawable.ic_pair_joker_unselected);
            mIvUncleSound.setImageResource(R.drawable.ic_pair_uncle_selected);
            mTvOriginalSound.setTextColor(getResources().getColor(R.color.font_des));
            mTvJokerSound.setTextColor(getResources().getColor(R.color.font_des));
            mTvUncleSound.setTextColor(getResources().getColor(R.color.color_main));
        }
    }

    @Override
    public void showPrefabricationPoint() {
        super.showPrefabricationPoint();
        if (viewCallback != null) viewCallback.showPrefabricationPoint();
    }

    //关闭摄像头设置控制
    public void setCloseCameraView(boolean closeCamera, boolean isCanControl) {
        // Does nothing when no button tagged "CloseCamera" exists. When control is not allowed it
        // greys every button and stops two-way intercom; otherwise it re-enables the common
        // buttons. Either way the button then shows the given state.
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "CloseCamera");
        if (view != null && view instanceof PairCloseCamera) {
            if (!isCanControl) {
                invalidAllView();
                stopTwoWayIntercom();
            } else {
                activationCommonView();
            }
            ((PairCloseCamera) view).showCheckView(closeCamera, isCanControl);
        }
    }

    //语音对讲设置控制
    public void setVoiceTalkView(boolean isCanControl, boolean isTalk) {
        // Updates the microphone button's talk state and enables or disables the voice-changer
        // button with the same isCanControl flag.
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "BellIntercomView");
        if (view != null && view instanceof PairMicrophoneView) {
            ((PairMicrophoneView) view).setTalk(isTalk);
            ((PairMicrophoneView) view).setBellIntercomView(isCanControl, isTalk);
        }
        BasePlayControlView view2 = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "voiceChanger");
        if (view2 != null && view2 instanceof PairSoundTouchView) {
            ((PairSoundTouchView) view2).setEnable(isCanControl);
        }
    }

    //已录设置控制
    public void setPlayBackView(boolean isPlayBack) {
        // Like the other set*View methods, it finds the button by tag and checks its type. A
        // missing or differently typed button is silently ignored.
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "play_back");
        if (view != null && view instanceof PlayBackView) {
            ((PlayBackView) view).showCheckView(isPlayBack);
        }
    }

    //上下左右控制
    public void setPtzControlView(boolean isPlayBack) {
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "PtzControlView");
        if (view != null && view instanceof PairPtzControlView) {
            ((PairPtzControlView) view).showCheckView(isPlayBack);
        }
    }

    //预制点开关控制
    public void setPresetPointView(boolean openPresetPoint) {
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "PairPrefabricationPoint");
        if (view != null && view instanceof PairPrefabricationPointView) {
            ((PairPrefabricationPointView) view).showCheckView(openPresetPoint);
        }
    }

    //分屏设置控制
    public void setSplitScreenView(boolean screenSplit) {
        // The presenter's orientation is passed along so the split-screen button can show the
        // state for vertical or horizontal layout.
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "split_screen");
        if (view != null && view instanceof SplitScreenView) {
            ((SplitScreenView) view).showCheckView(screenSplit, presenter.isVertical());
        }
    }

    //动检报警开关设置
    public void setMotionView(boolean motionOpen, boolean isCanControl) {
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "MotionAlarmView");
        if (view != null && view instanceof PairMotionAlarmView) {
            ((PairMotionAlarmView) view).showCheckView(motionOpen, isCanControl);
        }
    }

    //PIR报警开关设置
    public void setPirAlarmView(boolean pirOpen, boolean isCanControl) {
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "PirAlarmView");
        if (view != null && view instanceof PairPirAlarmView) {
            ((PairPirAlarmView) view).showCheckView(pirOpen, isCanControl);
        }
    }

    //指示灯和照明灯开关设置
    public void setLightSwitchView(boolean isCanControl, boolean isPlayBack) {
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "LightSwitchView");
        if (view != null && view instanceof PairLightSwitchView) {
            ((PairLightSwitchView) view).setLightSwitchView(isCanControl, isPlayBack);
        }
    }

    //开启声音提醒计时器
    public void startCloseSirenTimeView(int isSirenActivate) {
        // The value is passed through unchanged to the siren button, which starts its on-screen
        // timer.
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "SirenView");
        if (view != null && view instanceof PairSirenView) {
            ((PairSirenView) view).startShowSirenTimeView(isSirenActivate);
        }
    }

    //==================================一、设置动检报警======================================
    @Override
    public void setMotionAlarm(boolean isCloseCamera) {
        super.setMotionAlarm(isCloseCamera);
        // Opens MotionActivity only while the fragment has an activity. isCloseCamera only reaches
        // the base implementation.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), MotionActivity.class);
            getActivity().startActivity(intent);
        }
    }

    //==================================二、PIR报警======================================
    @Override
    public void sendPirAlarmData(boolean isCloseCamera) {
        super.sendPirAlarmData(isCloseCamera);
        // Uses the fragment's own startActivity, with no activity null check here.
        startActivity(new Intent(getActivity(), PirActivity.class));
    }

    //===========================流光开关===========================
    @Override
    public boolean setFlightSwitch(boolean checked) {
        // Turning the light on is refused when params are cached, getChargeStatus() is above -1,
        // the device supports power display and the battery is below 20. Example: 15% shows the
        // low-power toast, returns false and skips the presenter. Turning it off is always
        // forwarded.
        if (checked) {
            DeviceParams mFenrofenDeviceParams = presenter.getCachedDeviceParams();
            if (mFenrofenDeviceParams != null &&
                    mFenrofenDeviceParams.getChargeStatus() > -1 &&
                    FenrofenDeviceUtil.isSupportPowerShow(presenter.getCameraInfo(), mFenrofenDeviceParams) &&
                    mFenrofenDeviceParams.getBatteryPercent() < 20) {
                showToast(R.string.toast_light_lowpower);
                return false;
            }
        }
        presenter.setFlightSwitch(checked);
        // True tells the caller the switch change was accepted and sent to the presenter.
        return true;
    }

    @Override
    public void startSiren() {
        super.startSiren();
        // The siren starts only after the user confirms with OK. Cancel just closes the dialog.
        CommonUtils.showAlarmDialog(getActivity(),
                getString(R.string.alert_siren_activate_title),
                getString(R.string.alert_siren_activate_warning),
                getString(R.string.com_ok),
                (dialog, which) -> {
                    presenter.startSiren();
                    dialog.dismiss();
                },
                getString(R.string.com_cancel),
                (dialog, which) -> {
                    dialog.dismiss();
                },
                true);
    }

    @Override
    public void onCloseSirenClick() {
        super.onCloseSirenClick();
        presenter.onCloseSirenClick();
    }

    @Override
    public void closeCamera(boolean checked) {
        super.closeCamera(checked);
        // The base class handles its own part first, then the presenter applies the camera close
        // state.
        presenter.setCloseCamera(checked);
    }

    @Override
    public void onPictureVideoViewClick() {
        super.onPictureVideoViewClick();
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), ScreenShotsActivity.class);
            Bundle bundle = new Bundle();
            // ScreenShotsActivity receives the camera's device ID under the key "deviceID".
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
        // Delegates to the utility with the camera info, so re-enabling can depend on the camera.
        PlayControlViewUtil.activationCommonView(featuresViews, presenter.getCameraInfo());
    }

    @Override
    public void invalidAllView() {
        // The utility greys every button first. The loop then calls each specific type's own
        // invalidate2. The picture/video button is activated instead, so it stays usable while the
        // others are greyed.
        PlayControlViewUtil.invalidAllView(featuresViews);//设置置灰
        if (featuresViews == null) return;
        for (BasePlayControlView view : featuresViews) {
            if (view instanceof PlayBackView) {
                ((PlayBackView) view).invalidate2();
            }
            if (view instanceof PairPtzControlView) {
                ((PairPtzControlView) view).invalidate2();
            }
            if (view instanceof PairMicrophoneView) {
                ((PairMicrophoneView) view).invalidate2();
            }
            if (view instanceof PairSoundTouchView) {
                ((PairSoundTouchView) view).invalidate2();
            }
            if (view instanceof PairPrefabricationPointView) {
                ((PairPrefabricationPointView) view).invalidate2();
            }
            if (view instanceof SplitScreenView) {
                ((SplitScreenView) view).invalidate2(presenter.isVertical());
            }
            if (view instanceof PairCloseCamera) {
                ((PairCloseCamera) view).invalidate2();
            }
            if (view instanceof PairMotionAlarmView) {
                ((PairMotionAlarmView) view).invalidate2();
            }
            if (view instanceof PairPirAlarmView) {
                ((PairPirAlarmView) view).invalidate2();
            }
            if (view instanceof PairPictureVideoView) {
                ((PairPictureVideoView) view).activationView();
            }
        }
    }
}
