/*
 * Records, names, plays and deletes up to three voice messages, acting as the view side of a
 * contract whose presenter owns the data and audio work. onCreate sets the layout, injects the
 * presenter, then runs initData (presenter setup from the intent extras plus screen broadcast
 * registration) and initView. initView wires the record button only once audio permission is
 * granted and asks the presenter for the saved list. A long press starts recording and the
 * finger's release completes it, after which the presenter's show* callbacks update the progress
 * ring, the timer, the list rows and the toasts. The playType field, set by the click handler and
 * the completion callback, tells the screen receiver which playback to resume after unlock.
 */
package com.dormelin.weeye.view.activity.setting;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.AudioUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.view.RoundProgressBar;
import com.fenrofen.base.view.widget.CustomInputDialog;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerLeaveMessageComponent;
import com.dormelin.weeye.di.modules.setting.LeaveMessageModule;
import com.dormelin.weeye.presenter.setting.LeaveMessageContract;
import com.dormelin.weeye.presenter.setting.LeaveMessagePresenter;

import java.util.List;

import javax.inject.Inject;

public class LeaveMessageActivity extends BaseActivity implements LeaveMessageContract.View {

    @BindView(R.id.iv_center)
    ImageView iv_center;
    @BindView(R.id.rpb_countdown)
    RoundProgressBar rpb_countdown;
    @BindView(R.id.tv_record_tips)
    TextView tvRecordTips;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    /**
     * Three parallel lists indexed 0 to 2; index i in each list is the same row, and that row
     * shows entry i of the presenter's voicemail list.
     */
    @BindViews({R.id.sdv_play_custom_voice1, R.id.sdv_play_custom_voice2, R.id.sdv_play_custom_voice3})
    public List<SimpleDraweeView> sdvPlayCustomVoice;
    @BindViews({R.id.tv_name_custom_voice1, R.id.tv_name_custom_voice2, R.id.tv_name_custom_voice3})
    public List<TextView> tvNameCustomVoice;
    @BindViews({R.id.layout_custom_voice1, R.id.layout_custom_voice2, R.id.layout_custom_voice3})
    public List<View> layoutCustomVoice;
    @BindView(R.id.layout_custom_voice1)
    View layoutCustomVoice1;
    @BindView(R.id.layout_custom_voice2)
    View layoutCustomVoice2;
    @BindView(R.id.layout_custom_voice3)
    View layoutCustomVoice3;
    @BindView(R.id.tv_name_custom_voice1)
    TextView tvNameCustomVoice1;
    @BindView(R.id.tv_name_custom_voice2)
    TextView tvNameCustomVoice2;
    @BindView(R.id.tv_name_custom_voice3)
    TextView tvNameCustomVoice3;

