/*
 * Extends the SD playback page with a cloud section. It reuses the parent's day controls and host
 * lookup, and adds a list of the shown day's alarm messages that an AlarmMsgLoader loads. initView
 * uses the camera's cloud status to choose between showing the message area and showing the offer
 * to open cloud service, then builds the adapter and the loader. refreshAlarmMsgList points the
 * loader at the parent's current day, and tapping a message seeks the cloud playback mode to that
 * message's time. The loader exists only after initView, and it is cancelled in onDestroyView
 * before the parent unbinds the views.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlaybackCloudControlMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.adapter.PlaybackCloudAlarmMsgAdapter;

import java.util.List;

/**
 * Cloud playback page of a single camera: the SD page's day controls, the day's alarm messages
 * (a tap plays the cloud video at the message's time) and, without a cloud plan, the offer to open
 * one.
 */
public class PlaybackCloudFragmentNew extends PlaybackSdFragment {
    LinearLayout cloudFeaturesLl;
    RelativeLayout rlCloudStatus;
    TextView tv_cloud_des;
    TextView tv_open_cloud;
    TextView curAlarmMsgDateTv;
    RecyclerView alarmMsgRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout rl_cloud_con;
    View bottomV;
    CardView cardView;
    ConstraintLayout rlCardView;
    ImageView ivDelete;
    private PlaybackCloudAlarmMsgAdapter alarmMsgAdapter;
    /**
     * Null until initView runs; refreshAlarmMsgList checks for null, so calls that arrive before
     * the view exists do nothing.
     */
    private AlarmMsgLoader alarmMsgLoader;

    public static PlaybackCloudFragmentNew newInstance() {
        return new PlaybackCloudFragmentNew();
    }

    @Override
    protected int getPage() {
        return SingleVideoPlayPresenter.MODE_CLOUD;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playback_cloud_new;
    }

    private PlaybackCloudControlMode getCloudMode() {
        // The presenter returns the mode for MODE_CLOUD (see getPage), and this page expects that
        // mode to be a PlaybackCloudControlMode.
        return (PlaybackCloudControlMode) getPlayVideoMode();
    }

    @Override
    protected void initView() {
        // The parent's initView calls showDay, which dispatches to this class's override, so
        // curAlarmMsgDateTv is filled here too.
        super.initView();
        CameraInfo cameraInfo = getPresenter().getCameraInfo();
        // Cloud status 1 shows the message area (rl_cloud_con); any other value shows the offer
        // (rlCloudStatus) instead.
        boolean cloudOn = cameraInfo.getCloudStatus() == 1;
        rlCloudStatus.setVisibility(cloudOn ? View.GONE : View.VISIBLE);
        rl_cloud_con.setVisibility(cloudOn ? View.VISIBLE : View.GONE);
        // The card starts hidden, and the delete icon hides it again whenever it has been shown.
        rlCardView.setVisibility(View.GONE);
        ivDelete.setOnClickListener(v -> rlCardView.setVisibility(View.GONE));
        alarmMsgRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        alarmMsgAdapter = new PlaybackCloudAlarmMsgAdapter(cameraInfo, getPresenter());
        alarmMsgAdapter.bindToRecyclerView(alarmMsgRecyclerView);
        alarmMsgAdapter.setOnItemClickListener((adapter, view, position) -> onAlarmMsgClick(alarmMsgAdapter.getItem(position)));
        // Pulling down the list reloads it for the current day.
        swipeRefreshLayout.setOnRefreshListener(this::refreshAlarmMsgList);
        alarmMsgLoader = new AlarmMsgLoader(cameraInfo.getEvt(), cameraInfo.getDeviceID(), cameraInfo.getNvrChannelId(),
                new AlarmMsgLoader.LoadListener() {
                    @Override
                    public void onError(boolean refresh, AlarmMsgLoader.RequestData data, int errorCode, String errorMsg) {
                        // Both outcomes stop the pull-to-refresh spinner; on success the loaded
                        // list replaces the adapter's data.
                        swipeRefreshLayout.setRefreshing(false);
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(boolean refresh, boolean loadMoreEnd, AlarmMsgLoader.RequestData data, List<DeviceAlarmMessage> alarmMsgs) {
                        swipeRefreshLayout.setRefreshing(false);
                        alarmMsgAdapter.setNewData(alarmMsgs);
                    }
                });
    }

    @Override
    protected void showDay() {
        super.showDay();
        // Copies the parent's formatted day into the alarm list's header.
        curAlarmMsgDateTv.setText(tvPlayDate.getText());
    }

    /** Loads the shown day's alarm messages (the host calls it once the day's records are in). */
    public void refreshAlarmMsgList() {
        if (alarmMsgLoader == null) {
            return;
        }
        // Redraws the date labels and sets the loader to the same day the playback mode holds, so
        // the list matches the shown day.
        showDay();
        alarmMsgLoader.setDate(getDay().toDate());
        // The loader gets 2 when the cloud mode reports the newer cloud version and 1 otherwise,
        // together with the adapter's current rows.
        alarmMsgLoader.refresh(getCloudMode().isNewCloudVersion ? 2 : 1, alarmMsgAdapter.getData());
    }

    /** Plays the cloud video at the message's time ("yyyy-MM-dd HH:mm:ss") and marks the row. */
    private void onAlarmMsgClick(DeviceAlarmMessage alarmMsg) {
        // Only the part after the first space is read, and it is split on colons: "… 08:15:30"
        // gives hour 8, minute 15 and second 30.
        String[] parts = alarmMsg.getCreateDate().split(" ");
        if (parts.length < 2) {
            return;
        }
        String[] time = parts[1].split(":");
        VideoTimeRecord rec = new VideoTimeRecord();
        rec.StartHour = Integer.parseInt(time[0]);
        rec.StartMinute = Integer.parseInt(time[1]);
        rec.StartSecond = Integer.parseInt(time[2]);
        getCloudMode().seekVideo(false, rec.StartHour, rec.StartMinute, rec.StartSecond);
        // The record carries only the start time and goes to the adapter so it can mark the
        // matching row; notifyDataSetChanged then redraws the rows with the new selection.
        alarmMsgAdapter.setSelectVideoRec(rec);
        alarmMsgAdapter.notifyDataSetChanged();
    }

    /** Opens the cloud plans of the camera. */
    public void onCloudClick(View view) {
        // The activity is addressed by its class name, and the camera info and a package type of 0
        // are passed as extras.
        Intent intent = new Intent().setClassName(requireContext(), "com.dormelin.weeye.view.activity.cloud.CloudServicePlanActivity");
        intent.putExtra("cameraInfo", getPresenter().getCameraInfo());
        intent.putExtra("servicePackageType", 0);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super.onDestroyView unbinds the views, while the views the load
        // listener touches are still bound.
        alarmMsgLoader.cancel();
        super.onDestroyView();
    }
}
