/*
 * Drives the preview-mode control bar of the pair play screen. It builds the PREVIEW list of
 * control views, looks them up again by string tag to show, enable or reset them, and forwards
 * user actions either to the presenter or to the hosting viewCallback. The presenter is taken from
 * viewCallback in onAttach, so every method that uses it needs the fragment to be attached first.
 * Starting the two-way intercom is gated by a device-settings check and the RECORD_AUDIO
 * permission. onResume resets all controls and, when getVtk() returns 4, stops an intercom that is
 * still running.
 */
package com.dormelin.weeye.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrofen.base.common.PairPlayType;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlViewUtil;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairCloseCamera;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairMicrophoneView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairMotionAlarmView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairPrefabricationPointView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairPtzControlView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairSoundTouchView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PlayBackView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.SplitScreenView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.PairVideoPlayContract;
import com.dormelin.weeye.presenter.device.PairVideoPlayPresenter;
import com.dormelin.weeye.view.activity.setting.MotionActivity;
import com.dormelin.weeye.view.activity.setting.SoundSettingActivity;

import java.util.List;

@Deprecated
public class PairPreviewControlFragment extends BasePairControlFragment<PairVideoPlayPresenter, PairVideoPlayContract.View> {

    private boolean isPause;
    /**
     * The permission string checked and requested before the two-way intercom may start.
     */
    public final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;


    public static PairPreviewControlFragment newInstance() {
        Bundle args = new Bundle();
        PairPreviewControlFragment fragment = new PairPreviewControlFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment keeps no presenter of its own; it shares the host's, so presenter state
        // such as isVertical and the cached device params is the same one the host sees.
        presenter = viewCallback.getPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // All controls are reset on every resume, before the intercom check below reads the
        // microphone view's state.
        invalidAllView();
        // The intercom is stopped only when getVtk() is 4 and the BellIntercomView reports that it
        // is still talking. The local view and the host's view are both set to show voice, not
        // talking, so the two stay in step.
        if (presenter.getCameraInfo().getVtk() == 4) {
            if (isBellIntercomTalk()) {
                presenter.stopTwoWayIntercom();
                setVoiceTalkView(true, false);
                viewCallback.setVoiceTalkView(true, false);
            }
        }
    }


    @Override
    protected CameraInfo getCameraInfo() {
        return presenter.getCameraInfo();
    }

    @Override
    protected List<BasePlayControlView> getFeaturesViews() {
        // Supplies the control views for PREVIEW mode. The tag lookups throughout this class read
        // featuresViews, so a tag missing from that list makes the matching setter do nothing.
        return PlayControlViewUtil.getPairPlayControlView(getContext(), presenter.getCameraInfo(), PairPlayType.PREVIEW, this);
    }

    @Override
    public void playBack() {
        super.playBack();
        viewCallback.playBack();
    }

    @Override
    public void splitSwitch() {
        super.splitSwitch();
        // The host is asked for the opposite of the current orientation: when isVertical() is
        // true, it gets false.
        viewCallback.splitScreen(!presenter.isVertical());
    }

    @Override
    protected void setTwoWayIntercomParameter(int param) {
        presenter.setTwoWayIntercomParameter(param);
    }

    @Override
    protected void setSoundTouch(int param) {
        presenter.setSoundTouch(param);
    }

    @Override
    public boolean startTwoWayIntercom() {
        // Returns true only when the device check passes and the permission is already held; only
        // then is the intercom started and the host's view switched to talking.
        if (setVoiceDialog()) {
            if(permissionIsGranted(RECORD_AUDIO)){
                presenter.startTwoWayIntercom();
                viewCallback.setVoiceTalkView(true,true);
                return true;
            }else {
                // When the permission is missing, it is requested and the method returns false. A
                // denial shows a toast, and a grant does nothing here.
                requestPermission(new PermissionCallBack() {
                    @Override
                    public void permissionGranted() {
                    }

                    @Override
                    public void permissionDenied() {
                        CommonUtils.showToast(R.string.toast_need_permission);
                    }
                },RECORD_AUDIO);
            }


        }
        return false;
    }

    @Override
    public void stopTwoWayIntercom() {
        presenter.stopTwoWayIntercom();
    }

