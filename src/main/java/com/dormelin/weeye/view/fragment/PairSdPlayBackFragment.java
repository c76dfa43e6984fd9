/*
 * Runs SD-card playback for a paired device. It extends the shared playback fragment: it hands the
 * GL surface views to the presenter and shows the device's alarm events in a vertical list.
 * Choosing an event seeks the player to that event's start time. Deleting a day's recordings polls
 * the delete state and then reselects that day. onResume, setUserVisibleHint and onPause share the
 * isPause and mIsBackground flags. Together they decide when presenter.onResumePlaybackVideo or
 * stopPlay is called for TYPE_SD. One handler carries both the deletion polling and the reselect
 * step, and onDestroy clears all of it.
 */
package com.dormelin.weeye.view.fragment;

import android.os.Bundle;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.IProgressCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.PairPPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PairPlayBackControlMode;
import com.dormelin.weeye.view.adapter.PairAlarmRecyclerAdapter;
import com.dormelin.weeye.view.pop.ScaleRulePop;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class PairSdPlayBackFragment extends BasePlayBackFragment
                implements ScaleRulePop.ScaleCallback, PairAlarmRecyclerAdapter.VideoEventImplement {
    /**
     * Tag passed to Logger; it takes the runtime class name.
     */
    public String TAG = getClass().getSimpleName();
    private PairAlarmRecyclerAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;


    public PairSdPlayBackFragment() {}

    /**
     * The arguments Bundle is set but left empty.
     */
    public static PairSdPlayBackFragment newInstance() {
        Bundle args = new Bundle();
        PairSdPlayBackFragment fragment = new PairSdPlayBackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView so the alarm list is set up on the RecyclerView that
        // getAlarmRecyclerView returns.
        initAlarmView();
    }

    @Override
    protected void initOpenGL2() {
        super.initOpenGL2();
        // The surface views must go to the presenter before playback starts, and they come from
        // the layout built by super.initOpenGL2.
        PairPPSGLSurfaceView[] surfaceViews = surfaceMotionLayout.getSurfaceViews();
        presenter.setSurfaceViews(surfaceViews);

        CameraInfo cameraInfo = presenter.getCameraInfo();
        if (cameraInfo.getDevTypeID() == 4) {//门铃
            // Turns on the layout's doorbell mode and its centre divide line for that device type.
            surfaceMotionLayout.setDoorBell(true);
            surfaceMotionLayout.setCenterDivideLine(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the download-view check reports it handled the call, the method returns before the
        // pause flags are cleared. In that case playback is not resumed here.
        if (handleAutoHideDownloadSdView(true,true)) return;
        mIsBackground = false;
        isPause = false;
        if (mType == TYPE_SD) {
            // The false flag here differs from the true passed by setUserVisibleHint.
            presenter.onResumePlaybackVideo(TYPE_SD,false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The second argument is false here, where onResume passes true. The visibility value is
        // passed through unchanged.
        if (handleAutoHideDownloadSdView(isVisibleToUser,false)) return;
        if (!initialized) return;
        if (isVisibleToUser) {
            // isPause stays true between onPause and onResume. A page that becomes visible while
            // paused therefore waits for onResume to restart playback.
            if (null != presenter && !isPause) {
                presenter.onResumePlaybackVideo(TYPE_SD,true);
            }
        } else {
            // Becoming hidden always stops SD playback, as long as the fragment is initialized.
            presenter.stopPlay(TYPE_SD);
        }
    }

    private void initAlarmView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        getAlarmRecyclerView().setLayoutManager(linearLayoutManager);

        // The fragment passes itself as the adapter's event callback, so tapping an event calls
        // seekAlarmVideo.
        mAdapter = new PairAlarmRecyclerAdapter(getActivity(), this,isLowPowerDevice());
        getAlarmRecyclerView().setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        getAlarmRecyclerView().setAdapter(mAdapter);
        getAlarmRecyclerView().setLayoutManager(linearLayoutManager);
        getAlarmRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only one MSG_PROGRESS message is ever pending. Each time scrolling stops, its 2 s
                // delay starts again.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){//停止滚动
                    mScrollHandle.removeMessages(MSG_PROGRESS);
                    mScrollHandle.sendEmptyMessageDelayed(MSG_PROGRESS,2000);
                }else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){//正在被外部拖拽,一般为用户正在用手指滚动
                    // Once the user drags, refreshSelectVideoRec stops scrolling the list to the
                    // selected item, so the list does not jump under the finger.
                    isCanRefreshItem = false;
                }
            }
        });
    }

    @Override
    public void seekAlarmVideo(VideoTimeRecord record, boolean isSubRecord) {
        if (null == mAdapter) {
            return;
        }
        final PairPlayBackControlMode pairPlayBackControlMode = presenter.getPairPlayBackControlMode();
        if (pairPlayBackControlMode == null) return;

        videoViewStatus(STATUS_LOADING);

        int hour = record.StartHour;
        int min = record.StartMinute;
        int sec = record.StartSecond;
        // Converts the start time to milliseconds and adds one day. Example: 01:02:03 gives (3600
        // + 120 + 3) * 1000 = 3,723,000 ms, plus 86,400,000, for 90,123,000 ms. The 1000L factor
        // makes the product a long.
        long realTime = (hour * 3600 + min * 60 + sec) * 1000L + 24 * 60 * 60 * 1000L;
        mRulerView.setCurrentTimeMillis(realTime);

        // Only the start hour, minute and second are copied into this new record, which goes to
        // the list-selection refresh. The full record is kept for the adapter below.
        VideoTimeRecord videoRecord = new VideoTimeRecord();
        videoRecord.StartSecond = sec;
        videoRecord.StartHour = hour;
        videoRecord.StartMinute = min;

        refreshSelectVideoRec(videoRecord);
        freshCurPlayTime(0, hour, min, sec);
        // Low-power devices seek without checking the record list. Any pending MSG_CHANGE_PROGRESS_RULE message is
        // removed first, so only one stays queued.
        if (presenter.isLowPowerDevice()) {
            pairPlayBackControlMode.stopFreshPlayTime(true);
            isEnableProgress = false;
            videoViewStatus(STATUS_LOADING);
            pairPlayBackControlMode.seekVideo(false, hour, min, sec);
            mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
            Message msg = Message.obtain();
            msg.what = MSG_CHANGE_PROGRESS_RULE;
            msg.obj = true;
            // MSG_CHANGE_PROGRESS_RULE with obj true fires 2 s after the seek.
            mHandler.sendMessageDelayed(msg, 2 * 1000);
        } else {
            // Other devices seek only when that time is found in the recorded segments. Otherwise
            // the pause view is shown and the progress refresh is stopped, with no seek.
            if (pairPlayBackControlMode.isExistFormVideoRecordList(hour, min, sec)) {
                pairPlayBackControlMode.stopFreshPlayTime(true);
                isEnableProgress = false;
                videoViewStatus(STATUS_LOADING);
                pairPlayBackControlMode.seekVideo(false, hour, min, sec);
                mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                Message msg = Message.obtain();
                msg.what = MSG_CHANGE_PROGRESS_RULE;
                msg.obj = true;
                mHandler.sendMessageDelayed(msg, 2 * 1000);
            } else {
                setPauseView(0, true);
                pairPlayBackControlMode.stopFreshPlayTime(true);
                isEnableProgress = false;
            }
        }

        // The selection is updated whichever branch ran, and the whole list is redrawn.
        mAdapter.setSelectVideoRec(record);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新列表中选中的事件
     */
    public void refreshSelectVideoRec(VideoTimeRecord record) {
        if (null != mAdapter) {
            boolean ret = mAdapter.refreshSelectVideoRec(record);
            if (isCanRefreshItem && ret) {
                int curPosition = mAdapter.getCurPosition();
                if (curPosition == -1) return;
                if(getAlarmRecyclerView() == null)return;

                if (linearLayoutManager != null){
                    linearLayoutManager.scrollToPositionWithOffset(curPosition, 0);
                }
            }
        }
    }


    @Override
    public void deleteDaySdVideo(int year, int month, int day) {
        super.deleteDaySdVideo(year, month, day);
        final FenrofenDeviceController deviceController = presenter.getDeviceController();
        CameraInfo cameraInfo = presenter.getCameraInfo();
        if (deviceController != null && cameraInfo != null) {
            // Builds the yyyyMMdd date string with zero padding. Locale.ENGLISH keeps the digits
            // ASCII whatever the device locale.
            String date = String.format(Locale.ENGLISH, "%04d%02d%02d", year, month, day);
            if (getViewCallBack() != null) {
                getViewCallBack().showLoading(true);
            }
            deviceController.deleteSdRecordOfDay(cameraInfo.getNvrChannelId(), date, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    //检测是否已经删除
                    handler.removeCallbacksAndMessages(null);
                    // Clears anything pending on the shared handler, then waits 2000 ms before the
                    // first delete-state query. Each outcome ends by reselecting the day: progress
                    // 0 does so at once, and any other progress or a failed query does so after
                    // 2000 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FenrofenUser.getInstance().getSdRecordDeleteState(new IProgressCallback() {
                                @Override
                                public void onSuccess(int progress) {
                                    if (progress == 0) {//删除成功，刷新日历
                                        waitAndSelectCurDay(year, month, day, 0);
                                    } else {//继续查询
                                        waitAndSelectCurDay(year, month, day, 2000);
                                    }

                                }

                                @Override
                                public void onFailed(int i, String s) {
                                    waitAndSelectCurDay(year, month, day, 2000);
                                }
                            });
                        }
                    }, 2000);
                }

                @Override
                public void onFailed(String s) {
                    // When the delete request itself fails, loading is dismissed and a failure
                    // toast is shown; no retry is made.
                    if (getViewCallBack() != null) {
                        getViewCallBack().dismissLoading();
                    }
                    showToast(R.string.toast_fail);
                }
            });
        }
    }

    /**
     * Clears every callback and message on the handler first, so only the most recent scheduled
     * reselect survives. After waitTime ms it dismisses loading, shows the success toast and
     * selects the day.
     */
    private void waitAndSelectCurDay(int year, int month, int day, int waitTime) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getViewCallBack() != null) {
                    getViewCallBack().dismissLoading();
                }
                showToast(R.string.toast_delete_success);
                PairPlayBackControlMode pairPlayBackControlMode = presenter.getPairPlayBackControlMode();
                Calendar ca = Calendar.getInstance();
                // Calendar months start at zero, so month 3 becomes index 2. The time of day keeps
                // the current clock value from getInstance.
                ca.set(year, month - 1, day);
                pairPlayBackControlMode.selectDay(ca.getTime());
            }
        }, waitTime);
    }


    @Override
    public int getAlarmDataCount() {
        // Returns 0 until initAlarmView has created the adapter.
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    protected RecyclerView getAlarmRecyclerView() {
        return rv_alarm_list;
    }

    /**
     * 刷新事件列表
     */
    @Override
    public void refreshAlarmList(int dev_type, ArrayList<VideoTimeRecord> item_msg_list) {
        Logger.i(TAG,"refreshAlarmList-设置报警点列表");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                refreshAlarmList(item_msg_list);
            });
        }
    }




    /**
     * Replaces the list contents completely: clear, add the new records, then redraw everything. A
     * null adapter means the call does nothing.
     */
    public void refreshAlarmList(ArrayList<VideoTimeRecord> alarmRecordList) {
        if (mAdapter != null) {
            mAdapter.clearData();
            mAdapter.addData(alarmRecordList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getCurrentType() {
        return TYPE_SD;
    }

    @Override
    protected double[] getSpeedList() {//回放倍速设置
        return new double[]{0.5, 1.0, 2.0};
    }


    @Override
    public void onPause() {
        // The flags are set before the download-view check, so they change even when that check
        // makes the method return early. onResume works the other way round.
        super.onPause();
        isPause = true;
        mIsBackground = true;
        if (handleAutoHideDownloadSdView(false,true)) return;
        // Stops whatever type mType holds, where onResume resumes only TYPE_SD.
        presenter.stopPlay(mType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // Removes pending delete-state polls and reselect tasks, so none of them run against a
        // destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

}
