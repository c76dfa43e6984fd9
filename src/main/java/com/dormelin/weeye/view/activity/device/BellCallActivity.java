/*
 * Shows a doorbell call through BellCallPresenter, which Dagger injects and which drives the
 * screen through the BellCallContract.View methods here. The screen starts in the ringing state
 * with the ring's picture. Accepting hides the ringing controls and shows the lens view in use,
 * with loading until the video plays or a refresh icon appears. On every call the doorbell's "msc"
 * is read again to tell one lens from two, and this picks the pair or the single preview views.
 * The intent's extras are copied into the saved state, so a recreated screen passes the same data
 * to presenter.initData.
 */
package com.dormelin.weeye.view.activity.device;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.device.DaggerBellCallComponent;
import com.dormelin.weeye.di.modules.device.BellCallModule;
import com.dormelin.weeye.presenter.device.BellCallContract;
import com.dormelin.weeye.presenter.device.BellCallPresenter;
import com.dormelin.weeye.view.InputPwdDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.view.LoadingView;
import com.fenrofen.base.view.widget.MultipleSurfaceMotionLayout;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;

import java.io.File;

import javax.inject.Inject;

/**
 * The call screen a doorbell's ring opens (extra "cameraInfo" of the doorbell): ringing with the
 * ring's picture, then, once accepted, the doorbell's lenses with two-way talk, mute, voice
 * changer, the door relay and the doorbell's voice-mail replies.
 */
public class BellCallActivity extends BaseActivity implements BellCallContract.View {

    /**
     * Set by the Dagger component in onCreate; the listeners and view methods here call it, and
     * initData uses it at once.
     */
    @Inject
    BellCallPresenter presenter;

    SimpleDraweeView sdvPreviewImage;
    SimpleDraweeView sdvPairPreviewImage;
    ImageView ivVoiceBell;
    TextView tvBellName;
    TextView tvBellNameFullScreen;
    TextView tvStatus;
    LinearLayout layoutCalling;
    CardView pairPreview;
    MultipleSurfaceMotionLayout surfaceMotionLayout;
    CardView cwPreview;
    RelativeLayout layoutPreview;
    RelativeLayout layoutPairPreview;
    RelativeLayout anchorView;
    RelativeLayout layoutPreviewPlay;
    RelativeLayout layoutPairPreviewPlay;
    LinearLayout layoutPreviewSurface;
    LoadingView loadingView;
    LoadingView pairLoadingView;
    ImageView ivRefresh;
    ImageView ivPairRefresh;
    LinearLayout layoutStatus;
    TextView tvVoiceStatus;
    LinearLayout layoutSpeak;
    CheckBox cbxTalk;
    CheckBox cbxMute;
    RelativeLayout layoutCallCall;
    ImageView ivCallCall;
    TextView tvCallCall;
    TextView tvSpeakTime;
    ImageView btnMessage;
    View layoutVoiceMail;
    ImageSwitcher snapPlayView;
    View ll_sound_touch;
    View ll_relay;
    ImageView iv_relay;

