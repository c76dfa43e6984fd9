/*
 * Drives one single-lens camera screen with three pages (live view, SD-card playback and cloud
 * playback) while SingleVideoPlayPresenter owns the players and calls back through the contract
 * methods here. showPage is the hub: it stops the old page's video, sets which surface, timeline
 * and tool views are shown, swaps the page fragment and asks the presenter to resume live or
 * playback video. Releasing the timeline goes through seekTo, which picks a recorded clip and
 * seeks the presenter's play mode. Presenter callbacks then update the play-time text, the
 * timeline slots, the refresh button and the pause and background flags that the presenter reads
 * back.
 */
package com.dormelin.weeye.view.activity.device;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.ruler.RulerView;
import com.fenrofen.base.view.ruler.bean.OnBarMoveListener;
import com.fenrofen.base.view.ruler.bean.TimeSlot;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.play.PreviewControlMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.InputPwdDialog;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.view.fragment.PlaybackCloudFragmentNew;
import com.dormelin.weeye.view.fragment.PlaybackSdFragment;
import com.dormelin.weeye.view.fragment.PreviewToolFragment;
import com.dormelin.weeye.widget.media.IjkVideoView;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A single-lens camera: live view with PreviewToolFragment, and the SD-card and cloud playback
 * pages over a timeline (tr_playback). Extras: cameraInfo; type 1 (SD) or 2 (cloud) opens a
 * playback page at time (yyyy-MM-dd HH:mm:ss), as the alarm clip screen does.
 */
