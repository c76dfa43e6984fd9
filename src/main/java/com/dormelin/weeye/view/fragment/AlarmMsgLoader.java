package com.dormelin.weeye.view.fragment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenrofen.base.util.FileUtil;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.callback.IDeviceAlarmMessagesCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.schedulers.Schedulers;

/**
 * Loads a day's alarm messages of one camera page by page. Each answer holds the whole list to
 * show (a load-more answer: the shown messages and the next page), with every snapshot saved
 * locally off the main thread (flagged when it cannot be decrypted), and reaches the listener on
 * the main thread.
 * Only the latest request answers.
 */
public class AlarmMsgLoader {
    public static final int PAGE_SIZE = 20;

    public interface LoadListener {
        void onError(boolean refresh, RequestData data, int errorCode, String errorMsg);

        void onSuccess(boolean refresh, boolean loadMoreEnd, RequestData data, List<DeviceAlarmMessage> alarmMsgs);
    }

    /** What one request asked for: the day ("yyyyMMdd"), the message store version and the page. */
    public static class RequestData {
        public final String date;
        public final int version;
        public final int page;

        RequestData(String date, int version, int page) {
            this.date = date;
            this.version = version;
            this.page = page;
        }
    }

    private final int evt;
    private final String deviceId;
    private final int nvrChannelId;
    private final LoadListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Date date = new Date();
    private int generation;

    public AlarmMsgLoader(int evt, String deviceId, int nvrChannelId, LoadListener listener) {
        this.evt = evt;
        this.deviceId = deviceId;
        this.nvrChannelId = nvrChannelId;
        this.listener = listener;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void refresh(int version, List<DeviceAlarmMessage> shown) {
        load(true, version, 1, new ArrayList<>());
    }

    public void loadMore(int version, List<DeviceAlarmMessage> shown) {
        load(false, version, shown.size() / PAGE_SIZE + 1, new ArrayList<>(shown));
    }

    /** Drops the answer of the request under way. */
    public void cancel() {
        generation++;
    }

    private void load(boolean refresh, int version, int page, List<DeviceAlarmMessage> kept) {
        int request = ++generation;
        // devices without event storage keep all their messages in the old store
        RequestData data = new RequestData(new SimpleDateFormat("yyyyMMdd", Locale.US).format(date), evt > 0 ? version : 1, page);
        FenrofenUser.getInstance().getAlarmMessagesOfDay(deviceId, nvrChannelId, data.date, data.version, page, PAGE_SIZE,
                new IDeviceAlarmMessagesCallback() {
                    @Override
                    public void onSuccess(List<DeviceAlarmMessage> messages, CameraInfo cameraInfo) {
                        Schedulers.io().scheduleDirect(() -> {
                            for (DeviceAlarmMessage message : messages) {
                                saveSnapshot(message, cameraInfo == null ? "" : cameraInfo.getSnNum());
                            }
                            kept.addAll(messages);
                            main.post(() -> {
                                if (request == generation) {
                                    listener.onSuccess(refresh, messages.size() < PAGE_SIZE, data, kept);
                                }
                            });
                        });
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (request == generation) {
                            listener.onError(refresh, data, errorCode, errorMsg);
                        }
                    }
                });
    }

    /** Points imageUrl1 at a local copy of the snapshot, or at the snapshot's URL when it cannot be fetched. */
    private static void saveSnapshot(DeviceAlarmMessage message, String sn) {
        String url = TextUtils.isEmpty(message.getImageUrl1()) ? message.getImageUrl() : message.getImageUrl1();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        byte[] bytes = FileUtil.getImgFromNetSync(url);
        Object[] image = FileUtil.handleEncodedImage(url, bytes, sn);
        File file = image[0] == null ? null
                : FileUtil.saveImage(new File(FileUtil.getInstance().getAlertImagePath()), (Boolean) image[1], url, (byte[]) image[0]);
        message.setImageUrl1(file == null ? url : file.getPath());
    }
}
