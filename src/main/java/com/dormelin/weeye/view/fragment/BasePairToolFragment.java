/*
 * Holds the play presenter and host contract, both set from outside through setters. Subclasses
 * implement the bar's work: layout per orientation, voice, recording, talk state and the current
 * video id.
 */
package com.dormelin.weeye.view.fragment;

import androidx.fragment.app.Fragment;

/** Base of the two-lens tool bars (live and playback): P is the play presenter, V the host screen. */
public abstract class BasePairToolFragment<P, V> extends Fragment {
    private V viewContract;
    private P playPresenter;
    /**
     * Public and never set here, so hosts or subclasses read and write it directly.
     */
    public int playMode;

    public V getViewContract() {
        return viewContract;
    }

    public void setViewContract(V viewContract) {
        this.viewContract = viewContract;
    }

    public P getPlayPresenter() {
        return playPresenter;
    }

    public void setPlayPresenter(P playPresenter) {
        this.playPresenter = playPresenter;
    }

    public abstract void dealToolsView(int orientation);

    public abstract void onVoiceClick();

    public abstract void hideToolView();

    public abstract boolean isRecording();

    public abstract void activationView();

    public abstract void showRecordView(boolean enable, boolean recording);

    public abstract int getCurVideoId();

    public abstract void setVoiceTalkView(boolean enable, boolean talking);
}