public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View {
    /**
     * Public and shared with the page fragments; it is hidden on the live page and shown on both
     * playback pages.
     */
    public RulerView tr_playback;
    private PPSGLSurfaceView surfaceView;
    private IjkVideoView cloudVideoView;
    private View loadingView;
    private ImageView btnRefresh;
    private ImageView ivScreenShot;
    private TextView tvPlayTime;
    private View noCloudView;
    private TextView[] tabs;
    private SingleVideoPlayPresenter presenter;
    private PreviewToolFragment toolFragment;
    private Fragment pageFragment;
    /**
     * Index of the shown page, which is also the presenter mode (MODE_PREVIEW, MODE_SD or
     * MODE_CLOUD) and the index into tabs.
     */
    private int currentPosition;
    private boolean paused;
    /**
     * True between onPause and onResume; the presenter reads it through isBackground.
     */
    private boolean background;
    /**
     * Set while the timeline bar is being dragged so that freshCurPlayTime does not move the bar
     * under the user's finger; seekTo clears it.
     */
    private boolean dragging;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_video_play);
        tr_playback = findViewById(R.id.tr_playback);
        surfaceView = findViewById(R.id.surface_view);
        cloudVideoView = findViewById(R.id.cloud_video_view);
        loadingView = findViewById(R.id.preview_loading_view);
        btnRefresh = findViewById(R.id.btn_refresh);
        ivScreenShot = findViewById(R.id.iv_screen_shot);
        tvPlayTime = findViewById(R.id.tv_play_time);
        noCloudView = findViewById(R.id.tv_no_cloud);
        // The order must match the mode constants, because tabs are indexed by them: live, SD and
        // cloud.
        tabs = new TextView[]{findViewById(R.id.tv_tab_live), findViewById(R.id.tv_tab_sd), findViewById(R.id.tv_tab_cloud)};
        presenter = new SingleVideoPlayPresenter(this);
        initData(this, getIntent().getExtras());
        CameraInfo cameraInfo = presenter.getCameraInfo();
        // With no camera, the screen stays empty: onResume skips showPage for the same reason, but
        // onPause still calls stopPlay and onDestroy still runs.
        if (cameraInfo == null) {
            return;
        }
        setTitle(cameraInfo.getDeviceName());
        initSetView();
        presenter.setVideoView(surfaceView);
        // Only the starting page is stored here; it is first shown by onResume, which runs after
        // onCreate.
        currentPosition = getIntent().getIntExtra("type", SingleVideoPlayPresenter.MODE_PREVIEW);
        for (int i = 0; i < tabs.length; i++) {
            // A copy of the loop index, because the lambda can only capture an effectively final
            // variable.
            int page = i;
            tabs[i].setOnClickListener(v -> showPage(page));
        }
        // The cloud tab is shown only when the cloud status is 1 and the camera is not shared.
        tabs[SingleVideoPlayPresenter.MODE_CLOUD].setVisibility(cameraInfo.getCloudStatus() == 1 && !cameraInfo.isShare() ? View.VISIBLE : View.GONE);
        btnRefresh.setOnClickListener(v -> onRefreshClick());
        tr_playback.setOnBarMoveListener(new OnBarMoveListener() {
            @Override
            public void onDragBar(boolean fromUser, long currentTimeMillis) {
                dragging = true;
            }

            @Override
            public void onBarMoving(long currentTimeMillis) {
            }

            @Override
            public void onBarMoveFinish(long currentTimeMillis) {
                // Takes the bar time in whole seconds minus one day (86400 s), e.g. 90000000 ms
                // gives 90000 s and then second 3600, which is 01:00:00.
                seekTo((int) (currentTimeMillis / 1000) - 24 * 3600);
            }

            @Override
            public void onMaxScale() {
            }

            @Override
            public void onMinScale() {
            }

            @Override
            public void onMoveExceedStartTime() {
                // Past the left end, playback is sought to second 1 of the day.
                seekTo(1);
            }

            @Override
            public void onMoveExceedEndTime() {
                // Past the right end, playback is sought to second 86398, which is 23:59:58.
                seekTo(24 * 3600 - 2);
            }
        });
        toolFragment = PreviewToolFragment.newInstance();
        // commitNow attaches the tool fragment at once, so videoViewStatus, playSuccess and the
        // record methods find it attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_tools, toolFragment).commitNow();
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        presenter.initData(context, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        background = false;
        if (presenter.getCameraInfo() != null) {
            showPage(currentPosition);
        }
    }

    @Override
    protected void onPause() {
        background = true;
        // Stops the current page's video before the activity pauses; onResume restarts it through
        // showPage.
        presenter.stopPlay(currentPosition);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is finished before it is destroyed.
        presenter.finish();
        presenter.onDestroy();
        super.onDestroy();
    }

    /** Shows page 0 (live), 1 (SD card) or 2 (cloud) and starts its video. */
    private void showPage(int page) {
        // When the same page is shown again, as on onResume, the video was already stopped in
        // onPause, so it is not stopped twice.
        if (page != currentPosition) {
            presenter.stopPlay(currentPosition);
        }
        currentPosition = page;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == page);
        }
        // Live and SD pages draw on the GL surface, and the cloud page uses the Ijk video view.
        surfaceView.setVisibility(page == SingleVideoPlayPresenter.MODE_CLOUD ? View.GONE : View.VISIBLE);
        noCloudView.setVisibility(View.GONE);
        cloudVideoView.setVisibility(page == SingleVideoPlayPresenter.MODE_CLOUD ? View.VISIBLE : View.GONE);
        tr_playback.setVisibility(page == SingleVideoPlayPresenter.MODE_PREVIEW ? View.GONE : View.VISIBLE);
        findViewById(R.id.fl_tools).setVisibility(page == SingleVideoPlayPresenter.MODE_PREVIEW ? View.VISIBLE : View.GONE);
        btnRefresh.setVisibility(View.GONE);
        // A fresh fragment instance is made on every call, even for the page already shown; the
        // live page has no page fragment.
        Fragment fragment = page == SingleVideoPlayPresenter.MODE_SD ? PlaybackSdFragment.newInstance()
                : page == SingleVideoPlayPresenter.MODE_CLOUD ? PlaybackCloudFragmentNew.newInstance() : null;
        if (pageFragment != null) {
            // The old fragment is removed right away, so at most one page fragment is attached to
            // fl_page.
            getSupportFragmentManager().beginTransaction().remove(pageFragment).commitNow();
        }
        pageFragment = fragment;
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_page, fragment).commitNow();
            // Playback pages are resumed through the presenter with arguments 0 and false; the
            // live page uses onResumePreview instead.
            presenter.onResumePlaybackVideo(0, false);
        } else {
            presenter.onResumePreview();
        }
    }

    /**
     * Plays the page's video from a second of the shown day where the timeline stopped, as the
     * two-lens playback does: inside a record from there, else from a record starting within a
     * minute after it, else "no video".
     */
    private void seekTo(int second) {
        // Cleared first so that play-time callbacks move the bar again, even when no clip is
        // found.
        dragging = false;
        PlayVideoMode mode = presenter.getPlayVideoMode(currentPosition);
        // Records are checked in list order and the first match wins. A record that starts shortly
        // after the target can therefore win over a later record that contains it.
        for (VideoTimeRecord r : mode.getVideoTimeRecordList()) {
            int start = r.StartHour * 3600 + r.StartMinute * 60 + r.StartSecond;
            // End is exclusive; a clip 01:00:00–01:10:00 holds seconds 3600 up to 4199.
            if (second >= start && second < r.EndHour * 3600 + r.EndMinute * 60 + r.EndSecond) {
                // The second of the day is split into hour, minute and second, e.g. 3725 gives 1,
                // 2, 5.
                mode.seekVideo(false, second / 3600, second / 60 % 60, second % 60);
                return;
            }
            // A gap of up to 60 s is bridged: target 3600 and a clip starting at 3630 plays from
            // 01:00:30.
            if (start > second && start - second <= 60) {
                mode.seekVideo(false, r.StartHour, r.StartMinute, r.StartSecond);
                return;
            }
        }
        showToast(R.string.toast_no_video);
    }

    /** Selects a span of the timeline around the play time (cloud delete by part). */
    public void showEdit() {
        tr_playback.setVisibility(View.VISIBLE);
        tr_playback.setSelectedAreaOpMode(1);
    }

    @Override
    public SingleVideoPlayPresenter getPresenter() {
        return presenter;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public BasePlayToolFragment getPreviewFragment() {
        return toolFragment;
    }

    @Override
    public IjkVideoView getCloudVideoView() {
        return cloudVideoView;
    }

    /** STATUS_CONNECTED: the camera is linked, the live video starts on the chosen stream (not once the screen is closing). */
    @Override
    public void videoViewStatus(int status) {
        // The live video starts only on the live page and only while the activity is not
        // finishing, using the stream chosen in the tool fragment.
        if (status == PreviewControlMode.STATUS_CONNECTED && currentPosition == SingleVideoPlayPresenter.MODE_PREVIEW && !isFinishing()) {
            presenter.startPreview3(surfaceView, toolFragment.getCurVideoId());
        }
    }

    @Override
    public void changePreviewVideo(int streamId) {
        presenter.getPlayVideoMode(SingleVideoPlayPresenter.MODE_PREVIEW).changePreviewVideo(streamId);
    }

    @Override
    public void onCloudClick() {
        showPage(SingleVideoPlayPresenter.MODE_CLOUD);
    }

    @Override
    public void showLoadingView(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            btnRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void playSuccess(int currentPosition) {
        // Late callbacks after finish are ignored.
        if (isFinishing()) {
            return;
        }
        // Clears the pause flag that showPauseView set, so isPlaybackPause reports playing again.
        paused = false;
        btnRefresh.setVisibility(View.GONE);
        toolFragment.activationView();
    }

    @Override
    public void playFailed(int errorCode) {
        // Showing the refresh button is the only failure cue here; connectFailed also shows a
        // toast.
        btnRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void connectFailed(int errorCode) {
        btnRefresh.setVisibility(View.VISIBLE);
        showToast(CommonUtils.getRequestDesc(this, errorCode));
    }

    @Override
    public void onRefreshClick() {
        btnRefresh.setVisibility(View.GONE);
        // Live view refreshes through its own play mode, while a playback page resumes the same
        // way showPage does.
        if (currentPosition == SingleVideoPlayPresenter.MODE_PREVIEW) {
            presenter.getPlayVideoMode(currentPosition).onRefreshClick();
        } else {
            presenter.onResumePlaybackVideo(0, false);
        }
    }

    /** The play time: millisecond of the given day. */
    @Override
    public void freshCurPlayTime(int year, int month, int day, int timeMillis) {
        int second = timeMillis / 1000;
        // Locale.US keeps the digits ASCII; e.g. timeMillis 3723000 gives 3723 s, shown as
        // 01:02:03.
        tvPlayTime.setText(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, second / 3600, second / 60 % 60, second % 60));
        if (!dragging) {
            // The bar is given milliseconds of the day, not epoch time.
            tr_playback.setCurrentTimeMillis(timeMillis);
        }
    }

    /** Local midnight of a yyyyMMdd day. */
    private static long dayStart(String ymd) {
        // Joda parses the day and takes the start of that day in the default time zone; a string
        // that does not fit the pattern throws IllegalArgumentException.
        return LocalDate.parse(ymd, DateTimeFormat.forPattern("yyyyMMdd")).toDate().getTime();
    }

    @Override
    public void setVideoTime(List<VideoTimeRecord> records, boolean isDeviceTime) {
        // The day comes from the current page's play mode, so slots are absolute epoch
        // milliseconds on that day.
        long start = dayStart(presenter.getPlayVideoMode(currentPosition).getCurPlayDay());
        List<TimeSlot> slots = new ArrayList<>();
        for (VideoTimeRecord r : records) {
            // A record 01:00:00–01:30:00 becomes start + 3600000 to start + 5400000.
            slots.add(new TimeSlot(start, start + (r.StartHour * 3600L + r.StartMinute * 60L + r.StartSecond) * 1000,
                    start + (r.EndHour * 3600L + r.EndMinute * 60L + r.EndSecond) * 1000));
        }
        tr_playback.setVideoTimeSlot(slots);
    }

    @Override
    public void refreshAlarmMsgList() {
        // Only the cloud page fragment has an alarm message list to refresh.
        if (pageFragment instanceof PlaybackCloudFragmentNew) {
            ((PlaybackCloudFragmentNew) pageFragment).refreshAlarmMsgList();
        }
    }

    @Override
    public void showScreenShotImage(Uri uri, int videoType) {
        ivScreenShot.setVisibility(View.VISIBLE);
        // Only type 0 loads the picture from the file path; for other types the image view is
        // shown with what it already holds.
        if (videoType == 0) {
            ivScreenShot.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        }
    }

    @Override
    public void hiddenScreenShotImage() {
        ivScreenShot.setVisibility(View.GONE);
    }

    @Override
    public void showRecordView(boolean show) {
        // The first argument is always true; only the show flag comes from the presenter.
        toolFragment.showRecordView(true, show);
    }

    @Override
    public boolean isRecording(int streamId) {
        // The stream id is not used; the tool fragment's single record state is returned.
        return toolFragment.isRecording();
    }

    @Override
    public void showPauseView(boolean show) {
        // Set by the presenter and cleared again in playSuccess.
        paused = show;
    }

    @Override
    public boolean isPlaybackPause() {
        return paused;
    }

    @Override
    public boolean isBackground() {
        return background;
    }

    @Override
    public void showCustomToast(String msg) {
        showToast(msg);
    }

    @Override
    public void showPlayToast(String text) {
        showToast(text);
    }

    @Override
    public void showPlayToast(int type, String text) {
        showToast(text);
    }

    @Override
    public void onChangeScreen() {
        // Toggles the orientation: portrait goes to landscape, and any other orientation goes to
        // portrait.
        setRequestedOrientation(currentOrientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
                ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onCheckAudioPermissionClick() {
        return presenter.getPlayVideoMode(SingleVideoPlayPresenter.MODE_PREVIEW).onCheckAudioPermissionClick();
    }

    @Override
    public void requestAudioPermissionClick() {
        presenter.getPlayVideoMode(SingleVideoPlayPresenter.MODE_PREVIEW).requestAudioPermissionClick();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /** The settings entry of the toolbar: the camera's settings, for a result. */
    @Override
    public void initSetView() {
        // The toolbar's ivSubmit image becomes the settings button on this screen.
        ivSubmit.setVisibility(View.VISIBLE);
        ivSubmit.setImageResource(R.drawable.btn_camera_setting_2);
        ivSubmit.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
            // The camera is passed under "cameraInfo" with request code 8.
            start2ActivityForResult(CameraSettingActivity.class, bundle, 8);
        });
    }

    @Override
    public void setVideoPwdDialog(FenrofenSetPwdDeviceListener listener) {
        // The same password dialog is used for device video and cloud video; the listener decides
        // what happens to the entry.
        new InputPwdDialog(this, listener).show();
    }

    @Override
    public void setCloudVideoPwdDialog(FenrofenSetPwdDeviceListener listener) {
        new InputPwdDialog(this, listener).show();
    }

    @Override
    public void showNoCloudLayout(boolean show) {
        // showPage always hides this view, so it appears only when the presenter asks for it after
        // a page switch.
        noCloudView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // What the single-lens pages do not show: device switches, sensors and the alarm list.

    @Override
    public void setCharmView(boolean enableCharm, boolean isOpenCharm) {
    }

    @Override
    public void setCloseCamera(boolean enableCloseCamera, boolean isOpenCamera) {
    }

    @Override
    public void setPirAlarmView(boolean enable, boolean isOpen) {
    }

    @Override
    public void setMotionView(boolean enable, boolean isOpen) {
    }

    @Override
    public void setTamperAlarmView(boolean enable, boolean isOpen) {
    }

    @Override
    public void setLightSwitchView(boolean enable, boolean isOpen) {
    }

    @Override
    public void setSoundLightSwitchView(boolean enable, boolean isOpen) {
    }

    @Override
    public void setRgbLightSwitchView(boolean enable, boolean isOpen) {
    }

    @Override
    public void setNightColorSwitchView(boolean enable, boolean isOpen) {
    }

    @Override
    public void setBatteryPercent(boolean enable, boolean isCharge, int level) {
    }

    @Override
    public void setNetworkStrengthView(int color, String netStrength) {
    }

    @Override
    public void setNetworkStrengthViewIot(int strength) {
    }

    @Override
    public void setPauseView(int streamId, boolean isAlarm) {
    }

    @Override
    public void setSleepView(int sleepState) {
    }

    @Override
    public void stopSleepView() {
    }

    @Override
    public void startLightSchedule() {
    }

    @Override
    public void startMusicPlay() {
    }

    @Override
    public void startShowSirenTimeView(int remainderTime) {
    }

    @Override
    public void setVoiceTalkView(boolean enable, boolean isDeviceSpeaker) {
    }

    @Override
    public void showDoubleTalkView(boolean status, String logo) {
    }

    @Override
    public void freshDoubleTalkView(String device) {
    }

    @Override
    public void poorTransmission() {
    }

    @Override
    public void setHumidity(int humidity) {
    }

    @Override
    public void setHumitureView(boolean enable, boolean isOn) {
    }

    @Override
    public void setTemperature(int temperature) {
    }

    @Override
    public void autoHideToolView() {
    }

    @Override
    public void setEnableProgress(boolean enable) {
    }

    @Override
    public void release() {
    }

    @Override
    public void showSpeedDialog(boolean show) {
    }

    @Override
    public void seekAlarmVideo(VideoTimeRecord videoTimeRecord, boolean isPick) {
    }

    @Override
    public void refreshAlarmList(int total, ArrayList<VideoTimeRecord> videoTimeRecordList) {
    }

    @Override
    public void addAlarmTime(int total, ArrayList<VideoTimeRecord> videoTimeRecordList) {
    }

    @Override
    public void showAlarmList(int type, boolean isShow) {
    }

    @Override
    public void setBitRateView(String bitRate) {
    }

    @Override
    public void setVoiceView(int streamId, boolean isOpen) {
    }

    @Override
    public void showPlayRecordView(int type, boolean show, boolean isAlarmVideo) {
    }

    @Override
    public void showBottomCall(boolean show) {
    }

    @Override
    public void showBottomRecord(boolean show) {
    }

    @Override
    public void showBackView(boolean show) {
    }

    @Override
    public void setTalkVoiceVolume(int type) {
    }

    @Override
    public void resetRulerViewRecord() {
    }

    @Override
    public void setDelayedChangeProgressRule() {
    }

    @Override
    public void resetScreen() {
    }
}
