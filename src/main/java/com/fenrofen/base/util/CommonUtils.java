package com.fenrofen.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.fenrofen.base.R;
import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.entity.entity.VideoTypeInfo;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.base.view.widget.CustomInputDialog;
import com.fenrofen.sdk.bean.CameraInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CommonUtils {
    /** The server's time of a message, as in DeviceAlarmMessage.createDate. */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String STREAM_HD = "0";
    private static final String STREAM_SD = "1";

    public static void showToast(int resId) {
        ToastUtils.getInstance().showToast(resId);
    }

    public static void showToast(String text) {
        ToastUtils.getInstance().showToast(text);
    }

    /** The text for a request's result code: network failure (-1), not found (1003) or the code itself. */
    public static String getRequestDesc(Context context, int code) {
        if (code == -1) {
            return context.getString(R.string.toast_network_error);
        }
        if (code == 1003) {
            return context.getString(R.string.base_request_not_found);
        }
        return context.getString(R.string.base_request_failed, code);
    }

    public static CustomDialog showDlg(Context context, String title, CharSequence message, String positive,
                                       DialogInterface.OnClickListener positiveListener, String negative,
                                       DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        CustomDialog dialog = new CustomDialog(context, title, message, positive, positiveListener, negative, negativeListener, cancelable);
        dialog.show();
        return dialog;
    }

    public static CustomInputDialog showInputDlg(Context context, String title, String hint, String positive,
                                                 DialogInterface.OnClickListener positiveListener, String negative,
                                                 DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        CustomInputDialog dialog = new CustomInputDialog(context, title, hint, positive, positiveListener, negative, negativeListener, cancelable);
        dialog.show();
        return dialog;
    }

    /** A message with one OK button. */
    public static Dialog showDialog(Context context, CharSequence message, DialogInterface.OnClickListener listener, boolean cancelable) {
        return showDlg(context, null, message, context.getString(R.string.base_ok), listener, null, null, cancelable);
    }

    /** A warning before something loud or lasting, such as the siren. */
    public static Dialog showAlarmDialog(Activity activity, String title, String message, String positive,
                                         DialogInterface.OnClickListener positiveListener, String negative,
                                         DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        return showCustomPicDialog(activity, title, message, positive, positiveListener, negative, negativeListener, cancelable);
    }

    /** A dialog with the warning picture above its text. */
    public static Dialog showCustomPicDialog(Context context, String title, String message, String positive,
                                             DialogInterface.OnClickListener positiveListener, String negative,
                                             DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        CustomDialog dialog = new CustomDialog(context, title, message, positive, positiveListener, negative, negativeListener, cancelable);
        dialog.setPicture(R.drawable.ic_dialog_warning);
        dialog.show();
        return dialog;
    }

    /** Why a permission is needed, shown before asking for it. */
    public static Dialog showPermissionInsDialog(Activity activity, Spanned message, DialogInterface.OnClickListener listener, boolean cancelable) {
        return showDialog(activity, message, listener, cancelable);
    }

    public static Dialog showPermissionInsDialog(Activity activity, Spanned message, DialogInterface.OnClickListener listener,
                                                 DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        return showDlg(activity, null, message, activity.getString(R.string.base_ok), listener,
                activity.getString(R.string.base_cancel), cancelListener, cancelable);
    }

    /** Seconds from a message's createDate (yyyy-MM-dd HH:mm:ss, device zone) until now; 0 if unreadable. */
    public static long getTime(String createDate) {
        try {
            long created = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(createDate).getTime();
            return (System.currentTimeMillis() - created) / 1000;
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /** The serial that names a camera's settings: an NVR channel adds its number. */
    public static String getChannelSn(CameraInfo cameraInfo) {
        return cameraInfo.getNvrChannelId() > 0 ? cameraInfo.getSnNum() + "_" + cameraInfo.getNvrChannelId() : cameraInfo.getSnNum();
    }

    /** HD (stream "0") and, unless the camera has a single stream (vst 1), SD ("1"). */
    public static ArrayList<VideoTypeInfo> getVideoTypeList(Activity activity, CameraInfo cameraInfo) {
        ArrayList<VideoTypeInfo> list = new ArrayList<>();
        list.add(videoType(STREAM_HD, activity.getString(R.string.base_stream_hd)));
        if (cameraInfo.getVst() != 1) {
            list.add(videoType(STREAM_SD, activity.getString(R.string.base_stream_sd)));
        }
        return list;
    }

    private static VideoTypeInfo videoType(String id, String name) {
        VideoTypeInfo info = new VideoTypeInfo();
        info.setStreamId(id);
        info.setVideoTypeName(name);
        return info;
    }

    /** SD for cameras with two streams, else HD. */
    public static String getDefaultStreamId(CameraInfo cameraInfo) {
        return cameraInfo.getVst() == 1 ? STREAM_HD : STREAM_SD;
    }

    /** The stream chosen for the camera (saved by VideoStreamDialog), else its default. */
    public static int getCurrentStreamId(SharedPreferences preferences, CameraInfo cameraInfo) {
        return AppUtil.toInt(preferences.getString(getChannelSn(cameraInfo) + "extend", getDefaultStreamId(cameraInfo)));
    }

    /** Width and height of a stream's picture; every lens of a camera streams the same size. */
    public static ArrayList<Integer> getPixel(CameraInfo cameraInfo, int streamId, int lens) {
        return new ArrayList<>(streamId == 0 ? Arrays.asList(1920, 1080) : Arrays.asList(640, 360));
    }

    /** Whether getPixel knows the stream's size (else the screen's shape is used). */
    public static boolean isNewPixel(CameraInfo cameraInfo, int streamId, int lens) {
        return streamId == 0 || streamId == 1;
    }

    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void vibrateStart(Context context, long[] pattern, int repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
        }
    }

    public static void virateCancel(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /** Fills the PIR range picture to level of maxLevel. */
    public static void setPlvImage(ImageView imageView, int maxLevel, int level) {
        imageView.setImageResource(R.drawable.ic_plv_level);
        imageView.setImageLevel(maxLevel <= 0 ? 0 : 10000 * Math.max(0, Math.min(level, maxLevel)) / maxLevel);
    }

    /** The language of the app's texts, as a two-letter code such as "en", "zh" or "it". */
    public static String getLangType(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    private static SharedPreferences prefs() {
        return FenrofenApplication.getInstance().getSharedPreferences("common_utils", Context.MODE_PRIVATE);
    }

    /** Whether the "bind your devices to the service" tip still shows on the Me tab. */
    public static boolean getBindToServiceTips() {
        return prefs().getBoolean("bind_to_service_tips", false);
    }

    public static void setBindToServiceTips(boolean show) {
        prefs().edit().putBoolean("bind_to_service_tips", show).apply();
    }

    /** The app's log files, for upload. */
    public static List<String> getLogList(Context context) {
        List<String> list = new ArrayList<>();
        File[] files = new File(FileUtil.getInstance().getLogPath()).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    list.add(f.getAbsolutePath());
                }
            }
        }
        return list;
    }

    /** A picture file decoded no larger than about width x height, or null. */
    public static Bitmap decodeUri(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
