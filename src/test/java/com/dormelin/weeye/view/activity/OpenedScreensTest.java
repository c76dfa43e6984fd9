/*
 * Opens settings, playback and add-device screens directly with hand-built intents. Each test
 * checks that the screen shows the cloud server's value and writes the user's change back into the
 * server's device state. Before each test, the device list is fetched and device 1001 becomes the
 * user's current camera. Screens opened without a cameraInfo extra, such as day/night and the
 * schedule, change 1001's params accordingly. Robolectric shadows supply bitmaps, video paths,
 * dialogs and Bluetooth scan results in place of hardware.
 */
package com.dormelin.weeye.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.message.ImageFeedbackActivity;
import com.dormelin.weeye.view.activity.setting.DayNightActivity;
import com.dormelin.weeye.view.activity.setting.RoiActivity;
import com.dormelin.weeye.view.activity.setting.SleepTimeListActivity;
import com.dormelin.weeye.view.activity.setting.SoundSettingActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeSDFormatActivity;
import com.dormelin.weeye.view.activity.user.ScreenPreviewActivity;
import com.elvifen.module_add_device.view.AddSeriesTypeByServerActivity;
import com.elvifen.module_add_device.view.BleSearchDeviceActivity;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.FileInfo;
import com.fenrofen.sdk.utils.GsonUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** The screens that the live view, playback and settings open, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OpenedScreensTest extends CloudTestSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loadDevices() {
        first(UserRequestManager.getInstance().getDeviceList(this));
        user.setCameraInfo(camera("1001"));
    }

    /** The screen the caller starts opens from the intent it built. */
    private Intent started(Activity caller) {
        // Removes the intent from the shadow's queue, so each call sees only the latest start, or
        // null if nothing was started.
        return shadowOf(caller).getNextStartedActivity();
    }

    private JsonObject params(String deviceID) throws Exception {
        // Read from the server state at call time, so a check made after a save sees the values
        // the screen stored.
        return server.state().device(deviceID).getAsJsonObject("params");
    }

    @Test
    public void previewShowsTheGivenFileAndSwipesToTheNext() throws Exception {
        // Both files share one temp directory and hold three filler bytes. substring(4, 18) keeps
        // the 14 digits after the four-character prefix, and that string is what the preview title
        // shows.
        File dir = Files.createTempDirectory("shots").toFile();
        ArrayList<FileInfo> files = new ArrayList<>();
        for (String name : new String[]{"pp_020240508120000.jpg", "pp_020240508120100.mp4"}) {
            File file = new File(dir, name);
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            FileInfo info = new FileInfo();
            info.setPath(file.getPath());
            info.setTime(name.substring(4, 18));
            files.add(info);
        }
        Activity caller = open(Activity.class, null);
        // newInstance only starts the screen from caller. The recorded intent is then opened as a
        // real activity.
        ScreenPreviewActivity.newInstance(caller, files, 0);
        BaseActivity screen = open(ScreenPreviewActivity.class, started(caller));
        ViewPager pager = screen.findViewById(R.id.vp_preview);
        assertEquals("20240508120000", screen.title.getText().toString());
        // Pages tag their views with the file path, so findViewWithTag finds page 0's image. The
        // bitmap shadow then tells which file the bitmap was decoded from.
        ImageView picture = pager.findViewWithTag(files.get(0).getPath());
        assertEquals(files.get(0).getPath(), shadowOf(((BitmapDrawable) picture.getDrawable()).getBitmap()).getCreatedFromPath());

        // Moving to page 1 updates the title, and that page holds a VideoView with the video's
        // path instead of an image.
        pager.setCurrentItem(1);
        assertEquals("20240508120100", screen.title.getText().toString());
        VideoView video = pager.findViewWithTag(files.get(1).getPath());
        assertEquals(files.get(1).getPath(), shadowOf(video).getVideoPath());
    }

    @Test
    public void aSwitchShowsTheDevicesValueAndStoresTheChange() throws Exception {
        BaseActivity screen = open(SoundSettingActivity.class, new Intent().putExtra("cameraInfo", camera("1001")));
        // Child 1 of the switch list is the speaker row. Its switch is polled because it becomes
        // checked only once the device's value has loaded asynchronously.
        SwitchButton speaker = (SwitchButton) ((android.view.ViewGroup) screen.findViewById(R.id.ll_switches)).getChildAt(1).findViewById(R.id.switch_value);
        idleUntil(speaker::isChecked);

        // Turning the switch off stores speaker 0 on the server, while the microphone keeps its 1.
        speaker.setChecked(false);
        idleUntil(() -> shadowOf(screen).getResultCode() == Activity.RESULT_OK);
        assertEquals(0, params("1001").get("speaker").getAsInt());
        assertEquals(1, params("1001").get("microphone").getAsInt());
        assertFalse(speaker.isChecked());
    }

    @Test
    public void theChimesCardIsFormattedAfterConfirming() throws Exception {
        CameraInfo chime = camera("1005");
        user.setCameraInfo(chime);
        BaseActivity screen = open(ChimeSDFormatActivity.class, new Intent().putExtra("fromPreview", true).putExtra("chimeInfo", chime));
        // Polled because the card state loads asynchronously. Before formatting, the chime reports
        // this status and no free space.
        idleUntil(() -> text(screen, R.id.tv_sd_status).equals("Needs formatting"));
        assertEquals("Free: 0G", text(screen, R.id.tv_remaining_capacity));

        screen.findViewById(R.id.btn_format).performClick();
        // The format button only opens a confirmation dialog. Nothing changes until its
        // positiveButton is clicked, after which the status and capacity refresh from the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idleUntil(() -> text(screen, R.id.tv_sd_status).equals("Normal"));
        assertEquals("Free: 7.4G", text(screen, R.id.tv_remaining_capacity));
        assertEquals(1, server.state().device("1005").getAsJsonObject("sdCard").get("sdStatus").getAsInt());
    }

    @Test
    public void imageFeedbackIsSentForTheMessage() throws Exception {
        // Message 1 is kept as the server's own JsonObject so that the feedback the screen sends
        // can be read from it afterwards. GsonUtil builds the app's bean from the same JSON.
        JsonObject stored = server.state().device("1001").getAsJsonArray("messages").get(1).getAsJsonObject();
        DeviceAlarmMessage message = GsonUtil.fromJson(stored.toString(), DeviceAlarmMessage.class);
        Activity caller = open(Activity.class, null);
        // 16 / 9f is float division, about 1.78. Written as 16 / 9, it would be the integer 1.
        ImageFeedbackActivity.startImageFeedback(caller, message, true, 16 / 9f);
        BaseActivity screen = open(ImageFeedbackActivity.class, started(caller));
        assertEquals("Recognised: people", text(screen, R.id.tv_ai_result));

        ((TextView) screen.findViewById(R.id.et_feedback)).setText("It was a cat");
        screen.findViewById(R.id.btn_send).performClick();
        // The screen finishes itself after sending, so isFinishing is the signal to read the
        // stored feedback.
        idleUntil(screen::isFinishing);
        assertEquals("It was a cat", stored.get("feedback").getAsString());
    }

    @Test
    public void aChoiceShowsTheDevicesValueAndStoresThePickedOne() throws Exception {
        BaseActivity screen = open(DayNightActivity.class, new Intent());
        ListView choices = screen.findViewById(R.id.lv_choices);
        // Polling until position 0 is checked waits for the device's current mode to load.
        idleUntil(() -> choices.getCheckedItemPosition() == 0);

        // Picking item 2 stores dayNightMode 2, so in this list the position and the stored value
        // coincide.
        shadowOf(choices).performItemClick(2);
        idleUntil(() -> shadowOf(screen).getResultCode() == Activity.RESULT_OK);
        assertEquals(2, params("1001").get("dayNightMode").getAsInt());
        assertEquals(2, choices.getCheckedItemPosition());
    }

    /**
     * Sets and confirms whichever TimePickerDialog was shown most recently. Calls must therefore
     * follow the order in which the screen opens its pickers: start time first, then end time.
     */
    private static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void periodsAreAddedAndRemovedInTheSchedule() throws Exception {
        BaseActivity screen = open(SleepTimeListActivity.class, new Intent().putExtra("isAlarmPlan", true));
        ListView periods = screen.findViewById(R.id.lv_periods);
        // The add button is shown only after the schedule has loaded, so the test waits for it
        // before tapping.
        idleUntil(() -> screen.findViewById(R.id.btn_add).isShown());

        screen.findViewById(R.id.btn_add).performClick();
        // Picking 8:30 and then 18:00 creates one period, stored as zero-padded HH:mm-HH:mm,
        // giving 08:30-18:00.
        pickTime(8, 30);
        pickTime(18, 0);
        idleUntil(() -> periods.getCount() == 1);
        assertEquals("08:30-18:00", params("1001").get("alarmPlan").getAsString());

        // Tapping a period asks for confirmation. Removing the only period stores an empty string
        // rather than dropping the key.
        shadowOf(periods).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idleUntil(() -> periods.getCount() == 0);
        assertEquals("", params("1001").get("alarmPlan").getAsString());
    }

    @Test
    public void theDetectionAreaIsSavedAsARectangle() throws Exception {
        BaseActivity screen = open(RoiActivity.class, new Intent().putExtra("cameraInfo", camera("1001")));
        // sb_right reaching 100 shows that the stored area has loaded.
        idleUntil(() -> ((SeekBar) screen.findViewById(R.id.sb_right)).getProgress() == 100);
        int[] edges = {R.id.sb_left, R.id.sb_top, R.id.sb_right, R.id.sb_bottom};
        // Left is set past right, 60 against 10. The saved rectangle takes x from 10 to 60 and y
        // from 20 to 80, giving corners (10,20), (60,20), (60,80) and (10,80) with type 1.
        int[] values = {60, 20, 10, 80};
        for (int i = 0; i < 4; i++) {
            ((SeekBar) screen.findViewById(edges[i])).setProgress(values[i]);
        }

        screen.rightText.performClick();
        idleUntil(() -> shadowOf(screen).getResultCode() == Activity.RESULT_OK);
        assertEquals("[{\"type\":1,\"points\":[10,20,60,20,60,80,10,80]}]", params("1001").get("polygonRoi").getAsString());
    }

    @Test
    public void aDeviceToAddIsPickedFromTheSeriesTheCloudOffers() throws Exception {
        BaseActivity screen = open(AddSeriesTypeByServerActivity.class, new Intent());
        ListView series = screen.findViewById(R.id.lv_series);
        // The server offers seven series. Item 6 carries device type id 16 and opens the Bluetooth
        // search, whose prompt names that series.
        idleUntil(() -> series.getCount() == 7);

        shadowOf(series).performItemClick(6);
        Intent search = started(screen);
        assertEquals(16, ((GetScanCodeDeviceStatus) search.getSerializableExtra("SCAN_DEVICE_STATUS")).getDevTypeID());
        assertEquals("Searching over Bluetooth for Hunting camera. Keep the phone close to the device.",
                text(open(BleSearchDeviceActivity.class, search), R.id.tv_searching));
    }

    /**
     * Builds a scan result whose record holds one BLE advertising structure: a length byte that
     * counts the type byte plus the name, type 0x09 (complete local name), then the ASCII name.
     * For HUNT-ABCDE that is 11, then 0x09, then 10 name bytes. The fixed address makes every
     * result come from the same device.
     */
    private static ScanResult advertising(BluetoothAdapter bluetooth, String name) {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        byte[] bytes = name.getBytes(StandardCharsets.US_ASCII);
        record.write(bytes.length + 1);
        record.write(0x09);
        record.write(bytes, 0, bytes.length);
        return new ScanResult(bluetooth.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(record.toByteArray()), -50, 0);
    }

    @Test
    public void theBluetoothSearchListsOnlyTheScannedDevice() {
        // With the scan permission granted and the adapter enabled, the screen registers a scan
        // callback. The test takes that callback from the scanner shadow and feeds it results
        // directly.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        Intent scanned = new Intent().putExtra("SCAN_DEVICE_STATUS", new GetScanCodeDeviceStatus("ABCDE", "", "", "", "", "", -1, 16, ""))
                .putExtra("SCAN_CODE", 1);
        BaseActivity screen = open(BleSearchDeviceActivity.class, scanned);
        ScanCallback found = shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        // Of three results, the name without ABCDE is left out and the repeated HUNT-ABCDE appears
        // once in the list.
        found.onScanResult(0, advertising(bluetooth, "OTHER-12345"));
        found.onScanResult(0, advertising(bluetooth, "HUNT-ABCDE"));
        found.onScanResult(0, advertising(bluetooth, "HUNT-ABCDE"));

        ListView list = screen.findViewById(R.id.lv_found);
        assertEquals(1, list.getCount());
        assertEquals("HUNT-ABCDE", list.getItemAtPosition(0));
    }
}
