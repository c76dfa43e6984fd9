/*
 * Drives the multi-screen preview page. It reads the camera from the launch bundle and passes
 * nearly every playback, recording, intercom, siren and PTZ request to a PairPreviewControlMode
 * built in initData. It also keeps each camera's sound switch in shared preferences. initData must
 * run before any forwarding call, because the control mode, camera info and preferences are all
 * set there; most methods skip work while the control mode is still null. When the bundle names a
 * test case, the end of that test is scheduled on the main-thread handler or an Rx interval, and
 * onDestroy cancels both along with the control mode.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.PPSMultipleSurfaceView;
import com.dormelin.weeye.play.PairPreviewControlMode;
import com.dormelin.weeye.test.TestCaseManager;
import com.dormelin.weeye.test.TestCaseType;
import com.dormelin.weeye.test.db.CaseEntity;
import com.dormelin.weeye.view.fragment.PairPreviewToolFragment;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 多屏预览的逻辑类
 */
public class PairVideoPlayPresenter implements PairVideoPlayContract.Presenter {
    /**
     * Set only when the injected view is itself a Context, otherwise null; in that case stopPlay
     * skips its finishing-activity check.
     */
    protected Context context;

    protected CameraInfo cameraInfo;
    /**
     * Holds one boolean per camera, keyed by the camera serial number, telling whether sound is
     * enabled.
     */
    protected SharedPreferences soundPreferences;

    private PairVideoPlayContract.View view;
    /**
     * Created in initData and null until then, which is why most forwarding methods check it
     * first.
     */
    private PairPreviewControlMode pairVideoControlMode;
    // 是否竖屏
    private boolean isVertical = true;
    // 预览是否成功，用于测试用例
    public boolean isPlaySuccess = false;

    // 测试用例
    public TestCaseType testCaseType = null;
    // 用例的创建时间
    public long caseCreateTime = 0;

    /**
     * Subscription for the PREVIEW_AND_PLAYBACK switch loop; it is disposed when the loop ends or
     * in onDestroy.
     */
    private Disposable disposable;
    /**
     * Counts the switch events posted by the playback test loop; it is reset to 0 when the loop
     * finishes.
     */
    private int switchTimes;

    @Inject
    public PairVideoPlayPresenter(PairVideoPlayContract.View view) {
        if (view instanceof Context) {
            context = (Context) view;
        }
        this.view = view;
    }

    public Context getContext() {
        return context;
    }

    public FenrofenDeviceController getDeviceController() {
        return FenrofenUser.getInstance().getController();
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        pairVideoControlMode = new PairPreviewControlMode(this, view, context, 2);
        // Precondition: the bundle must carry "cameraInfo", or the getSnNum call two lines down
        // throws NullPointerException.
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        soundPreferences = context.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE);
        // Defaults to false, so a camera whose switch was never changed starts with sound off.
        isEnableSound = soundPreferences.getBoolean(cameraInfo.getSnNum(), false);

