/*
 * Runs PairVideoPreviewActivity under Robolectric against the device JSON kept by the inherited
 * server. Each test opens the screen with a seeded camera, usually waits for play to succeed, then
 * acts on views and checks both the UI and the server's device state. The open helpers put the
 * camera in the "cameraInfo" extra and keep the controller in the screen field, so a test can tear
 * one screen down before opening another. Panel features are found by view tag through panelView.
 * Every PAIR-0001 test except the password one first stores "garden-1" in MMKV under
 * DEVICE_VIDEO_PASSWORD plus the serial.
 */
package com.dormelin.weeye.view.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.ppsplayer.PairPPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.fenrofen.base.entity.entity.VideoTypeInfo;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairCloseCamera;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairMicrophoneView;
import com.fenrofen.base.view.widget.MultipleSurfaceMotionLayout;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The live view of a two-lens camera against the cloud and camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PairVideoPreviewActivityTest extends CloudTestSupport {

    /**
     * Controller of the screen opened last through open(Intent). Tests call
     * pause().stop().destroy() on it before opening a second screen, so only the newest screen is
     * held here.
     */
    private ActivityController<PairVideoPreviewActivity> screen;

    private PairVideoPreviewActivity open(Intent intent) {
        // The field is overwritten on every call, so a second open loses the first controller.
        screen = screen(PairVideoPreviewActivity.class, intent);
        return screen.get();
    }

    private PairVideoPreviewActivity open(CameraInfo camera) {
        // The same extra key is checked on the Intent sent to the settings screen in
        // opensFromTheDeviceListAndPlaysBothLenses.
        return open(new Intent(RuntimeEnvironment.getApplication(), PairVideoPreviewActivity.class).putExtra("cameraInfo", camera));
    }

    private PairVideoPreviewActivity openPlaying(CameraInfo camera) {
        PairVideoPreviewActivity live = open(camera);
        // Waits for both the presenter's play flag and an enabled snapshot button, so the caller
        // can tap snap or panel features without racing the stream start.
        idleUntil(() -> live.getPresenter().isPlaySuccess && live.findViewById(R.id.iv_snap).isEnabled());
        return live;
    }

    private static View panelView(PairVideoPreviewActivity live, String tag) {
        // The lookup is limited to vp_pair_control. A null result means the feature is not on the
        // panel, which the second half of the first test counts on.
        return ((View) live.findViewById(R.id.vp_pair_control)).findViewWithTag(tag);
    }

    @Test
    public void livePanelHoldsTheFeaturesOfTheCameraAndATapReachesItsHost() throws Exception {
        // PAIR-0001 with flt set to 1 must show all ten of these tags, while CAM-0007 shows only
        // the four listed at the end of the test.
        String[] all = {"play_back", "BellIntercomView", "voiceChanger", "PtzControlView", "PairPrefabricationPoint",
                "MotionAlarmView", "LightSwitchView", "SirenView", "CloseCamera", "PictureVideoView"};
        // The seeded camera is turned into a JsonObject so that a property can be added before it
        // is read back as CameraInfo.
        JsonObject withAll = new Gson().toJsonTree(seeded("PAIR-0001")).getAsJsonObject();
        withAll.addProperty("flt", 1);
        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + "PAIR-0001", "garden-1");
        PairVideoPreviewActivity live = openPlaying(new Gson().fromJson(withAll, CameraInfo.class));
        for (String tag : all) assertNotNull(tag, panelView(live, tag));
        View playBack = panelView(live, "play_back");
        // The playback entry becomes enabled only some time after play starts, so the click waits
        // for it.
        idleUntil(playBack::isEnabled);
        playBack.performClick();
        assertEquals(PairVideoPlayBackActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        // The first screen is torn down before the second opens, so the screen field and all panel
        // lookups that follow refer to CAM-0007.
        screen.pause().stop().destroy();
        PairVideoPreviewActivity none = open(seeded("CAM-0007"));
        List<String> shown = new ArrayList<>();
        // Tags are collected in the order of the all array, not in panel order, so the expected
        // list follows the array.
        for (String tag : all) if (panelView(none, tag) != null) shown.add(tag);
        assertEquals(List.of("play_back", "MotionAlarmView", "CloseCamera", "PictureVideoView"), shown);
    }

    @Test
    public void presetsComeFromTheCloudAndAnAddedOneIsSavedThereAndATourStarts() throws Exception {
        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + "PAIR-0001", "garden-1");
        JsonObject withPresets = new Gson().toJsonTree(seeded("PAIR-0001")).getAsJsonObject();
        withPresets.addProperty("flt", 1);
        PairVideoPreviewActivity live = openPlaying(new Gson().fromJson(withPresets, CameraInfo.class));
        RecyclerView presets = live.rv_prefabrication;
        // The screen starts with one preset from the server. After one preset is added, the
        // server's presets array holds 2.
        idleUntil(() -> presets.getAdapter().getItemCount() == 1);
        panelView(live, "PairPrefabricationPoint").performClick();
        assertEquals(View.VISIBLE, presets.getVisibility());

        // The device object is read again inside later waits, so the checks see every change the
        // server makes to it after each request.
        JsonObject device = server.state().device("1001");
        tap(live.tv_tour);
        // The tour is checked twice: first by the success toast, then by the patrol flag under the
        // device's ptz object.
        idleUntil(() -> live.getString(R.string.toast_set_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(device.getAsJsonObject("ptz").get("patrol").getAsBoolean());

        // This first tap comes before a click on adapter position 1, which raises the item count
        // from 1 to 3. The second tap is followed by the server's presets growing to 2.
        tap(live.tv_prefabrication_opt);
        // The list gets no layout pass by itself here, so it is measured and laid out by hand to
        // create the view holder that findViewHolderForAdapterPosition must return for position 1.
        presets.measure(0, 0);
        presets.layout(0, 0, 1000, 200);
        presets.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleUntil(() -> presets.getAdapter().getItemCount() == 3);
        tap(live.tv_prefabrication_opt);
        idleUntil(() -> device.getAsJsonArray("presets").size() == 2);
    }

    @Test
    public void opensFromTheDeviceListAndPlaysBothLenses() {
        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + "PAIR-0001", "garden-1");
        // MainActivity is opened without an Intent. Its first device row must lead to the pair
        // camera, since the preview opened from it later plays two lenses.
        MainActivity main = open(MainActivity.class, null);
        LinearLayout devices = main.findViewById(R.id.ll_devices);
        idleUntil(() -> devices.getChildCount() > 0);
        devices.getChildAt(0).performClick();

        // The Intent that MainActivity started is reused to open the preview, so the test covers
        // the extras the list really sends.
        PairVideoPreviewActivity live = open(shadowOf(main).getNextStartedActivity());
        idleUntil(() -> live.getPresenter().isPlaySuccess);
        // The layout's two surfaces carry stream tags 3 and 4, one per lens.
        PairPPSGLSurfaceView[] lenses = ((MultipleSurfaceMotionLayout) live.findViewById(R.id.preview_content_layout)).getSurfaceViews();
        assertEquals(3, lenses[0].getStreamTag());
        assertEquals(4, lenses[1].getStreamTag());
        assertTrue(previewing());
        // After 300 ms of main-looper time, the loading view must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, live.findViewById(R.id.preview_loading_view).getVisibility());
        assertEquals("Garden pair", live.title.getText().toString());
        tap(live.ivSubmit);
        // Settings are started for a result, so they are read from
        // getNextStartedActivityForResult. Its cameraInfo carries device id 1001, the same id the
        // server state uses for this camera.
        Intent settings = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(CameraSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("1001", ((CameraInfo) settings.getSerializableExtra("cameraInfo")).getDeviceID());
    }

    @Test
    public void snapshotWritesBothLensesAndItsThumbnailOpensThePreview() throws Exception {
        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + "PAIR-0001", "garden-1");
        PairVideoPreviewActivity live = openPlaying(seeded("PAIR-0001"));
        // Snapshots go to a folder named after the device id. Counting files before the tap keeps
        // files from earlier tests out of the check.
        File dir = new File(FileUtil.getInstance().getScreenshotsVideosPath(), "1001");
        int before = lensShots(dir);
        tap(live.findViewById(R.id.iv_snap));
        View thumbnail = live.findViewById(R.id.iv_screen_shot);
        idleUntil(() -> thumbnail.getVisibility() == View.VISIBLE);
        // One tap must add two non-empty files, one per lens.
        idleUntil(() -> lensShots(dir) == before + 2);
        tap(thumbnail);
        Intent preview = shadowOf(live).getNextStartedActivity();
        assertEquals("com.dormelin.weeye.view.activity.user.ScreenPreviewActivity", preview.getComponent().getClassName());
    }

    @Test
    public void sirenOnReachesTheCameraAndCountsDown() throws Exception {
        // BATT-0002 is opened with no stored password.
        PairVideoPreviewActivity live = openPlaying(seeded("BATT-0002"));
        View siren = panelView(live, "SirenView");
        idleUntil(siren::isEnabled);
        siren.performClick();
        // Turning the siren on goes through a confirmation dialog, and only its positive button
        // sends the command.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // sirenEnable lives under params.flightParams of the device found by serial. The wait only
        // needs the key to appear, and its value is then checked to be 1.
        JsonObject flight = server.state().deviceBySn("BATT-0002").getAsJsonObject("params").getAsJsonObject("flightParams");
        idleUntil(() -> flight.has("sirenEnable"));
        assertEquals(1, flight.get("sirenEnable").getAsInt());
        // The siren view is a LinearLayout whose child 1 is the label and child 0 the icon. While
        // the siren is on, the label counts down from "Siren 30" and the icon is selected.
        TextView label = (TextView) ((LinearLayout) siren).getChildAt(1);
        idleUntil(() -> label.getText().toString().startsWith("Siren 30"));
        assertTrue(((LinearLayout) siren).getChildAt(0).isSelected());
    }

    @Test
    public void ptzPadPressTurnsTheCamera() throws Exception {
        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + "PAIR-0001", "garden-1");
        PairVideoPreviewActivity live = openPlaying(seeded("PAIR-0001"));
        View ptz = panelView(live, "PtzControlView");
        idleUntil(ptz::isEnabled);
        ptz.performClick();
        View pad = live.findViewById(R.id.rv_cloud);
        // The PTZ feature makes rl_cloud_control visible, and rv_cloud inside it is the pad the
        // touches go to.
        assertEquals(View.VISIBLE, live.findViewById(R.id.rl_cloud_control).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The press lands at a tenth of the pad's height, and the server records it as "up" with y
        // moved away from 0.
        touch(pad, MotionEvent.ACTION_DOWN);
        JsonObject position = server.state().deviceBySn("PAIR-0001").getAsJsonObject("ptz");
        idleUntil(() -> position.has("moving"));
        assertEquals("up", position.get("moving").getAsString());
        assertNotEquals(0, position.get("y").getAsInt());
        touch(pad, MotionEvent.ACTION_UP);
        // Main-looper time equal to the activity's PTZ_START_STOP_INTERVAL passes after release
        // before the server must drop the moving key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PairVideoPreviewActivity.PTZ_START_STOP_INTERVAL));
        idleUntil(() -> !position.has("moving"));
    }

    @Test
    public void sleepClosesTheRunningStreamAndOneTapWakesTheCamera() throws Exception {
        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + "PAIR-0001", "garden-1");
        PairVideoPreviewActivity live = openPlaying(seeded("PAIR-0001"));
        PairCloseCamera lens = (PairCloseCamera) panelView(live, "CloseCamera");
        // The switch starts checked while the camera is awake. One click puts the camera to sleep
        // and a second click wakes it.
        idleUntil(() -> lens.isEnabled() && lens.isChecked());
        lens.performClick();
        JsonObject params = server.state().deviceBySn("PAIR-0001").getAsJsonObject("params");
        // sleepMode in the device params turns to 1 on sleep and back to 0 on wake.
        idleUntil(() -> params.get("sleepMode").getAsInt() == 1);
        // the camera closes the running stream as a sleeping camera does
        idleUntil(Duration.ofMillis(100), () -> !lens.isChecked() && !previewing());
        // text_sleep shows the sleep string while the camera sleeps and is gone again once the
        // stream returns.
        View sleeping = live.findViewById(R.id.text_sleep);
        assertEquals(View.VISIBLE, sleeping.getVisibility());
        assertEquals(live.getString(R.string.device_preview_sleep), ((TextView) sleeping).getText().toString());
        lens.performClick();
        idleUntil(() -> params.get("sleepMode").getAsInt() == 0);
        idleUntil(Duration.ofMillis(100), () -> lens.isChecked() && previewing() && sleeping.getVisibility() == View.GONE);
    }

    /** Snapshots of a two-lens capture: pp_<lens><yyyyMMddHHmmss>.jpg, not empty. */
    private static int lensShots(File dir) {
        // Counts names of the form pp_, a lens digit 0 or 1, then 14 digits, and only non-empty
        // files. listFiles returns null while the folder does not exist, and that counts as 0.
        File[] shots = dir.listFiles((d, name) -> name.matches("pp_[01]\\d{14}\\.jpg") && new File(d, name).length() > 0);
        return shots == null ? 0 : shots.length;
    }

    private static void touch(View pad, int action) {
        long now = SystemClock.uptimeMillis();
        // Sends one event at the view's horizontal middle and a tenth of its height, with equal
        // down and event times. The talk test reuses this helper with the same point.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pad.getWidth() / 2f, pad.getHeight() / 10f, 0));
    }

    @Test
    public void protectedCameraAsksForThePasswordAndRefusesAWrongOne() throws Exception {
        // No password is stored for PAIR-0001, so the password prompt must show and the controller
        // must stay unconnected.
        PairVideoPreviewActivity live = open(seeded("PAIR-0001"));
        View ask = live.findViewById(R.id.ll_input_pwd);
        idleUntil(() -> ask.getVisibility() == View.VISIBLE);
        assertTrue(!FenrofenUser.getInstance().getController().isConnected());

        tap(ask);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText("garden-2");
        dialog.findViewById(R.id.positiveButton).performClick();
        idleUntil(() -> live.getString(R.string.device_setting_video_encryption_wrong_pwd).equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> ask.getVisibility() == View.VISIBLE);
        // After a refusal, MMKV holds an empty string for this serial, so a wrong password is not
        // kept.
        assertEquals("", MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + "PAIR-0001"));
    }
    @Test
    public void holdToTalkReachesTheCameraAndReleaseEndsTheTalkState() throws Exception {
        // RECORD_AUDIO is granted before opening, because holding talk starts recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PairVideoPreviewActivity live = openPlaying(seeded("BATT-0002"));
        PairMicrophoneView talk = (PairMicrophoneView) panelView(live, "BellIntercomView");
        idleUntil(talk::isEnabled);
        touch(talk, MotionEvent.ACTION_DOWN);
        JsonObject camera = server.state().deviceBySn("BATT-0002").getAsJsonObject("camera");
        idleUntil(() -> camera.has("talkType"));
        // Pressing sets talkType 1 in the device's camera object. Releasing ends talking at once
        // in the view, while the server's talkType drops back to 0 only later.
        assertEquals(1, camera.get("talkType").getAsInt());
        touch(talk, MotionEvent.ACTION_UP);
        assertFalse(talk.isVoiceTalking());
        assertEquals(false, live.findViewById(R.id.iv_intercom_l).getTag());
        idleUntil(() -> camera.get("talkType").getAsInt() == 0);
    }

    @Test
    public void anotherStreamKeepsBothLensesPlayingAndWeakWifiIsToldOnce() throws Exception {
        PairVideoPreviewActivity live = openPlaying(seeded("BATT-0002"));
        // The weak-wifi toast is expected on the first open of BATT-0002 in this test.
        idleUntil(() -> live.getString(R.string.live_weak_wifi).equals(ShadowToast.getTextOfLatestToast()));
        VideoTypeInfo hd = new VideoTypeInfo();
        hd.setStreamId("0");
        // Switching to stream id "0" must leave the controller's STATUS_PREVIEW bit set.
        live.getPreviewFragment().changeVideoStream(hd);
        FenrofenDeviceController controller = FenrofenUser.getInstance().getController();
        idleUntil(() -> (controller.getStatus() & FenrofenDeviceController.STATUS_PREVIEW) != 0);
        File dir = new File(FileUtil.getInstance().getScreenshotsVideosPath(), "1002");
        int before = lensShots(dir);
        tap(live.findViewById(R.id.iv_snap));
        // A snapshot taken after the stream switch must still write two lens files into the folder
        // of device 1002.
        idleUntil(() -> lensShots(dir) == before + 2);

        screen.pause().stop().destroy();
        // Toasts are reset before a second open, and that open must raise none, so the weak-wifi
        // warning is shown only once.
        ShadowToast.reset();
        openPlaying(seeded("BATT-0002"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
