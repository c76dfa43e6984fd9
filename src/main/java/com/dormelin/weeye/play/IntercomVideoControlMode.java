/*
 * Extends the preview mode with status reporting, a retry when the network returns, and a
 * talk-time counter. connectDevice reports loading before connecting. A failed connect or play
 * sets the failed flag and reports refresh, and onPlaying clears the flag. While the flag is set,
 * the receiver registered by initBroadcastReceiver calls onRefreshClick once the phone is online.
 * After the device accepts talk, a timer ticks each second on a main-thread handler; stopVoiceTalk
 * and onDestroy cancel it, and onDestroy also unregisters the receiver.
 */
package com.dormelin.weeye.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.presenter.setting.IntercomSettingContract;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;

import java.util.Locale;

/**
 * Live view and two-way talk of the intercom settings. The view hears the link's state through
 * videoViewStatus (0 connecting, 1 refresh, 2 connected, 3 playing) and the talk time each second.
 */
public class IntercomVideoControlMode extends PreviewControlMode {
    private static final int STATUS_LOADING = 0;
    private static final int STATUS_REFRESH = 1;
    private static final int STATUS_PLAYING = 3;
    /**
     * A main-looper handler, so ticks run on the UI thread. The same instance both posts and
     * removes talkTick, which removeCallbacks needs in order to find it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean failed;
    /**
     * Guards onDestroy, since unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private boolean receiverRegistered;
    private int talkSeconds;

    /** After a failure the view is refreshed once the phone is online again. */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity broadcasts arrive on every network change, so this retries only when
            // the last attempt failed and a connection now exists.
            if (failed && NetUtil.isConnected(context)) {
                onRefreshClick();
            }
        }
    };

    private final Runnable talkTick = new Runnable() {
        @Override
        public void run() {
            talkSeconds++;
            // Shows the elapsed time as hh:mm:ss. For example, 3725 seconds gives 3725/3600=1,
            // 3725/60%60=2 and 3725%60=5, shown as 01:02:05.
            getViewCallback().freshDoubleTalkView(String.format(Locale.US, "%02d:%02d:%02d",
                    talkSeconds / 3600, talkSeconds / 60 % 60, talkSeconds % 60));
            // Reposts itself each second until removeCallbacks stops it.
            handler.postDelayed(this, 1000);
        }
    };

    public IntercomVideoControlMode(SingleVideoPlayPresenter presenter, IntercomSettingContract.View view, Context context, int videoId) {
        super(presenter, view, context);
        // Sets the inherited streamId, which is the stream the base class plays.
        streamId = videoId;
    }

    public void initBroadcastReceiver() {
        mContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        receiverRegistered = true;
    }

    /** The intercom's link rings no mechanical chime, so there is none to hold back. */
    public void setPopMechanical(boolean pop) {
    }

    public void setVideoView(PPSGLSurfaceView view) {
        // Wraps the single view in a one-element array for the shared setter.
        setVideoViews(new PPSGLSurfaceView[]{view});
    }

    public void onResumePreview(PPSGLSurfaceView[] views, int streamId) {
        setVideoViews(views);
        onResumePreview(streamId);
    }

    @Override
    public void connectDevice(CameraInfo cameraInfo, int source, boolean isInvite) {
        getViewCallback().videoViewStatus(STATUS_LOADING);
        super.connectDevice(cameraInfo, source, isInvite);
    }

    @Override
    protected void onConnectFailed(int code) {
        super.onConnectFailed(code);
        showRefresh();
    }

    @Override
    protected FenrofenDeviceListener playListener(int page) {
        // Wraps the parent's listener: both results are forwarded as before, and a failure also
        // shows refresh.
        FenrofenDeviceListener shown = super.playListener(page);
        return new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String msg) {
                shown.onSuccess(msg);
            }

            @Override
            public void onFailed(String msg) {
                shown.onFailed(msg);
                showRefresh();
            }
        };
    }

    @Override
    protected void onPlaying() {
        failed = false;
        getViewCallback().videoViewStatus(STATUS_PLAYING);
    }

    private void showRefresh() {
        failed = true;
        getViewCallback().videoViewStatus(STATUS_REFRESH);
    }

    /** Talk starts; once the device answers, the view shows the talk time from 00:00:00. */
    @Override
    public void startVoiceTalk(int type) {
        if (deviceController == null) {
            return;
        }
        deviceController.startVoiceTalk(type, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String msg) {
                talkSeconds = 0;
                // Drops any pending tick first, so a second successful start does not run two
                // counters at once and advance the time at double pace.
                handler.removeCallbacks(talkTick);
                getViewCallback().showDoubleTalkView(true, "00:00:00");
                handler.postDelayed(talkTick, 1000);
            }

            @Override
            public void onFailed(String msg) {
                getViewCallback().showToast(R.string.toast_fail);
            }
        }, null);
    }

    public void stopVoiceTalk(int type) {
        // The type argument is not used. The tick is removed before talk stops so that no further
        // time reaches the view.
        handler.removeCallbacks(talkTick);
        stopVoiceTalk();
    }

    public void onDestroy() {
        // Stops the talk counter so it does not keep posting to the view after teardown.
        handler.removeCallbacks(talkTick);
        if (receiverRegistered) {
            mContext.unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
    }
}
