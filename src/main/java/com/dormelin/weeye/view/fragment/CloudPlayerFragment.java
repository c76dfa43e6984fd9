package com.dormelin.weeye.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.dormelin.weeye.widget.media.IjkVideoView;
import com.fenrofen.sdk.utils.Logger;

import java.util.Set;

/**
 * Cloud playback on one view: the single-view form of com.fenrofen.sdk.CloudMultiPlayerController.
 */
public class CloudPlayerFragment {
    private final IjkVideoView.MediaCallback mCallback;
    private final IjkVideoView mVideoView;
    private final Context mContext;

    public CloudPlayerFragment(Context context, IjkVideoView videoView, IjkVideoView.MediaCallback callback) {
        this.mContext = context;
        this.mVideoView = videoView;
        this.mCallback = callback;
    }

    /** Plays url from lastStream seconds; without a url an Activity context is finished. */
    public void play(String url, String lastStream) {
        mVideoView.setMediaCallback(mCallback);
        mVideoView.setStartTime(lastStream);
        if (url == null) {
            ((Activity) mContext).finish();
            return;
        }
        mVideoView.setVideoPath(url);
        mVideoView.setPasue(true);
        mVideoView.start();
    }

    public void setDecKey(Set<String> decKeys) {
        mVideoView.setDecKey(decKeys);
    }

    public void setExtraParams(SparseArray<Object> params) {
        mVideoView.setExtraParams(params);
    }

    public void setPlayOther(boolean playViewOther) {
        mVideoView.setPlayOther(playViewOther);
    }

    public void seekTo(int post) {
        mVideoView.seekTo(post);
    }

    public void onVoiceClick(boolean turnOn) {
        mVideoView.audioMute(turnOn);
        if (mVideoView.getMediaPlayer() != null) {
            mVideoView.getMediaPlayer().audioMute(turnOn);
        }
    }

    public void onPauseClick(boolean isPlaying) {
        if (mVideoView.getMediaPlayer() != null) {
            mVideoView.setPasue(isPlaying);
            if (isPlaying) {
                mVideoView.getMediaPlayer().resume();
            } else {
                mVideoView.getMediaPlayer().pause();
            }
        }
    }

    public void onStop() {
        if (mVideoView.isBackgroundPlayEnabled()) {
            Logger.i("CloudPlayerFragment", "cameraPlayer-stop cloud playback--enterBackground");
            mVideoView.enterBackground();
        } else {
            Logger.i("CloudPlayerFragment", "cameraPlayer-stop cloud playback--release");
            mVideoView.stopPlayback();
            mVideoView.release(true);
            mVideoView.stopBackgroundPlay();
        }
    }

    public IjkVideoView getVideoView() {
        return mVideoView;
    }
}