    /**
     * Returns false and shows a dialog when the camera reports a microphone or speaker (getMen()
     * or getSen() above 0) that the cached device params have turned off (value 0). Example:
     * getMen() 1 and getMicrophone() 0 gives the dialog and false. When either the params or the
     * camera info are null, no check is made and the result is true.
     */
    public boolean setVoiceDialog() {
        DeviceParams params = presenter.getCachedDeviceParams();
        CameraInfo cameraInfo = presenter.getCameraInfo();
        if (null != params && null != cameraInfo) {
            if ((cameraInfo.getMen() > 0 && params.getMicrophone() == 0) ||
                    (cameraInfo.getSen() > 0 && params.getSpeaker() == 0)) {
                // The OK button opens SoundSettingActivity so the user can turn the audio back on;
                // Cancel only closes the dialog. The final false argument is passed to
                // CommonUtils.showDlg.
                CommonUtils.showDlg(presenter.getContext(), presenter.getContext().getString(R.string.alert_tips), presenter.getContext().getString(R.string.alert_device_cant_speak),
                        presenter.getContext().getString(R.string.com_ok), (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(presenter.getContext(), SoundSettingActivity.class);
                            // The settings screen gets the camera info from FenrofenUser, not the
                            // presenter's copy.
                            bundle.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                            intent.putExtras(bundle);
                            presenter.getContext().startActivity(intent);
                        }, presenter.getContext().getString(R.string.com_cancel), (dialog, which) -> {
                            dialog.dismiss();
                        }, false);
                // Returning false here stops startTwoWayIntercom before any permission check.
                return false;
            }

        }
        return true;

    }

    /**
     * isShowVoice controls both the microphone view and whether the voice changer is enabled;
     * isTalking only affects the microphone view. A missing view for either tag is skipped without
     * error.
     */
    public void setVoiceTalkView(boolean isShowVoice, boolean isTalking) {
        BasePlayControlView micViewInfo = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "BellIntercomView");
        if (null != micViewInfo && micViewInfo instanceof PairMicrophoneView) {
            PairMicrophoneView microphoneView = (PairMicrophoneView) micViewInfo;
            microphoneView.setTalk(isTalking);
            microphoneView.setBellIntercomView(isShowVoice, isTalking);
        }

