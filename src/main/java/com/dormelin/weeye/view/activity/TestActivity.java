/*
 * A debug screen that binds many buttons to single calls on a camera SDK and reports each result
 * through toasts, a text view and log lines. It covers device connect, preview, SD-card playback
 * and download on a remote device, and discovery, login, live view, record listing, download and
 * firmware upgrade on a discovered local device. It also drives local file players, ffmpeg command
 * runs and a network-setup session. initView binds every button and pulls the local device's
 * player out of a controller by reflection, so every test4 method depends on initView having run
 * first. Fields carry state between presses: the connected controller, the video container's
 * current child, the download mode, the list paging offset and the polling flags. onDestroy
 * unwinds the sessions in a fixed order.
 */
package com.dormelin.weeye.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.fresco.MyFresco;
import com.fenrofen.base.view.CalendarDialog;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.base.view.recyclerview.loadmore.SimpleLoadMoreView;
import com.fenrofen.ffplayer.callback.PPSPlayCallback;
import com.fenrofen.ffplayer.ffplayer;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenIotController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.PrtpDeviceController;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IProgressCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceSdRecordDownloadListener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoSeekListener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoStopListener;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkCacheUtil;
import com.dormelin.listener.FirmwareUpgradeListener;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.PPSMultiSurfaceView;
import com.dormelin.ppsplayer.PrtpCameraPlayer;
import com.dormelin.ppsplayer.PrtpDownloadCallback;
import com.dormelin.utils.DeviceNetConfigNet;
import com.dormelin.utils.FenrofenFFmpeg;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.SdShotsAdapter;
import com.dormelin.weeye.widget.media.IjkVideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.regex.Pattern;

/**
 * Both implemented interfaces are satisfied by the empty callbacks at the end of the class, so
 * calendar and selection events have no effect here.
 */
public class TestActivity extends BaseActivity implements CalendarDialog.CalendarDayInterface, SdShotsAdapter.SelectStatusListener {
    private FenrofenDeviceController deviceController;
    private PPSGLSurfaceView videoSurfaceView;
    private DeviceNetConfigNet deviceNetConfigNet;
    /**
     * Static handle to the live instance. It is set in onCreate after initView and cleared in
     * onDestroy, and several toasts and logText go through it, so those paths need the activity to
     * still be alive.
     */
    static TestActivity activity;
    /**
     * File player shared by test2, type-2 playback in test3previewPlayback, pause and resume in
     * test3ControlPlayback, and the long-press stop. onDestroy releases it.
     */
    private CameraPlayer mrFilePlayer = new CameraPlayer(1);
    /**
     * Second file player, used by type-3 playback, multi-file recording and position polling.
     * onDestroy stops and destroys it after the polling loop has been cancelled.
     */
    private ffplayer ffplayerFilePlayer = new ffplayer(1);
    private PPSMultiSurfaceView multiVideoSurfaceView;
    /**
     * Remote device controller, created at most once by test3connect from the cached device list.
     * Every test3 device method checks that it is non-null and connected before using it, and
     * shows a toast otherwise.
     */
    private FenrofenDeviceController fenrofenDeviceController;
    /**
     * File name of the latest local-device download: the part of the requested name after its last
     * '/'.
     */
    private String savePath;
    /**
     * Record names already in the playback list. They are checked so that overlapping pages never
     * add the same record twice, and the list is cleared when a refresh reply arrives.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private int index;
    private int section = 0;
    private Map<String, Integer> sectionMap = new HashMap<>();
    private String startTime = "20230728000131";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // initView must run before any button press or list refresh, because it fills
        // prtpCameraPlayer by reflection and every test4 method dereferences that field.
        initView();
        activity = this;
    }

    int curPrtpVideoStartIndex = -1;
    /**
     * True when the latest download request was for several streams. test3downloadStop and
     * onDestroy read it to choose between the single-stream and multi-stream stop calls.
     */
    private boolean isMultiDownload;

