/*
 * Opens the alarm-clip screen for messages kept in the server state. It is opened either as the
 * message list does it, by looking up the message and passing it with its clip list, time,
 * duration and cloud flag, or as a push does it, with only device ID and event time. The tests
 * check two-lens playback and seeking, pause, headset volume, image-only messages, the SD history
 * link without cloud service, recording-time settings, password-protected clips, download and
 * delete. waitFor and click both let posted main-thread work run before anything is asserted.
 */
package com.dormelin.weeye.view.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.CloudShortVideoPresenter;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.utils.CloudVideoCacheUtil;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Alarm clips of the cloud stand-in's messages opened as the message list opens them. */
@RunWith(RobolectricTestRunner.class)
public class CloudShortVideoActivityTest extends CloudTestSupport {
    private static void waitFor(BooleanSupplier done) {
        // Passes a 10 ms Duration to idleUntil; the playback checks in this class use this form.
        idleUntil(Duration.ofMillis(10), done);
    }

    private CloudShortVideoActivity open(String sn, String deviceId, String eventTime) throws Exception {
        return open(sn, deviceId, eventTime, true);
    }

    private CloudShortVideoActivity open(String sn, String deviceId, String eventTime, boolean cloudOn) throws Exception {
        CameraInfo camera = seeded(sn);
        Reply<Object> reply = new Reply<Object>() { };
        // The message is fetched from the server by device ID and event time, and the first match
        // is used.
        user.getAlertMsgByEventTime(deviceId, eventTime, reply);
        List<DeviceAlarmMessage> messages = get(reply);
        DeviceAlarmMessage message = messages.get(0);
        // The message is marked as coming from the server, and its image URL is copied into
        // imageUrl1 before it goes into the intent.
        message.setFromServer(true);
        message.setImageUrl1(message.getImageUrl());
        // The camera is also set on the user, so the screen and the user share the same device.
        user.setCameraInfo(camera);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudShortVideoActivity.class)
                .putExtra("cameraInfo", camera).putExtra("deviceAlarmMessage", message)
                .putExtra("videoInfoList", (Serializable) message.getVideoUrl()).putExtra("time", message.getCreateDate())
                .putExtra("videoDuration", message.getVideoDuration()).putExtra("isCloudServiceEnable", cloudOn);
        return open(CloudShortVideoActivity.class, intent);
    }

    private static void click(View button) {
        // After the click, the main looper is idled so that work the click posted has run before
        // the caller asserts.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An encrypted two-lens clip of PAIR-0001 (its video password is "garden-1"). */
    private void addProtectedMessage() throws Exception {
        // Message 503 is a 30-second clip with one video entry and storageType "2". It is appended
        // to the serial's existing messages.
        JsonObject message = JsonParser.parseString("{\"msgID\":503,\"eventTime\":\"20240512200000\",\"createDate\":\"2024-05-12 20:00:00\","
                + "\"imageAlertType\":1,\"storageType\":\"2\",\"imageUrl\":\"/images/pair-0512-2000.jpg\",\"videoDuration\":30,"
                + "\"videoUrl\":[{\"url\":\"/clips/pair-0512-2000__v3-fddbc3ed\",\"duration\":30}]}").getAsJsonObject();
        server.state().deviceBySn("PAIR-0001").getAsJsonArray("messages").add(message);
    }

    @Test
    public void aTwoLensClipDownloadsAndPlaysAndItsTimeMoves() throws Exception {
        CloudShortVideoActivity screen = open("PAIR-0001", "1001", "20240510093010");
        assertTrue(screen.isMultiCamera());
        TextView elapse = screen.findViewById(R.id.tv_elapse);
        waitFor(() -> screen.getCloudVideoView().isPlaying());
        // Once the clip plays, a cache path exists for the serial and event time.
        assertFalse(CloudVideoCacheUtil.getCachePath("PAIR-0001", "20240510093010", true).isEmpty());
        String before = elapse.getText().toString();
        // Advancing the looper three seconds must change the elapsed-time text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(before, elapse.getText().toString());

        // the +3 s button moves the play time by three seconds
        SeekBar bottom = screen.findViewById(R.id.sb_time_bottom);
        int at = bottom.getProgress();
        screen.onClickView(screen.findViewById(R.id.iv_forward_bottom));
        // The progress must rise by at least 2500 ms, a margin under the 3000 ms step.
        waitFor(() -> bottom.getProgress() >= at + 2500);
        // the bottom play/pause button pauses and plays again
        screen.onClickView(screen.findViewById(R.id.iv_pause_bottom));
        assertFalse(screen.getCloudVideoView().isPlaying());
        screen.onClickView(screen.findViewById(R.id.iv_pause_bottom));
        waitFor(() -> screen.getCloudVideoView().isPlaying());
    }

    @Test
    public void aPushOpensAndPlaysTheClipOnceTheLookupAnswers() throws Exception {
        CloudShortVideoActivity screen = open(CloudShortVideoActivity.class, new Intent().putExtra("isFromPush", true)
                .putExtra("DEVICE_ID", "1001").putExtra("eventTime", "20240510093010"));
        waitFor(() -> screen.getCloudVideoView().isPlaying());
        // once the message's picture is read, the bars span the 30 s clip and the second lens shows
        SeekBar bar = screen.findViewById(R.id.sb_time);
        // 30000 is the 30-second clip length in milliseconds.
        waitFor(() -> bar.getMax() == 30000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.video_view_2).getVisibility());
    }

    @Test
    public void aPushFillsTheRecordingTimeChoicesOnceTheLookupAnswers() throws Exception {
        // Clearing the cached device params makes the presenter fetch them before it can fill the
        // choices.
        user.setCachedDeviceParamsNull();
        CloudShortVideoActivity screen = open(CloudShortVideoActivity.class, new Intent().putExtra("isFromPush", true)
                .putExtra("DEVICE_ID", "1001").putExtra("eventTime", "20240510093010"));
        CloudShortVideoPresenter presenter = (CloudShortVideoPresenter) screen.getPresenter();
        // esd 81 offers all three lengths; the device records 30 s
        waitFor(() -> presenter.getSettingItemRecordTimeInfoList().size() == 3);
        // The chosen entry is index 1 of the low-power name array.
        assertEquals(screen.getResources().getStringArray(R.array.event_item_low_power_name)[1], presenter.getSettingItemRecordTimeInfo().getName());
    }

    @Test
    public void aSecondHeadsetUnplugKeepsTheVolumeThatTheSpeakerRestores() throws Exception {
        CloudShortVideoActivity screen = open("PAIR-0001", "1001", "20240510093010");
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        Intent plug = new Intent(Intent.ACTION_HEADSET_PLUG);
        // The test waits until a receiver for the headset intent is registered, so the broadcasts
        // below are not lost.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(plug));
        screen.sendBroadcast(new Intent(plug).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        // With the headset plugged in, the voice-call volume is set to 4. Two unplugs and a replug
        // must leave it at 4.
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 4, 0);
        // unplugged twice (the wired and the Bluetooth report), then plugged in again
        for (int state : new int[]{0, 0, 1}) {
            screen.sendBroadcast(new Intent(plug).putExtra("state", state));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    }

    @Test
    public void anImageOnlyMessageShowsItsImage() throws Exception {
        CloudShortVideoActivity screen = open("PAIR-0001", "1001", "20240508120500");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image).getVisibility());
        // An image-only message shows the picture and hides the preview. The image controller
        // refers to that message's file.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_preview).getVisibility());
        assertTrue(((SimpleDraweeView) screen.findViewById(R.id.image)).getController().toString().contains("pair-0508-1205.jpg"));
    }

    @Test
    public void withoutCloudServiceTheHistoryLinkOpensTheSingleLensSdPlayback() throws Exception {
        // JsonObject.add replaces the serial's messages with one image-only message that has no
        // clips and storageType "1".
        server.state().deviceBySn("BATT-0002").add("messages", JsonParser.parseString("[{\"msgID\":701,\"eventTime\":\"20261212070010\","
                + "\"createDate\":\"2026-12-12 07:00:10\",\"imageAlertType\":2,\"storageType\":\"1\",\"imageUrl\":\"/images/batt-0700.jpg\",\"videoUrl\":[]}]"));
        CloudShortVideoActivity screen = open("BATT-0002", "1002", "20261212070010", false);
        click(screen.findViewById(R.id.tv_history));
        // The start is read from the application's shadow, not the activity's shadow.
        Intent history = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingleVideoPlayActivity.class.getName(), history.getComponent().getClassName());
        // The history link opens single-lens playback with type 1 and the message's creation time.
        assertEquals(1, history.getIntExtra("type", 0));
        assertEquals("2026-12-12 07:00:10", history.getStringExtra("time"));
    }

    @Test
    public void theRecordingTimeWithoutCachedParamsEndsItsLoading() throws Exception {
        CloudShortVideoActivity screen = open("PAIR-0001", "1001", "20240508120500");
        // The cached params are cleared after the screen opens, then the loading dialog is shown.
        user.setCachedDeviceParamsNull();
        screen.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        ((CloudShortVideoPresenter) screen.getPresenter()).setEventRecordingTime(new SettingItemInfo());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertEquals(screen.getString(R.string.toast_setting_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProtectedClipRefusesAWrongPasswordAndPlaysWithTheRightOne() throws Exception {
        addProtectedMessage();
        CloudShortVideoActivity screen = open("PAIR-0001", "1001", "20240512200000");
        View encrypted = screen.findViewById(R.id.ll_cloud_encrypted);
        // The protected clip shows the encrypted overlay instead of playing.
        waitFor(() -> encrypted.getVisibility() == View.VISIBLE);

        click(encrypted);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText("wrong");
        // A wrong password shows the wrong-password toast and the clip does not play.
        click(dialog.findViewById(R.id.positiveButton));
        assertEquals(screen.getString(R.string.device_setting_video_encryption_wrong_pwd), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.getCloudVideoView().isPlaying());

        click(encrypted);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText("garden-1");
        // The right password starts playback and hides the overlay.
        click(dialog.findViewById(R.id.positiveButton));
        waitFor(() -> screen.getCloudVideoView().isPlaying());
        assertEquals(View.GONE, encrypted.getVisibility());
    }

    @Test
    public void downloadWritesTheClipWhereTheAlbumReadsIt() throws Exception {
        CloudShortVideoActivity screen = open("PAIR-0001", "1001", "20240510093010");
        waitFor(() -> screen.getCloudVideoView().isPlaying());
        // Clips are saved under the screenshots-videos path, in a folder named by device ID.
        File album = new File(FileUtil.getInstance().getScreenshotsVideosPath(), "1001");
        View download = screen.findViewById(R.id.tv_download);
        screen.onClickView(download);
        // the button is off while the lenses' files are copied
        waitFor(download::isEnabled);
        File[] clips = album.listFiles((dir, name) -> name.endsWith(".mp4"));
        // A two-lens clip is saved as two .mp4 files, one per lens, and neither file is empty.
        assertEquals(2, clips.length);
        for (File clip : clips) {
            assertTrue(clip.length() > 0);
        }
    }

    @Test
    public void deleteRemovesTheMessageFromTheCloud() throws Exception {
        CloudShortVideoActivity screen = open("PAIR-0001", "1001", "20240510093010");
        screen.onClickView(screen.findViewById(R.id.tv_delete));
        shadowOf(Looper.getMainLooper()).idle();
        // Delete first asks for confirmation; the positive button on the latest dialog confirms
        // it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        waitFor(screen::isFinishing);
        Reply<Object> reply = new Reply<Object>() { };
        user.getAlertMsgByEventTime("1001", "20240510093010", reply);
        // After the delete, the lookup by device and event time answers with a String instead of a
        // message list.
        assertTrue(get(reply) instanceof String);
    }
}
