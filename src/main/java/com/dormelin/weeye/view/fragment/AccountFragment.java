/*
 * Builds and drives the account tab of the main screen. onCreateView inflates the layout, binds
 * views and injects the presenter. onActivityCreated then captures the hosting MainActivity, has
 * the presenter load user data and calls initView, which shows cloud, AI and service entries by UI
 * type and login state and attaches one of three card menus to newUI. The presenter pushes avatar,
 * account and nickname back through the AccountContract.View methods, and each resume or visible
 * switch refreshes discount labels and the service tip bar. A debug path collects log files,
 * fetches temporary S3 credentials, uploads every file and reports a result after a fixed
 * 15-second wait based on how many uploads completed.
 */
package com.dormelin.weeye.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.binioter.guideview.GuideBuilder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DiscountsUtils;
import com.fenrofen.base.util.FenrofenGlideImgHelper;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.util.StatusBarUtils;
import com.fenrofen.base.view.GuideComponentFourth;
import com.fenrofen.base.view.MineCardMenuCreator;
import com.fenrofen.cloudconfig.ConfigUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.common.ServerType;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.user.DaggerAccountComponent;
import com.dormelin.weeye.di.modules.user.AccountModule;
import com.dormelin.weeye.presenter.user.AccountContract;
import com.dormelin.weeye.presenter.user.AccountPresenter;
import com.dormelin.weeye.test.CaseListActivity;
import com.dormelin.weeye.utils.FenrofenFragmentFix;
import com.dormelin.weeye.utils.MsgRedDotHelper;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.TestActivity;
import com.dormelin.weeye.view.activity.cloud.CloudSelectDeviceActivity;
import com.dormelin.weeye.view.activity.cloud.CloudServiceListActivity;
import com.dormelin.weeye.view.activity.customer.HelpAndProblemFeedBackActivity;
import com.dormelin.weeye.view.activity.debug.AppDebugActivity;
import com.dormelin.weeye.view.activity.setting.AlexaActivity;
import com.dormelin.weeye.view.activity.setting.share.DeviceShareActivity;
import com.dormelin.weeye.view.activity.user.AboutActivity;
import com.dormelin.weeye.view.activity.user.AccountMoreActivity;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;
import com.dormelin.weeye.view.activity.user.MyQRCodeActivity;
import com.dormelin.weeye.view.activity.user.OnlineHelpSelectActivity;
import com.dormelin.weeye.view.activity.user.ScanMainActivity;
import com.dormelin.weeye.view.activity.user.ScreenShotsActivity;
import com.dormelin.weeye.view.activity.user.SettingActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.test.ChangeLanguageActivity;
import com.test.TestNetWorkActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Serves as the view half of the account contract, so the injected AccountPresenter fills the
 * profile views through setProfilePhoto, setUserAccount and setNickname. Lifecycle order matters:
 * initView reads fields set in onCreateView and in onActivityCreated.
 */
public class AccountFragment extends BaseFragment implements AccountContract.View {
    /**
     * Injected by the Dagger component built in onCreateView. It is null before then and is first
     * used in onActivityCreated.
     */
    @Inject
    AccountPresenter presenter;

