/*
 * Picks the feature views for a camera's live or SD-playback panel from its capability fields,
 * always in the same order, and keeps the list the panel shows. Further helpers find a view by tag
 * and enable or disable a whole list. Deleting recordings is enabled only for the owner. All
 * builders use the NORMAL style and give every view the same host callback.
 */
package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;

import com.fenrofen.base.common.PairPlayType;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView.ViewStyle;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairAlarmEventView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairCalendarView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairCloseCamera;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairDeleteSdRecordView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairDownloadView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairLightSwitchView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairMicrophoneView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairMotionAlarmView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairPictureVideoView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairPirAlarmView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairPlaySpeedView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairPrefabricationPointView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairPtzControlView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairSirenView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairSoundTouchView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PlayBackView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.SplitScreenView;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the feature views of a camera's panels from its capabilities: talk (vtk above 1; vtk 4
 * is two-way), PTZ and presets (ptz), PIR or motion (pir), floodlight and siren (flt).
 */
public class PlayControlViewUtil {

    /**
     * Order: playback, talk pair, PTZ pair, PIR or motion, light pair, camera switch, pictures. A
     * camera with vtk 4, PTZ, no PIR and flt 1 gets ten views: playback, two-way mic, sound touch,
     * PTZ, presets, motion, light, siren, camera switch, pictures.
     */
    public static List<BasePlayControlView> getPairLiveControlView(Context context, CameraInfo cameraInfo, PlayControlImp imp) {
        ViewStyle style = ViewStyle.NORMAL;
        List<BasePlayControlView> views = new ArrayList<>();
        views.add(new PlayBackView(context, style, imp));
        if (cameraInfo.getVtk() > 1) {
            // vtk 2 or 3 gives a hold-to-talk microphone; only vtk 4 gives the tap toggle.
            views.add(new PairMicrophoneView(context, style, imp, cameraInfo.getVtk() == 4));
            views.add(new PairSoundTouchView(context, style, imp));
        }
        if (FenrofenDeviceUtil.isSupportPtz(cameraInfo)) {
            views.add(new PairPtzControlView(context, style, imp));
            views.add(new PairPrefabricationPointView(context, style, imp));
        }
        // Exactly one detection view is added: PIR when the camera supports it, otherwise motion.
        if (FenrofenDeviceUtil.isSupportPir(cameraInfo)) {
            views.add(new PairPirAlarmView(context, style, imp));
        } else {
            views.add(new PairMotionAlarmView(context, style, imp));
        }
        if (cameraInfo.getFlt() > 0) {
            views.add(new PairLightSwitchView(context, style, imp));
            views.add(new PairSirenView(context, style, imp));
        }
        views.add(new PairCloseCamera(context, style, imp));
        views.add(new PairPictureVideoView(context, style, imp));
        return views;
    }

    /** SD playback; only the owner may delete recordings. */
    public static List<BasePlayControlView> getPairPlayBackControlView(Context context, CameraInfo cameraInfo, PlayControlImp imp) {
        ViewStyle style = ViewStyle.NORMAL;
        List<BasePlayControlView> views = new ArrayList<>();
        views.add(new PairCalendarView(context, style, imp));
        views.add(new PairPlaySpeedView(context, style, imp));
        views.add(new PairAlarmEventView(context, style, imp));
        views.add(new PairDownloadView(context, style, imp));
        // A camera that is not the owner's gets no delete button, so the list has five views
        // instead of six.
        if (cameraInfo.isMaster()) {
            views.add(new PairDeleteSdRecordView(context, style, imp));
        }
        views.add(new PairPictureVideoView(context, style, imp));
        return views;
    }

    /** The live panel with the split-screen switch. */
    public static List<BasePlayControlView> getPairPlayControlView(Context context, CameraInfo cameraInfo, PairPlayType type, PlayControlImp imp) {
        List<BasePlayControlView> views = getPairLiveControlView(context, cameraInfo, imp);
        // Inserted at index 1, right after playback, moving every other view one place on.
        views.add(1, new SplitScreenView(context, ViewStyle.NORMAL, imp));
        return views;
    }

    public static BasePlayControlView getFeaturesViewByTag(List<BasePlayControlView> views, String tag) {
        if (views == null) return null;
        for (BasePlayControlView view : views) {
            // Compares against each view's tag, so a null tag argument throws. Placeholder views
            // have a null tag and never match.
            if (tag.equals(view.getTag())) return view;
        }
        return null;
    }

    /** Enables every feature; deleting recordings stays with the owner. */
    public static void activationCommonView(List<BasePlayControlView> views, CameraInfo cameraInfo) {
        if (views == null) return;
        for (BasePlayControlView view : views) {
            // Checked again here because an owner-only view could sit in a list used for a camera
            // the user does not own.
            if (view instanceof PairDeleteSdRecordView && !cameraInfo.isMaster()) continue;
            view.activationView();
        }
    }

    public static void activationPairCommonView(List<BasePlayControlView> views, CameraInfo cameraInfo) {
        activationCommonView(views, cameraInfo);
    }

    /**
     * Disables every view but keeps their checked state; invalidate2 on each view would clear it
     * as well.
     */
    public static void invalidAllView(List<BasePlayControlView> views) {
        if (views == null) return;
        for (BasePlayControlView view : views) {
            view.invalidView();
        }
    }
}