    /**
     * Filled by the Dagger inject call in onCreate, so initData and initView, which both use it,
     * must run after that call.
     */
    @Inject
    LeaveMessagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message);

        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Keeps the display awake while this window is visible, so normal use does not set off the
        // screen-off pause in mScreenOReceiver.
        getWindow().addFlags(WindowManager.LayoutParams.
                FLAG_KEEP_SCREEN_ON);

        DaggerLeaveMessageComponent
                .builder()
                .leaveMessageModule(new LeaveMessageModule(this))
                .build()
                .inject(this);

        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Hands the intent extras to the presenter; the cameraInfo that finish returns to the
        // caller is read back from the same presenter.
        presenter.initData(this, getIntent().getExtras());
        // Registered here and unregistered in onDestroy, so the two calls pair over the activity's
        // lifetime.
        registerScreenReceiver();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_host_message));
        // Starts disabled with the unable image; updateVoiceMailView later enables the button or
        // hides it according to isRecordable.
        iv_center.setImageResource(R.drawable.img_record_unable);
        iv_center.setEnabled(false);
        rpb_countdown.setVisibility(View.GONE);
        // The max is the duration times 10, so progress counts tenths of a second: a 10 s limit
        // gives a max of 100, and a progress of 57 means 5.7 s.
        rpb_countdown.setMax(presenter.getVoiceMailDuration() * 10);

        // The touch listeners are attached only on grant. On denial a toast is shown and the
        // record button never reacts.
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                setIvCenterOnTouch();
            }

            @Override
            public void permissionDenied() {
                showToast(R.string.toast_need_permission);
            }
        }, Manifest.permission.RECORD_AUDIO);

        // Grows the button to 1.2 times its size on both axes over 300 ms. The animation starts on
        // long press and is ended in showCompleteRecord.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv_center, "scaleX", 1f, 1.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_center, "scaleY", 1f, 1.2f);
        preRecordAnim = new AnimatorSet();
        preRecordAnim.setTarget(iv_center);
        preRecordAnim.setDuration(300);
        preRecordAnim.play(scaleX).with(scaleY);
        preRecordAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // Draws the rows from whatever list the presenter already holds and resets all three play
        // icons to the static image, then fetches the list; the result arrives in
        // showGetVoiceMailList.
        updateVoiceMailView();
        showPlayImageView(0, false);
        showPlayImageView(1, false);
        showPlayImageView(2, false);
        presenter.getVoiceMailList();
    }


    /**
     * Long press starts the scale animation, shows the ring and starts recording, and returning
     * true consumes the long click. The touch listener returns false so events still reach
     * long-click detection. It calls completeRecord on every ACTION_UP, including a short tap that
     * never reached the long press.
     */
    private void setIvCenterOnTouch() {
        iv_center.setOnLongClickListener(view -> {
            preRecordAnim.start();
            rpb_countdown.setVisibility(View.VISIBLE);
            presenter.startRecord();
            return true;
        });
        iv_center.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                presenter.completeRecord();
            }
            return false;
        });
    }

    /**
     * Both filters go to the same receiver, and onReceive tells the two actions apart by the
     * intent's action.
     */
    private void registerScreenReceiver() {
        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOReceiver, screenOffFilter);
        IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        registerReceiver(mScreenOReceiver, screenOnFilter);
    }

    private void unRegisterScreenReceiver() {
        unregisterReceiver(mScreenOReceiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void requestPermission() {

    }

    /**
     * On success the rows are redrawn from the fetched list before the presenter is asked to check
     * the local voicemail.
     */
    @Override
    public void showGetVoiceMailList(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            updateVoiceMailView();
            presenter.checkLocalVoiceMail();
        } else {
            showToast(R.string.toast_fail);
        }
    }

    /**
     * Playback of one row has ended, so that row's animated icon is swapped back to the static
     * one; type is the row index 0 to 2.
     */
    @Override
    public void showPlayRecord(int type) {
        showPlayImageView(type, false);
    }

    /**
     * Puts the recording controls back to idle: ring cleared and hidden, button enabled, normal
     * scale and the record image.
     */
    @Override
    public void showDeleteRecord(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            rpb_countdown.setProgress(0);
            rpb_countdown.setVisibility(View.GONE);
            iv_center.setEnabled(true);
            iv_center.setScaleX(1f);
            iv_center.setScaleY(1f);
            iv_center.setImageResource(R.drawable.img_record);
            showToast(R.string.toast_delete_success);
        } else {
            showToast(R.string.toast_fail);
        }
    }

    @Override
    public void showDeleteVoiceMail(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_delete_success);
            updateVoiceMailView();
        } else {
            showToast(R.string.toast_fail);
        }
    }

    /**
     * Worked example: progress 57 gives 57 / 10 = 5, shown as "00:05", and 250 gives "00:25".
     * Below 10 the text is "00:00". From 600 up no branch matches and the text keeps its last
     * value.
     */
    @Override
    public void showRecordProgress(int progress) {
        rpb_countdown.setProgress(progress);

        tvRecordTime.setVisibility(View.VISIBLE);
        if (progress < 10) {
            tvRecordTime.setText("00:00");
        } else if (progress < 100) {
            tvRecordTime.setText("00:0" + progress / 10);
        } else if (progress < 600) {
            tvRecordTime.setText("00:" + progress / 10);
        }
    }

    /**
     * AnimatorSet.end jumps to the end values, leaving the button at 1.2 scale, which is why the
     * scale is reset to 1 by hand afterwards. An errorCode of 1 gets the too-short alert, and any
     * other failure gets the generic toast.
     */
    @Override
    public void showCompleteRecord(boolean isSuccess, int errorCode) {
        preRecordAnim.end();
        rpb_countdown.setProgress(0);
        rpb_countdown.setVisibility(View.GONE);
        tvRecordTime.setVisibility(View.GONE);
        iv_center.setScaleX(1f);
        iv_center.setScaleY(1f);

        if (isSuccess) {
            // The presenter plays the recording back while it is named.
            playType = 1;
            // 弹出录音重命名对话框
            showRenameDialog();
        } else {
            if (errorCode == 1) {
                showToast(R.string.alert_record_time_short);
            } else {
                showToast(R.string.toast_fail);
            }
        }
    }

    /**
     * On success the rows are redrawn so the newly uploaded message shows up.
     */
    @Override
    public void showUploadRecord(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            if (playAnimator != null) {
                playAnimator.cancel();
            }
            showToast(R.string.toast_upload_word_success);
            updateVoiceMailView();
        } else {
            showToast(R.string.toast_fail);
        }
    }

    /**
     * 更新语音信箱列表
     */
    private void updateVoiceMailView() {
        // All three rows are hidden first, then one is shown per list entry, so the list may hold
        // at most three entries. Whether recording is offered depends only on isRecordable.
        for (View view : layoutCustomVoice) {
            view.setVisibility(View.GONE);
        }
        for (int i = 0; i < presenter.getCustomVoiceMailList().size(); i++) {
            layoutCustomVoice.get(i).setVisibility(View.VISIBLE);
            tvNameCustomVoice.get(i).setText(presenter.getCustomVoiceMailList().get(i).getVoiceName());
        }
        if (presenter.isRecordable()) {
            iv_center.setVisibility(View.VISIBLE);
            tvRecordTips.setVisibility(View.VISIBLE);
            iv_center.setEnabled(true);
            iv_center.setImageResource(R.drawable.img_record);
        } else {
            iv_center.setVisibility(View.GONE);
            tvRecordTips.setVisibility(View.GONE);
            iv_center.setEnabled(false);
            iv_center.setImageResource(R.drawable.img_record_unable);
        }
    }

    /**
     * 按钮点击相应事件处理
     *
     * @param view 需要响应点击事件的控件
     */
    @OnClick({R.id.sdv_play_custom_voice1, R.id.sdv_play_custom_voice2, R.id.sdv_play_custom_voice3,
            R.id.iv_delete_custom_voice1, R.id.iv_delete_custom_voice2, R.id.iv_delete_custom_voice3})
    public void onViewClicked(View view) {
        // The play cases set playType to 2 so that the screen receiver resumes a saved message and
        // not a fresh recording. The delete cases look up the id by row index and rely on that
        // entry existing.
        switch (view.getId()) {
            case R.id.sdv_play_custom_voice1:
                playType = 2;
                presenter.playVoiceMail(0);
                showPlayImageView(0, true);
                break;
            case R.id.sdv_play_custom_voice2:
                playType = 2;
                presenter.playVoiceMail(1);
                showPlayImageView(1, true);
                break;
            case R.id.sdv_play_custom_voice3:
                playType = 2;
                presenter.playVoiceMail(2);
                showPlayImageView(2, true);
                break;
            case R.id.iv_delete_custom_voice1:
                showDeleteDialog(presenter.getCustomVoiceMailList().get(0).getVoiceId());
                break;
            case R.id.iv_delete_custom_voice2:
                showDeleteDialog(presenter.getCustomVoiceMailList().get(1).getVoiceId());
                break;
            case R.id.iv_delete_custom_voice3:
                showDeleteDialog(presenter.getCustomVoiceMailList().get(2).getVoiceId());
                break;
        }
    }

    /**
     * 显示播放图标
     *
     * @param type        自定义语音播放按钮序号，分别对应0,1,2
     * @param isShowGifts 是否显示动态图标
     */
    private void showPlayImageView(int type, boolean isShowGifts) {
        // When true, the background is cleared and an auto-playing animated controller is set from
        // an app resource. When false, a static image from an app resource is set instead.
        if (isShowGifts) {
            sdvPlayCustomVoice.get(type).setBackground(null);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse("res://" + getPackageName() + "/2131231195"))
                    .setAutoPlayAnimations(true)
                    .build();
            sdvPlayCustomVoice.get(type).setController(controller);
        } else {
            sdvPlayCustomVoice.get(type).setImageURI(Uri.parse("res://" + getPackageName() + "/2131231200"));
        }
    }

    Animator playAnimator;
    /**
     * Created in initView, started by the long press and ended in showCompleteRecord.
     */
    AnimatorSet preRecordAnim;

    /**
     * 删除语音信箱对话框
     *
     * @param voiceId 语音ID
     */
    private void showDeleteDialog(final String voiceId) {
        // Confirming dismisses the dialog, shows the loading indicator and asks for the delete,
        // and showDeleteVoiceMail later dismisses the loading. Cancel only dismisses the dialog.
        CommonUtils.showDlg(LeaveMessageActivity.this,
                getString(R.string.alert_tips),
                getString(R.string.device_setting_voicemail_delete),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    presenter.deleteVoiceMail(voiceId);
                }, getString(R.string.com_cancel), (dialog, which) -> {
                    dialog.dismiss();
                }, false);
    }

    /**
     * Kept as a field so the OK lambda can read the typed text from the dialog that showInputDlg
     * returned. It is replaced on each rename.
     */
    private CustomInputDialog customInputDialog;

    /**
     * 保存语音信箱对话框
     */
    private void showRenameDialog() {
        // An empty name or one longer than 15 characters only shows a toast, and the dialog stays
        // open because dismiss runs only on the valid path; 15 characters pass and 16 fail. A
        // valid name stops the playback, shows loading, stores the name, then converts the
        // recording.
        customInputDialog = CommonUtils.showInputDlg(LeaveMessageActivity.this,
                getString(R.string.alert_tips),
                getString(R.string.device_setting_voicemail_name),
                getString(R.string.com_ok),
                (dialog, which) -> {
                    String name = customInputDialog.getMessage();
                    if (TextUtils.isEmpty(name)) {
                        showToast(R.string.toast_null_content);
                    } else if (name.length() > 15) {
                        showToast(R.string.toast_hostmsg_title_long);
                    } else {
                        dialog.dismiss();
                        presenter.stopRecord();
                        AudioUtil.getInstance().stopPlayPCM();
                        showLoading();
                        presenter.setVoiceMailName(customInputDialog.getMessage());
                        // 将录音文件转换成WAV文件
                        presenter.changeG711u2WAV();
                    }
                }, getString(R.string.com_cancel), (dialog, which) -> {
                    dialog.dismiss();
                }, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Every finish returns the presenter's camera info with RESULT_OK, so the caller receives it
     * however the screen is left.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // 传递摄像机信息
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    /**
     * Stops any PCM playback and removes the screen receiver that was registered in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioUtil.getInstance().stopPlayPCM();
        unRegisterScreenReceiver();
    }

    /**
     * On screen off, playback is paused if the presenter reports that it is playing. On unlock, it
     * is resumed with playRecord(1) when playType is 1 and with playRecord(2) otherwise, which
     * includes the initial value 0.
     */
    private BroadcastReceiver mScreenOReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                if (presenter.isPlaying()) {
                    if (playType == 1) {
                        presenter.playRecord(1);
                    } else {
                        presenter.playRecord(2);
                    }
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (presenter.isPlaying()) {
                    AudioUtil.getInstance().pausePlayPCM();
                }
            }
        }
    };

    /**
     * 播放类型
     **/
    private int playType;
}