    /**
     * ButterKnife fills these fields in onCreateView. The plain view fields further down are
     * looked up by hand in findView.
     */
    @BindView(R.id.simple_drawee_view_head)
    SimpleDraweeView simpleDraweeViewHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_account)
    TextView tvAccount;

    /**
     * Container that the chosen card menu attaches to. initView also searches it for the item with
     * id R.id.feedback to use as the guide target.
     */
    @BindView(R.id.new_ui)
    ViewGroup newUI;
    @BindView(R.id.change_language)
    LinearLayout changeLanguageLayout;
    @BindView(R.id.test_network)
    LinearLayout layoutTestNetwork ;
    /**
     * Debug rows, hidden or shown together by toggleDebugInfo. The visibility of layoutAppDebug is
     * the only record of whether debug mode is currently on.
     */
    @BindView(R.id.layoutAppDebug)
    View layoutAppDebug;
    @BindView(R.id.layoutUploadLog)
    View layoutUploadLog;
    @BindView(R.id.upload_jni_log)
    View uploadJNILog;

    /**
     * Set in onActivityCreated and used as the Context for most intents, so every click handler
     * here needs onActivityCreated to have run first.
     */
    private MainActivity mainActivity;
    /**
     * Found in findView. initView null-checks layoutAi and layoutMyService before use but uses
     * layoutCloud, layoutCloudArenti, ivScan and ivQrCode directly.
     */
    ImageView ivScan;
    ImageView ivQrCode;
    View layoutCloud;
    View layoutCloudArenti;
    View layoutMyService;
    View tvServiceLine;
    View layoutServiceTips;
    ImageView ivServiceTipsDelete;

    private View fragmentView;
    /**
     * Created in onCreateView each time the view is rebuilt, with this fragment as the host.
     */
    protected RxPermissions rxPermissions;

    View layoutAi;
    TextView tvCloudTitle;
    TextView tvAiTitle;
    TextView tvCloudDis;
    TextView tvAiDis;

    /**
     * Stores the given UserInfo in the arguments Bundle under the key "userInfo". The framework
     * restores arguments when it recreates the fragment, so the value outlives configuration
     * changes.
     */
    public static Fragment newInstance(UserInfo info) {
        AccountFragment fragment = new AccountFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null root means layout_* attributes on the layout's root element are
        // not applied against the container.
        View view =  inflater.inflate(R.layout.fragment_account_new, null);
        FenrofenFragmentFix.handleFullScreenFragmentInViewPager(view);
        fragmentView = view;
        // Binding has to come before onActivityCreated, because initView reads newUI, and
        // toggleDebugInfo reads the debug rows, from these bound fields.
        ButterKnife.bind(this, fragmentView);
        // Builds the component with a module that wraps this view and injects the presenter field.
        // The presenter must exist before onActivityCreated calls initData.
        DaggerAccountComponent.builder()
                .accountModule(new AccountModule(this))
                .build()
                .inject(this);
        rxPermissions = new RxPermissions(this);
        // Runs after inflation so every findViewById below searches the new view tree. It must
        // also run before initView attaches listeners.
        findView(view);
        return view;
    }

    /**
     * Looks up the views that are not bound by annotation. The scan icon is hidden here, although
     * initView still attaches its click handler.
     */
    private void findView(View view){
        ivScan = view.findViewById(R.id.iv_scan);
        ivScan.setVisibility(View.GONE);
        ivQrCode = view.findViewById(R.id.iv_qr_code);
        layoutCloud = view.findViewById(R.id.layout_cloud);
        tvCloudTitle = view.findViewById(R.id.tv_cloud_title);
        layoutAi = view.findViewById(R.id.layoutAi);
        tvAiTitle = view.findViewById(R.id.tv_ai_title);

        tvCloudDis = view.findViewById(R.id.tvCloudDis);
        tvAiDis = view.findViewById(R.id.tvAiDis);

        layoutCloudArenti = view.findViewById(R.id.layout_cloud_arenti);
        layoutMyService = view.findViewById(R.id.layoutMyService);
        tvServiceLine = view.findViewById(R.id.tvServiceLine);
        layoutServiceTips = view.findViewById(R.id.layoutServiceTips);
        ivServiceTipsDelete = view.findViewById(R.id.ivServiceTipsDelete);
    }

    /**
     * Called from onActivityCreated once mainActivity is set. It sets the visibility and click
     * targets of the purchase entries, picks and attaches the card menu, then records the guide
     * target and adjusts the status bar.
     */
    public void initView() {
        // Only the drawer-navigation UI shows the drawer button. Its red dot follows the message
        // red-dot listener registered with MsgRedDotHelper.
        if (CustomUiManager.isDrawerNavigation()) {
            View view = getView();
            if (view != null) {
                View drawer = view.findViewById(R.id.btn_drawer);
                if (drawer != null) {
                    drawer.setVisibility(View.VISIBLE);
                    MsgRedDotHelper.addListener(new MsgRedDotHelper.RedDotListener() {
                        @Override
                        public void onNewRedDotReceived(MsgRedDotHelper.MsgRedDot msgRedDot) {
                            boolean hasAlert = msgRedDot.hasAlert;
                            boolean hasIntercomShare = msgRedDot.hasHomeShare;
                            boolean hasShareInMsg = msgRedDot.hasShare;

                            // The dot shows if any of the three flags is set. For example, alert
                            // false, home share true and share false gives show = true and
                            // VISIBLE. All three false gives INVISIBLE, which keeps the dot's
                            // layout space.
                            boolean show = hasAlert || hasIntercomShare || hasShareInMsg;
                            drawer.findViewById(R.id.v_red_dot).setVisibility(show ? View.VISIBLE: View.INVISIBLE);
                        }
                    });
                }
            }
        }

        // Every UI except the isArenti one uses layoutCloud and hides the isArenti variant. The
        // else branch does the reverse, and both open the same activity.
        if(!CustomUiManager.isArenti()){
            // The cloud entry shows only when user info exists and the account differs from one
            // fixed test account string. A null user info hides it.
            if (FenrofenUser.getInstance().getUserInfo() != null
                    && !FenrofenUser.getInstance().getUserInfo().getUserAccount().equals("test_account@mail.example")) {
                layoutCloud.setVisibility(View.VISIBLE);
            } else {
                layoutCloud.setVisibility(View.GONE);
            }

            layoutCloudArenti.setVisibility(View.GONE);
            // The same CloudSelectDeviceActivity serves both purchase kinds. The BuyServiceType
            // extra picks between them: 0 here for cloud and 1 on the AI entry below.
            layoutCloud.setOnClickListener(v -> {
                        Intent intent = new Intent(mainActivity, CloudSelectDeviceActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("BuyServiceType", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
            );
        }else{
            layoutCloud.setVisibility(View.GONE);

            layoutCloudArenti.setVisibility(View.VISIBLE);
            layoutCloudArenti.setOnClickListener(v -> {
                        Intent intent = new Intent(mainActivity, CloudSelectDeviceActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("BuyServiceType", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
            );
        }

        // The AI entry uses the same logged-in, non-test-account rule as the cloud entry. It
        // passes BuyServiceType 1 to the same selection activity.
        if (layoutAi != null) {
            if (FenrofenUser.getInstance().getUserInfo() != null
                    && !FenrofenUser.getInstance().getUserInfo().getUserAccount().equals("test_account@mail.example")) {
                layoutAi.setVisibility(View.VISIBLE);
            } else {
                layoutAi.setVisibility(View.GONE);
            }

            layoutAi.setOnClickListener(v -> {
                        Intent intent = new Intent(mainActivity, CloudSelectDeviceActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("BuyServiceType", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
            );
        }

        // The service entry shows only for UI type 1 with a logged-in, non-test account. In the
        // isArenti menu, the same CloudServiceListActivity is reached from a card item instead.
        if(layoutMyService != null){
            if(CustomUiManager.getUIType() == 1){
                if (FenrofenUser.getInstance().getUserInfo() != null
                        && !FenrofenUser.getInstance().getUserInfo().getUserAccount().equals("test_account@mail.example")) {
                    layoutMyService.setVisibility(View.VISIBLE);
                } else {
                    layoutMyService.setVisibility(View.GONE);
                }
            }else{
                layoutMyService.setVisibility(View.GONE);
            }

            layoutMyService.setOnClickListener(v -> {
                        Intent intent = new Intent(mainActivity, CloudServiceListActivity.class);
                        startActivity(intent);
                    }
            );

            // Dismissing the tip stores false through setBindToServiceTips. Later calls to
            // updateStatus read that flag and keep the tip line and bar hidden.
            ivServiceTipsDelete.setOnClickListener(v -> {
                CommonUtils.setBindToServiceTips(false);
                tvServiceLine.setVisibility(View.GONE);
                layoutServiceTips.setVisibility(View.GONE);
            });
        }

        // Checked in this order, so UI type 16 wins even when isArenti would also be true. Only
        // one menu is built, and cardMenuCreator ends up holding it.
        if (CustomUiManager.getUIType() == 16) {
            getMineCard16();
        } else if(CustomUiManager.isArenti()){
            getMineCardArenti();
        }else{
            getMineCard();
        }

        // Must run after the menu call above, because the item carrying R.id.feedback is created
        // by the menu builder. If no view has that id, guideView stays null and the guide is
        // skipped.
        guideView = newUI.findViewById(R.id.feedback);

        // Tapping scan goes through the camera permission request before opening the scanner.
        ivScan.setOnClickListener(
                v -> {
                        handleCameraPermission();
                }
        );

        ivQrCode.setOnClickListener(
                v -> {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyQRCodeActivity.class);
                    startActivity(intent);
                }
        );
        // Runs last so the status bar adjustment works on the fully built view.
        setStatusBarHeight();
    }

    /**
     * 切换调试入口的显示
     */
    private void toggleDebugInfo() {
        // The current visibility of layoutAppDebug decides the direction. Closing hides the four
        // debug rows and removes the card at index 1. Opening shows them and may add the
        // account-linking card at that same index, so the two branches mirror each other.
        if (layoutAppDebug.getVisibility() == View.VISIBLE) {
            showToast("调试信息已关闭");
            fragmentView.findViewById(R.id.layoutFunctionTest).setVisibility(View.GONE);
            layoutAppDebug.setVisibility(View.GONE);
            layoutUploadLog.setVisibility(View.GONE);
            fragmentView.findViewById(R.id.layoutTest).setVisibility(View.GONE);
            cardMenuCreator.removeView(newUI, 1);
        } else {
            showToast("调试信息已打开");
            fragmentView.findViewById(R.id.layoutFunctionTest).setVisibility(View.VISIBLE);
            // setOnClickListener replaces any earlier listener, so reopening debug mode does not
            // stack handlers on these rows.
            fragmentView.findViewById(R.id.layoutFunctionTest).setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), CaseListActivity.class);
                startActivity(intent);
            });

            layoutAppDebug.setVisibility(View.VISIBLE);
            layoutAppDebug.setOnClickListener(view -> {
                Intent intent = new Intent(mainActivity, AppDebugActivity.class);
                startActivity(intent);
            });

            layoutUploadLog.setVisibility(View.VISIBLE);
            layoutUploadLog.setOnClickListener(view -> {
                // Starts the log upload run described at getLogFile.
                getLogFile();
            });

            fragmentView.findViewById(R.id.layoutTest).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.layoutTest).setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), TestActivity.class);
                startActivity(intent);
            });

            // The extra card is added only when account linking is enabled for this context. When
            // it is absent, removeView in the other branch still targets index 1.
            if (CustomUiManager.enableAlexaAccountLinking(getContext())) {
                cardMenuCreator.addSingleItemCardView(1,
                        new MineCardMenuCreator.Group.Item(R.drawable.ic_alexa, R.string.alexa_link_title, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mainActivity, AlexaActivity.class);
                                startActivity(intent);
                            }
                        }),
                           newUI
                );
            }
        }
    }

    /**
     * 申请相机权限
     */
    private void handleCameraPermission() {
        // Delegates directly. The scan entry and the dialog's retry both end in
        // requestCameraPermission.
        requestCameraPermission();
    }

    private void requestCameraPermission() {
        String[] permissionArray = new String[]{Manifest.permission.CAMERA};
        // Goes through the base class requestPermission with the camera permission alone. Granting
        // opens ScanMainActivity and denying shows the need-permission toast.
        requestPermission(new PermissionCallBack() {
                              @Override
                              public void permissionGranted() {
                                  Intent intent = new Intent();
                                  intent.setClass(getActivity(), ScanMainActivity.class);
                                  startActivity(intent);
                              }

                              @Override
                              public void permissionDenied() {
                                  showToast(R.string.toast_need_permission);
                              }
                          },
                permissionArray);
    }

    private void showCameraDialog() {
        // The dialog text is a bold title, an HTML line break, then the explanation, rendered
        // through Html.fromHtml. Pressing the button dismisses the dialog and asks for the
        // permission again.
        CommonUtils.showPermissionInsDialog(getActivity(),
                Html.fromHtml("<b>" + getString(R.string.com_camera_using_ins_title) +  "</b>" + "<br>" +
                        getString(R.string.com_need_camera_permission)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestCameraPermission();
                    }
                }, true);
    }

    /** 设置上下状态栏高度 */
    private void setStatusBarHeight() {
        // Only UI types 18 and 19 get the extra status bar sizing. Every other type leaves the
        // layout untouched.
        if (CustomUiManager.getUIType() == 18 || CustomUiManager.getUIType() == 19) {
            Context context = getContext();
            // look up the status bar view id by name
            int id = context.getResources().getIdentifier("status_bar", "id", context.getPackageName());
            // getIdentifier returns 0 when no resource with that name exists in the package, so a
            // layout without that view is skipped.
            if (id != 0) {
                StatusBarUtils.setStatusBarHeight2(fragmentView.findViewById(id));
            }
        }
    }

    /**
     * Counts uploads that reached COMPLETED during the current run. getLogFile resets it, and the
     * delayed handler message reads it.
     */
    private int fileNum = 0;
    private void getLogFile() {
        // Returns before showing the loader when the fragment is detached, so no timer is posted
        // and no upload starts.
        if (getContext() == null) return;
        showLoading();
        fileNum = 0;
        // 15s后提示上传结果
        handler.postDelayed(() -> {
            handler.sendEmptyMessage(100);
        }, 15 * 1000);
        // File paths come from CommonUtils and are handed on unchanged. Each path's last segment
        // later becomes the object name.
        List<String> files = CommonUtils.getLogList(getContext());
        uploadLog(files);
    }

    /**
     * The token request is asynchronous, and uploads start only from onSuccess with the raw
     * response. onError does nothing, so in that case the 15-second timer alone ends the loading
     * state, with fileNum still 0.
     */
    private void uploadLog(List<String> files) {
        FenrofenUser.getInstance().getS3Token(new IStringResultCallback() {
            @Override
            public void onError(int errorCode, String error) {
            }

            @Override
            public void onSuccess(String result) {
                configS3DataAndUpload(result, files);
            }
        });
    }

    /**
     * The callback handles only what == 100, the message posted by the timer in getLogFile.
     * Returning false lets Handler fall through to its own handleMessage. With no Looper argument,
     * the Handler binds to the Looper of the thread that constructs the fragment.
     */
    private final Handler handler = new Handler(message -> {
        if (message.what == 100) {
            dismissLoading();
            Logger.i("tag", "S3UploadIntercomFiles-上传成功文件个数: " + fileNum);
            // Any positive count shows Success. For example, one of five files completing still
            // gives Success, and none gives Failed.
            if (fileNum > 0) {
                showToast("Success");
            } else {
                showToast("Failed");
            }
        }
        return false;
    });
    /**
     * Turns the token response into an S3 client and uploads every file. The fields are read from
     * the nested "result" object, and the endpoint, region and bucket all come from the server
     * rather than from the app.
     */
    private void configS3DataAndUpload(String response, List<String> files) {
        // 解析S3上传凭证
        String ak = "";
        String sk = "";
        String bucket = "";
        String endpoint = "";
        String region = "";
        String token = "";
        try {
            BaseJSONObject jsonObject = new BaseJSONObject(response);
            jsonObject = jsonObject.optBaseJSONObject("result");

            endpoint = jsonObject.optString("endpoint");
            region = jsonObject.optString("region");
            sk = jsonObject.optString("sk");
            bucket = jsonObject.optString("bucket");
            ak = jsonObject.optString("ak");
            token = jsonObject.optString("token");
        } catch (JSONException e) {
            // On a parse error the message is printed, fields not yet read keep their initial
            // values, and the method still goes on to build the client.
            System.err.println(e.getMessage());
        }
        // Temporary session credentials pair the key id and secret with the session token, so all
        // three come from the same response.
        BasicSessionCredentials credentials = new BasicSessionCredentials(ak, sk, token);
        // Connection and socket timeouts are 15 000 ms each, at most 5 connections are pooled, and
        // each failed request is retried up to 2 times.
        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(15000);
        config.setSocketTimeout(15000);
        config.setMaxConnections(5);
        config.setMaxErrorRetry(2);
        // The region is looked up by its name string, then setEndpoint points the client at the
        // endpoint from the response.
        AmazonS3 s3 = new AmazonS3Client(credentials, Region.getRegion(region), config);
        s3.setEndpoint(endpoint);
        // requireContext throws IllegalStateException if the fragment has been detached by the
        // time the token callback arrives.
        TransferUtility transferUtility = TransferUtility.builder().context(requireContext()).s3Client(s3).build();
        //上传文件
        UserInfo bean = FenrofenUser.getInstance().getUserInfo();
        //上传各个文件
        String[] strings;
        // Keys stay parallel to files by index. For example, a path ending in "/logs/app_1.log"
        // for user id 42 gives the key "common/faceImage/42/app_1.log". Two files with the same
        // name therefore get the same key.
        List<String> keys = new ArrayList<>();//上传时的key集合
        for (int i = 0; i < files.size(); i++) {
            strings = files.get(i).split("/");
            keys.add("common/faceImage" + "/" + bean.getUserID() + "/" + strings[strings.length - 1]);
        }
        Logger.i("tag","S3UploadIntercomFiles-上传文件个数: " + files.size());
        // Starts one transfer per file, pairing files.get(i) with keys.get(i). Each transfer gets
        // its own listener that updates the shared fileNum.
        for (int i = 0; i < files.size(); i++) {
            TransferObserver observer = transferUtility.upload(
                    bucket,
                    keys.get(i),
                    new File(files.get(i))
            );
            //检查文件上传情况
            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Only COMPLETED raises fileNum. FAILED and onError just log, and other states
                    // such as in progress or paused are ignored.
                    switch (state) {
                        case COMPLETED:
                            fileNum++;
                            Logger.i("tag","S3UploadIntercomFiles-上传成功:Id:" + id);
                            break;
                        case FAILED:
                            Logger.i("tag","S3UploadIntercomFiles-上传失败");
                            break;
                    }
                }
                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    Logger.i("tag","S3UploadIntercomFiles-上传进度 bytesCurrent:" + bytesCurrent + " bytesTotal:" + bytesTotal);
                }
                @Override
                public void onError(int id, Exception ex) {
                    Logger.i("tag","S3UploadIntercomFiles-上传错误 "+ ex.getMessage());
                }
            });
        }
    }

    /**
     * The cast assumes the host is MainActivity. mainActivity must be set before initData and
     * initView, because both the presenter and the click handlers use it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        presenter.initData(mainActivity, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateStatus();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null) {
            if (isVisibleToUser) {
                ((MainActivity) getActivity()).switchStatusBar(true);

                // The persisted flag is re-read on every visible switch. The guide is posted 300
                // ms later so the page can lay out the target first, and showMineGuide then writes
                // the flag so later visits skip it.
                hasShowMineGuide = PreferenceUtils.getInstance().init(requireActivity()).getShowMineGuide();
                if (guideView != null && !hasShowMineGuide) {
                    hasShowMineGuide = true;
                    new Handler().postDelayed(() -> showMineGuide(guideView), 300);
                }
            } else {
                ((MainActivity) getActivity()).switchStatusBar(false);
            }
        }
        // Requires an existing view, because updateStatus touches views found in findView.
        if (isVisibleToUser && getView() != null) {
            updateStatus();
        }
    }


    /**
     * Refreshes the state-dependent labels. A discount label is only ever made visible here, so
     * when discounts are unsupported it keeps whatever visibility it already has.
     */
    private void updateStatus(){
        if(DiscountsUtils.getSupportDiscountsCloud()){
            // The com_discount format string receives the discount text from DiscountsUtils.
            // Locale.CHINA fixes how format handles numbers, whatever the device locale.
            String discountStr = String.format(Locale.CHINA, getString(R.string.com_discount), DiscountsUtils.formatDiscounts(DiscountsUtils.getCloudDiscountsInfo().getDiscount()));

            tvCloudDis.setText(discountStr);

            tvCloudDis.setVisibility(View.VISIBLE);
        }

        if(DiscountsUtils.getSupportDiscountsAi()){
            String discountStr1 = String.format(Locale.CHINA, getString(R.string.com_discount), DiscountsUtils.formatDiscounts(DiscountsUtils.getAiDiscountsInfo().getDiscount()));
            tvAiDis.setText(discountStr1);

            tvAiDis.setVisibility(View.VISIBLE);
        }

        // Shows or hides the tip line and bar together from the stored flag that the tip's delete
        // button clears.
        if(CommonUtils.getBindToServiceTips()){
            tvServiceLine.setVisibility(View.VISIBLE);
            layoutServiceTips.setVisibility(View.VISIBLE);
        }else{
            tvServiceLine.setVisibility(View.GONE);
            layoutServiceTips.setVisibility(View.GONE);
        }
    }

    boolean hasShowMineGuide = false;
    View guideView;

    /**
     * Persists the shown flag before building the guide, so it is recorded even if the guide is
     * closed immediately. The overlay uses alpha 200 out of 255, with the highlight padded 10 and
     * rounded 20 around the target.
     */
    public void showMineGuide(View v) {
        if (v == null)
            return;
        PreferenceUtils.getInstance().init(requireActivity()).setShowMineGuide(true);


        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(v)
                .setAlpha(200)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new GuideComponentFourth());
        com.binioter.guideview.Guide guide = builder.createGuide();
        // The fragment must still be attached when the delayed call runs. requireActivity throws
        // IllegalStateException otherwise.
        guide.show(requireActivity());
    }

    // 头像大图
    @Override
    public void setProfilePhoto(String url) {
        // The avatar is loaded through the shared headshot helper with the URL the presenter
        // supplies.
        FenrofenGlideImgHelper.setHeadshotByOSS(simpleDraweeViewHead, url);
    }

    // 账号
    @Override
    public void setUserAccount(String s) {
        tvAccount.setText(s);
    }

    // 昵称
    @Override
    public void setNickname(String s) {
        tvNickname.setText(s);
    }

    @Override
    public void showLoading() {
        startProgressDialog();
    }

    @Override
    public void dismissLoading() {
        stopProgressDialog();
    }

    /**
     * Loads the image with a Fresco box-blur postprocessor of 3 iterations at radius 15. Passing
     * the old controller lets Fresco reuse it, and any exception is printed instead of thrown.
     */
    private void showUrlBlur(SimpleDraweeView iv, Uri uri) {
        try {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(3, 15))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(iv.getController())
                    .setImageRequest(request)
                    .build();
            iv.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 68 matches the request code used when opening MyInformationActivity. On return, the
        // photo and nickname are reloaded whatever the result code, since they may have been
        // edited.
        if (requestCode == 68) {
            presenter.initProfilePhoto();
            presenter.initNickname();
        }
    }

    @OnClick({R.id.user_information_layout, R.id.more_layout, R.id.change_language, R.id.simple_drawee_view_head, R.id.test_network, 2131298457})
    public void onViewClicked(View view) {
        // Both the information row and the avatar open the profile screen for a result, so that
        // onActivityResult can refresh them. The other ids open their screens without a result.
        switch (view.getId()) {
            case R.id.user_information_layout:
            case R.id.simple_drawee_view_head:
                Intent intent = new Intent();
                intent.setClass(mainActivity, MyInformationActivity.class);
                startActivityForResult(intent, 68);
                break;
            case R.id.more_layout: {
                Intent intent1 = new Intent(mainActivity, AccountMoreActivity.class);//更多起始页面
                startActivity(intent1);
                break;
            }
            case R.id.change_language:
                Intent languageIntent = new Intent(mainActivity, ChangeLanguageActivity.class);
                startActivity(languageIntent);
                break;
            case R.id.test_network:
                Intent intentNetWork = new Intent(mainActivity, TestNetWorkActivity.class);
                startActivity(intentNetWork);
                break;
        }
    }

    /**
     * Holds the menu from whichever builder initView chose. toggleDebugInfo adds and removes a
     * card at index 1 through it.
     */
    MineCardMenuCreator cardMenuCreator;
    /**
     * Default menu with three groups: home items (family, sharing, album, feedback, online help,
     * FAQ), then policy and about, then settings and account linking. Every trailing boolean is
     * evaluated once here, so config changes show up only when the menu is rebuilt.
     */
    public void getMineCard(){
        MineCardMenuCreator.Builder builder = new MineCardMenuCreator.Builder();

        builder.addGroup(new MineCardMenuCreator.Group()
                .addItem(R.drawable.ic_label_home_manage,
                        R.string.device_family_management, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the family manager by route path through ARouterUtil
                                // rather than by class.
                                ARouterUtil.goActivity("/module_family/home/manager");
                            }
                        }, !CustomUiManager.isNoFamilyUI())
                    .addItem(R.drawable.ic_label_share,
                            R.string.device_shared, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mainActivity, DeviceShareActivity.class);
                                    startActivity(intent);
                                }
                            })
                    .addItem(R.drawable.ic_label_photo_album,
                            R.string.com_device_album, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mainActivity, ScreenShotsActivity.class);
                                    startActivity(intent);
                                }
                            })
                    .addItem(R.id.feedback, R.drawable.ic_label_feedback,
                            R.string.user_help_feedback, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mainActivity, HelpAndProblemFeedBackActivity.class);
                                    startActivity(intent);
                                }
                            }, ConfigUtils.getInstance().isSupportFeedBack(getContext())
                            || ConfigUtils.getInstance().isSupportCustomerService(getContext()))
                    .addItem(R.drawable.ic_label_online_help,
                            R.string.user_customer_online_title, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mainActivity, OnlineHelpSelectActivity.class);
                                    startActivity(intent);
                                }
                            }, false)
                    .addItem(R.drawable.ic_label_faq,R.string.user_faq, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The FAQ URL is read again at click time, not taken from the
                                    // build-time check, and opened in the shared web view with the
                                    // FAQ title.
                                    String headerTxt = CustomUiManager.getCustomUrlFAQ(getContext());
                                    CommonWebViewActivity.createWebView(getContext(), headerTxt, getString(R.string.user_faq), 1);
                                }
                            }, CustomUiManager.getCustomUrlFAQ(getContext()) != null))
            .addGroup(new MineCardMenuCreator.Group()
                        .addItem(R.drawable.ic_label_protocol, R.string.user_policy, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String headerTxt = CustomUiManager.getCustomUrlProtocol(getContext());
                                            CommonWebViewActivity.createWebView(getContext(), headerTxt, getString(R.string.user_policy), 1);
                                        }
                                    }, CustomUiManager.getCustomUrlProtocol(getContext()) != null)

                        .addItem(R.drawable.ic_label_about, R.string.user_about_us, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClass(mainActivity, AboutActivity.class);
                                startActivity(intent);
                            }
                        }, CustomUiManager.isShowAboutUs(getContext())))
            .addGroup(new MineCardMenuCreator.Group()
                        .addItem(R.drawable.ic_label_setting, R.string.com_setting, new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             Intent intent = new Intent(mainActivity, SettingActivity.class);
                                             startActivity(intent);
                                         }
                                     }
                        )
                        .addItem(R.drawable.ic_label_setting, R.string.alexa_link_title, new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             Intent intent = new Intent(mainActivity, AlexaActivity.class);
                                             startActivity(intent);
                                         }
                                     }, CustomUiManager.enableAlexaAccountLinking(getContext())
                                && TextUtils.equals(UserRequestManager.apiUrl, ServerType.PREPARATION))
            );
        // Builds the menu, attaches it to newUI and keeps the creator for later edits.
        cardMenuCreator = builder.build().createAndAttachTo(newUI);
    }

    /**
     * isArenti menu: every item has icon 0, and the first group collects my service, family,
     * sharing, album, feedback, online help, FAQ, settings and account linking. The second group
     * holds policy and about. The item with R.id.feedback stays the guide target.
     */
    public void getMineCardArenti(){
        MineCardMenuCreator.Builder builder = new MineCardMenuCreator.Builder();

        builder.addGroup(new MineCardMenuCreator.Group()
                        .addItem(0, R.string.user_myserver, view -> {
                                    Intent intent = new Intent(mainActivity, CloudServiceListActivity.class);
                                    startActivity(intent);
                                })
                        .addItem(0, R.string.device_family_management, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ARouterUtil.goActivity("/module_family/home/manager");
                            }
                        }, !CustomUiManager.isNoFamilyUI())
                        .addItem(0, R.string.device_shared, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mainActivity, DeviceShareActivity.class);
                                startActivity(intent);
                            }
                        })
                        .addItem(0, R.string.com_device_album, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mainActivity, ScreenShotsActivity.class);
                                startActivity(intent);
                            }
                        })
                        .addItem(R.id.feedback, 0, R.string.user_help_feedback, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mainActivity, HelpAndProblemFeedBackActivity.class);
                                startActivity(intent);
                            }
                        }, ConfigUtils.getInstance().isSupportFeedBack(getContext())
                                || ConfigUtils.getInstance().isSupportCustomerService(getContext()))
                        .addItem(0, R.string.user_customer_online_title, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mainActivity, OnlineHelpSelectActivity.class);
                                startActivity(intent);
                            }
                        }, false)
                        .addItem(0,R.string.user_faq, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String headerTxt = CustomUiManager.getCustomUrlFAQ(getContext());
                                CommonWebViewActivity.createWebView(getContext(), headerTxt, getString(R.string.user_faq), 1);
                            }
                        }, CustomUiManager.getCustomUrlFAQ(getContext()) != null)
                        .addItem(0, R.string.com_setting, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mainActivity, SettingActivity.class);
                                        startActivity(intent);
                                    }
                                }
                        )
                        .addItem(0, R.string.alexa_link_title, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mainActivity, AlexaActivity.class);
                                        startActivity(intent);
                                    }
                                }, CustomUiManager.enableAlexaAccountLinking(getContext())
                                        && TextUtils.equals(UserRequestManager.apiUrl, ServerType.PREPARATION))
        )

                .addGroup(new MineCardMenuCreator.Group()
                                .addItem(0, R.string.user_policy, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String headerTxt = CustomUiManager.getCustomUrlProtocol(getContext());
                                        CommonWebViewActivity.createWebView(getContext(), headerTxt, getString(R.string.user_policy), 1);
                                    }
                                }, CustomUiManager.getCustomUrlProtocol(getContext()) != null)

                                .addItem(0, R.string.user_about_us, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        intent.setClass(mainActivity, AboutActivity.class);
                                        startActivity(intent);
                                    }
                                }, CustomUiManager.isShowAboutUs(getContext()))
                );

        // Replaces the reference in cardMenuCreator, so debug toggling edits this menu when it is
        // the one chosen.
        cardMenuCreator = builder.build().createAndAttachTo(newUI);
    }

    /**
     * Used only when the UI type is 16. It builds the same three groups, items, icons and
     * conditions as getMineCard.
     */
    public void getMineCard16(){
        MineCardMenuCreator.Builder builder = new MineCardMenuCreator.Builder();

        builder.addGroup(new MineCardMenuCreator.Group()
                .addItem(R.drawable.ic_label_home_manage,
                        R.string.device_family_management, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ARouterUtil.goActivity("/module_family/home/manager");
                            }
                        }, !CustomUiManager.isNoFamilyUI())
                .addItem(R.drawable.ic_label_share,
                        R.string.device_shared, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mainActivity, DeviceShareActivity.class);
                                startActivity(intent);
                            }
                        })
                .addItem(R.drawable.ic_label_photo_album,
                        R.string.com_device_album, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mainActivity, ScreenShotsActivity.class);
                                startActivity(intent);
                            }
                        })
                .addItem(R.id.feedback, R.drawable.ic_label_feedback,
                        R.string.user_help_feedback, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mainActivity, HelpAndProblemFeedBackActivity.class);
                                startActivity(intent);
                            }
                        }, ConfigUtils.getInstance().isSupportFeedBack(getContext())
                                || ConfigUtils.getInstance().isSupportCustomerService(getContext()))
                .addItem(R.drawable.ic_label_online_help,
                        R.string.user_customer_online_title, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mainActivity, OnlineHelpSelectActivity.class);
                                startActivity(intent);
                            }
                        }, false)
                .addItem(R.drawable.ic_label_faq,R.string.user_faq, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String headerTxt = CustomUiManager.getCustomUrlFAQ(getContext());
                                CommonWebViewActivity.createWebView(getContext(), headerTxt, getString(R.string.user_faq), 1);
                            }
                        }, CustomUiManager.getCustomUrlFAQ(getContext()) != null))
                .addGroup(new MineCardMenuCreator.Group()
                        .addItem(R.drawable.ic_label_protocol, R.string.user_policy, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String headerTxt = CustomUiManager.getCustomUrlProtocol(getContext());
                                        CommonWebViewActivity.createWebView(getContext(), headerTxt, getString(R.string.user_policy), 1);
                                    }
                                }, CustomUiManager.getCustomUrlProtocol(getContext()) != null)

                        .addItem(R.drawable.ic_label_about, R.string.user_about_us, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClass(mainActivity, AboutActivity.class);
                                startActivity(intent);
                            }
                        }, CustomUiManager.isShowAboutUs(getContext())))
                .addGroup(new MineCardMenuCreator.Group()
                        .addItem(R.drawable.ic_label_setting, R.string.com_setting, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mainActivity, SettingActivity.class);
                                        startActivity(intent);
                                    }
                                }
                        )
                        .addItem(R.drawable.ic_label_setting, R.string.alexa_link_title, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mainActivity, AlexaActivity.class);
                                        startActivity(intent);
                                    }
                                }, CustomUiManager.enableAlexaAccountLinking(getContext())
                                        && TextUtils.equals(UserRequestManager.apiUrl, ServerType.PREPARATION))
                );
        // Attaches the menu to newUI and keeps the creator, like the other two builders.
        cardMenuCreator = builder.build().createAndAttachTo(newUI);
    }
}