    /**
     * The voice changer setting, which taps cycle through 0, 1 and 2; 0 is off.
     */
    private int soundTouchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_bell_call);
        // Runs before initData because initData hands the bundle to the presenter right away.
        DaggerBellCallComponent.builder()
                .bellCallModule(new BellCallModule(this))
                .build()
                .inject(this);
        initView();
        initData(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // After recreation the saved state holds the copied extras; with neither saved state nor
        // extras, the presenter gets no data.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (bundle != null) {
            presenter.initData(this, bundle);
        }
    }

    @Override
    public void initView() {
        snapPlayView.setFactory(() -> new ImageView(this));
        // Passing ivRefresh sends the pair lens's refresh into the iv_refresh case, so both icons
        // behave the same.
        ivPairRefresh.setOnClickListener(v -> onClickView(ivRefresh));
        cbxTalk.setOnCheckedChangeListener((button, checked) -> {
            if (checked) presenter.startTalk();
            else presenter.stopTalk();
        });
        cbxMute.setOnCheckedChangeListener((button, checked) -> {
            presenter.setMute(checked);
            // The sound icon follows the mute box: it is selected while sound is on.
            setVoiceIcon();
        });
        ll_relay.setOnClickListener(v -> presenter.openTheDoor());
        ll_sound_touch.setOnClickListener(v -> {
            // Example: from 2, the next tap gives (2 + 1) % 3 = 0, which clears the selected look.
            soundTouchType = (soundTouchType + 1) % 3;
            ll_sound_touch.setSelected(soundTouchType != 0);
            presenter.setSoundTouch(soundTouchType);
        });
    }

    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_accept:
                presenter.accept();
                break;
            case R.id.btn_refuse:
                // Refusing closes the screen without a presenter call; the presenter is released
                // in onDestroy.
                closeActivity();
                break;
            case R.id.iv_hangup:
                presenter.hangUp();
                break;
            case R.id.iv_refresh:
                // Both icons are hidden because either may be showing. The accept view then brings
                // back the loading spinner before the presenter restarts the video.
                ivRefresh.setVisibility(View.GONE);
                ivPairRefresh.setVisibility(View.GONE);
                showAcceptView();
                presenter.refresh();
                break;
            case R.id.btn_message:
                presenter.getVoiceMailList();
                break;
            case R.id.layout_call_call:
                // Tapping the ring-again banner just hides it.
                hideCallCallView();
                break;
            default:
                break;
        }
    }

    @Override
    public PPSGLSurfaceView getVideoView() {
        return findViewById(R.id.surface_bell_preview);
    }

    @Override
    public PPSGLSurfaceView[] getMultiVideoView() {
        return surfaceMotionLayout.getSurfaceViews();
    }

    /** A doorbell whose "msc" lists several streams has two lenses. */
    @Override
    public boolean isMultiCamera() {
        // An empty or null msc means one lens; anything else means two.
        return !TextUtils.isEmpty(presenter.getCameraInfo().getMsc());
    }

    @Override
    public void resetCallView() {
        // Returns to the ringing state: the name, ringing controls and status are shown. The talk
        // controls, reply list and ring-again banner are hidden, and only the preview card for
        // this lens count is shown.
        String name = presenter.getCameraInfo().getDeviceName();
        tvBellName.setText(name);
        tvBellNameFullScreen.setText(name);
        layoutCalling.setVisibility(View.VISIBLE);
        layoutStatus.setVisibility(View.VISIBLE);
        layoutSpeak.setVisibility(View.GONE);
        layoutVoiceMail.setVisibility(View.GONE);
        layoutCallCall.setVisibility(View.GONE);
        boolean multi = isMultiCamera();
        pairPreview.setVisibility(multi ? View.VISIBLE : View.GONE);
        cwPreview.setVisibility(multi ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showPrepareView(boolean isOnLine, String message) {
        // An offline doorbell shows the offline warning instead of the presenter's message.
        tvStatus.setText(isOnLine ? message : getString(R.string.toast_offline_warning));
    }

    @Override
    public void showImageContent(String eventUrl) {
        Uri uri = Uri.parse(eventUrl);
        (isMultiCamera() ? sdvPairPreviewImage : sdvPreviewImage).setImageURI(uri);
    }

    @Override
    public void showAcceptView() {
        layoutCalling.setVisibility(View.GONE);
        layoutSpeak.setVisibility(View.VISIBLE);
        tvStatus.setText(R.string.video_play_state_1_desc);
        (isMultiCamera() ? layoutPairPreviewPlay : layoutPreviewPlay).setVisibility(View.VISIBLE);
        (isMultiCamera() ? pairLoadingView : loadingView).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoLoadingView() {
        // Hides both sets of loading and picture views whatever the lens count, along with the
        // status row.
        loadingView.setVisibility(View.GONE);
        pairLoadingView.setVisibility(View.GONE);
        sdvPreviewImage.setVisibility(View.GONE);
        sdvPairPreviewImage.setVisibility(View.GONE);
        layoutStatus.setVisibility(View.GONE);
    }

    @Override
    public void showRefreshView() {
        // The refresh icon of the lens layout in use replaces the loading; a tap on it runs the
        // iv_refresh case.
        hideVideoLoadingView();
        (isMultiCamera() ? ivPairRefresh : ivRefresh).setVisibility(View.VISIBLE);
    }

    /** Talk starts with the video when the talk switch is on. */
    @Override
    public void goVoiceBellTalk() {
        // If the talk box is off, talk waits until it is checked.
        if (cbxTalk.isChecked()) presenter.startTalk();
    }

    @Override
    public void showTalkingView(boolean isWatch, boolean isTalk) {
        // The talk timer shows only while talking; otherwise the status reads as watching.
        tvSpeakTime.setVisibility(isTalk ? View.VISIBLE : View.GONE);
        tvVoiceStatus.setText(isTalk ? R.string.bell_talking : R.string.bell_watching);
    }

    @Override
    public void updateSpeakTime(String text) {
        tvSpeakTime.setText(text);
    }

    @Override
    public boolean isTalkCheck() {
        return cbxTalk.isChecked();
    }

    @Override
    public boolean isSoundCheck() {
        // Sound is on whenever mute is not checked.
        return !cbxMute.isChecked();
    }

    @Override
    public void setVoiceIcon() {
        ivVoiceBell.setSelected(isSoundCheck());
    }

    /** The doorbell's replies; bReset closes the list. */
    @Override
    public void showVoiceView(boolean bReset) {
        // The cast holds only while layoutVoiceMail is a LinearLayout; its rows are rebuilt on
        // each call.
        LinearLayout list = (LinearLayout) layoutVoiceMail;
        list.removeAllViews();
        layoutVoiceMail.setVisibility(bReset ? View.GONE : View.VISIBLE);
        if (bReset) return;
        for (int i = 0; i < presenter.getVoiceMails().size(); i++) {
            TextView item = new TextView(this);
            item.setText(presenter.getVoiceMails().get(i));
            // The padding is in pixels.
            item.setPadding(0, 12, 0, 12);
            // Each row keeps its own index, so the third row plays voice mail 2.
            int index = i;
            item.setOnClickListener(v -> presenter.playVoiceMail(index));
            list.addView(item);
        }
    }

    @Override
    public void snapPlay(String filePath) {
        // Shows a picture file from local storage in the image switcher.
        snapPlayView.setVisibility(View.VISIBLE);
        snapPlayView.setImageURI(Uri.fromFile(new File(filePath)));
    }

    /** The visitor rang again while the call is open. */
    @Override
    public void showReceiveAgain(BaseJSONObject jsonObject) {
        // Shown over the open call; a tap on it hides it through the layout_call_call case.
        layoutCallCall.setVisibility(View.VISIBLE);
        tvCallCall.setText(R.string.bell_ringing);
    }

    @Override
    public void hideCallCallView() {
        layoutCallCall.setVisibility(View.GONE);
    }

    @Override
    public void setVideoPwdDialog(FenrofenSetPwdDeviceListener setPwdDeviceListener) {
        new InputPwdDialog(this, setPwdDeviceListener).show();
    }

    @Override
    public void hideLoadingView() {
        dismissLoading();
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied so that initData can rebuild the presenter's data from savedInstanceState when
        // the screen is recreated.
        Bundle extras = getIntent().getExtras();
        if (extras != null) outState.putAll(extras);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }
}