    @Override
    public void initView() {

        findViewById(R.id.btn_test1).setOnClickListener((v) -> {
            test1();
        });
        findViewById(R.id.btn_test2).setOnClickListener((v) -> {
            test2();
        });
        // Only when the second button is shown, the file field is restored from the "test-x"
        // preferences that test2 writes. It falls back to a fixed path when nothing was saved or
        // the saved text is empty.
        if (findViewById(R.id.btn_test2).getVisibility() == View.VISIBLE) {
            EditText editText = findViewById(R.id.edit_file);
            SharedPreferences prefs = getSharedPreferences("test-x", 0);
            String file = prefs.getString("file", null);
            editText.setText(TextUtils.isEmpty(file) ? "/sdcard/Android/data/com.cloudedge.smarteye/1.mp4" : file);
        }
        // The three fields are read inside each listener at click time, not captured here, so the
        // values set near the end of this method and any later user edits are what the actions
        // see.
        EditText editStart = findViewById(R.id.edit_start);
        EditText editEnd = findViewById(R.id.edit_end);
        EditText editDevice = findViewById(R.id.edit_device);
        // Short press requests a multi-stream download between the start and end fields. Long
        // press connects to the device named in the device field, which must happen first for
        // every other test3 device button.
        findViewById(R.id.btn_test3).setOnClickListener((v) -> {
            test3download(editStart.getText().toString().trim(), editEnd.getText().toString().trim(), true);
        });
        findViewById(R.id.btn_test3).setOnLongClickListener(v -> {
            test3connect(editDevice.getText().toString().trim());
            return true;
        });
        // Short press runs type-3 playback (local mp4 through the ffplayer). Long press stops the
        // other file player, mrFilePlayer.
        findViewById(R.id.btn_test3_1).setOnClickListener((v) -> {
            test3previewPlayback(3);
        });
        findViewById(R.id.btn_test3_1).setOnLongClickListener(v -> {
            test3stopMultiPlaybackFile();
            return true;
        });
        findViewById(R.id.btn_test3_1_2).setOnClickListener((v) -> test3PlaybackSpeed());
        findViewById(R.id.btn_test3_1_3).setOnClickListener((v) -> test3PlaybackSeek());
        findViewById(R.id.btn_test3_1_4).setOnClickListener((v) -> test3PlaybackSnapshot());
        findViewById(R.id.btn_test3_1_5).setOnClickListener((v) -> test3ControlPlayback());
        findViewById(R.id.btn_test3_2).setOnClickListener((v) -> {
            test3downloadStop();
        });
        findViewById(R.id.btn_test3_3).setOnClickListener((v) -> {
            test3Delete(editStart.getText().toString().trim(), editEnd.getText().toString().trim());
        });
        findViewById(R.id.btn_test3_4).setOnClickListener((v) -> {
            test3getDownloadProgress();
        });

        findViewById(R.id.btn_test3_6).setOnClickListener((v) -> {
            test3getBitRate();
        });

        // The local-device player is a private field named cameraPlayer inside the controller and
        // is read by reflection. A missing or inaccessible field is rethrown unchecked, which ends
        // activity creation. prtpDeviceController is already built here because field initialisers
        // run before onCreate.
        Class<? extends PrtpDeviceController> aClass = prtpDeviceController.getClass();
        try {
            Field cameraPlayer = aClass.getDeclaredField("cameraPlayer");
            cameraPlayer.setAccessible(true);
            prtpCameraPlayer = (PrtpCameraPlayer) cameraPlayer.get(prtpDeviceController);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // The local-device buttons come in short and long press pairs: scan and stop scan, login
        // and logout, live and stop live, connect and disconnect, bind and unbind, upgrade and
        // stop upgrade.
        findViewById(R.id.btn_test4_1).setOnClickListener((v) -> {
            test4prtpScan();
        });
        findViewById(R.id.btn_test4_1).setOnLongClickListener(v -> {
            test4prtpStopScan();
            return true;
        });
        findViewById(R.id.btn_test4_2).setOnClickListener((v) -> {
            test4prtpLogin();
        });
        findViewById(R.id.btn_test4_2).setOnLongClickListener(v -> {
            test4prtpLogout();
            return true;
        });
        findViewById(R.id.btn_test4_3).setOnClickListener((v) -> {
            test4prtpLive();
        });
        findViewById(R.id.btn_test4_3).setOnLongClickListener(v -> {
            test4prtpStopLive();
            return true;
        });
        findViewById(R.id.btn_test4_4).setOnClickListener((v) -> {
            test4prtpRequest();
        });
        findViewById(R.id.btn_test4_5).setOnClickListener((v) -> {
            test4prtpInit();
        });
        findViewById(R.id.btn_test4_5).setOnLongClickListener(v -> {
            test4prtpDeinit();
            return true;
        });
        findViewById(R.id.btn_test4_6).setOnClickListener((v) -> {
            test4prtpBind();
        });
        findViewById(R.id.btn_test4_6).setOnLongClickListener(v -> {
            test4prtpUnbind();
            return true;
        });
        findViewById(R.id.btn_test4_7).setOnClickListener((v) -> {
            test4prtpUpgrade();
        });
        findViewById(R.id.btn_test4_7).setOnLongClickListener(v -> {
            test4prtpStopUpgrade();
            return true;
        });
        findViewById(R.id.btn_test5).setOnClickListener(v->{
            startActivity(new Intent(this, TestBleActivity.class));
        });
        findViewById(R.id.btn_test6).setOnClickListener(v->{
            test6ffplayer();
        });
        findViewById(R.id.btn_test6_1).setOnClickListener(v->{
            test6ffplayerRecord();
        });
        // Short press starts recording the ffplayer's output into two files. Long press stops the
        // recording.
        findViewById(R.id.btn_test6_1).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                test6ffplayerStopRecord();
                return true;
            }
        });
        findViewById(R.id.btn_test6_2).setOnClickListener(v->{
            // Short press starts logging the ffplayer position once a second. Long press cancels
            // every running logging loop.
            test6ffplayerGetPostion();
        });
        findViewById(R.id.btn_test6_2).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                test6ffplayerStopGetPostion();
                return true;
            }
        });
        // Only ffmpeg mode 2 is reachable from the UI. Modes 0 and 1 run only if this argument is
        // changed.
        findViewById(R.id.btn_test7).setOnClickListener(v-> test7ffmpeg(2));
        findViewById(R.id.btn_test8).setOnClickListener(v->{
            test8startDeviceConfig();
        });
        // Short press starts a network-setup session. Long press stops it and clears the field, so
        // a new one can start.
        findViewById(R.id.btn_test8).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                test8stopDeviceConfig();
                return true;
            }
        });
        // Both request buttons send the same command request built from the command field.
        findViewById(R.id.btn_test8_1).setOnClickListener(v->{
            test8commonRequest();
        });
        findViewById(R.id.btn_test8_2).setOnClickListener(v->{
            test8commonRequest();
        });
        findViewById(R.id.btn_test9).setOnClickListener(v->{
            test9deviceAddHttp();
        });
        findViewById(R.id.btn_test10).setOnClickListener(v->{
            test10mravMultiVideo2MultiMp4();
        });
        ((EditText) findViewById(R.id.edit_device)).setText("113841357");
        ((EditText) findViewById(R.id.edit_start)).setText("20231108195427");
        ((EditText) findViewById(R.id.edit_end)).setText("20231020082008");

        //测试appPrtp
        PrtpDeviceController appPrtpController = new PrtpDeviceController();
        // Installs a separately built local-device controller on the user singleton, then posts
        // the screenshot starter to handler with a 2000 ms delay. The second query in
        // getDeviceParam goes through whatever controller the singleton holds at that time.
        findViewById(R.id.bt_get_device_cap).setOnClickListener(v -> {
            FenrofenUser.getInstance().setPrtpDeviceController(appPrtpController);
            handler.postDelayed(new ScreenShotsHuntStarter(this),2000);

        });
        EditText et_get_de_list = findViewById(R.id.et_get_de_list);
        // The text is a comma-separated list of parameter ids, parsed and validated by
        // getDeviceParam.
        findViewById(R.id.bt_get_device_param).setOnClickListener(v -> {
           String cmds = et_get_de_list.getText().toString().trim();
           getDeviceParam(cmds);
        });
        EditText et_set_dev_param_key_ = findViewById(R.id.et_set_dev_param_key_);
        EditText et_set_dev_param_value_ = findViewById(R.id.et_set_dev_param_value_);
        findViewById(R.id.bt_set_device_param_).setOnClickListener(v -> {
            if (et_set_dev_param_value_.getText().toString().equals("")){return;}
            String key = et_set_dev_param_key_.getText().toString().trim();
            // Empty text has already returned above. Any other non-numeric text is refused with
            // a toast.
            int va;
            try {
                va = Integer.valueOf(et_set_dev_param_value_.getText().toString());
            } catch (NumberFormatException e) {
                showToast("输入信息有误");
                return;
            }
            // setDeviceParam still refuses zero and negative numbers, so only a positive value
            // reaches the device.
            setDeviceParam(key,va);
        });
        initPrtpPlaybackList();
    }

    //Prtp回放列表
    private RecyclerView recyclerView;
    private MyPrtpPlaybackListAdapter myPrtpPlaybackListAdapter;
    /**
     * Builds the record list. Swipe refresh reloads from offset 0, scrolling to the end loads the
     * next page, a tap plays a record and a long press downloads it. Every item string carries a
     * fixed prefix and a "-seq" suffix that the click handlers strip.
     */
    private void initPrtpPlaybackList() {
        recyclerView = findViewById(R.id.prtp_playback_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        myPrtpPlaybackListAdapter = new MyPrtpPlaybackListAdapter(R.layout.test_item_prtp_list);
        // The adapter gets the controller before binding, because convert builds each row's
        // thumbnail request from it.
        myPrtpPlaybackListAdapter.controller = prtpDeviceController;
        myPrtpPlaybackListAdapter.bindToRecyclerView(recyclerView);
        layout = findViewById(R.id.swipe_refresh_layout);
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging, and the rows are replaced when the reply arrives.
                test4prtpGetLastVideo(true);//刷新逻辑
            }
        });
        myPrtpPlaybackListAdapter.setLoadMoreView(new SimpleLoadMoreView());
        myPrtpPlaybackListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more advances the offset by one page. A failed request rolls it back.
                test4prtpGetLastVideo(false);//加载更多逻辑
            }
        }, recyclerView);
        myPrtpPlaybackListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(BaseQuickAdapter<String, ? extends BaseViewHolder> adapter, View view, int position) {
                String item = myPrtpPlaybackListAdapter.getItem(position);
                // Strips the prefix added when the list was filled and keeps the text before the
                // last '-', so a record name that itself contains '-' is passed on whole.
                item = item.substring("https://prtp/".length());
                String fileName = item.substring(0, item.lastIndexOf('-'));
                test4prtpPlayback(fileName);
            }
        });
        myPrtpPlaybackListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener<String>() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter<String, ? extends BaseViewHolder> adapter, View view, int position) {
                // Same parsing as a tap: prefix removed, text cut at the last '-'. The record is
                // then downloaded instead of played.
                String item = myPrtpPlaybackListAdapter.getItem(position);
                item = item.substring("https://prtp/".length());
                String fileName = item.substring(0, item.lastIndexOf('-'));
                test4prtpDownload(fileName);
                return true;
            }
        });
    }

    //设置设备参数
    private void setDeviceParam(String param,int value){
        // Requires a connected local device, then a non-empty key and a value above zero. Example:
        // a value of 0 or -3 gets the error toast, while 12 is sent with the key exactly as typed
        // after trimming.
        if (!prtpCameraPlayer.isConnected()){showToast("清先登录一个设备");return;}
        if (param == null || value == 0 || param.isEmpty() || value <= 0){showToast("输入信息有误");return;}
        prtpCameraPlayer.setDeviceParam(param, value, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                showToast("setDeviceParam-PPSuccessHandler: "+successMsg);
                Log.e(TAG, "setDeviceParam-PPSuccessHandler: "+successMsg );
            }

            @Override
            public void PPFailureError(String errorMsg) {
                showToast("setDeviceParam-PPFailureError: "+errorMsg);
                Log.e(TAG, "setDeviceParam-PPFailureError: "+errorMsg );
            }
        });
    }
    //获取设备参数
    private void getDeviceParam(String cmd){
        // Connection is checked before the input, so with no device the login toast appears even
        // for malformed ids.
        if (!prtpCameraPlayer.isConnected()){showToast("清先登录一个设备");return;}
        if (cmd == null || cmd.isEmpty()){showToast("json错误");return;}
        // Parameter ids are comma-separated ints, so "1, 5,12" gives [1, 5, 12].
        // Text such as "a" is refused with a toast.
        String[] strings = cmd.split(",");
        List<Integer> list = new ArrayList<>();
        list.clear();
        if (strings.length>0){
            for (int i = 0; i < strings.length; i++) {
                try {
                    list.add(Integer.valueOf(strings[i].trim()));
                } catch (NumberFormatException e) {
                    showToast("json错误");
                    return;
                }
                // Each piece is logged only after it parses. The first bad piece returns before
                // any request is sent, so nothing is sent for partly valid input.
                Logger.i("PrtpCameraPlayer","split"+strings[i]);
            }
        }

        Logger.i("chuandezhi   test",GsonUtil.toJson(list));

        // The id list, for example [1, 5, 12], goes through the reflected player. The reply text
        // arrives in the success handler and is toasted and logged.
        prtpCameraPlayer.getDeviceParam(list, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                showToast("getDeviceParam-PPSuccessHandler: "+successMsg);
                Log.e(TAG, "getDeviceParam-PPSuccessHandler: "+successMsg );
            }

            @Override
            public void PPFailureError(String errorMsg) {
                showToast("getDeviceParam-PPFailureError: "+errorMsg);
                Log.e(TAG, "getDeviceParam-PPFailureError: "+errorMsg );
            }
        });
        // A second, independent query runs through the controller held by the user singleton, with
        // the argument "0". A null result is ignored, any other result is only logged as JSON, and
        // a failure is toasted.
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0", new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if (deviceParams == null){return;}
                Logger.i("PrtpDeviceController zz",GsonUtil.toJson(deviceParams));

            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.i("PrtpDeviceController zz",msg+code);
                showToast(msg);
            }
        });
    }
    //获取设备能力集
    private void getDeviceCap(){
        // Capability query on the reflected player. It needs a connected device, and the reply
        // text is toasted and logged.
        if (!prtpCameraPlayer.isConnected()){showToast("清先登录一个设备");return;}
        prtpCameraPlayer.getDeviceCapability(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                showToast("getDeviceCapability-PPSuccessHandler: "+successMsg);
                Log.e(TAG, "getDeviceCapability-PPSuccessHandler: "+successMsg );
            }

            @Override
            public void PPFailureError(String errorMsg) {
                showToast("getDeviceCapability-PPFailureError: "+errorMsg);
                Log.e(TAG, "getDeviceCapability-PPFailureError: "+errorMsg );
            }
        });

    }
    /**
     * List adapter whose items are the prefixed record strings built by test4prtpGetLastVideo.
     * convert passes the whole string as the image URI, with a caller context built from
     * controller, and shows the same string as the row label.
     */
    private static class MyPrtpPlaybackListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Set by initPrtpPlaybackList before binding. convert reads it for every row it fills.
         */
        PrtpDeviceController controller;

        public MyPrtpPlaybackListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            SimpleDraweeView view = helper.getView(R.id.imageView);
            view.setImageURI(item, MyFresco.getFenrofenHuntingThumbnailContext(controller));
            helper.setText(R.id.tv, item);
        }
    }

    /**
     * Stops the live view started by test4prtpLive. Like the other local-device calls, it first
     * requires a connected player.
     */
    private void test4prtpStopLive() {
        if (!prtpCameraPlayer.isConnected()) {
            showToast("清先登录一个设备");
            return;
        }
        prtpCameraPlayer.stopPreview(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                showToast("stoplive-PPSuccessHandler: " + successMsg);
                Log.e(TAG, "stoplive-PPSuccessHandler: " + successMsg);
            }

            @Override
            public void PPFailureError(String errorMsg) {
                showToast("stoplive-PPFailureError: " + errorMsg);
                Log.e(TAG, "stoplive-PPFailureError: " + errorMsg);
            }
        });
    }

    /**
     * The surface is created only when the container is empty. Otherwise the existing
     * videoSurfaceView receives the stream, and that may be the first child of a multi-view from
     * test2 or test3previewPlayback.
     */
    private void test4prtpLive() {
        if (!prtpCameraPlayer.isConnected()) {
            showToast("清先登录一个设备");
            return;
        }
        LinearLayout ll_video = findViewById(R.id.ll_video);
        if (ll_video.getChildCount() == 0) {
            videoSurfaceView = new PPSGLSurfaceView(this, 0, 0);
            // The live surface is built with two extra zero arguments and image type 1. The
            // playback surface in test4prtpPlayback uses the one-argument constructor.
            videoSurfaceView.setImageType(1);
            videoSurfaceView.setKeepScreenOn(true);
            ll_video.addView(videoSurfaceView);
        }
        prtpCameraPlayer.startPreview(videoSurfaceView, 0, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                showToast("startLive-PPSuccessHandler: " + successMsg);
                Log.e(TAG, "startLive-PPSuccessHandler: " + successMsg);
            }

            @Override
            public void PPFailureError(String errorMsg) {
                showToast("startLive-PPFailureError: " + errorMsg);
                Log.e(TAG, "startLive-PPFailureError: " + errorMsg);
            }
        });
    }

    /**
     * Stops a playback started by test4prtpPlayback, after the same connection check.
     */
    private void test4prtpStopPlayback() {
        if (!prtpCameraPlayer.isConnected()) {
            showToast("清先登录一个设备");
            return;
        }
        prtpCameraPlayer.stopPlayback(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                showToast("stopPlayback-PPSuccessHandler: " + successMsg);
                Log.e(TAG, "stopPlayback-PPSuccessHandler: " + successMsg);
            }

            @Override
            public void PPFailureError(String errorMsg) {
                showToast("stopPlayback-PPFailureError: " + errorMsg);
                Log.e(TAG, "stopPlayback-PPFailureError: " + errorMsg);
            }
        });
    }

    /**
     * Downloads a record by name (first argument 0) into the external cache dir, writing each
     * chunk as it arrives and showing the growing file in the large image view.
     */
    private void test4prtpDownload(String fileName) {
        if (!prtpCameraPlayer.isConnected()) {
            showToast("清先登录一个设备");
            return;
        }
        prtpCameraPlayer.downloadSource(0, fileName, new PrtpDownloadCallback() {
            File file;
            @Override
            public void onStart() {
                // Keeps the text after the last '/', so "dir/img.jpg" becomes "img.jpg". A name
                // without '/' gives -1 + 1 = 0 and is kept whole.
                int i = fileName.lastIndexOf('/');
                savePath = fileName.substring(i + 1);
                Log.e(TAG, "toDownloadKey: " + savePath);
                file = new File(getExternalCacheDir(), savePath);
                // Removes any earlier copy so that the append-mode writes in onDataCallback start
                // from an empty file.
                file.delete();
                showToast("下载开始 " + file.getAbsolutePath());
            }

            @Override
            public void onDataCallback(int progress, byte[] data) {
                // Each chunk is appended to the file, which onStart removed if it existed. A write
                // error is rethrown unchecked from the callback.
                try (FileOutputStream stream = new FileOutputStream(file, true)) {
                    stream.write(data);
                } catch (FileNotFoundException e) {
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                showToast("主线程写文件 下载 " + progress);
                // After every chunk, the large image view is pointed at the partial file, so the
                // picture is reloaded as the download grows.
                SimpleDraweeView big = findViewById(R.id.big);
                big.setImageURI(file.getAbsolutePath());
            }

            @Override
            public void onSuccess() {
                showToast("下载 ok..." + file.getAbsolutePath());
            }

            @Override
            public void onFail(int errorCode, String message) {
                showToast("下载 失败..." + message);
            }
        });
    }

    /**
     * Plays a record on the shared surface with mode 1 and the fixed range strings "0" and
     * "999999". The surface is created only if the container is empty.
     */
    private void test4prtpPlayback(String fileName) {
        if (!prtpCameraPlayer.isConnected()) {
            showToast("清先登录一个设备");
            return;
        }
        LinearLayout ll_video = findViewById(R.id.ll_video);
        if (ll_video.getChildCount() == 0) {
            videoSurfaceView = new PPSGLSurfaceView(this);
            videoSurfaceView.setKeepScreenOn(true);
            ll_video.addView(videoSurfaceView);
        }
        prtpCameraPlayer.startPlayback(videoSurfaceView, 1, fileName, "0", "999999", new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                showToast("startLive-PPSuccessHandler: " + successMsg);
                Log.e(TAG, "startLive-PPSuccessHandler: " + successMsg);
            }

            @Override
            public void PPFailureError(String errorMsg) {
                showToast("startLive-PPFailureError: " + errorMsg);
                Log.e(TAG, "startLive-PPFailureError: " + errorMsg);
            }
        });
    }

    /**
     * Offset of the page last requested. It moves by maxCount for each load-more, and back again
     * when a load-more fails.
     */
    private int prtpStart;
    private SwipeRefreshLayout layout;
    /**
     * Page size, sent as nMaxNum. A reply whose nfiles is below it ends paging.
     */
    private int maxCount = 50;

    /**
     * Requests one page of the device's record list and merges it into the adapter. A refresh
     * sends offset 0 and resets the load-more state. Each load-more adds 50, so the offsets go 0,
     * 50, 100.
     */
    private void test4prtpGetLastVideo(boolean isRefresh) {
        if (!prtpCameraPlayer.isConnected()) {
            showToast("清先登录一个设备");
            return;
        }
        JSONObject req = new JSONObject();
        if (!isRefresh) {
            // Advanced before the request is sent. The failure handler undoes it, so a retry asks
            // for the same page.
            prtpStart += maxCount;
        } else {
            prtpStart = 0;
            myPrtpPlaybackListAdapter.resetLoadMore();
        }
        req.put("seq", prtpStart);
        req.put("nMaxNum", maxCount);
        req.put("needThumbnail", 0);
        layout.setRefreshing(true);
        // The request is JSON with the offset, the page size and needThumbnail 0, sent under the
        // given command code. The reply is parsed as JSON with seq, nfiles, year and a files
        // array.
        prtpCameraPlayer.commonFunction(req.toString(), 200106, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                showToast("获取缩略图成功!");
                JSONObject reply = JSON.parseObject(successMsg);
                // seq numbers the reply's first record and is bumped for each file, skipped
                // duplicates included, so each suffix follows the record's position in the reply.
                // Example: seq 50 with names a, b, a gives a-50 and b-51, and the second a uses 52
                // and is dropped.
                int seq = reply.getIntValue("seq");
                int nfiles = reply.getIntValue("nfiles");
                int year = reply.getIntValue("year");
                Log.e(TAG, "PPSuccessHandler: "+year);
                List<String> data = myPrtpPlaybackListAdapter.getData();
                // Old rows and seen names are cleared only when a refresh reply arrives, so a
                // failed refresh keeps the old list on screen.
                if (isRefresh) {
                    data.clear();
                    pathList.clear();
                }
                JSONArray files = reply.getJSONArray("files");
                List<String> subList = null;
                if (files != null && files.size() != 0) {
                    subList = new ArrayList<>();
                    for (int i = 0; i < files.size(); i++) {
                        JSONObject jsonObject = files.getJSONObject(i);
                        String path = jsonObject.getString("record_name");
                        // Duplicates are detected by record name alone, across every page loaded
                        // since the last refresh.
                        if (!pathList.contains(path)) {
                            pathList.add(path);
                            subList.add("https://prtp/" + path + "-" + seq++);
                        } else {
                            seq++;
                        }
                    }
                }
                // subList stays null for a missing or empty files array, and then the adapter is
                // not notified.
                if (subList != null) {
                    data.addAll(subList);
                    myPrtpPlaybackListAdapter.notifyDataSetChanged();
                }
                // With the page size of 50, nfiles 50 leaves load-more enabled and nfiles 23 marks
                // the end of the list.
                if (nfiles < maxCount) {
                    myPrtpPlaybackListAdapter.loadMoreEnd();
                } else {
                    myPrtpPlaybackListAdapter.loadMoreComplete();
                }
                layout.setRefreshing(false);
            }

            @Override
            public void PPFailureError(String errorMsg) {
                layout.setRefreshing(false);
                // Only a failed load-more rolls back the offset and shows the retry state. A
                // failed refresh leaves the offset at 0.
                if (!isRefresh) {
                    prtpStart -= maxCount;
                    myPrtpPlaybackListAdapter.loadMoreFail();
                }
                showToast("退出登录失败");
                Log.e(TAG, "PPFailureError: " + errorMsg);
            }
        });
    }

    /**
     * Connects the reflected player to the first discovered device by passing that entry's whole
     * JSON string. Both callbacks are empty, so nothing reports the outcome.
     */
    private void test4prtpInit() {
        if (prtpDeviceList.isEmpty()) {
            showToast("请搜到设备在搞");
            return;
        }
        String devStr = prtpDeviceList.get(0);
        JSONObject jsonObject = JSON.parseObject(devStr);
        String deviceIp = jsonObject.getString("ip");
        String devicePort = jsonObject.getString("port");
        prtpCameraPlayer.connect(devStr, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {

            }

            @Override
            public void PPFailureError(String errorMsg) {

            }
        });
    }

    /**
     * Disconnects without checking the connection state. The results are ignored and only a log
     * line marks the call, which lets onDestroy call it unconditionally.
     */
    private void test4prtpDeinit() {
        prtpCameraPlayer.disconnect(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {

            }

            @Override
            public void PPFailureError(String errorMsg) {

            }
        });
        Log.e(TAG, "test4prtpDeinit: deinit");
    }

    /**
     * An empty token is refused with a toast. Otherwise the token and the signed-in user's id, as
     * a decimal string, go to bindDevice, whose callbacks are empty.
     */
    private void test4prtpBind() {
        String token = ((EditText) findViewById(R.id.edit_test4_6)).getText().toString().trim();
        if (TextUtils.isEmpty(token)) {
            showToast("需要蓝牙获取token");
            return;
        }
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        prtpCameraPlayer.bindDevice(String.valueOf(userInfo.getUserID()), token, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {

            }

            @Override
            public void PPFailureError(String errorMsg) {

            }
        });
    }

    /**
     * Unbind reads the same field but sends it without checking, even when it is empty.
     */
    private void test4prtpUnbind() {
        String token = ((EditText) findViewById(R.id.edit_test4_6)).getText().toString().trim();
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        prtpCameraPlayer.unbindDevice(String.valueOf(userInfo.getUserID()), token, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {

            }

            @Override
            public void PPFailureError(String errorMsg) {

            }
        });
    }

    /**
     * Skipped when the player is not connected, which also makes the call in onDestroy do nothing
     * when no login happened.
     */
    private void test4prtpLogout() {
        if (!prtpCameraPlayer.isConnected()) {
            showToast("清先登录一个设备");
            return;
        }
        prtpCameraPlayer.logout(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                showToast("退出登录成功");
                Log.e(TAG, "PPSuccessHandler: " + successMsg);
            }

            @Override
            public void PPFailureError(String errorMsg) {
                showToast("退出登录失败");
                Log.e(TAG, "PPFailureError: " + errorMsg);
            }
        });
    }

    /**
     * Logs in to the first discovered device. The entry's ip, port and model feed only the toast,
     * while login itself receives the user id as a string and a fixed 32-character app id.
     */
    private void test4prtpLogin() {
        if (prtpDeviceList.isEmpty()) {
            showToast("请搜到设备在搞");
            return;
        }
        String devStr = prtpDeviceList.get(0);
        JSONObject jsonObject = JSON.parseObject(devStr);
        String deviceIp = jsonObject.getString("ip");
        String devicePort = jsonObject.getString("port");
        String model = jsonObject.getString("model");
        Toast.makeText(this, "连接设备--" + model + "__" + deviceIp + ":" + devicePort, Toast.LENGTH_SHORT).show();
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        long userID = userInfo.getUserID();

        String appId = "11111111111111111111111111111111";
        prtpCameraPlayer.login("" + userID, appId, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                showToast("PPSuccessHandler: " + successMsg);
                Log.e(TAG, "PPSuccessHandler: " + successMsg);
            }

            @Override
            public void PPFailureError(String errorMsg) {
                showToast("PPFailureError: " + errorMsg);
                Log.e(TAG, "PPFailureError: " + errorMsg);
            }
        });
    }

    /**
     * Stops discovery with the same 20000 argument that test4prtpScan passes when starting it.
     * onDestroy also calls it.
     */
    private void test4prtpStopScan() {
        prtpCameraPlayer.stopDiscovery(20000, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                showToast("停止成功+" + successMsg);
                Log.e(TAG, "PPSuccessHandler: 停止成功+" + successMsg);
            }

            @Override
            public void PPFailureError(String errorMsg) {
                showToast("停止失败——" + errorMsg);
                Log.e(TAG, "PPFailureError: 停止失败——" + errorMsg);
            }
        });
    }

    /**
     * Discovered devices as JSON strings. Login and connect use only index 0 and read ip, port and
     * model from it.
     */
    List<String> prtpDeviceList = new ArrayList<>();

    /**
     * Discovers the hunting cameras on the LAN. Each one found replaces the list with its entry in
     * the JSON form that login and connect parse.
     */
    private void test4prtpScan() {
        Log.e(TAG, "PPSuccessHandler: discovery");
        prtpCameraPlayer.startDiscovery(20000, new TestPlayerListener(this));
    }

    /**
     * Player read out of prtpDeviceController by reflection in initView. It stays null until then.
     */
    private PrtpCameraPlayer prtpCameraPlayer;
    private PrtpDeviceController prtpDeviceController = new PrtpDeviceController();
    /**
     * Created on the first upgrade and kept, so repeated upgrades register the same listener
     * object.
     */
    private FirmwareUpgradeListener firmwareUpgradeListener;

    /**
     * Upgrades firmware from a fixed file name in the app's video directory. A missing file stops
     * with a toast before anything is sent to the device.
     */
    private void test4prtpUpgrade() {
        if (!prtpCameraPlayer.isConnected()) {
            showToast("清先登录一个设备");
            return;
        }
        String videoFileDir = FileUtil.getVideoFileDir(this);
        String fileName = "dormelin-T409A-m_neutral_std-1.0.4.20230406-upgrade.bin";
        File file = new File(videoFileDir, fileName);
        boolean exists = file.exists();
        if (!exists){
            showToast("没有升级文件！");
            return;
        }
        String path = file.getAbsolutePath();
        if (firmwareUpgradeListener==null){
            firmwareUpgradeListener = new FirmwareUpgradeListener() {
                @Override
                public void onStateChanged(int upgradeType, int upgradeState) {
                    Logger.e("prtpUpgrade","更新 状态变更 "+upgradeState);
                    showToast("更新 状态变更 "+upgradeState);
                }

                @Override
                public void onTransferProgress(int percent) {
                    Logger.e("prtpUpgrade","更新进度 "+percent);
                    showToast("更新进度 "+percent);
                }

                @Override
                public void onSuccess() {
                    showToast("更新成功");
                    Logger.e("prtpUpgrade","更新成功");
                }

                @Override
                public void onFail() {
                    showToast("更新失败！！！");
                    Logger.e("prtpUpgrade","更新失败");
                }
            };
        }
        // The listener is registered before startUpgrade, so it is in place for the upgrade's
        // first state and progress events.
        prtpCameraPlayer.registerUpgradeListener(firmwareUpgradeListener);
        prtpCameraPlayer.startUpgrade(file.getName(),path);

    }

    private void test4prtpStopUpgrade() {
        if (!prtpCameraPlayer.isConnected()) {
            showToast("清先登录一个设备");
            return;
        }
        // The listener is removed before the stop request, so after this point only the stop
        // callback below reports anything.
        prtpCameraPlayer.unregisterUpgradeListener();
        prtpCameraPlayer.stopUpgrade(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                showToast("停止更新 成功");
                Logger.e("prtpUpgrade","停止更新 成功");
            }

            @Override
            public void PPFailureError(String errorMsg) {
                showToast("停止更新 失败!!");
                Logger.e("prtpUpgrade","停止更新 失败!!");
            }
        });
    }

    /**
     * Plays an mp3 from the download folder. If prepare fails, the player is released and nothing
     * plays; on success the player is not kept in a field.
     */
    private void test1() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource("/storage/emulated/0/Download/shape_rectangle_stroke_bottom.mp3");
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            return;
        }
        mediaPlayer.start();
    }

    /**
     * Plays the multi-stream file named in the edit field across a multi-surface built with
     * argument 1. On success it polls stream info every 2 seconds into the info text.
     */
    private void test2() {
        LinearLayout ll_video = findViewById(R.id.ll_video);
        if (ll_video.getChildCount() == 0) {
            // Every child gets stream tag 1, and these tags become the ids passed to
            // playMultiVideoFile.
            PPSMultiSurfaceView ppsMultiSurfaceView = new PPSMultiSurfaceView(this, 1);
            for (int i = 0; i < ppsMultiSurfaceView.getChildCount(); i++) {
                PPSGLSurfaceView surfaceView = (PPSGLSurfaceView) ppsMultiSurfaceView.getChildAt(i);
                surfaceView.setStreamTag(1);
            }
            multiVideoSurfaceView = ppsMultiSurfaceView;
            ll_video.addView(ppsMultiSurfaceView, -1, -1);
            videoSurfaceView = (PPSGLSurfaceView) ppsMultiSurfaceView.getChildAt(0);
        }
        // A null field here means another test filled the container, with a single surface or the
        // ijk view, so the area is reported as taken.
        if (multiVideoSurfaceView == null) {
            showToast("视频区域已被占用");
            return;
        }
        EditText editFile = findViewById(R.id.edit_file);
        SharedPreferences prefs = getSharedPreferences("test-x", 0);
        String text = editFile.getText().toString().trim();
        // Saved with commit, so the path is written before playback starts and initView can
        // restore it next time.
        prefs.edit().putString("file", text).commit();
        int childCount = multiVideoSurfaceView.getChildCount();
        PPSGLSurfaceView[] glSurfaceViews = new PPSGLSurfaceView[childCount];
        int[] ids = new int[childCount];
        for (int i = 0; i < childCount; i++) {
            glSurfaceViews[i] = (PPSGLSurfaceView) multiVideoSurfaceView.getChildAt(i);
            ids[i] = glSurfaceViews[i].getStreamTag();
        }
        mrFilePlayer.playMultiVideoFile(childCount, ids, glSurfaceViews, text, 0, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                //定时去取数据
                multiVideoSurfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mrFilePlayer.getFilePlayerStreamInfo(new CameraPlayerListener() {
                            @Override
                            public void PPSuccessHandler(String successMsg) {
                                // The activity is checked on the callback thread and again on the
                                // main thread, because it can be destroyed between the two.
                                if (TestActivity.this.isDestroyed()){
                                    return;
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (TestActivity.this.isDestroyed()){
                                            return;
                                        }
                                        TextView viewById = findViewById(R.id.tv_play_info);
                                        viewById.setText(successMsg);
                                    }
                                });
                            }

                            @Override
                            public void PPFailureError(String errorMsg) {

                            }
                        });
                        multiVideoSurfaceView.postDelayed(this, 2000);
                    }
                }, 2000);
            }

            @Override
            public void PPFailureError(String errorMsg) {

            }
        });
    }

    /**
     * Reads the SD-record delete progress through the user singleton, after installing this
     * controller on it. The result replaces the status text.
     */
    private void test3getDeleteProgress() {
        if (fenrofenDeviceController == null) {
            Toast.makeText(this, "测试设备未连接/先长按连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!fenrofenDeviceController.isConnected()) {
            Toast.makeText(this, "测试设备未连接成功，请等待", Toast.LENGTH_SHORT).show();
            return;
        }
        TextView text = findViewById(R.id.tv_test3);
        text.setText("删除进度-还为做-获取中:");
        FenrofenUser.getInstance().setController(fenrofenDeviceController);
        FenrofenUser.getInstance().getSdRecordDeleteState(new IProgressCallback() {
            @Override
            public void onSuccess(int progress) {
                text.setText("删除进度-还为做-获取中:[" + progress + "]");
                Toast.makeText(TestActivity.this, progress + "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                text.setText("删除进度-还为做-获取中:[" + errorMsg + "]");
            }
        });
    }

    /**
     * Deletes SD records between the two strings taken from the start and end fields, after the
     * usual controller checks. Both outcomes are toasted.
     */
    private void test3Delete(String start, String end) {
        if (fenrofenDeviceController == null) {
            Toast.makeText(this, "测试设备未连接/先长按连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!fenrofenDeviceController.isConnected()) {
            Toast.makeText(this, "测试设备未连接成功，请等待", Toast.LENGTH_SHORT).show();
            return;
        }
        TextView tv = findViewById(R.id.tv_test3);
        tv.setText("删除录像");
        fenrofenDeviceController.deleteSdRecord(0, start, end, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String successMsg) {
                Toast.makeText(TestActivity.this, "成功 " + successMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailed(String errorMsg) {
                Toast.makeText(TestActivity.this, "失败 " + errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks once for the download progress through the user singleton. At 100 or more it calls
     * test3downloadStop, which picks the single or multi stop from isMultiDownload.
     */
    private void test3getDownloadProgress() {
        if (fenrofenDeviceController == null) {
            Toast.makeText(this, "测试设备未连接/先长按连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!fenrofenDeviceController.isConnected()) {
            Toast.makeText(this, "测试设备未连接成功，请等待", Toast.LENGTH_SHORT).show();
            return;
        }
        TextView text = findViewById(R.id.tv_test3);
        text.setText("下载进度-获取中:...");
        FenrofenUser.getInstance().setController(fenrofenDeviceController);
        FenrofenUser.getInstance().getSdRecordDownloadProgress(new IProgressCallback() {
            @Override
            public void onSuccess(int progress) {
                text.setText("下载进度-获取中:[" + progress + "]");
                Toast.makeText(TestActivity.this, progress + "", Toast.LENGTH_SHORT).show();
                if (progress >= 100) {
                    test3downloadStop();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                text.setText("下载进度-获取中:[" + errorMsg + "]");
            }
        });
    }

    /**
     * isMultiDownload is set before the connection checks, so even a refused request decides which
     * stop call test3downloadStop and onDestroy make later.
     */
    private void test3download(String start, String end, boolean isMulti) {
        isMultiDownload = isMulti;
        if (fenrofenDeviceController == null) {
            Toast.makeText(this, "测试设备未连接/先长按连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!fenrofenDeviceController.isConnected()) {
            Toast.makeText(this, "测试设备未连接成功，请等待", Toast.LENGTH_SHORT).show();
            return;
        }
        TextView text = findViewById(R.id.tv_test3);
        text.setText("获取iot回调的下载进度-还为做-start:" + start + "___end:" + end);
        FenrofenDeviceSdRecordDownloadListener listener = new FenrofenDeviceSdRecordDownloadListener() {
            @Override
            public void onSuccess(int percent) {
                Toast.makeText(TestActivity.this, (isMulti ? "多路视频，" : "") + "下载指令成功 " + percent, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailed(int percent, String errorMsg) {
                Toast.makeText(TestActivity.this, (isMulti ? "多路视频，" : "") + "下载指令失败 " + percent, Toast.LENGTH_LONG).show();
            }
        };

        // Single mode writes one file. Multi mode pairs the stream ids with the output paths by
        // index, so id 3 goes to the first mp4 and id 4 to the second.
        if (!isMulti) {
            fenrofenDeviceController.startDownloadSdRecord(0, start, end, "/sdcard/Android/data/com.cloudedge.smarteye/1.mrav1", listener);
        } else {
            int[] videoIdArr = new int[]{3,4};
            String[] saveMp4PathArr = new String[]{"/sdcard/Android/data/com.cloudedge.smarteye/multi-3.mp4", "/sdcard/Android/data/com.cloudedge.smarteye/multi-4.mp4"};
            fenrofenDeviceController.startDownloadSdRecordForMulti(0, start, end, videoIdArr, saveMp4PathArr, listener);
        }
    }

    private void test3downloadStop() {
        if (fenrofenDeviceController == null) {
            Toast.makeText(this, "测试设备未连接/先长按连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!fenrofenDeviceController.isConnected()) {
            Toast.makeText(this, "测试设备未连接成功，请等待", Toast.LENGTH_SHORT).show();
            return;
        }
        TextView text = findViewById(R.id.tv_test3);
        text.setText("获取iot回调的下载进度-华为做");
        FenrofenDeviceListener listener = new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String successMsg) {
                Toast.makeText(TestActivity.this, "成功 " + successMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailed(String errorMsg) {
                Toast.makeText(TestActivity.this, "失败 " + errorMsg, Toast.LENGTH_LONG).show();
            }
        };

        // Uses the mode of the latest download request. Both stop calls pass 0, 0.
        if (!isMultiDownload) {
            fenrofenDeviceController.stopDownloadSdRecord(0, 0, listener);
        } else {
            fenrofenDeviceController.stopDownloadSdRecordForMulti(0, 0, listener);
        }
    }

    /**
     * Snapshots the multi-stream view into testMulti.jpg in the external cache dir. The success
     * message is toasted as it is, and a failure is prefixed.
     */
    private void test3PlaybackSnapshot() {
        if (fenrofenDeviceController == null) {
            Toast.makeText(this, "测试设备未连接/先长按连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!fenrofenDeviceController.isConnected()) {
            Toast.makeText(this, "测试设备未连接成功，请等待", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(getExternalCacheDir(), "testMulti.jpg");
        fenrofenDeviceController.snapshotForMulti(0, file.getAbsolutePath(), new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String successMsg) {
                Toast.makeText(TestActivity.this, ""+successMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String errorMsg) {
                Toast.makeText(TestActivity.this, "截图失败"+errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts at 1, the 1x entry of speed.
     */
    private int speedIndex = 1;
    private String seekTime = "20231016131357";
    /**
     * Playback rates cycled by test3PlaybackSpeed, in this order.
     */
    private float speed[] = {0.5f, 1, 2f, 4f};

    /**
     * Seek is skipped once local-file mode (testCameraType 1) is on, because that mode plays
     * through mrFilePlayer rather than the device controller.
     */
    private void test3PlaybackSeek() {
        if (testCameraType == 1) {
            return;
        }
        if (fenrofenDeviceController == null) {
            Toast.makeText(this, "测试设备未连接/先长按连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!fenrofenDeviceController.isConnected()) {
            Toast.makeText(this, "测试设备未连接成功，请等待", Toast.LENGTH_SHORT).show();
            return;
        }
        // Seeks SD playback to the fixed seekTime string. All three callbacks are empty.
        fenrofenDeviceController.seekPlaybackSDCard("" + seekTime, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String successMsg) {
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        }, new FenrofenDeviceVideoSeekListener() {
            @Override
            public void onVideoSeek() {
            }
        });
    }


    private void test3PlaybackSpeed() {
        if (fenrofenDeviceController == null) {
            Toast.makeText(this, "测试设备未连接/先长按连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!fenrofenDeviceController.isConnected()) {
            Toast.makeText(this, "测试设备未连接成功，请等待", Toast.LENGTH_SHORT).show();
            return;
        }
        // Steps through speed and wraps around: 1x, then 2x, 4x, 0.5x and back to 1x. Example:
        // speedIndex 3 becomes 4, which is above 3 and resets to 0, giving 0.5.
        speedIndex++;
        if (speedIndex > speed.length - 1) {
            speedIndex = 0;
        }
        fenrofenDeviceController.setPlaybackSdSpeed(speed[speedIndex]);
    }

    /**
     * Stops mrFilePlayer whichever test started it. The results are ignored.
     */
    private void test3stopMultiPlaybackFile() {
        mrFilePlayer.stopPlayVideoFile(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {

            }

            @Override
            public void PPFailureError(String errorMsg) {

            }
        });
    }

    /**
     * 0 until type-2 playback sets it to 1. Nothing in this class sets it back, so from then on
     * seek stays off and pause and resume stay on.
     */
    private int testCameraType = 0;

    /**
     * Shows video in a multi-surface built with argument 2. Type 0 is live preview and type 1 is
     * SD playback from the start field, and only these two need the connected controller. Type 2
     * plays a fixed multi-stream file with mrFilePlayer, and type 3 plays a fixed mp4 with the
     * ffplayer and starts position logging. The button passes 3.
     */
    private void test3previewPlayback(int type) {
        if (type == 0 || type == 1) {
            if (fenrofenDeviceController == null) {
                Toast.makeText(this, "测试设备未连接/先长按连接", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!fenrofenDeviceController.isConnected()) {
                Toast.makeText(this, "测试设备未连接成功，请等待", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (type == 2) {
            testCameraType = 1;
        }
        LinearLayout ll_video = findViewById(R.id.ll_video);
        if (ll_video.getChildCount() == 0) {
            PPSMultiSurfaceView ppsMultiSurfaceView = new PPSMultiSurfaceView(this, 2);
            for (int i = 0; i < ppsMultiSurfaceView.getChildCount(); i++) {
                PPSGLSurfaceView surfaceView = (PPSGLSurfaceView) ppsMultiSurfaceView.getChildAt(i);
                // Tags run 1, 2, and so on by position, and become the stream ids for types 2 and
                // 3.
                surfaceView.setStreamTag(i + 1);
            }
            multiVideoSurfaceView = ppsMultiSurfaceView;
            ll_video.addView(ppsMultiSurfaceView, -1, -1);
            videoSurfaceView = (PPSGLSurfaceView) ppsMultiSurfaceView.getChildAt(0);
        }
        // Null here means the container was already filled by a single surface or the ijk view, so
        // nothing is started.
        if (multiVideoSurfaceView == null) {
            showToast("视频区域已被占用");
            return;
        }
        FenrofenDeviceListener listener = new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String successMsg) {
                // Callback work goes through runOnUiThread, so the unmute and the toast run on the
                // main thread whatever thread reports the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fenrofenDeviceController.setMute(false);
                        Toast.makeText(TestActivity.this, "预览成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailed(String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TestActivity.this, "预览失败+/// " + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        FenrofenDeviceVideoStopListener stopListener = new FenrofenDeviceVideoStopListener() {
            @Override
            public void onVideoClosed(int errorCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TestActivity.this, "设备断开", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        if (type == 0) {
            // The default stream id comes from the camera info as a string and is parsed here.
            // Text that is not an integer throws NumberFormatException.
            int streamId = Integer.parseInt(CommonUtils.getDefaultStreamId(fenrofenDeviceController.getCameraInfo()));
            fenrofenDeviceController.startPreview(multiVideoSurfaceView, streamId, listener, stopListener);
        } else if (type == 1) {
            String start = ((EditText) findViewById(R.id.edit_start)).getText().toString();
            // SD playback starts at the start field's raw text, with 102 passed as it is.
            fenrofenDeviceController.startPlaybackSDCard(multiVideoSurfaceView, 102, start, listener, stopListener);
        } else if (type == 2) {
            int childCount = multiVideoSurfaceView.getChildCount();
            PPSGLSurfaceView[] glSurfaceViews = new PPSGLSurfaceView[childCount];
            int[] ids = new int[childCount];
            for (int i = 0; i < childCount; i++) {
                glSurfaceViews[i] = (PPSGLSurfaceView) multiVideoSurfaceView.getChildAt(i);
                ids[i] = glSurfaceViews[i].getStreamTag();
            }
            // Plays a fixed file with 5 as the last argument, where test2 passes 0. Both callbacks
            // are empty.
            mrFilePlayer.playMultiVideoFile(childCount, ids, glSurfaceViews, "/sdcard/Android/data/com.cloudedge.smarteye/testLocalFile.5656", 5, new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String successMsg) {
                }

                @Override
                public void PPFailureError(String errorMsg) {

                }
            });
        } else if (type == 3) {
            int childCount = multiVideoSurfaceView.getChildCount();
            PPSGLSurfaceView[] glSurfaceViews = new PPSGLSurfaceView[childCount];
            int[] ids = new int[childCount];
            for (int i = 0; i < childCount; i++) {
                glSurfaceViews[i] = (PPSGLSurfaceView) multiVideoSurfaceView.getChildAt(i);
                ids[i] = glSurfaceViews[i].getStreamTag();
            }
            // The ffplayer is initialised, given empty callbacks and bound to all the child
            // surfaces, in that order, before start3 begins at 0.
            ffplayerFilePlayer.init(null);
            ffplayerFilePlayer.setCallback(new PPSPlayCallback() {
                @Override
                public void onPlayCallback(int status, int order) {

                }

                @Override
                public void cmdCallback() {

                }

                @Override
                public void onPlayPositionCallback(long playPositionMs) {

                }
            });
            ffplayerFilePlayer.config(glSurfaceViews);
            ffplayerFilePlayer.start3("/sdcard/Android/data/com.cloudedge.smarteye/11H45M29S-28800EN-4B00.mp4", 0L);
            // Position logging starts right away. Its first read happens 100 ms later.
            test6ffplayerGetPostion();
        }
    }

    /**
     * True means the next control press pauses. It is flipped after every press.
     */
    boolean isTestPause = true;

    private void test3ControlPlayback() {
        if (testCameraType == 1) {
            // The state is copied before the flip, so the callbacks log the requested action.
            // Example: the first press pauses and sets isTestPause to false, and the second press
            // resumes.
            boolean pause = isTestPause;
            CameraPlayerListener listener = new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String successMsg) {
                    Log.e(TAG, "PPSuccessHandler: " + successMsg + "___" + pause);
                }

                @Override
                public void PPFailureError(String errorMsg) {
                    Log.e(TAG, "PPFailureError: " + errorMsg + "___" + pause);
                }
            };
            Toast.makeText(TestActivity.activity, pause ? "暂停" : "播放", Toast.LENGTH_SHORT).show();
            if (pause) {
                mrFilePlayer.pausePlayVideoFile(listener);
            } else {
                mrFilePlayer.resumePlayVideoFile(listener);
            }
            isTestPause = !isTestPause;
        }
    }

    /**
     * Reads the bit rate synchronously from the controller and toasts the number.
     */
    private void test3getBitRate() {
        if (fenrofenDeviceController == null) {
            Toast.makeText(this, "测试设备未连接/先长按连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!fenrofenDeviceController.isConnected()) {
            Toast.makeText(this, "测试设备未连接成功，请等待", Toast.LENGTH_SHORT).show();
            return;
        }
        int bitRate = fenrofenDeviceController.getBitRate();
        Toast.makeText(TestActivity.activity, bitRate + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Connects to the first cached device whose name equals the field. No match shows a toast. An
     * existing controller makes the call return silently, so only the first matching press creates
     * and connects one.
     */
    private void test3connect(String device) {
        Toast.makeText(this, "开始连接" + device, Toast.LENGTH_SHORT).show();
        CameraInfo cameraInfo = null;
        List<CameraInfo> myDevices = SdkCacheUtil.getInstance().getMyDevices();
        for (CameraInfo info : myDevices) {
            if (TextUtils.equals(device, info.getDeviceName())) {
                cameraInfo = info;
                break;
            }
        }
        if (cameraInfo == null) {
            Toast.makeText(this, "test device null", Toast.LENGTH_SHORT).show();
            return;
        }
        if (fenrofenDeviceController != null) {
            return;
        }
        if (fenrofenDeviceController == null) {
            fenrofenDeviceController = new FenrofenDeviceController(cameraInfo);
        }
        fenrofenDeviceController.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String successMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TestActivity.this, "设备连接成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailed(String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TestActivity.this, "设备连接失败EEEEEE " + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Calls preview, resolution change, stop preview and disconnect on deviceController one after
     * another, without waiting for any callback. Every listener is empty.
     */
    private void preview() {
        deviceController.startPreview(videoSurfaceView, 0, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String successMsg) {

            }

            @Override
            public void onFailed(String errorMsg) {

            }
        }, new FenrofenDeviceVideoStopListener() {
            @Override
            public void onVideoClosed(int errorCode) {

            }
        });
        deviceController.changeVideoResolution(videoSurfaceView, 0, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String successMsg) {

            }

            @Override
            public void onFailed(String errorMsg) {

            }
        }, new FenrofenDeviceVideoStopListener() {
            @Override
            public void onVideoClosed(int errorCode) {

            }
        });
        deviceController.stopPreview(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String successMsg) {

            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
        deviceController.stopConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String successMsg) {

            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }

    /**
     * Tears down in order: the file player, the device download followed by its disconnect,
     * discovery, logout, local disconnect, the network-setup session, ijk playback, position
     * polling and the ffplayer. super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        activity = null;
        mrFilePlayer.releaseFileVideoPlayer();
        if (fenrofenDeviceController != null) {
            // The controller disconnects only after its stop-download call reports, on success and
            // on failure alike, so the stop request always goes out first.
            FenrofenDeviceListener stopListener = new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String successMsg) {
                    fenrofenDeviceController.stopConnect(new FenrofenDeviceListener() {
                        @Override
                        public void onSuccess(String successMsg) {

                        }

                        @Override
                        public void onFailed(String errorMsg) {

                        }
                    });
                }

                @Override
                public void onFailed(String errorMsg) {
                    fenrofenDeviceController.stopConnect(new FenrofenDeviceListener() {
                        @Override
                        public void onSuccess(String successMsg) {

                        }

                        @Override
                        public void onFailed(String errorMsg) {

                        }
                    });
                }
            };
            if (!isMultiDownload) {
                fenrofenDeviceController.stopDownloadSdRecord(0, 0, stopListener);
            } else {
                fenrofenDeviceController.stopDownloadSdRecordForMulti(0, 0, stopListener);
            }
        }
        test4prtpStopScan();
        // Logout does nothing unless the player is connected. Deinit and the network-setup stop
        // run regardless.
        test4prtpLogout();
        test4prtpDeinit();
        test8stopDeviceConfig();
        if (ijkVideoView != null) {
            ijkVideoView.stopPlayback();
        }
        // Cancels the polling loops before the ffplayer is destroyed, so no pending read reaches a
        // destroyed player.
        test6ffplayerStopGetPostion();
        if (ffplayerFilePlayer != null) {
            ffplayerFilePlayer.stop();
            ffplayerFilePlayer.destroy();
        }
        super.onDestroy();
    }

    /**
     * Time-of-day pattern used to prefix each logText entry.
     */
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

    /**
     * Prepends a timestamped entry to the status text, newest first. Once the text exceeds 4000
     * characters it is cut to its first 1000, which hold the newest entries. Example: 4200
     * characters become 1000, and then the new entry is added on top.
     */
    private void logText(String str) {
        ScrollView scrollView = activity.findViewById(R.id.scrollView);
        TextView text = activity.findViewById(R.id.tv_test3);
        String format = this.format.format(new Date());
        if (text.getText().toString().length() > 4000) {
            text.setText(text.getText().toString().substring(0, 1000));
        }
        text.setText(format + ":len=" + str + " \n" + text.getText());
    }

    private IjkVideoView ijkVideoView;

    /**
     * Plays a fixed h264 file in an ijk view and restarts it each time the view asks for the next
     * item, so the file loops.
     */
    public void test6ffplayer() {
        LinearLayout ll_video = findViewById(R.id.ll_video);
        // A filled container stops the current ijk playback. The view itself is created and added
        // only once, then reused by later presses.
        if (ll_video.getChildCount() != 0) {
            Toast.makeText(TestActivity.activity, "已经在播放中", Toast.LENGTH_SHORT).show();
            if (ijkVideoView != null) {
                ijkVideoView.stopPlayback();
            }
        }
        if (ijkVideoView == null) {
            ijkVideoView = new IjkVideoView(this);
            ijkVideoView.setKeepScreenOn(true);
            ll_video.addView(ijkVideoView, -1, -1);
        }
        String file = new File("/sdcard/Android/data/com.cloudedge.smarteye/pang_x.h264").getAbsolutePath();
        Runnable action = new Runnable() {
            @Override
            public void run() {
                // An empty key set, play-other mode and start time "0" are applied before the
                // path, and start comes last.
                HashSet<String> decMap = new HashSet<>();
                ijkVideoView.setDecKey(decMap);
                ijkVideoView.setPlayOther(true);
                ijkVideoView.setStartTime("0");
                ijkVideoView.setVideoPath(file);
                ijkVideoView.start();
            }
        };
        ijkVideoView.setMediaCallback(new IjkVideoView.MediaCallback() {
            @Override
            public void mediaPlayingCallback() {
                Log.e(TAG, "mediaPlayingCallback: ");

            }

            @Override
            public void mediaPauseCallback() {
                Log.e(TAG, "mediaPauseCallback: ");

            }

            @Override
            public void upDateProgress(long ms) {
                Log.e(TAG, "upDateProgress: " + ms);
            }

            @Override
            public void mediaPlayFailedCallback(int errorType) {
                Log.e(TAG, "mediaPlayFailedCallback: " + errorType);

            }

            @Override
            public void playNext() {
                // Once the activity is destroyed, the loop stops rescheduling.
                if (isDestroyed()) {
                    return;
                }
                Log.e(TAG, "playNext: ");
                // Stops playback and reschedules action after 1 second, which replays the same
                // file from the start.
                ijkVideoView.stopPlayback();
                ijkVideoView.postDelayed(action,1000);
            }

            @Override
            public void showStopRecordVideoView(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TestActivity.this, s + "", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void screenshotSuccess(String imgPath) {

            }

            @Override
            public void stopRecordVideo() {

            }
        });
        // The first start is 2 seconds after setup. The toast announces the delay and the path.
        ijkVideoView.postDelayed(action, 2000);
        showToast("2s后播放---"+file);
    }

    public void test6ffplayerRecord() {
        // Both outputs are removed first, so the recording writes new files.
        new File("/sdcard/Android/data/com.cloudedge.smarteye/filePlayerRecord111.mp4").delete();
        new File("/sdcard/Android/data/com.cloudedge.smarteye/filePlayerRecord222.mp4").delete();
        ffplayerFilePlayer.startMultiRecord(new String[]{"/sdcard/Android/data/com.cloudedge.smarteye/filePlayerRecord111.mp4", "/sdcard/Android/data/com.cloudedge.smarteye/filePlayerRecord222.mp4"});
    }
    public void test6ffplayerStopRecord() {
        ffplayerFilePlayer.stopRecord();
    }

    private boolean getFfplayPosition = false;
    private Handler getPositionHander = new Handler(Looper.getMainLooper());
    private Date date = new Date();

    /**
     * Logs the ffplayer position 100 ms after the call and then every second while
     * getFfplayPosition stays true. Each call starts another loop, and test6ffplayerStopGetPostion
     * ends all of them.
     */
    public void test6ffplayerGetPostion() {
        getFfplayPosition = true;

        getPositionHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!getFfplayPosition) {
                    return;
                }
                long startTimeMs = ffplayerFilePlayer.getPlayPositionWithStartTime();
                // The start-time position is multiplied by 1000 and used as epoch milliseconds, so
                // it is treated as seconds: 5 becomes 5000. A negative result leaves date at its
                // previous value.
                long millis = startTimeMs*1000;
                if (millis >= 0) {
                    date.setTime(millis);
                }
                Log.e(TAG, "run: ------- " + date.toString());
                // Also logs the position counted from 0, alongside the start-time based date.
                Log.e(TAG, "run: ======= " + ffplayerFilePlayer.getPlayPositionFrom0());
                getPositionHander.postDelayed(this, 1000);
            }
        }, 100);
    }

    public void test6ffplayerStopGetPostion() {
        getFfplayPosition = false;
        // Clears the flag and removes every pending callback on this handler, including loops
        // started by repeated calls.
        getPositionHander.removeCallbacksAndMessages(null);
    }

    boolean sss = false;

    /**
     * Runs one ffmpeg command on a new thread, logging before and after the call. Mode 0
     * re-encodes a fixed h264 file without B-frames, or runs the arguments in test_cmd.txt. Mode 1
     * splits a multi-video file into two mp4s. Mode 2 muxes an mp3 and an mp4.
     */
    public void test7ffmpeg(int test) {
        if (test == 0) {
            File file = new File(getExternalCacheDir(), "test_cmd.txt");
            new Thread(){
                @Override
                public void run() {
                    ArrayList<String> list = new ArrayList<>();
                    list.add("x");
                    list.add("-i");
                    list.add("/sdcard/Android/data/com.cloudedge.smarteye/2.h264");
                    list.add("-vcodec");
                    list.add("libx264");
                    list.add("-bf");
                    list.add("0");
                    list.add("/sdcard/Android/data/com.cloudedge.smarteye/3-noB.h264");
                    // A command file in the external cache dir replaces the default arguments.
                    // Files.readAllBytes needs API 26, hence the version check, and a read error
                    // keeps the defaults because the list is cleared only after a successful
                    // split.
                    if (file.exists() && Build.VERSION.SDK_INT >= 26) {
                        try {
                            byte[] bytes = Files.readAllBytes(file.toPath());
                            String text = new String(bytes);
                            // Split on single spaces, so a path containing a space breaks apart
                            // and two spaces in a row produce an empty argument.
                            String[] args = text.split(" ");
                            list.clear();
                            list.addAll(Arrays.asList(args));
                        } catch (Exception ioException) {
                            ioException.printStackTrace();
                        }
                    }
                    // The arguments go as an argc and argv pair, with the first token, "x" here
                    // and "f" in the other modes, in the program-name slot.
                    String[] cmds = new String[list.size()];
                    list.toArray(cmds);
                    FenrofenFFmpeg.ffmpegCmd(list.size(), cmds);
                    Log.e(TAG, "test7ffmpeg: ffplay end");
                }
            }.start();

        } else if(test == 1) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Maps video stream 1 and audio 0 to aaa.mp4 and video stream 0 with the same
                    // audio to bbb.mp4, copying the video and encoding the audio to AAC.
                    String cmd = "f -mr mr_type=3:mr_v_id=0,1 -i /sdcard/Android/data/com.cloudedge.smarteye/testLocalFile.5656 -map 0:v:#1 -map 0:a:0 -vcodec copy -acodec aac /sdcard/Android/data/com.cloudedge.smarteye/aaa.mp4 -map 0:v:#0 -map 0:a:0 -vcodec copy -acodec aac /sdcard/Android/data/com.cloudedge.smarteye/bbb.mp4";
                    String[] args = cmd.split(" ");
                    ArrayList<String> list = new ArrayList<>(Arrays.asList(args));
                    Log.e(TAG, "test7ffmpeg: start");
                    String[] cmds = new String[list.size()];
                    Log.e(TAG, "test7ffmpeg: start "+Arrays.toString(cmds));
                    list.toArray(cmds);
                    FenrofenFFmpeg.ffmpegCmd(list.size(), cmds);
                    Log.e(TAG, "test7ffmpeg: end");
                }
            };
            new Thread(runnable).start();
        } else if(test == 2) {

            new Thread(){
                @Override
                public void run() {
                    // Takes video from the second input and audio from the first, copies the
                    // video, encodes the audio to AAC, stops at the shorter stream and moves the
                    // index to the front of final.mp4.
                    String cmd = "f -i " + "/sdcard/Android/data/com.cloudedge.smarteye/1.mp3" + " -i "+"/sdcard/Android/data/com.cloudedge.smarteye/sample.normal.mp4"+" -map 1:v -map 0:a -vcodec copy -acodec aac -shortest -movflags faststart " +"/sdcard/Android/data/com.cloudedge.smarteye/final.mp4";
                    String[] args = cmd.split(" ");
                    ArrayList<String> list = new ArrayList<>(Arrays.asList(args));
                    Log.e(TAG, "test7ffmpeg: start");
                    String[] cmds = new String[list.size()];
                    list.toArray(cmds);
                    Log.e(TAG, "test7ffmpeg: start "+Arrays.toString(cmds));
                    FenrofenFFmpeg.ffmpegCmd(list.size(), cmds);
                    Log.e(TAG, "test7ffmpeg: end");
                }
            }.start();
        }
    }

    /** 设备配网 */
    private void test8startDeviceConfig(){
        // Only one session at a time. test8stopDeviceConfig must clear deviceNetConfigNet before
        // another start is accepted.
        if (deviceNetConfigNet != null) {
            showToast("已经在配网中，需要先停止");
            return;
        }
        String ip = getString(R.string.test_device_address);
        // The target address comes from the string resource, with port 8091. The first argument,
        // 1, is passed as it is.
        deviceNetConfigNet = DeviceNetConfigNet.newConfigurator(1, ip, 8091);
        deviceNetConfigNet.start();
    }
    private void test8stopDeviceConfig(){
        if (deviceNetConfigNet != null) {
            deviceNetConfigNet.stop();
            deviceNetConfigNet = null;
        }
    }
    /**
     * Sends the typed numeric command with the fixed JSON array below as payload, not the body
     * field. The reply is toasted, parsed as a JSON array and logged.
     */
    private void test8commonRequest(){
        if (deviceNetConfigNet == null) {
            showToast("请先开始配网");
            return;
        }
        EditText editDeviceConfigCmd = findViewById(R.id.edit_tcp_device_config_cmd);
        EditText editDeviceConfigBody = findViewById(R.id.edit_tcp_device_config_body);
        String cmdStr = editDeviceConfigCmd.getText().toString().trim();
        String body = editDeviceConfigBody.getText().toString().trim();
        int cmd;
        try {
            // Command text that is not an integer is refused with a toast.
            cmd = Integer.parseInt(cmdStr);
        } catch (NumberFormatException e) {
            Toast.makeText(TestActivity.activity, "cmd输入数字", Toast.LENGTH_SHORT).show();
            return;
        }
        String saveData = "[{\"s\":\"Meari7F-2\",\"q\":40},{\"s\":\"Apptest_5G\",\"q\":-20},{\"s\":\"Meari7F-2\",\"q\":46},{\"s\":\"cloud-office\",\"q\":28},{\"s\":\"Meari7F-2\",\"q\":22},{\"s\":\"Apptest\",\"q\":24},{\"s\":\"home-net-a\",\"q\":16},{\"s\":\"home-net-b_5G\",\"q\":-8},{\"s\":\"guest-net5G\",\"q\":20},{\"s\":\"NETGEAR13-5G\",\"q\":2},{\"s\":\"guest-net\",\"q\":26},{\"s\":\"Meari_BSP-5G\",\"q\":26},{\"s\":\"Netcore-64AA65-5G\",\"q\":-12},{\"s\":\"HUAWEI-IPC_5G\",\"q\":16},{\"s\":\"HUAWEI-1AACQ6_5G\",\"q\":16},{\"s\":\"cloud-vpn_Wi-Fi5\",\"q\":6},{\"s\":\"Meari7F-2\",\"q\":38},{\"s\":\"meariback\",\"q\":14},{\"s\":\"cloud-vpn\",\"q\":0},{\"s\":\"Meari7F-2\",\"q\":8}]";
        // The length passed is the UTF-8 byte count of the payload, matching the byte array sent
        // with it.
        byte[] data = saveData.getBytes(StandardCharsets.UTF_8);
        deviceNetConfigNet.commonRequest(cmd, data, data.length, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                byte[] dataBytes = successMsg.getBytes(StandardCharsets.UTF_8);
                showToast("配网成功request-"+successMsg);
                JSON.parseArray(successMsg);
                Log.e(TAG, "PPSuccessHandler: "+successMsg );


            }

            @Override
            public void PPFailureError(String errorMsg) {
                showToast("配网失败request-"+errorMsg);
            }
        });
    }

    /**
     * Accepts exactly four dot-separated decimal parts with no leading zeros: the first 1 to 255,
     * the rest 0 to 255. A first part of 0, any part of 256 and a part such as 01 all fail. Extra
     * text also fails, because matches needs the whole string.
     */
    public static boolean isIp(String addr){
        String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern pat = Pattern.compile(rexp);
        return pat.matcher(addr).matches();
    }
    /**
     * Uses the body field as a local address, falling back as noted below. sss is false, so the
     * password-check branch runs, and the wired-device branch runs only when sss is set.
     */
    private void test9deviceAddHttp(){
        EditText editDeviceConfigBody = findViewById(R.id.edit_tcp_device_config_body);
        String body = editDeviceConfigBody.getText().toString().trim();
        // Input that is not such an address falls back to the LAN device of the settings.
        if (!isIp(body)) {
            body = getString(R.string.test_device_address);
        }
        CameraPlayer cameraPlayer = new CameraPlayer();
        if (sss) {
            cameraPlayer.setlanwiredevice(body,"fdsfsffsend","fddfffsssspwdend", new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String successMsg) {
                    Log.e(TAG, "PPSuccessHandler: "+successMsg );
                }

                @Override
                public void PPFailureError(String errorMsg) {
                    Log.e(TAG, "PPFailureError: "+errorMsg );
                }
            });
        } else {
            cameraPlayer.checkLanDeviceAddPwd(body,"ffffffpwd", new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String successMsg) {
                    Log.e(TAG, "checkLanDeviceAddPwd PPSuccessHandler: "+successMsg );
                }

                @Override
                public void PPFailureError(String errorMsg) {
                    Log.e(TAG, "checkLanDeviceAddPwd PPFailureError: "+errorMsg );
                }
            });
        }
    }
    /**
     * Starts nine threads that wait on a ten-party barrier. The calling UI thread is the tenth, so
     * it blocks until all nine arrive, then all ten are released at once and each worker calls the
     * IoT login with true. An interrupt or a broken barrier is rethrown unchecked.
     */
    private void test10mravMultiVideo2MultiMp4(){
        CyclicBarrier cyclicBarrier = new CyclicBarrier(10);
        for (int i = 0; i < 9; i++) {
            // Copied into an effectively final local so the runnable can log which worker it is.
            int worker = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        cyclicBarrier.await();
                    } catch (BrokenBarrierException e) {
                        throw new RuntimeException(e);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    Log.e(TAG, "run: start "+ worker);
                    FenrofenIotController.getInstance().loginFenrofenIot(true);
                }
            }).start();
        }
        try {
            cyclicBarrier.await();
        } catch (BrokenBarrierException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        Log.e(TAG, "test10mravMultiVideo2MultiMp4: ");
    }
    private void test4prtpRequest(){

    }

    /**
     * getDaysOfMonth returns null, and the other calendar and selection callbacks below have empty
     * bodies.
     */
    @Override
    public ArrayList<Integer> getDaysOfMonth(int year, int month) {
        return null;
    }

    @Override
    public void searchVideoByMonth(int year, int month) {

    }

    @Override
    public void showAllNotSelected() {

    }

    @Override
    public void showAllSelected() {

    }

    @Override
    public void showEditor() {

    }

}
