package com.dormelin.weeye.view.fragment;

import android.content.Context;

import com.dormelin.weeye.widget.media.IjkVideoView;
import com.fenrofen.sdk.CloudMultiPlayerController;

/**
 * Cloud playback on one view: the single-view form of com.fenrofen.sdk.CloudMultiPlayerController.
 */
public class CloudPlayerFragment extends CloudMultiPlayerController {
    public CloudPlayerFragment(Context context, IjkVideoView videoView, IjkVideoView.MediaCallback callback) {
        super(context, new IjkVideoView[]{videoView}, callback);
    }
}
