/*
 * Serves as a base class for tool fragments of a single-video play screen. On attach it treats the
 * context as the SingleVideoPlayContract.View and caches the presenter that this view supplies, so
 * subclasses reach both through the getters. Subclasses must implement the abstract tool
 * operations, such as voice, recording, tool visibility and the video id. They may override the
 * remaining hooks, which by default do nothing or return null.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.pop.VideoTypePop;

public abstract class BasePlayToolFragment extends Fragment {
    private SingleVideoPlayContract.View viewContract;
    private SingleVideoPlayPresenter playPresenter;
    public int playMode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context does not implement the contract, the view contract keeps whatever value
        // it had before, yet the next line dereferences it. So either the context implements
        // SingleVideoPlayContract.View, or setViewContract must be called before attach.
        if (context instanceof SingleVideoPlayContract.View) {
            setViewContract((SingleVideoPlayContract.View) context);
        }
        setPlayPresenter(getViewContract().getPresenter());
    }

    public SingleVideoPlayPresenter getPlayPresenter() {
        return playPresenter;
    }

    public void setPlayPresenter(SingleVideoPlayPresenter playPresenter) {
        this.playPresenter = playPresenter;
    }

    public View getLandResolutionView() {
        return null;
    }

    public abstract void dealToolsView();

    public abstract void onVoiceClick();

    public abstract void setVoiceTalkView(boolean isTalking, boolean supportTwoWay);

    public abstract boolean isRecording();

    public abstract int getCurVideoId();

    public abstract void activationView();

    public abstract void hideToolView();

    public VideoTypePop getPopTypeView() {
        return null;
    }

    public abstract void showRecordView(boolean isAiOn, boolean needInit);

    public void setScreenshotView(boolean isSupport) {
    }

    public void setPreviewToolViewStatus(boolean isResume) {
    }

    public SingleVideoPlayContract.View getViewContract() {
        return viewContract;
    }

    public void setViewContract(SingleVideoPlayContract.View viewContract) {
        this.viewContract = viewContract;
    }

    public void invalidateView() {
    }

    public void showHideChangeScreenBtn(boolean show) {

    }

    public void updateSpeedView(double speed) {

    }

    public void showSpeedView(boolean show) {

    }
}
