/*
 * Covers the image, battery, AOV work-mode, frame-rate and linkage screens. Most are opened
 * through the local open overload with a selected device. Each test checks the values first shown
 * against the server's stored ones, changes one through the screen's control, popup or dialog, and
 * waits for the server value or the cached params to follow. Some tests reopen with the same
 * intent to prove the value is read back. Codec selection runs across two activities: the result
 * that the codec screen sets is handed to the image screen by hand with receiveResult. Refused
 * writes and incomplete frame-rate data check the failure toasts.
 */
package com.dormelin.weeye.view.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.CloudTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class ImageBatteryLinkageTest extends CloudTestSupport {

    /** The screen as the settings hub opens it, the device selected. */
    private <T extends Activity> T open(Class<T> screen, String deviceID) throws Exception {
        // selectDevice supplies the CameraInfo that is placed under the cameraInfo extra.
        return open(screen, new Intent().putExtra("cameraInfo", selectDevice(deviceID)));
    }

    @Test
    public void imageSettingsShowTheStoredValuesAndStoreMirrorAndEncoding() throws Exception {
        // Device 1001 starts with rotate off, watermark on and H264 encoding.
        ImageSettingActivity image = open(ImageSettingActivity.class, "1001");
        SwitchButton rotate = image.findViewById(R.id.switch_rotate);
        assertFalse(rotate.isChecked());
        assertTrue(((SwitchButton) image.findViewById(R.id.switch_watermark)).isChecked());
        assertEquals("H264", text(image, R.id.tv_h265));

        tap(rotate);
        idleUntil(() -> stored("1001", "params", "mirrorEnable") == 1);
        idleUntil(() -> user.getCachedDeviceParams().getMirrorEnable() == 1);
        ImageSettingActivity again = open(ImageSettingActivity.class, image.getIntent());
        assertTrue(((SwitchButton) again.findViewById(R.id.switch_rotate)).isChecked());

        tap(image.findViewById(R.id.layout_encode_mode));
        ShadowActivity.IntentForResult started = shadowOf(image).getNextStartedActivityForResult();
        // Encode mode starts H265Activity for a result with request code 54. The codec screen is
        // driven through its own controller so that its result code can be read afterwards.
        assertEquals(54, started.requestCode);
        assertEquals(H265Activity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<H265Activity> codec = screen(H265Activity.class, started.intent);
        RecyclerView codecs = codec.get().findViewById(R.id.recycler_view);
        // There are two codec rows, and the first one is ticked at start. Tapping the second
        // stores h265Enable 1 and sets RESULT_OK on the codec screen.
        idleUntil(() -> codecs.getChildCount() == 2 && codecs.getChildAt(0).findViewById(R.id.iv_item_check).getVisibility() == View.VISIBLE);
        tap(codecs.getChildAt(1));
        idleUntil(() -> stored("1001", "params", "h265Enable") == 1);
        idleUntil(() -> shadowOf(codec.get()).getResultCode() == Activity.RESULT_OK);
        // Results are not routed between activities here, so the OK result is delivered to the
        // image screen by hand before its label is expected to read H265.
        shadowOf(image).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("H265", text(image, R.id.tv_h265));
    }

    @Test
    public void theLowBatteryThresholdIsPickedFromTheStoredOneAndStored() throws Exception {
        // Battery device 1002 shows 76%, power mode, and a low threshold of 20%.
        BatteryManagerTotalActivity battery = open(BatteryManagerTotalActivity.class, "1002");
        assertEquals("76%", text(battery, R.id.tv_battery_percent));
        assertEquals(battery.getString(R.string.com_device_battery_style_power), text(battery, R.id.tv_battery_style));
        assertEquals("20%", text(battery, R.id.tv_battery_threshold));

        tap(battery.findViewById(R.id.rl_battery_threshold));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPicker picker = pop.getContentView().findViewById(R.id.np_pop_options);
        // The stored 20% opens at picker index 1, and index 3 gives 40%.
        assertEquals(1, picker.getValue());
        picker.setValue(3);
        tap(pop.getContentView().findViewById(R.id.tv_pop_confirm));
        assertEquals("40%", text(battery, R.id.tv_battery_threshold));
        idleUntil(() -> stored("1002", "params", "lowThresholdNum") == 40);

        // a refused change shows the stored value again
        idleUntil(() -> user.getCachedDeviceParams().getLowThresholdNum() == 40);
        server.register("/ppstrongs/setDeviceParams.action", r -> {
            throw new CloudServer.CloudException(1005, "device offline");
        });
        // This reuses the picker and popup found on the first tap, which relies on the screen
        // showing the same popup again.
        tap(battery.findViewById(R.id.rl_battery_threshold));
        picker.setValue(0);
        tap(pop.getContentView().findViewById(R.id.tv_pop_confirm));
        idleUntil(() -> battery.getString(R.string.toast_setting_fail).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast the label shows the stored 40% again, not the option just
        // picked.
        assertEquals("40%", text(battery, R.id.tv_battery_threshold));
    }

    @Test
    public void aovShowsTheStoredModeAndOptionsAndSetsThem() throws Exception {
        AOVWorkModeActivity aov = open(AOVWorkModeActivity.class, "1002");
        // Device 1002 starts in custom AOV mode with its options shown: a 6s record delay, a 20m
        // distance and normal night mode.
        assertEquals(View.VISIBLE, aov.findViewById(R.id.ll_mode_custom).getVisibility());
        assertEquals("6s", text(aov, R.id.tv_event_record_delay));
        assertEquals("20m", text(aov, R.id.tv_complementary_distance));
        assertEquals(aov.getString(R.string.device_setting_aov_night_mode_normal), text(aov, R.id.tv_aov_night_mode));

        // Saving mode hides the custom options and stores aovWorkMode 0.
        tap(aov.findViewById(R.id.rl_mode_save));
        idleUntil(() -> aov.findViewById(R.id.ll_mode_custom).getVisibility() == View.GONE);
        assertEquals(0, stored("1002", "params", "aovWorkMode"));

        tap(aov.findViewById(R.id.layout_aov_night_mode));
        // Night mode opens a dialog list of two entries. The second entry is strong and stores
        // aovNightMode 1.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        idleUntil(() -> list.getChildCount() == 2);
        tap(list.getChildAt(1));
        String strong = aov.getString(R.string.device_setting_aov_night_mode_strong);
        idleUntil(() -> text(aov, R.id.tv_aov_night_mode).equals(strong));
        assertEquals(1, stored("1002", "params", "aovNightMode"));

        AOVWorkModeActivity again = open(AOVWorkModeActivity.class, aov.getIntent());
        assertEquals(View.GONE, again.findViewById(R.id.ll_mode_custom).getVisibility());
        assertEquals(strong, text(again, R.id.tv_aov_night_mode));
    }

    @Test
    public void aFrameRateRangeWithoutItsMaximumOpensWithAMessage() throws Exception {
        synchronized (server.state()) {
            // The device's sbf JSON is given an fps range with no max. Opening the frame-rate
            // screen must then show the get-data-failed toast.
            server.state().deviceBySn("PAIR-0001").getAsJsonObject("info").addProperty("sbf", "{\"fps\":{\"min\":5}}");
        }
        RealTimeVideoFrameRateActivity rate = open(RealTimeVideoFrameRateActivity.class, "1001");
        assertEquals(rate.getString(R.string.device_get_data_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLinkageSwitchOutlivesTheScreen() {
        // This screen opens without any intent or cameraInfo. The switch is set on one instance,
        // that instance is destroyed, and a new instance must still show it on, so the state is
        // kept beyond the activity.
        ActivityController<CameraLinkageActivity> first = screen(CameraLinkageActivity.class, null);
        assertFalse(first.get().switchButton.isChecked());
        tap(first.get().switchButton);
        first.pause().stop().destroy();
        assertTrue(open(CameraLinkageActivity.class, new Intent()).switchButton.isChecked());
    }
}
