/*
 * Shows the playback day of one camera and lets the user step to the previous or next day or pause
 * playback. The host activity provides the presenter through SingleVideoPlayContract.View. Each
 * call asks the presenter for the play mode of getPage(), so a subclass that overrides getPage and
 * getLayoutId reuses the whole flow for another mode. The day is stored in the play mode as a
 * yyyyMMdd string; this class only parses, shifts and formats it.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenrofen.base.base.BaseFragment;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * SD-card playback page of a single camera: the shown day with the previous and next day, and
 * pause. The host (SingleVideoPlayContract.View) shows the video and the timeline.
 */
public class PlaybackSdFragment extends BaseFragment {
    TextView tvPlayDate;
    ImageView ivPreDay;
    ImageView ivNextDay;
    CheckBox chkPause;
    private Unbinder unbinder;
    private SingleVideoPlayContract.View viewContract;

    public static PlaybackSdFragment newInstance() {
        return new PlaybackSdFragment();
    }

    protected int getPage() {
        return SingleVideoPlayPresenter.MODE_SD;
    }

    protected int getLayoutId() {
        return R.layout.fragment_playback_sd;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement SingleVideoPlayContract.View; any other context makes
        // this cast fail.
        viewContract = (SingleVideoPlayContract.View) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding has to come before initView, because initView writes to the bound views; the
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    protected void initView() {
        showDay();
    }

    protected SingleVideoPlayPresenter getPresenter() {
        return viewContract.getPresenter();
    }

    protected SingleVideoPlayContract.View getViewContract() {
        return viewContract;
    }

    protected PlayVideoMode getPlayVideoMode() {
        return getPresenter().getPlayVideoMode(getPage());
    }

    protected LocalDate getDay() {
        // The mode's current day is expected in yyyyMMdd form, and days sent back to the mode use
        // the same form.
        return LocalDate.parse(getPlayVideoMode().getCurPlayDay(), DateTimeFormat.forPattern("yyyyMMdd"));
    }

    protected void showDay() {
        tvPlayDate.setText(getDay().toString("yyyy-MM-dd"));
    }

    /** Plays another day: the previous or the next one. */
    public void onDayClick(View view) {
        // iv_pre_day moves one day back and any other id (the next-day arrow) moves one day
        // forward; Joda carries across month and year ends, so the day after a month's last day is
        // the first of the next month.
        LocalDate day = getDay().plusDays(view.getId() == R.id.iv_pre_day ? -1 : 1);
        // Clears pause first, so the new day starts unpaused when the mode reloads its data.
        chkPause.setChecked(false);
        getPlayVideoMode().resetAlarmAndVideoData(day.toString("yyyyMMdd"));
        showDay();
    }

    public void onPauseClick(View view) {
        // A CheckBox toggles before its click listener runs, so isChecked already holds the new
        // state that is passed to the mode.
        getPlayVideoMode().onPausePlayback(chkPause.isChecked());
    }
}