        BasePlayControlView soundViewInfo = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "voiceChanger");
        if (null != soundViewInfo && soundViewInfo instanceof PairSoundTouchView) {
            PairSoundTouchView soundTouchView = (PairSoundTouchView) soundViewInfo;
            soundTouchView.setEnable(isShowVoice);
        }
    }

    /**
     * False when no microphone view is present, so onResume then leaves the intercom alone.
     */
    private boolean isBellIntercomTalk() {
        BasePlayControlView micViewInfo = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "BellIntercomView");
        if (null != micViewInfo && micViewInfo instanceof PairMicrophoneView) {
            PairMicrophoneView microphoneView = (PairMicrophoneView) micViewInfo;
            return microphoneView.isVoiceTalking();
        }
        return false;
    }


    @Override
    public void showPtzControlView() {
        super.showPtzControlView();
        viewCallback.showPtzControlView();
    }

    /**
     * Each of these setters finds its view by a fixed tag and checks its type. It quietly does
     * nothing if the current camera's control list lacks that view.
     */
    public void setPlayBackView(boolean isShow) {
        BasePlayControlView baseViewInfo = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "play_back");
        if (null != baseViewInfo && baseViewInfo instanceof PlayBackView) {
            PlayBackView playBackView = (PlayBackView) baseViewInfo;
            playBackView.showCheckView(isShow);
        }
    }

    public void setPtzControlView(boolean isShow) {
        BasePlayControlView baseViewInfo = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "PtzControlView");
        if (null != baseViewInfo && baseViewInfo instanceof PairPtzControlView) {
            PairPtzControlView ptzControlView = (PairPtzControlView) baseViewInfo;
            ptzControlView.showCheckView(isShow);
        }
    }

    public void setPresetPointView(boolean isShow) {
        BasePlayControlView baseViewInfo = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "PairPrefabricationPoint");
        if (null != baseViewInfo && baseViewInfo instanceof PairPrefabricationPointView) {
            PairPrefabricationPointView pointView = (PairPrefabricationPointView) baseViewInfo;
            pointView.showCheckView(isShow);
        }
    }

    public void setSplitScreenView(boolean isShow) {
        BasePlayControlView baseViewInfo = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "split_screen");
        if (null != baseViewInfo && baseViewInfo instanceof SplitScreenView) {
            SplitScreenView screenView = (SplitScreenView) baseViewInfo;
            // The split view also gets the current orientation so it can draw the matching state.
            screenView.showCheckView(isShow, presenter.isVertical());
        }
    }

    public void setMotionView(boolean isShow, boolean isCheck) {
        BasePlayControlView baseViewInfo = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "MotionAlarmView");
        if (null != baseViewInfo && baseViewInfo instanceof PairMotionAlarmView) {
            PairMotionAlarmView motionAlarm = (PairMotionAlarmView) baseViewInfo;
            motionAlarm.showCheckView(isShow, isCheck);
        }
    }

    @Override
    public void setMotionAlarm(boolean isAlarm) {
        super.setMotionAlarm(isAlarm);
        // The super call runs even when the fragment is detached; only the launch of
        // MotionActivity is skipped in that case.
        if (getActivity() != null) {
            Intent mIntent = new Intent(getActivity(), MotionActivity.class);
            getActivity().startActivity(mIntent);
        }

    }

    @Override
    public void closeCamera(boolean isCheck) {
        super.closeCamera(isCheck);
        presenter.setCloseCamera(isCheck);
    }

    @Override
    public void showPrefabricationPoint() {
        viewCallback.showPrefabricationPoint();
    }

    /**
     * Nothing happens when no CloseCamera view exists, not even the intercom stop. Otherwise
     * isCheck false disables every control and stops the intercom, and isCheck true re-enables the
     * common controls. The close-camera view is updated last, so it is set after the reset and its
     * state is not undone by it.
     */
    public void setCloseCameraView(boolean isShow, boolean isCheck) {
        BasePlayControlView baseViewInfo = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "CloseCamera");
        if (null != baseViewInfo && baseViewInfo instanceof PairCloseCamera) {
            if (!isCheck) {
                invalidAllView();
                stopTwoWayIntercom();
            } else {
                activationCommonView();
            }
            PairCloseCamera pairCloseCamera = (PairCloseCamera) baseViewInfo;
            pairCloseCamera.showCheckView(isShow, isCheck);
        }
    }


    @Override
    public void activationCommonView() {
        // Which controls count as common is decided by PlayControlViewUtil from the camera info.
        PlayControlViewUtil.activationPairCommonView(featuresViews, presenter.getCameraInfo());
    }


    @Override
    public void invalidAllView() {
        // The shared invalidation runs first; the loop then applies each view type's own
        // invalidate2.
        PlayControlViewUtil.invalidAllView(featuresViews);
        for (BasePlayControlView view : featuresViews) {
            // The playback view is set back to shown right after invalidation, so the reset never
            // takes it away.
            if (view instanceof PlayBackView) {
                PlayBackView playBackView = (PlayBackView) view;
                playBackView.showCheckView(true);
            }
            if (view instanceof PairPtzControlView) {
                PairPtzControlView ptzControlView = (PairPtzControlView) view;
                ptzControlView.invalidate2();
            }
            if (view instanceof PairMicrophoneView) {
                PairMicrophoneView microphoneView = (PairMicrophoneView) view;
                microphoneView.invalidate2();
            }
            if (view instanceof PairSoundTouchView) {
                PairSoundTouchView soundTouchView = (PairSoundTouchView) view;
                soundTouchView.invalidate2();
            }
            if (view instanceof PairPrefabricationPointView) {
                PairPrefabricationPointView pointView = (PairPrefabricationPointView) view;
                pointView.invalidate2();
            }
            if (view instanceof SplitScreenView) {
                SplitScreenView screenView = (SplitScreenView) view;
                // The split-screen view needs the orientation to reset to the right state, unlike
                // the other invalidate2 calls.
                screenView.invalidate2(presenter.isVertical());
            }
            if (view instanceof PairCloseCamera) {
                PairCloseCamera closeCamera = (PairCloseCamera) view;
                closeCamera.invalidate2();
            }
            if (view instanceof PairMotionAlarmView) {
                PairMotionAlarmView motionAlarm = (PairMotionAlarmView) view;
                motionAlarm.invalidate2();
            }

        }
    }


}