        // Runs last, so the test timers start only after the camera and sound state are loaded.
        dealTestData(bundle);
    }

    /**
     * Bound to the main looper, so delayed test tasks run on the UI thread; onDestroy removes
     * every callback posted here.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 处理测试逻辑
     */
    private void dealTestData(Bundle bundle) {
        // A normal launch has no test type, returns here and leaves testCaseType null.
        if (bundle.getSerializable("test_case_type") == null) {
            return;
        }
        testCaseType = (TestCaseType) bundle.getSerializable("test_case_type");
        CaseEntity caseEntity = (CaseEntity) bundle.getSerializable("test_case_entity");
        if (testCaseType == null || caseEntity == null) {
            return;
        }
        caseCreateTime = caseEntity.getCreateTime();

        if (testCaseType == TestCaseType.PREVIEW_STABILITY) {
            // Passed straight to postDelayed, so the value is in milliseconds; when it elapses the
            // case is marked passed and the page closes.
            long duration = bundle.getLong("duration");
            CommonUtils.showToast("开始预览稳定性测试，请勿离开预览页面");
            handler.postDelayed(() -> {
                CommonUtils.showToast("预览稳定性测试，结束");
                caseEntity.setTestResult("通过");
                TestCaseManager.getInstance().updateCase(caseEntity);
                view.finishActivity();
            }, duration);

        } else if (testCaseType == TestCaseType.PREVIEW_AND_EXIT) {
            int times = bundle.getInt("test_case_times");
            int interval = bundle.getInt("test_case_interval");
            // The interval is in seconds and is multiplied by 1000L. The case is marked passed
            // only when times is below 1; otherwise the page just closes. For example, times=0 and
            // interval=5 pass the case after 5000 ms, while times=3 closes the page after 5000 ms
            // without updating the case.
            handler.postDelayed(() -> {
                if (times < 1) {
                    CommonUtils.showToast("测试结束");
                    caseEntity.setTestResult("通过");
                    TestCaseManager.getInstance().updateCase(caseEntity);
                }
                view.finishActivity();
            }, interval * 1000L);

        } else if (testCaseType == TestCaseType.PREVIEW_AND_PLAYBACK) {
            int times = bundle.getInt("test_case_times");
            long interval = bundle.getInt("test_case_interval");
            // The first tick fires after interval seconds and later ticks follow at the same
            // spacing; the same value is used for the initial delay and the period.
            disposable = Observable.interval(interval, interval, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(t -> {
                        // Trace with times=2: ticks 1 to 3 raise switchTimes to 1, 2 and 3 and
                        // post one switch event each; tick 4 sees 3 > 2, so it resets the count,
                        // disposes the interval, passes the case and closes the page, giving
                        // times+1 switches in total.
                        if (switchTimes <= times) {
                            switchTimes += 1;
                            // switchTimes % 2 alternates the posted value as 1, 0, 1, …
                            RxBus.getInstance().post(new RxEvent.SwitchEvent(switchTimes % 2));
                        } else {
                            switchTimes = 0;
                            disposable.dispose();
                            CommonUtils.showToast("测试结束");
                            caseEntity.setTestResult("通过");
                            TestCaseManager.getInstance().updateCase(caseEntity);
                            view.finishActivity();
                        }
                    });
        }
    }


    /**
     * Loaded from soundPreferences in initData and written back by setEnableSound.
     */
    protected boolean isEnableSound;

    public boolean isEnableSound() {
        return isEnableSound;
    }

    /**
     * Needs initData first, since soundPreferences and cameraInfo are set there; apply() saves the
     * value asynchronously.
     */
    public void setEnableSound(boolean isEnableSound) {
        Logger.d("sound----", "1");
        this.isEnableSound = isEnableSound;
        soundPreferences.edit().putBoolean(cameraInfo.getSnNum(), isEnableSound).apply();
    }

    /**
     * 开始预览
     */
    public void startPreview3(PPSMultipleSurfaceView surfaceView, int videoId) {
        if (pairVideoControlMode != null)
            pairVideoControlMode.startPreview3(surfaceView, videoId);
    }

    /**
     * 开始预览多个视频
     */
    public void startPreview3(PPSGLSurfaceView[] glSurfaceViews, int videoId) {
        if (pairVideoControlMode != null) {
            for (int i = 0; i < glSurfaceViews.length; i++) {
                // Stream tags start at 3, so index 0 gets tag 3 and index 1 gets tag 4.
                glSurfaceViews[i].setStreamTag(i + 3);
            }
            // The control mode is given the surface array before preview starts on it.
            pairVideoControlMode.setSurfaceViews(glSurfaceViews);
            pairVideoControlMode.startPreview3(glSurfaceViews, videoId);
        }
    }

    /**
     * 停止获取码率
     */
    public void stopRequestBitRate() {
        if (pairVideoControlMode != null)
            pairVideoControlMode.stopRequestBitRate();
    }

    /**
     * 停止播放音视频
     */
    @Override
    public void stopPlay(int videoId) {
        // Does nothing while the hosting BaseActivity is finishing.
        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }

        if (pairVideoControlMode != null)
            pairVideoControlMode.stopPlay(videoId);
    }

    /**
     * 恢复预览
     */
    @Override
    public void onResumePreview() {
        if (pairVideoControlMode != null) {
            if (view.getPreviewFragment() != null) {
                // The view's preview fragment must be a PairPreviewToolFragment or this cast
                // throws ClassCastException; the record view is shown before preview resumes on
                // the fragment's current video id.
                PairPreviewToolFragment toolFragment = (PairPreviewToolFragment) view.getPreviewFragment();
                toolFragment.showRecordView(true, false);
                int curVideoId = toolFragment.getCurVideoId();
                pairVideoControlMode.onResumePreview(curVideoId);
            } else {
                // With no fragment, preview falls back to the camera's default stream id; parseInt
                // throws NumberFormatException unless that id is a decimal integer string.
                String defaultStreamId = CommonUtils.getDefaultStreamId(cameraInfo);
                pairVideoControlMode.onResumePreview(Integer.parseInt(defaultStreamId));
            }


        }
    }

    /**
     * 声音滑动条触摸时
     */
    @Override
    public void setSoundTouch(int type) {
        if (pairVideoControlMode != null)
            pairVideoControlMode.setVoiceTalkType(type);
    }

    /**
     * 截图
     */
    @Override
    public void startScreenshot(int videoId) {
        // Precondition: initData must have run, because this call and presetSnap use the control
        // mode without a null check.
        pairVideoControlMode.onScreenshot(videoId);
    }

    public void presetSnap(int presetId, int videoId) {
        pairVideoControlMode.presetSnap(presetId, videoId);
    }

    /**
     * 录像
     */
    @Override
    public void startRecordVideo(int videoId) {
        Log.e("wwk", "startRecordVideo startRecordVideo = ");
        if (pairVideoControlMode != null)
            pairVideoControlMode.startRecordVideo(videoId);
    }

    /**
     * 停止录像
     */
    @Override
    public void stopRecordVideo(int videoId) {
        // The videoId argument is not forwarded; the control mode stops recording without a stream
        // id.
        pairVideoControlMode.stopRecordVideo();
    }

    /**
     * 开启双向对讲
     */
    @Override
    public void startTwoWayIntercom() {
        if (pairVideoControlMode != null)
            pairVideoControlMode.startVoiceTalk(2);
    }

    /**
     * 结束双向对讲
     */
    @Override
    public void stopTwoWayIntercom() {
        if (pairVideoControlMode != null)
            pairVideoControlMode.stopVoiceTalk(2);
    }

    /**
     * 关闭摄像头
     */
    @Override
    public void setCloseCamera(boolean isOpen) {
        if (pairVideoControlMode != null)
            pairVideoControlMode.setCloseCamera(isOpen);
    }

    @Override
    public int getCurrentPipMode() {
        return view.getCurrentPipMode();
    }

    /**
     * 开始单向对讲
     */
    @Override
    public void startOneWayIntercom() {
        // Without audio permission, the method asks for it and returns, so the user has to start
        // talking again once permission is granted.
        if (!view.onCheckAudioPermissionClick()) {
            view.requestAudioPermissionClick();
            return;
        }

        if (pairVideoControlMode != null)
            pairVideoControlMode.startVoiceTalkDelay();

        view.showSpeedDialog(true);
    }

    /**
     * 结束单项对讲
     */
    @Override
    public void stopOneWayIntercom() {
        if (pairVideoControlMode != null)
            pairVideoControlMode.stopVoiceTalk(1);
    }

    /**
     * 切换预览视频
     *
     * @param videoId 视频id
     */
    public void changePreviewVideo(int videoId) {
        if (pairVideoControlMode != null)
            pairVideoControlMode.changePreviewVideo(videoId);
    }

    public PairPreviewControlMode getPairVideoControlMode() {
        return pairVideoControlMode;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    /**
     * 获取本地缓存的设备信息
     */
    public DeviceParams getCachedDeviceParams() {
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }

    public boolean isVertical() {
        return isVertical;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    @Override
    public void setTwoWayIntercomParameter(int parameter) {
        if (pairVideoControlMode != null)
            pairVideoControlMode.setTwoWayIntercomParameter(parameter);
    }

    @Override
    public void setFlightSwitch(boolean isOpen) {
        if (pairVideoControlMode != null)
            pairVideoControlMode.setFlightSwitch(isOpen);
    }

    public void startSiren() {
        if (pairVideoControlMode != null)
            pairVideoControlMode.setSiren();
    }

    public void onCloseSirenClick() {
        if (pairVideoControlMode != null)
            pairVideoControlMode.setCloseSiren();
    }

    // ----------------------------------------------- PTZ控制 -----------------------------------------------

    /**
     * 开始云台控制
     */
    @Override
    public void startPTZControl(String type) {
        if (pairVideoControlMode == null) {
            return;
        }
        // Only "up", "down", "left" and "right" are forwarded and any other string is ignored; a
        // null type throws NullPointerException in the string switch.
        switch (type) {
            case "up":
                pairVideoControlMode.startPTZControl("up");
                break;
            case "down":
                pairVideoControlMode.startPTZControl("down");
                break;
            case "left":
                pairVideoControlMode.startPTZControl("left");
                break;
            case "right":
                pairVideoControlMode.startPTZControl("right");
                break;
        }
    }

    /**
     * 结束云台控制
     */
    @Override
    public void stopPTZControl() {
        if (pairVideoControlMode == null) {
            return;
        }
        pairVideoControlMode.stopPTZControl();
    }

    public void setPtzPreset(String num) {
        // Skipped when there are no cached device params; both callbacks are empty, so success or
        // failure is not reported.
        if (getCachedDeviceParams() == null) {
            return;
        }
        FenrofenUser.getInstance().setPtzPresetPosition(num, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }

    // ---------------------------- 联动 ----------------------------

    /**
     * 设置联动
     */
    public void setCameraLinkage(String on) {
        if (getCachedDeviceParams() == null) {
            return;
        }
        // The result of the linkage request is only logged, never shown in the view.
        FenrofenUser.getInstance().setCameraLinkage(on, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("wwk", "setCameraLinkage： " + result);
            }

            @Override
            public void onError(int errorCode, String msg) {
                Log.e("wwk", "setCameraLinkage： " + msg);
            }
        });
    }

    // ----------------------------------------------- 销毁 -----------------------------------------------

    public void finish() {
        // Forwards only to the control mode; the handler and the test subscription are released by
        // onDestroy.
        if (pairVideoControlMode != null)
            pairVideoControlMode.finish();
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        // Clearing every callback stops pending test tasks from updating a case or finishing the
        // page after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        stopRequestBitRate();

        // Only the PREVIEW_AND_PLAYBACK test sets the disposable, so it is null for every other
        // launch.
        if (disposable != null) {
            disposable.dispose();
        }

        if (pairVideoControlMode != null) {
            pairVideoControlMode.onDestroy();
        }
    }
}
