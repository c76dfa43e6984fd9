/*
 * Plays a camera's cloud-stored video across several video views, next to a list of the selected
 * day's alarm snapshots, and deletes a day's cloud video on request. Every cloud step goes through
 * the presenter's TYPE_CLOUD play mode, cast to PairPlayBackCloudControlMode. Its
 * isNewCloudVersion flag chooses request version 2 or 1 for the AlarmMsgLoader and chooses which
 * pair of delete calls to use. initView wires the list, starts two RxBus subscriptions and seeds
 * the date from the presenter; an EventAlarmListGet event then calls select, which stores curDate
 * and asks the loader to refresh. Loader results pass through handleMsgs, which checks them
 * against the play mode's alarm time list, before they replace the adapter's data, and tapping a
 * snapshot seeks playback to its time.
 */
package com.dormelin.weeye.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrofen.base.common.BaseConstant;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.CloudPwdHelper;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.utils.FenrofenMediaUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PairPlayBackCloudControlMode;
import com.dormelin.weeye.view.InputPwdDialog;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.CloudStatus2Activity;
import com.dormelin.weeye.view.adapter.PairPlaybackCloudAlarmMsgAdapter;
import com.dormelin.weeye.view.pop.CloudDeleteWayDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PairCloudPlayBackFragment extends BasePlayBackFragment
{
    public String TAG = this.getClass().getSimpleName();
    
    /**
     * Created in initAlarmMsgView for this camera's evt, device ID and NVR channel. Every refresh
     * or loadMore call passes the list version and the adapter's data list, and its listener
     * writes each response back into that same list.
     */
    private AlarmMsgLoader alarmMsgLoader;
    private PairPlaybackCloudAlarmMsgAdapter alarmMsgAdapter;
    /**
     * Set by a cloud version switch so that select reloads even when it gets the same Date object
     * again; each successful whole-day delete clears it.
     */
    private boolean isSwitch;
    /**
     * Built on the first delete click and reused on later ones, so the mode it was built with
     * comes from the cloud type at that first call.
     */
    private Dialog cloudDeleteWayDialog;
    /**
     * Day whose alarm list is shown. select and the version switch set it, and the whole-day
     * delete and the version switch read it.
     */
    private Date curDate;
    /**
     * Last date picked in the calendar. Picking only stores it; it takes effect when the next
     * EventAlarmListGet event reaches the subscription.
     */
    private Date toSelectDate;
    
    private Disposable alarmEventListener;
    private Disposable cloudDecKeyChangedListener;
    private Disposable editStateObserver;
    private int loadMoreEndBeforeEdit = 0;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns a fragment whose arguments bundle carries no values.
     */
    public static PairCloudPlayBackFragment newInstance()
    {
        Bundle args = new Bundle();
        PairCloudPlayBackFragment fragment = new PairCloudPlayBackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected double[] getSpeedList()
    {
        // Cloud playback offers only 1x, 2x and 4x speed.
        return new double[]{1.0,2.0,4.0};
    }
    
    @Override
    protected int getCurrentType()
    {
        // TYPE_CLOUD selects the cloud playback mode on the presenter. Every getCurPlayMode cast to
        // PairPlayBackCloudControlMode depends on this.
        return TYPE_CLOUD;
    }

    @Override
    public void onDestroyView()
    {
        // Both RxBus subscriptions are disposed and the loader is cancelled before the view is
        // torn down, so later bus events no longer reach the list views.
        stopListenAlarmEventList();
        stopListenCloudDecKeyChanged();
        alarmMsgLoader.cancel();
        super.onDestroyView();
    }

    public void startListenAlarmEventList()
    {
        // Disposing the earlier subscription first stops repeated calls from stacking up.
        // Otherwise each event would run select once for every call made so far.
        if (alarmEventListener != null)
        {
            alarmEventListener.dispose();
        }
        // EventAlarmListGet carries no fields; an event only signals that the list for the chosen
        // day should be loaded now.
        alarmEventListener = RxBus.getInstance()
                    .toObservable(PairCloudPlayBackFragment.EventAlarmListGet.class)
                    .subscribe(new Consumer<PairCloudPlayBackFragment.EventAlarmListGet>()
                    {
                        @Override
                        public void accept(PairCloudPlayBackFragment.EventAlarmListGet eventAlarmListGet) throws Exception
                        {
                            if (toSelectDate == null)
                            {
                                //说明没有选择任何一天，默认选择当天
                                Calendar calendar = Calendar.getInstance();
                                // Calendar months are zero-based, so presenter month 5 becomes 4.
                                // Only year, month and day are set, so the time of day stays at
                                // the current clock time.
                                calendar.set(Calendar.YEAR, presenter.getYear());
                                calendar.set(Calendar.MONTH, presenter.getMonth() - 1);
                                calendar.set(Calendar.DAY_OF_MONTH, presenter.getDay());
                                toSelectDate = calendar.getTime();
                            }

                            // select does nothing when this is the same Date object as curDate,
                            // unless isSwitch is set.
                            select(toSelectDate);
                        }
                    });
    }

    public void stopListenAlarmEventList()
    {
        alarmEventListener.dispose();
    }

    public static class EventAlarmListGet
    {
    }

    public void startListenCloudDecKeyChanged()
    {
        // Each CloudDecKeyChanged event reloads the current day's list for the current cloud
        // version. Unlike the alarm-list subscription, this method doesn't dispose an earlier
        // subscription; in this class it is called only from initView.
        cloudDecKeyChangedListener = RxBus.getInstance()
                    .toObservable(RxEvent.CloudDecKeyChanged.class)
                    .subscribe(eventAlarmListGet ->
                    {
                        if (alarmMsgLoader != null)
                        {
                            PairPlayBackCloudControlMode controlMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
                            // isNewCloudVersion maps to request version 2 and otherwise to 1.
                            // Every refresh and loadMore call in this class uses the same mapping.
                            alarmMsgLoader.refresh(controlMode.isNewCloudVersion ? 2 : 1,
                                            alarmMsgAdapter.getData());
                        }
                    });
    }

    public void stopListenCloudDecKeyChanged()
    {
        cloudDecKeyChangedListener.dispose();
    }

    /***************************************** 云版本切换 start **********************************************/

    /**
     * 云版本切换
     */
    @Override
    public void onSwitchCloudVersionClick()
    {
        // This final reference is captured by the confirm handler, which flips its
        // isNewCloudVersion flag.
        final PairPlayBackCloudControlMode controlMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
        String con = "";
        if (controlMode.isNewCloudVersion)
        {
            con = getString(R.string.device_cloud_change_old);
        }
        else
        {
            con = getString(R.string.device_cloud_change_new);
        }
        CommonUtils.showDlg(getContext(),
                            getString(R.string.alert_tips),
                            con,
                            getString(R.string.com_ok),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                    // The flag is flipped first, so the month search, the date
                                    // selection and the next list refresh all run against the
                                    // other cloud version.
                                    controlMode.isNewCloudVersion = !controlMode.isNewCloudVersion;
                                    // Fetches the same TYPE_CLOUD mode again under the same name,
                                    // shadowing the outer variable. Playback is stopped before the
                                    // month's records are searched again.
                                    PairPlayBackCloudControlMode controlMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(
                                                    getCurrentType());
                                    controlMode.stopPlay(0, null);
                                    controlMode.searchVideoByMonth(presenter.getYear(), presenter.getMonth());
                                    // With isSwitch set, the next select reloads the list even if
                                    // the same date object comes back.
                                    isSwitch = true;
                                    // When no day has been selected yet, falls back to the
                                    // presenter's day, with the same zero-based month shift as
                                    // initCalendar.
                                    if (curDate == null)
                                    {
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.set(Calendar.YEAR, presenter.getYear());
                                        calendar.set(Calendar.MONTH, presenter.getMonth() - 1);
                                        calendar.set(Calendar.DAY_OF_MONTH, presenter.getDay());
                                        curDate = calendar.getTime();
                                    }
                                    controlMode.selectDate(curDate);
                                    // Disables every feature view held by the pair control
                                    // fragment once the switch is confirmed.
                                    setFeaturesViewState(false);
                                }
                            },
                            getString(R.string.com_cancel),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            },
                            false).show();
    }

    /***************************************** 云版本切换 end **********************************************/

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive before initView has run; until then, initialized blocks
        // every playback call below.
        if (!initialized)
        {
            return;
        }

        if (isVisibleToUser)
        {
            // Does nothing while paused, because onResume resumes playback by itself when the
            // fragment comes back.
            if (presenter == null || isPause)
            {
                return;
            }
            int cloudSupport = presenter.getCameraInfo().getCloudStatus();
            // Playback resumes only when evt > 0 or the cloud status is 3. Becoming hidden always
            // stops TYPE_CLOUD playback.
            if ((presenter.getCameraInfo().getEvt() > 0 || cloudSupport == 3))
            {
                videoViewStatus(STATUS_LOADING);
                // Passes true here, while onResume makes the same call with false.
                presenter.onResumePlaybackVideo(TYPE_CLOUD, true);
            }
        }
        else
        {
            presenter.stopPlay(TYPE_CLOUD);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Both flags are cleared before resuming, so later visibility changes can resume playback
        // again.
        isPause = false;
        mIsBackground = false;
        Log.e("wwk", "onResume mType = " + mType);
        // Only resumes when this fragment's type (TYPE_CLOUD, matching getCurrentType) is the active one.
        if (mType == TYPE_CLOUD)
        {
            videoViewStatus(STATUS_LOADING);
            presenter.onResumePlaybackVideo(TYPE_CLOUD, false);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Setting isPause makes setUserVisibleHint skip resuming until onResume clears it.
        isPause = true;
        mIsBackground = true;
        // Stops playback only when this fragment is the visible one; when it was hidden,
        // setUserVisibleHint(false) has already stopped it.
        if (getUserVisibleHint())
        {
            presenter.stopPlay(TYPE_CLOUD);
        }

    }


    /**
     * 初始化数据
     */
    @Override
    protected void initView()
    {
        super.initView();
        // Each cloud video surface gets the stream tag at the same index, so tags needs at least
        // as many entries as getCloudVideoViews returns views.
        int[] tags = SdkUtils.getMultiCameraTags(presenter.getCameraInfo());
        for (int i = 0; i < getCloudVideoViews().length; i++)
        {
            getCloudVideoViews()[i].ppsglSurfaceView.setStreamTag(tags[i]);
        }
        
        // The list and loader have to exist before the alarm-list subscription starts, because its
        // events call select, which uses both.
        initAlarmMsgView();
        initDeleteBottom();
        startListenAlarmEventList();
        //初始化日历日期
        initCalendar();
        // Subscribed only after initAlarmMsgView has created the loader, which its handler
        // refreshes.
        startListenCloudDecKeyChanged();
        //获取设备参数
        getDeviceParams();
    }
    
    @Override
    protected void initOpenGL2()
    {
        super.initOpenGL2();
        // For device type 4, the motion layout gets doorbell mode and a centre divide line of 1.
        if(presenter.getCameraInfo().getDevTypeID() == 4)
        {
            ikjMotionLayout.setDoorBell(true);
            ikjMotionLayout.setCenterDivideLine(1);
        }
    }
    
    private void getDeviceParams()
    {
        // needFlag holds unless cloud status is 3, the same status that lets setUserVisibleHint
        // resume playback without evt.
        boolean needFlag = (presenter.getCameraInfo().getCloudStatus() != 3);
        //有云存储事件才弹出商业化页面
        if (presenter.getCameraInfo().getLem() > 0 || presenter.getCameraInfo().getEvt() >= 1 && needFlag && presenter.getCameraInfo().getEvt2() >= 1)
        {
            // && binds tighter than ||, so the request runs when lem is above 0 on its own, or
            // when evt and evt2 are both at least 1 and needFlag holds. Example: lem 0, evt 1,
            // evt2 1 and cloud status 3 skip the request.
            FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback()
            {
                @Override
                public void onSuccess(DeviceParams deviceParams)
                {
                    // The promotion card is shown when upload video isn't 1 and the device ID
                    // isn't in BaseConstant.showBannerDeviceList; otherwise it is hidden. A failed
                    // request leaves the card as it was.
                    if (deviceParams.getUploadVideo() != 1 && !BaseConstant.showBannerDeviceList.contains(presenter.getCameraInfo().getDeviceID()))
                    {
                        rl_promotion_card.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        rl_promotion_card.setVisibility(View.GONE);
                    }
                }
                
                @Override
                public void onFailed(int i, String s)
                {
                    
                }
            });
        }
    }
    
    @Override
    public void setCloudVideoPwdDialog(FenrofenSetPwdDeviceListener listener)
    {
        super.setCloudVideoPwdDialog(listener);
        // After the base class has handled the listener, a password dialog is shown that reports
        // to that same listener.
        new InputPwdDialog(requireActivity(), listener).show();
    }

    /**
     * 初始化日历日期
     */
    private void initCalendar()
    {
        // Seeds the date from the presenter's year, month and day, with the month shifted to
        // zero-based as elsewhere.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, presenter.getYear());
        calendar.set(Calendar.MONTH, presenter.getMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, presenter.getDay());
        Date time = calendar.getTime();
        updateCurDate(time);
    }

    /**
     * 初始化抓拍图片显示
     */
    private void initAlarmMsgView()
    {
        // Wires pull-to-refresh, paging and item taps to one AlarmMsgLoader, whose listener
        // rebuilds the adapter's list. Each callback reads the cloud version from the play mode at
        // the moment it fires.
        alarmMsgRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CameraInfo cameraInfo = presenter.getCameraInfo();
        alarmMsgAdapter = new PairPlaybackCloudAlarmMsgAdapter(cameraInfo, this.presenter);
        alarmMsgAdapter.bindToRecyclerView(alarmMsgRecyclerView);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                //下啦刷新
                PairPlayBackCloudControlMode controlMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
                alarmMsgLoader.refresh(controlMode.isNewCloudVersion ? 2 : 1,
                                alarmMsgAdapter.getData());
            }
        });
        alarmMsgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                // The version is read when paging starts, so a version switch between pages
                // changes the version of the next page request.
                PairPlayBackCloudControlMode controlMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
                //上啦加载
                alarmMsgLoader.loadMore(controlMode.isNewCloudVersion ? 2 : 1,
                                        alarmMsgAdapter.getData());
            }
        }, alarmMsgRecyclerView);
        alarmMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<DeviceAlarmMessage>()
        {
            @Override
            public void onItemClick(BaseQuickAdapter<DeviceAlarmMessage, ? extends BaseViewHolder> adapter, View view, int position)
            {
                DeviceAlarmMessage alarmMsg = alarmMsgAdapter.getItem(position);
                // A snapshot whose image failed to decrypt opens the key dialog instead of
                // seeking. The position is passed along so that the dialog can read the item
                // again.
                if (FileUtil.isDecError(alarmMsg.getImageUrl1()))
                {
                    showInputKeyDialog(position);
                    return;
                }

                PairPlayBackCloudControlMode playVideoMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
                // Under the new cloud version, a snapshot with no video URLs is skipped unless its
                // storage type is "1", and the tap does nothing. Under the old version this exit
                // is never taken.
                if (playVideoMode.isNewCloudVersion &&
                    (alarmMsg.getVideoUrl() == null || alarmMsg.getVideoUrl().size() == 0) &&
                    !alarmMsg.getStorageType().equals("1"))
                {
                    return;
                }

                // The time after the first space drives the seek. Example: "2020-05-03 08:15:30"
                // gives h 8, min 15, sec 30. A value without a space does nothing, and a missing
                // seconds field or non-numeric digits throw into the catch below, which only logs.
                String s = alarmMsg.getCreateDate();
                try
                {
                    String[] strs = s.split(" ");
                    if (strs.length >= 2)
                    {
                        int h = Integer.parseInt(strs[1].split(":")[0]);
                        int min = Integer.parseInt(strs[1].split(":")[1]);
                        int sec = Integer.parseInt(strs[1].split(":")[2]);
                        videoViewStatus(STATUS_LOADING);
                        playVideoMode.seekVideo(false, h, min, sec);

                        // The tapped time is stored on the adapter as the selected record, and the
                        // whole list is redrawn.
                        VideoTimeRecord alarmRec = new VideoTimeRecord();
                        alarmRec.StartHour = h;
                        alarmRec.StartMinute = min;
                        alarmRec.StartSecond = sec;
                        alarmMsgAdapter.setSelectVideoRec(alarmRec);
                        alarmMsgAdapter.notifyDataSetChanged();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // The loader is tied to this camera's evt, device ID and NVR channel when it is created;
        // the day it loads is set later through setDate in showAlarmMsgList.
        alarmMsgLoader = new AlarmMsgLoader(cameraInfo.getEvt(), cameraInfo.getDeviceID(), cameraInfo.getNvrChannelId(),
                new AlarmMsgLoader.LoadListener()
        {
            @Override
            public void onError(boolean refresh, AlarmMsgLoader.RequestData data, int errorCode, String errorMsg)
            {
                // On failure the refresh spinner stops, paging is marked failed and the error text
                // is shown; the list contents stay as they were.
                swipeRefreshLayout.setRefreshing(false);
                alarmMsgAdapter.loadMoreFail();
                showPlayToast(errorMsg);
            }

            @Override
            public void onSuccess(boolean refresh, boolean loadMoreEnd, AlarmMsgLoader.RequestData data,
                                  List<DeviceAlarmMessage> alarmMsgs)
            {
                swipeRefreshLayout.setRefreshing(false);
                PairPlayBackCloudControlMode controlMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
                // Each response clears the adapter's data list and refills it, so a page replaces
                // what was shown rather than adding to it.
                List<DeviceAlarmMessage> alarmMsgList = alarmMsgAdapter.getData();
                Logger.i("alarmMsgLoader onSuccess:", alarmMsgs.size()+" "+refresh+" "+loadMoreEnd+" "+controlMode.isNewCloudVersion);
                // Both branches pass the response through handleMsgs. Only the old-version branch
                // first drops type 6 messages, and only when ndr is below 1.
                if (controlMode.isNewCloudVersion)
                {
                    alarmMsgList.clear();
                    int oldCount = alarmMsgs.size();
                    List<DeviceAlarmMessage> newMsgs = handleMsgs(alarmMsgs);//根据视频过滤图片
                    int newCount = newMsgs.size();
                    // If handleMsgs dropped any message, paging is ended and the response is
                    // handled as a refresh. Example: 20 messages in and 12 out force loadMoreEnd
                    // to true.
                    if (oldCount > newCount)
                    {
                        loadMoreEnd = true;
                        refresh = true;
                    }
                    alarmMsgList.addAll(newMsgs);
                }
                else
                {
                    alarmMsgList.clear();

                    if (!alarmMsgs.isEmpty())
                    {
                        int ndr = getNdr(presenter.getCameraInfo());
                        if (ndr < 1)
                        {
                            //无ndr权限时过滤类型为6的消息
                            List<DeviceAlarmMessage> newAlarmMsgs = new ArrayList<>();
                            for (int i = 0; i < alarmMsgs.size(); i++)
                            {
                                Logger.i("handleMsgs2", alarmMsgs.get(i).getCreateDate() + " " + alarmMsgs.get(i).getImageAlertType());

                                DeviceAlarmMessage alarmMsg = alarmMsgs.get(i);

                                // Keeps every message whose alert type isn't 6, in its original
                                // order.
                                if (alarmMsg.getImageAlertType() != 6)
                                    newAlarmMsgs.add(alarmMsg);
                            }
                            alarmMsgs = newAlarmMsgs;
                        }
                    }

                    int oldCount = alarmMsgs.size();
                    List<DeviceAlarmMessage> newMsgs = handleMsgs(alarmMsgs);//根据视频过滤图片
                    int newCount = newMsgs.size();
                    if (oldCount > newCount)
                    {
                        loadMoreEnd = true;
                        refresh = true;
                    }
                    alarmMsgList.addAll(newMsgs);
                }
                alarmMsgAdapter.notifyDataSetChanged();
                // A refresh either ends paging or marks it complete, depending on loadMoreEnd; any
                // other response resets the paging state instead.
                if (refresh)
                {
                    if (loadMoreEnd)
                    {
                        alarmMsgAdapter.loadMoreEnd();
                    }
                    else
                    {
                        alarmMsgAdapter.loadMoreComplete();
                    }

                }
                else
                {
                    alarmMsgAdapter.resetLoadMore();
                }
            }
        });
    }
    
    private int getNdr(CameraInfo  cameraInfo)
    {
        // Computed from this camera and the device list cached in Preference.
        return FenrofenDeviceUtil.getNdr(cameraInfo, Preference.getPreference().getCacheDeviceList());
    }

    private void showInputKeyDialog(int position)
    {
        // Returns without showing anything when the fragment has no context, because the dialog
        // needs one.
        Context context = getContext();
        if (context == null)
        {
            return;
        }

        new InputPwdDialog(context, new FenrofenSetPwdDeviceListener()
        {
            @Override
            public void onSuccess(String password)
            {
                // The item is read again by position when the password arrives. If the list
                // changed meanwhile, the item can differ from the one tapped, and null ends the
                // call.
                DeviceAlarmMessage alarm = alarmMsgAdapter.getItem(position);
                if (alarm == null)
                {
                    return;
                }

                // The password is tested by decoding the item's first image URL: result 0 counts
                // as correct, and any other value shows the wrong-password toast.
                int result = FenrofenMediaUtil.decodePic(alarm.getImageUrl1(), password, null);
                if (result == 0)
                {
                    // The password is saved through CloudPwdHelper for this serial number. It is
                    // also stored in MMKV under DEVICE_VIDEO_PASSWORD plus the serial number, but
                    // only when that key is empty, after the key is added to the delete list; an
                    // existing value is never overwritten here.
                    CloudPwdHelper.savePwd(presenter.getCameraInfo().getSnNum(), password);
                    if(TextUtils.isEmpty(MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum())))
                    {
                        MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum());
                        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum(), password);
                    }
                    PairPlayBackCloudControlMode controlMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
                    // The current day's list is then reloaded for the current cloud version.
                    alarmMsgLoader.refresh(controlMode.isNewCloudVersion ? 2 : 1, alarmMsgAdapter.getData());
                }
                else
                {
                    ToastUtils.getInstance().showToast(R.string.device_setting_video_encryption_wrong_pwd);
                }
            }

            @Override
            public void onFailed()
            {

            }
        }).show();
    }

    /**
     * 分段码流数据适配
     */
    private List<DeviceAlarmMessage> handleMsgs(List<DeviceAlarmMessage> alarmMsgList)
    {
        // Starts as an empty immutable list, which is returned when either the play mode's alarm
        // time list or the messages are empty. The caller then treats every message as dropped.
        List<DeviceAlarmMessage> newAlarmMsgs = Collections.emptyList();
        PairPlayBackCloudControlMode controlMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
        ArrayList<VideoTimeRecord> list = controlMode.getAlarmTimeList();
        if (!list.isEmpty() && !alarmMsgList.isEmpty())
        {
            // The records are copied before sorting, so the play mode's own list keeps its order.
            // The first entry after the sort supplies the cut time.
            final ArrayList<VideoTimeRecord> recordsArrayList = new ArrayList<>(list);
            Collections.sort(recordsArrayList);//排序
            Logger.i("handleMsgs", "tmp="+recordsArrayList.get(0).StartHour + ":" + recordsArrayList.get(0).StartMinute + ":" + recordsArrayList.get(0).StartSecond);
            int cur_i = recordsArrayList.get(0).StartHour;
            int cur_j = recordsArrayList.get(0).StartMinute;
            int cur_k = recordsArrayList.get(0).StartSecond;

            List<DeviceAlarmMessage> imgSource = alarmMsgList;
            // Builds a probe message from the first message's date and the first record's hour,
            // minute and second. Example: first message "2020-05-03 09:00:00" and first record
            // 07:30:00 give the probe "2020-05-03 07:30:00".
            DeviceAlarmMessage alarmMsg = new DeviceAlarmMessage();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try
            {
                Date date = sdf.parse(alarmMsgList.get(0).getCreateDate());
                if (date!=null)
                {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.set(Calendar.HOUR_OF_DAY, cur_i);
                    calendar.set(Calendar.MINUTE, cur_j);
                    calendar.set(Calendar.SECOND, cur_k);
                    
                    alarmMsg.setCreateDate(sdf.format(calendar.getTime()));
                }
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            //二分查找该时间点在图片列表中的位置
            int i = Collections.binarySearch(imgSource, alarmMsg, new Comparator<DeviceAlarmMessage>()
            {
                @Override
                public int compare(DeviceAlarmMessage o1, DeviceAlarmMessage o2)
                {
                    int result = o2.getCreateDate().compareTo(o1.getCreateDate());
                    if (result == 0)
                    {
                        return 1;
                    }
                    return result;
                }
            });
            Logger.i("handleMsgs1", ""+i);
            // abs turns -(p) - 1 into p + 1. Example: with 10 messages and insertion point 5, the
            // result -6 becomes 6, end becomes 5 and subList(0, 6) keeps six messages. When p + 1
            // is at least the list size, every message is kept.
            i = Math.abs(i);
            //视频过滤start-到-i
            if (i<imgSource.size())
            {
                int start = 0;
                int end = i - 1;
                int offset = end - start + 1;
                imgSource = imgSource.subList(start, offset);
                Log.w("playCloudFragment", "handleMsgs: [filter] new="+offset+"_old"+imgSource.size());
            }
            Logger.i("handleMsgs2", ""+imgSource.size());
            newAlarmMsgs = imgSource;
        }

        return newAlarmMsgs;
    }

    @Override
    public void refreshAlarmMsgList()
    {
        // Skips the call when the fragment is detached or before initView has created the loader;
        // otherwise shows the spinner and reloads for the current version.
        if (!this.isDetached() && alarmMsgLoader != null)
        {
            swipeRefreshLayout.setRefreshing(true);
            PairPlayBackCloudControlMode controlMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
            alarmMsgLoader.refresh(controlMode.isNewCloudVersion ? 2 : 1,
                            alarmMsgAdapter.getData());
        }
    }

    @Override
    public void seekAlarmVideo(VideoTimeRecord timeRecord, boolean seekFrame)
    {

    }

    /**
     * 秒转时间, 从00点开始
     */
    private String secToTimeWithColons(int seconds)
    {
        return secToTime(":", seconds);
    }

    private String secToTimeDigits(int seconds)
    {
        return secToTime("", seconds);
    }

    /**
     * Converts seconds since midnight to text. Example: 3725 gives "01:02:05" and 125 gives
     * "02:05", because the hour is left out under one hour. A value of 0 or below gives
     * "00:00:00". secToTimeDigits uses an empty mark, so 3725 gives "010205".
     */
    private String secToTime(String mark, int seconds)
    {
        String timeStr;
        int hour;
        int minute;
        int sec;
        if (seconds <= 0)
            return "00" + mark + "00" + mark + "00";
        else
        {
            minute = seconds / 60;
            if (minute < 60)
            {
                sec = seconds % 60;
                timeStr = unitFormat(minute) + mark + unitFormat(sec);
            }
            else
            {
                hour = minute / 60;
                minute = minute % 60;
                // sec is what remains after whole hours and minutes. Example: 3725 gives hour 1,
                // minute 2 and sec 3725 - 3600 - 120 = 5.
                sec = seconds - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + mark + unitFormat(minute)
                                + mark + unitFormat(sec);
            }
        }
        return timeStr;
    }

    private String unitFormat(int i)
    {
        String retStr;
        // Pads 0 to 9 to two digits and returns anything else as is. Example: 7 gives "07" and 25
        // gives "25".
        if (i >= 0 && i < 10)
            retStr = "0" + i;
        else
            retStr = String.valueOf(i);
        return retStr;
    }
    
    @Override
    public void closeAlarmList()
    {
        // Hides the cloud alarm list panel rl_alarm_cloud.
        showAlarmList(rl_alarm_cloud, false);
    }
    
    public void initDeleteBottom()
    {
    }
    
    @Override
    public void onDeleteCloudVideoClick()
    {
        // With cloud type 2 the user first picks a delete way in a dialog; any other type goes
        // straight to the whole-day confirmation.
        if (presenter.getCameraInfo().getCloudType() == 2)
        {
            showCloudDeleteWayDialog();
        }
        else
        {
            confirmDeleteDayCloudVideo();
        }
    }

    private void showCloudDeleteWayDialog()
    {
        if (cloudDeleteWayDialog == null)
        {
            // Only cloud type 2 reaches this method, so mode is 1 when the dialog is first built;
            // the dialog is not rebuilt later.
            int mode = presenter.getCameraInfo().getCloudType() == 2 ? 1 : 0;
            cloudDeleteWayDialog = new CloudDeleteWayDialog(getContext(), mode, new CloudDeleteWayDialog.Callback()
            {
                @Override
                public void callback(int way)
                {
                    // Only way 1 is handled, and it leads to the whole-day confirmation; any other
                    // way does nothing.
                    switch (way)
                    {
                        case 1:
                            confirmDeleteDayCloudVideo();
                            break;
                    }
                }
            });
        }
        cloudDeleteWayDialog.show();
    }

    /**
     * 删除某一天的云视频
     */
    private void confirmDeleteDayCloudVideo()
    {
        CommonUtils.showDlg(getContext(),
                            getString(R.string.alert_tips),
                            getString(R.string.device_cloud_delete_part_desc),
                            getString(R.string.com_ok),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                    // Deleting needs a chosen day. curDate stays null until select
                                    // or a version switch sets it, so confirming before then does
                                    // nothing.
                                    if (curDate == null)
                                    {
                                        return;
                                    }
                                    deleteDayCloudVideo(curDate);
                                }
                            },
                            getString(R.string.com_cancel),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            },
                            false).show();
    }
	
    private void enablePullAndLoadMoreForEdit(boolean enable)
    {
        if (enable)
        {
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    swipeRefreshLayout.setEnabled(true);
                    alarmMsgAdapter.setEnableLoadMore(true, loadMoreEndBeforeEdit);
                }
            }, 50);
        }
        else
        {
            //记录当前状态
            loadMoreEndBeforeEdit = alarmMsgAdapter.getLoadMoreStatus();

            swipeRefreshLayout.setEnabled(false);
            alarmMsgAdapter.setEnableLoadMore(false);
        }
    }
    
    private void showEdit()
    {
        SingleVideoPlayActivity activity = null;
        if (getActivity() instanceof SingleVideoPlayActivity)
        {
            activity = (SingleVideoPlayActivity)getActivity();
        }
        if (activity != null)
        {
            activity.showEdit();
            startListenEditState();
        }
        PairPlayBackCloudControlMode controlMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
        controlMode.onPausePlayback(false);
        setPauseView(2, false);
        activity.tr_playback.setSelectedAreaAroundCenter(100);
        setFeaturesViewState(false);
        enablePullAndLoadMoreForEdit(false);
    }
    
    private void hideEdit()
    {
        enablePullAndLoadMoreForEdit(true);
        setFeaturesViewState(true);
        SingleVideoPlayActivity activity = null;
        if (getActivity() instanceof SingleVideoPlayActivity)
        {
            activity = (SingleVideoPlayActivity)getActivity();
        }
        activity.tr_playback.cancelAreaSelect();
        PairPlayBackCloudControlMode controlMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
        controlMode.onPausePlayback(true);
        setPauseView(2, true);
    }
    
    private void setFeaturesViewState(boolean enable)
    {
        if (mPairPlayBackControlFragment.featuresViews == null || mPairPlayBackControlFragment.featuresViews.size() <= 0)
        {
            return;
        }
        for (BasePlayControlView basePlayControlView : mPairPlayBackControlFragment.featuresViews)
        {
            BasePairPlayControlView pairFeatureView = (BasePairPlayControlView) basePlayControlView;
            if (enable)
            {
                pairFeatureView.activationView();
            }
            else
            {
                pairFeatureView.invalidView();
            }
        }
    }
    
    private void startListenEditState()
    {
        if (editStateObserver == null)
        {
            editStateObserver = RxBus.getInstance()
            .toObservable(RxEvent.EditCancel.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<RxEvent.EditCancel>()
            {
                @Override
                public void accept(RxEvent.EditCancel editCancel)
                        throws Exception
                {
                   stopListenEditState();
                }
            });
        }
    }

    private void stopListenEditState()
    {
        if (editStateObserver != null)
        {
            editStateObserver.dispose();
            editStateObserver = null;
        }
    }

    /**
     * 日历控件选中时间回调
     *
     */
    public void onDateSelectedCallback(Date date)
    {
        // Only records the pick; the list reloads when the next EventAlarmListGet event arrives.
        toSelectDate = date;
    }

    @Override
    public void onDateSelected(Date date)
    {
        onDateSelectedCallback(date);
    }
    
    private void select(Date date)
    {
        // Dates are compared by reference: an equal but separate Date reloads, while the same
        // object does not unless isSwitch is set. isSwitch stays set until a delete succeeds, so
        // every select after a version switch reloads.
        if (date != null && (date != curDate || isSwitch))
        {
            // The spinner starts before the request; both the success path and the error path of
            // the loader listener stop it.
            swipeRefreshLayout.setRefreshing(true);
            curDate = date;
            updateCurDate(date);
            showAlarmMsgList(date);
        }
    }

    private void showAlarmMsgList(Date date)
    {
        // The day is set on the loader before refresh, so the refresh loads that day for the
        // current version.
        alarmMsgLoader.setDate(date);
        PairPlayBackCloudControlMode controlMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
        alarmMsgLoader.refresh(controlMode.isNewCloudVersion ? 2 : 1, alarmMsgAdapter.getData());
    }

    private void updateCurDate(Date date)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.com_format_time), Locale.getDefault());
        sdf.format(date);
    }

    private void goOpenCloudActivity()
    {
        Intent intent = new Intent(getActivity(), CloudStatus2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        intent.putExtras(bundle);
        startActivityForResult(intent, 41);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 41 is the one goOpenCloudActivity uses. On RESULT_OK, only cloud status and
        // cloud support are copied into the presenter's camera; a missing intent, bundle or camera
        // leaves it unchanged.
        if (requestCode == 41 && resultCode == Activity.RESULT_OK)
        {
            if (data == null) return;

            Bundle bundle = data.getExtras();
            if (bundle != null)
            {
                CameraInfo cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
                if (cameraInfo != null)
                {
                    presenter.getCameraInfo().setCloudStatus(cameraInfo.getCloudStatus());
                    presenter.getCameraInfo().setCloudSupport(cameraInfo.getCloudSupport());
                }
            }
        }
    }

    /**
     * 删除某一天的某一段时间的云视频,
     */
    private void deletePartOfDayCloudVideo(final Date date, int startTimeSecInDay, int endTimeSecInDay)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String time = sdf.format(date);
        // The start and end stamps are the "yyyyMMdd" day plus the secToTimeDigits text. Example: 3725
        // on 2020-05-03 gives "20200503010205", but a time under one hour adds only four digits.
        final String startTime = time + secToTimeDigits(startTimeSecInDay);
        final String endTime = time + secToTimeDigits(endTimeSecInDay);

        final PairPlayBackCloudControlMode playVideoMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
        if (playVideoMode.isNewCloudVersion)
        {
            FenrofenUser.getInstance().delAlertEventByPart(presenter.getCameraInfo().getDeviceID(), startTime, endTime,
                            new IResultCallback()
            {
                @Override
                public void onSuccess()
                {
                    Toast.makeText(getContext(), R.string.toast_delete_success, Toast.LENGTH_SHORT).show();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    sdf.format(date);
                    String st = secToTimeWithColons(startTimeSecInDay);
                    String et = secToTimeWithColons(endTimeSecInDay);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    playVideoMode.searchVideoByMonth(presenter.getYear(), presenter.getMonth());
                    isSwitch = false;
                    playVideoMode.selectDate(date);
                    PairPlayBackCloudControlMode controlMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
                    alarmMsgLoader.refresh(controlMode.isNewCloudVersion ? 2 : 1,
                                    alarmMsgAdapter.getData());
                }

                @Override
                public void onError(int errorCode, String errorMsg)
                {
                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
        {
            FenrofenUser.getInstance().deleteCloudVideo(presenter.getCameraInfo().getDeviceID(), startTime, endTime,
                            new IStringResultCallback()
                    {
                        @Override
                        public void onSuccess(String result)
                        {
                            Toast.makeText(getContext(), R.string.toast_delete_success, Toast.LENGTH_SHORT).show();
                            PairPlayBackCloudControlMode playVideoMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
                            playVideoMode.searchVideoByMonth(presenter.getYear(), presenter.getMonth());
                            isSwitch = false;
                            playVideoMode.selectDate(date);
                            alarmMsgLoader.refresh(playVideoMode.isNewCloudVersion ? 2 : 1,
                                            alarmMsgAdapter.getData());
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg)
                        {
                            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * 删除某一天的全天的云视频,
     *
     * @param date
     */
    private void deleteDayCloudVideo(final Date date)
    {
        // Both versions send the day as "yyyyMMdd"; for example, 3 May 2020 becomes "20200503".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String time = sdf.format(date);
        // 旧接口是按天删除的
        final PairPlayBackCloudControlMode playVideoMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
        if (playVideoMode.isNewCloudVersion)
        {
            // On success the new-version path stops playback, searches the month again, clears
            // isSwitch, reselects the date and reloads the list. On error it only shows the
            // message.
            FenrofenUser.getInstance().delAlertEventByDay(presenter.getCameraInfo().getDeviceID(), time,   new IResultCallback()
            {
                @Override
                public void onSuccess()
                {
                    Toast.makeText(getContext(), R.string.toast_delete_success, Toast.LENGTH_SHORT).show();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    sdf.format(date);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    playVideoMode.stopPlay(0, null);
                    playVideoMode.searchVideoByMonth(presenter.getYear(), presenter.getMonth());
                    isSwitch = false;
                    playVideoMode.selectDate(date);
                    PairPlayBackCloudControlMode controlMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
                    alarmMsgLoader.refresh(controlMode.isNewCloudVersion ? 2 : 1,
                                    alarmMsgAdapter.getData());
                    // Feature views are disabled after a whole-day delete, as they are after a
                    // version switch.
                    setFeaturesViewState(false);
                }

                @Override
                public void onError(int errorCode, String errorMsg)
                {
                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            });

        }
        else
        {
            // The old-version path runs the same steps after success, fetching the play mode again
            // inside the callback.
            FenrofenUser.getInstance().deleteCloudVideoByDay(presenter.getCameraInfo().getDeviceID(), time, new IStringResultCallback()
            {
                @Override
                public void onSuccess(String result)
                {
                    Toast.makeText(getContext(), R.string.toast_delete_success, Toast.LENGTH_SHORT).show();
                    PairPlayBackCloudControlMode playVideoMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(getCurrentType());
                    playVideoMode.stopPlay(0, null);
                    playVideoMode.searchVideoByMonth(presenter.getYear(), presenter.getMonth());
                    isSwitch = false;
                    playVideoMode.selectDate(date);
                    alarmMsgLoader.refresh(playVideoMode.isNewCloudVersion ? 2 : 1,
                                    alarmMsgAdapter.getData());
                    setFeaturesViewState(false);
                }
    
                @Override
                public void onError(int errorCode, String errorMsg)
                {
                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void setEventTimeView()
    {
        // Starts a new alarm-list subscription in place of the earlier one, which is disposed
        // first; the latest one is disposed in onDestroyView.
        startListenAlarmEventList();
    }
    
    @Override
    public int getAlarmDataCount()
    {
        // Returns 0 until initAlarmMsgView has built the adapter.
        if(alarmMsgAdapter == null)
            return 0;
        return alarmMsgAdapter.getItemCount();
    }
    
    @Override
    public void refreshSelectVideoRec(VideoTimeRecord record)
    {
        // Ignored until the adapter exists.
        if(alarmMsgAdapter!=null)
            alarmMsgAdapter.refreshSelectVideoRec(record);
    }
}
