/*
 * Presents one cloud or local alarm clip, reached either from a list screen whose bundle already
 * holds the camera and alarm message, or from a push that gives only a device id and event time,
 * which are resolved through the SDK. Both paths end by building a CloudShortVideoControlMode, and
 * every playback call here is forwarded to it once it exists. A separate part builds the
 * record-duration options from the camera's esd bits and the cached device parameters, and applies
 * a user's choice to the device. The result of that change is posted through a Handler so the view
 * is updated from the handler's thread.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.db.AlertMsgDb;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.VideoInfo;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IDeviceAlarmMessagesCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.CloudShortVideoControlMode;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.widget.media.IjkVideoView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CloudShortVideoPresenter extends SingleVideoPlayPresenter implements CloudShortVideoContract.Presenter {

    /**
     * This is the same object passed to super, kept here with its narrower contract type so that
     * cloud-specific view calls are available.
     */
    CloudShortVideoContract.View view;
    private CloudShortVideoControlMode cloudShortVideoControlMode;
    private DeviceAlarmMessage deviceAlarmMessage;
    private boolean isFromPush;
    private boolean isCloudServiceEnable;
    private int videoDuration;
    /**
     * Starts true. The bundle can override it, and on the push path it is recomputed from the
     * alarm's age.
     */
    private boolean isNeedCache = true;
    /**
     * The image download started for a push. onDestroy disposes it so a late result cannot reach a
     * closed view.
     */
    private Disposable imageResolver;
    private AlertMsgDb alertMsgDb;
    /**
     * The current record-duration choice. getRecordTime fills it from device params, and
     * setEventRecordingTime replaces it only after the device confirms the change.
     */
    private SettingItemInfo settingItemRecordTimeInfo;


    public DeviceAlarmMessage getDeviceAlarmMessage() {
        return deviceAlarmMessage;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public boolean isCloudServiceEnable() {
        return isCloudServiceEnable;
    }

    /**
     * The record-duration options. getRecordTime appends entries and never clears the list.
     */
    private List<SettingItemInfo> settingItemRecordTimeInfoList;


    public CloudShortVideoPresenter(CloudShortVideoContract.View view) {
        super(view);
        this.view = view;
    }

    public boolean isNeedCache() {
        return isNeedCache;
    }

    public boolean isFromPush() {
        return isFromPush;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        if (settingItemRecordTimeInfo == null) {
            settingItemRecordTimeInfo = new SettingItemInfo();
        }

        if (settingItemRecordTimeInfoList == null) {
            settingItemRecordTimeInfoList = new ArrayList<>();
        }

        isFromPush = bundle.getBoolean("isFromPush", false);

        // The push path sets cameraInfo inside a callback, so getRecordTime below finds no camera
        // there; the callback runs it again once the device's params have arrived.
        if (isFromPush) {
            dealDataFromPush();
        } else {
            // Without a camera nothing can be played, so the screen closes and getRecordTime is
            // never reached.
            cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
            if (cameraInfo == null) {
                view.finishActivity();
                return;
            }
            seekTime = bundle.getString("time", "");
            init(seekTime);
            soundPreferences = context.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE);
            isEnableSound = soundPreferences.getBoolean(cameraInfo.getSnNum(), false);

            deviceAlarmMessage = (DeviceAlarmMessage) bundle.getSerializable("deviceAlarmMessage");
            ArrayList<VideoInfo> videoUrl = (ArrayList<VideoInfo>) bundle.getSerializable("videoInfoList");
            if (videoUrl == null) {
                videoUrl = new ArrayList<>();
            }
            videoDuration = bundle.getInt("videoDuration", 0);
            isCloudServiceEnable = bundle.getBoolean("isCloudServiceEnable", false);
            /**
             * 是否需要显示缓存视图
             */
            isNeedCache = bundle.getBoolean("isNeedCache", true);
            // deviceAlarmMessage is dereferenced here, so a non-push bundle must carry it. In
            // multi-camera layouts the view's array is used; otherwise the single view is wrapped
            // in a one-element array.
            cloudShortVideoControlMode = new CloudShortVideoControlMode(this, view, context,
                    seekTime, isNeedCache, deviceAlarmMessage.getStorageType(), deviceAlarmMessage.isFromServer(), videoUrl,
                    deviceAlarmMessage.getAiVideoInfoList(), view.isMultiCamera() ? view.getCloudVideoViews() : new IjkVideoView[]{view.getCloudVideoView()});
        }

        // On the push path cameraInfo is still null here unless the push callback has already run,
        // so this call usually returns early.
        getRecordTime();


    }

    /**
     * Chooses options by bit: 0x40 selects entry 0 of the name and value arrays, 0x10 entry 1, and
     * 0x01 entry 2. For example, esd 0x11 adds entries 1 and 2, and esd 0x51 adds all three. Both
     * resource arrays therefore need at least three entries.
     */
    private void getRecordTime() {
        String[] eventName = context.getResources().getStringArray(R.array.event_item_low_power_name);
        int[] eventValue = context.getResources().getIntArray(R.array.event_item_low_power_value);
        final List<String> eventNamelist = new ArrayList<>();
        final List<Integer> eventValuelist = new ArrayList<>();
        // The arrays are loaded before this check, but nothing is built without a camera.
        if (cameraInfo == null) {
            return;
        }

        if (cameraInfo.getEsd() > 0) {
            if (0x40 == (cameraInfo.getEsd() & 0x40)) {
                eventNamelist.add(eventName[0]);
                eventValuelist.add(eventValue[0]);
            }
            if (0x10 == (cameraInfo.getEsd() & 0x10)) {
                eventNamelist.add(eventName[1]);
                eventValuelist.add(eventValue[1]);
            }
            if (1 == (cameraInfo.getEsd() & 1)) {
                eventNamelist.add(eventName[2]);
                eventValuelist.add(eventValue[2]);
            }
        }

        // Cached params give a synchronous result; otherwise the list is filled later in the
        // callback. Until then getSettingItemRecordTimeInfoList returns an empty list.
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null) {
            FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
                @Override
                public void onSuccess(DeviceParams deviceParams) {
                    settingItemRecordTimeInfo.setEnable(deviceParams.getSdRecordType());
                    settingItemRecordTimeInfo.setValue(deviceParams.getSdRecordDuration());
                    for (int i = 0; i < eventNamelist.size(); i++) {
                        SettingItemInfo settingItemInfo = new SettingItemInfo();
                        settingItemInfo.setName(eventNamelist.get(i));
                        settingItemInfo.setValue(eventValuelist.get(i));
                        // The current choice takes the name of the option whose value matches the
                        // device's duration. If none matches, the name is left unchanged.
                        if (eventValuelist.get(i) == settingItemRecordTimeInfo.getValue()) {
                            settingItemRecordTimeInfo.setName(eventNamelist.get(i));
                        }
                        settingItemRecordTimeInfoList.add(settingItemInfo);
                    }
                }

                @Override
                public void onFailed(int code, String error) {

                }
            });
        } else {
            settingItemRecordTimeInfo.setEnable(deviceParams.getSdRecordType());
            settingItemRecordTimeInfo.setValue(deviceParams.getSdRecordDuration());
            for (int i = 0; i < eventNamelist.size(); i++) {
                SettingItemInfo settingItemInfo = new SettingItemInfo();
                settingItemInfo.setName(eventNamelist.get(i));
                settingItemInfo.setValue(eventValuelist.get(i));
                if (eventValuelist.get(i) == settingItemRecordTimeInfo.getValue()) {
                    settingItemRecordTimeInfo.setName(eventNamelist.get(i));
                }
                settingItemRecordTimeInfoList.add(settingItemInfo);
            }
        }
    }

    /**
     * 处理推送数据
     */
    private void dealDataFromPush() {
        String deviceId = bundle.getString("DEVICE_ID");
        String eventTime = bundle.getString("eventTime");

        // Both extras are needed to look up the alarm. If either is missing or empty, the screen
        // closes at once.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(eventTime)) {
            view.finishActivity();
        } else {
            FenrofenUser.getInstance().getAlertMsgByEventTime(deviceId, eventTime, new IDeviceAlarmMessagesCallback() {
                @Override
                public void onSuccess(List<DeviceAlarmMessage> datas, CameraInfo cameraInfo) {
                    // The lookup is asynchronous, so a screen closed in the meantime ignores the
                    // result.
                    if (view.isViewClose()) return;

                    CloudShortVideoPresenter.this.cameraInfo = cameraInfo;
                    // Only the first returned message is used. A null or empty result counts as
                    // not found.
                    deviceAlarmMessage = (datas == null || datas.isEmpty()) ? null : datas.get(0);
                    if (cameraInfo == null || deviceAlarmMessage == null) {
                        view.finishActivity();
                        return;
                    }
                    // Marked before the control mode is built, so that isFromServer passes true
                    // into it.
                    deviceAlarmMessage.setFromServer(true);
                    // Setup continues without waiting for this result. On success the params are
                    // cached, and getRecordTime then builds the record-time options from them.
                    FenrofenUser.getInstance().getDeviceParams(cameraInfo, new IGetDeviceParamsCallback() {
                        @Override
                        public void onSuccess(DeviceParams deviceParams) {
                            getRecordTime();
                        }

                        @Override
                        public void onFailed(int code, String error) {
                        }

                    });
                    // Playback seeks to the alarm's creation time, which replaces any time a
                    // non-push bundle would have supplied.
                    seekTime = deviceAlarmMessage.getCreateDate();
                    init(seekTime);
                    soundPreferences = context.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE);
                    isEnableSound = soundPreferences.getBoolean(cameraInfo.getSnNum(), false);
                    ArrayList<VideoInfo> videoUrl = (ArrayList<VideoInfo>) deviceAlarmMessage.getVideoUrl();
                    if (videoUrl == null) {
                        videoUrl = new ArrayList<>();
                    }
                    videoDuration = deviceAlarmMessage.getVideoDuration();
                    // Cloud service counts as enabled only while the camera's cloud end time,
                    // compared in milliseconds, is later than now.
                    isCloudServiceEnable = cameraInfo.getCloudEndTime() > System.currentTimeMillis();
                    long diffTime = CommonUtils.getTime(deviceAlarmMessage.getCreateDate());
                    Logger.i("diffTime", "" + diffTime);
                    /**
                     * 大于1分钟，才需要显示缓冲视图
                     */
                    isNeedCache = diffTime > 60;
                    cloudShortVideoControlMode = new CloudShortVideoControlMode(CloudShortVideoPresenter.this, view, context,
                            seekTime, isNeedCache, deviceAlarmMessage.getStorageType(), deviceAlarmMessage.isFromServer(), videoUrl,
                            deviceAlarmMessage.getAiVideoInfoList(), view.isMultiCamera() ? view.getCloudVideoViews() : new IjkVideoView[]{view.getCloudVideoView()});

                    // Runs on an io thread and delivers on the main thread. The URL must be
                    // non-empty and start with "http". The ".jpg" check only needs that text
                    // somewhere in the URL, so a query string after it still passes.
                    imageResolver = Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            String imgUrl = deviceAlarmMessage.getImageUrl();
                            if (TextUtils.isEmpty(imgUrl)) {
                                emitter.onError(new Throwable("img url is null"));
                                return;
                            }

                            if (!imgUrl.startsWith("http")) {
                                emitter.onError(new Throwable("img url is not start with http"));
                                return;
                            }

                            if (imgUrl.indexOf(".jpg") < 0) {
                                emitter.onError(new Throwable("img url is not end with jpg"));
                                return;
                            }

                            String alertImgDir = FileUtil.getInstance().getAlertImagePath();
                            File imgDir = new File(alertImgDir);
                            if (!imgDir.exists()) {
                                imgDir.mkdirs();
                            }

                            byte[] imgBytes = FileUtil.getImgFromNetSync(imgUrl);
                            // The download blocks. If the subscription was disposed meanwhile, the
                            // method stops before decoding or writing.
                            if (emitter.isDisposed()) return;
                            if (imgBytes == null) {
                                emitter.onError(new Throwable("img download error"));
                                return;
                            }
                            // result[0] holds the bytes to save and result[1] tells whether they
                            // are already in phone format.
                            Object[] result = FileUtil.handleEncodedImage(imgUrl, imgBytes, cameraInfo.getSnNum());
                            boolean isPhoneFmt = (Boolean) result[1];
                            byte[] bytes = (byte[]) result[0];

                            // This flagged URL remains only if saving fails. On success, imageUrl1
                            // is replaced below with the local file path.
                            if (!isPhoneFmt) {
                                deviceAlarmMessage.setImageUrl1(FileUtil.addDecErrorFlag(imgUrl));
                            }

                            File imgFile = FileUtil.saveImage(imgDir, isPhoneFmt, imgUrl, bytes);
                            if (emitter.isDisposed()) return;
                            if (imgFile == null) {
                                emitter.onError(new Throwable("img file write error"));
                            } else {
                                emitter.onNext(imgFile.getAbsolutePath());
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                Logger.i("showImageContent2", s);
                                deviceAlarmMessage.setImageUrl1(s);

                                /**
                                 * 获取信息成功后，回调到界面init数据
                                 */
                                view.getAlarmMsgByEvenTimeSuccess();

                            }, throwable -> {
                                Logger.i("showImageContent3", throwable.getMessage());

                                /**
                                 * 获取信息成功后，回调到界面init数据
                                 */
                                view.getAlarmMsgByEvenTimeSuccess();

                            });
                }

                @Override
                public void onError(int code, String error) {
                    // A failed lookup closes the screen, the same as when no alarm is found.
                    view.finishActivity();
                }
            });
        }
    }


    /**
     * The num argument is ignored here and in getPlayVideoMode. Both return null until setup has
     * built the control mode.
     */
    @Override
    public PlayVideoMode getCurPlayMode(int num) {
        return cloudShortVideoControlMode;
    }

    @Override
    public PlayVideoMode getPlayVideoMode(int num) {
        return cloudShortVideoControlMode;
    }

    @Override
    public void stopRecordVideo(int num) {
        if (cloudShortVideoControlMode != null) {
            cloudShortVideoControlMode.stopRecordVideo();
        }
    }

    /**
     * Both arguments are ignored. Resume always targets index 0 of the control mode.
     */
    @Override
    public void onResumePlaybackVideo(int num, boolean onResume) {
        if (cloudShortVideoControlMode != null) {
            cloudShortVideoControlMode.onResumeCloudVideo(0);
        }
    }

    @Override
    public void stopPlay(int num) {
        if (cloudShortVideoControlMode != null) {
            // The view status is set to 4 before the control mode stops, and only when a mode
            // exists.
            view.videoViewStatus(4);
            cloudShortVideoControlMode.stopPlay(num);
        }
    }

    /**
     * The database instance is fetched on first use and reused after that.
     */
    public void deleteAlertMsgIsRead(List<Long> ids) {
        if (alertMsgDb == null) {
            alertMsgDb = AlertMsgDb.getInstance(context);
        }
        alertMsgDb.deleteAlertMsgIsRead(ids);
    }

    /**
     * Passes the fixed value 2 to stopPlay rather than a caller's num.
     */
    @Override
    public void finish() {
        if (cloudShortVideoControlMode != null) {
            cloudShortVideoControlMode.stopPlay(2);
        }
    }

    /**
     * Releasing the control mode and disposing the image download together ensures that neither
     * callback path touches the view after destruction.
     */
    @Override
    public void onDestroy() {
        if (cloudShortVideoControlMode != null) {
            cloudShortVideoControlMode.onDestroy();
        }
        if (imageResolver != null) {
            imageResolver.dispose();
        }
    }

    public SettingItemInfo getSettingItemRecordTimeInfo() {
        return settingItemRecordTimeInfo;
    }

    public List<SettingItemInfo> getSettingItemRecordTimeInfoList() {
        return settingItemRecordTimeInfoList;
    }

    /**
     * These are the what codes handled by the handler below: one for success and one for failure
     * of a duration change.
     */
    private final int MSG_SET_EVENT_RECORDING_TIME_SUCCESS = 1009;
    private final int MSG_SET_EVENT_RECORDING_TIME_FAILED = 1010;

    /**
     * This changes only the record duration and keeps the cached sdRecordType. If no params are
     * cached the view is told that it failed.
     */
    public void setEventRecordingTime(SettingItemInfo settingItemIx) {
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null) {
            handler.sendEmptyMessage(MSG_SET_EVENT_RECORDING_TIME_FAILED);
            return;
        }
        FenrofenUser.getInstance().setPlaybackRecordVideo(deviceParams.getSdRecordType(), settingItemIx.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // settingItemRecordTimeInfo changes only on confirmed success, so a failed attempt
                // leaves the previous choice in place.
                if (handler == null || view.isViewClose()) return;
                settingItemRecordTimeInfo = settingItemIx;
                // The SDK callback thread is not assumed. Posting hands the result to the
                // handler's Looper thread before the view is touched.
                handler.sendEmptyMessage(MSG_SET_EVENT_RECORDING_TIME_SUCCESS);
            }

            @Override
            public void onFailed(int code, String error) {
                if (handler == null || view.isViewClose()) return;
                handler.sendEmptyMessage(MSG_SET_EVENT_RECORDING_TIME_FAILED);
            }
        });
    }

    /**
     * This takes no camera argument and reads whatever params the SDK singleton has cached, which
     * may be null.
     */
    public DeviceParams getCacheDeviceParams() {
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }

    /**
     * A Handler built without a Looper argument binds to the creating thread's Looper. Messages
     * arriving after the view closes are dropped, and returning false lets default message
     * handling still run.
     */
    private Handler handler = new Handler(msg -> {
        if (view.isViewClose()) return false;
        switch (msg.what) {
            case MSG_SET_EVENT_RECORDING_TIME_SUCCESS:
                view.showSetEventRecordingTime(true);
                break;
            case MSG_SET_EVENT_RECORDING_TIME_FAILED:
                view.showSetEventRecordingTime(false);
                break;
            default:
                break;
        }
        return false;
    });
}
