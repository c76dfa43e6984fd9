/*
 * Cloud playback control that takes an array of IjkVideoView widgets and routes its playback,
 * audio, snapshot, record, speed and seek operations through element 0. Callers construct it, may
 * set decryption keys and extra parameters, then call play. UI actions go either to that view or
 * to its media player. onStop either moves playback to the background or tears it down, and
 * release drops all references, so it must be the last call.
 */
package com.fenrofen.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;

import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.widget.media.IjkVideoView;

import java.io.File;
import java.util.Set;

/**
 * Description: 支持播放l列表的云回放控制逻辑
 */

public class CloudMultiPlayerController {
    private IjkVideoView.MediaCallback mCallback;

    /**
     * The constructor casts a View[] to this type, so the array object passed in must itself be an
     * IjkVideoView[]; otherwise the cast throws ClassCastException.
     */
    private IjkVideoView[] mVideoViews;
    private String mVideoPath;
    private Uri mVideoUri;
    private boolean mBackPressed = false;
    private Context mContext;


    public CloudMultiPlayerController(Context context, View[] videoViews, IjkVideoView.MediaCallback callback){
        this.mContext = context;
        this.mCallback = callback;
        this.mVideoViews = (IjkVideoView[]) videoViews;
        // The first view receives the whole array. Every later call in this class addresses only
        // element 0.
        this.mVideoViews[0].setVideoViews(this.mVideoViews);
    }
    /**
     * The URL becomes mVideoPath. If it is null and no URI is set, the hosting activity is
     * finished instead, so mContext must be an Activity for that cast.
     */
    public void play(String url, String lastStream) {
        this.mVideoPath = url;
        this.mVideoViews[0].setMediaCallback(mCallback);
        this.mVideoViews[0].setStartTime(lastStream);
        if (mVideoPath != null) {
            this.mVideoViews[0].setVideoPath(mVideoPath);
        } else if (mVideoUri != null) {
            this.mVideoViews[0].setVideoURI(mVideoUri);
        } else {
            ((Activity) mContext).finish();
            return;
        }

        // This is the same flag onPauseClick sets from isPlaying, so true marks the view as
        // playing before start.
        this.mVideoViews[0].setPasue(true);
        this.mVideoViews[0].start();
    }

    public void setDecKey(java.util.Set<java.lang.String> decKeys) {
        this.mVideoViews[0].setDecKey(decKeys);
    }

    public void setExtraParams(SparseArray<Object> params) {
        this.mVideoViews[0].setExtraParams(params);
    }

    public int changeDecKeyAndReplay(String decKey) {
        return this.mVideoViews[0].changeDecKeyAndReplay(decKey);
    }

    /**
     * While mBackPressed is false and the view allows background play, playback continues in the
     * background. Otherwise the player is stopped, released and background play is ended.
     */
    public void onStop() {
        if (null != mVideoViews[0]) {
            if (!mBackPressed && mVideoViews[0].isBackgroundPlayEnabled()) {
                Logger.i("CloudPlayerFragment", "cameraPlayer-停止云回放--enterBackground");
                mVideoViews[0].enterBackground();
            } else {
                Logger.i("CloudPlayerFragment", "cameraPlayer-停止云回放--释放资源");
                mVideoViews[0].stopPlayback();
                mVideoViews[0].release(true);
                mVideoViews[0].stopBackgroundPlay();
            }
        }
    }

    public IjkVideoView getVideoView() {
        return mVideoViews[0];
    }

    private void makeDirs(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * A snapshot is taken only while the player is actually playing; in any other state the call
     * does nothing.
     */
    public void onScreenshotClick(String fileName) {
        if (null != mVideoViews[0] && mVideoViews[0].getMediaPlayer() != null && mVideoViews[0].getMediaPlayer().isPlaying()) {
            mVideoViews[0].getMediaPlayer().snapShotJepg(fileName);
        }
    }

    public void onScreenshotClick(String[] fileName) {
        if (null != mVideoViews[0] && mVideoViews[0].getMediaPlayer() != null && mVideoViews[0].getMediaPlayer().isPlaying()) {
            mVideoViews[0].getMediaPlayer().snapShotJepg(fileName);
        }
    }

    public void onVoiceClick(boolean turnOn) {
        if (null != mVideoViews[0]) {
            mVideoViews[0].audioMute(turnOn);
            if (mVideoViews[0].getMediaPlayer() != null) {
                mVideoViews[0].getMediaPlayer().audioMute(turnOn);
            }
        }
    }

    /**
     * true resumes the media player and false pauses it. The view's flag is updated first so it
     * matches.
     */
    public void onPauseClick(boolean isPlaying) {
        if (null != mVideoViews[0] && mVideoViews[0].getMediaPlayer() != null) {
            mVideoViews[0].setPasue(isPlaying);
            if (isPlaying) {
                mVideoViews[0].getMediaPlayer().resume();
            } else {
                mVideoViews[0].getMediaPlayer().pause();
            }
        }
    }


    /**
     * Returns true only when a media player exists and recording was requested, and false
     * otherwise.
     */
    public boolean onRecordClick(String fileName) {
        if (mVideoViews[0].getMediaPlayer() != null) {
            mVideoViews[0].getMediaPlayer().recordMp4Start(fileName);
            return true;
        }
        return false;
    }

    public boolean onRecordClick(String[] fileName) {
        if (mVideoViews[0].getMediaPlayer() != null) {
            mVideoViews[0].getMediaPlayer().recordMp4Start(fileName);
            return true;
        }
        return false;
    }
    public boolean onStopRecordClick() {
        if (null != mVideoViews[0] && mVideoViews[0].getMediaPlayer() != null) {
            mVideoViews[0].getMediaPlayer().recordMp4Stop();
            return true;
        }
        return false;
    }


    public int setSpeed(double speed) {
        return mVideoViews[0].setSpeed(speed);
    }

    public void setPlayOther(boolean playViewOther) {
        mVideoViews[0].setPlayOther(playViewOther);
    }
    public void seekTo(int ms) {
        mVideoViews[0].seekTo(ms);
    }
    public String getStreamInfo() {
        return mVideoViews[0].getStreamInfo();
    }

    /**
     * Returns the view's result, or 0 when element 0 is null.
     */
    public int setPlayNextOnError(boolean playNext){
        if (mVideoViews[0] != null){
            return mVideoViews[0].setPlayNextOnError(playNext);
        }
        return 0;
    }
    /**
     * After this, any method that reads mVideoViews throws NullPointerException, so no call may
     * follow.
     */
    public void release() {
        mContext = null;
        this.mCallback = null;
        this.mVideoViews = null;
    }

}
