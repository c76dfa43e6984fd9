/*
 * Drives the smart-detection, detection-time, human-detection, area-editor and settings screens of
 * devices 1001, 1002 and 1003 against the server state that CloudTestSupport supplies. Each test
 * selects a device, opens a screen, acts on a view, then checks both the view and the parameter
 * the server stored, read back through param. Opening a screen again with the same intent, or
 * pausing and resuming it, checks that what is stored is what the screen shows. A handler
 * registered on server replaces an endpoint's answer within one test to reach the failure path.
 */
package com.dormelin.weeye.view.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.fenrofen.base.view.FlowLayout;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.base.view.widget.DragPolygonView;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.bean.CameraInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/** Smart detection of the two-lens PAIR-0001 and the area editor of the doorbell BELL-0003, opened from its settings. */
@RunWith(RobolectricTestRunner.class)
public class SmartDetectionTest extends CloudTestSupport {

    /**
     * Reads one entry of a device's "params" object while holding the state object's monitor, so
     * the read does not interleave with writes made under it; an entry that was never set comes
     * back as null, which the refused-switch check relies on.
     */
    private JsonElement param(String deviceID, String name) throws Exception {
        synchronized (server.state()) {
            return server.state().device(deviceID).getAsJsonObject("params").get(name);
        }
    }

    private IntelligentDetectionActivity openDetection(Intent intent) {
        return open(IntelligentDetectionActivity.class, intent);
    }

    /** The switch of a model row: person, pet, vehicle, package, fire. */
    private static SwitchButton model(IntelligentDetectionActivity screen, int row) {
        RecyclerView models = screen.findViewById(R.id.rv_ai);
        // The list fills asynchronously: until all five rows are attached, getChildAt(row) could
        // return null.
        idleUntil(() -> models.getChildCount() == 5);
        return models.getChildAt(row).findViewById(R.id.switch_ai);
    }

    @Test
    public void aModelIsSwitchedOnTheDeviceAndARefusedOneShowsOffAgain() throws Exception {
        CameraInfo pair = selectDevice("1001");
        IntelligentDetectionActivity screen = openDetection(new Intent().putExtra("cameraInfo", pair));
        assertFalse(model(screen, 1).isChecked());
        model(screen, 1).performClick();
        // The success toast appears only after the server has answered, so the stored value is
        // read after it: row 1 is the pet model, stored as smartDetPetEnable = 1.
        idleUntil(() -> screen.getString(R.string.toast_set_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, param("1001", "smartDetPetEnable").getAsInt());

        // A second screen built from the same intent takes the switch state from the device
        // parameters, not from the first screen's views.
        IntelligentDetectionActivity again = openDetection(screen.getIntent());
        assertTrue(model(again, 1).isChecked());

        // From here on every parameter write fails with BAD_REQUEST, so the next switch has to be
        // rolled back.
        server.register("/ppstrongs/setDeviceParams.action", r -> {
            throw new CloudServer.CloudException(CloudServer.BAD_REQUEST, "refused");
        });
        model(again, 2).performClick();
        // The switch flips at once, before any answer; after the failure toast it is off again and
        // smartDetCarEnable is still absent, so param returns null.
        assertTrue(model(again, 2).isChecked());
        idleUntil(() -> again.getString(R.string.toast_setting_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(model(again, 2).isChecked());
        assertEquals(null, param("1001", "smartDetCarEnable"));
    }

    @Test
    public void theDetectionTimeOpensForThisCameraAndShowsWhatItStored() throws Exception {
        CameraInfo pair = selectDevice("1001");
        // The ActivityController is kept, not just the activity, so the screen can be paused and
        // resumed further down.
        ActivityController<IntelligentDetectionActivity> controller =
                screen(IntelligentDetectionActivity.class, new Intent().putExtra("cameraInfo", pair));
        IntelligentDetectionActivity screen = controller.get();
        TextView time = screen.findViewById(R.id.tv_deployment_time);
        // With no detection time stored, the label reads all day.
        assertEquals(screen.getString(R.string.detect_all_day), time.getText().toString());

        tap(screen.findViewById(R.id.layout_deployment_time));
        // The row starts DeploymentTimeActivity with the same camera, identified here by its
        // serial number.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeploymentTimeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("PAIR-0001", ((CameraInfo) opened.getSerializableExtra("cameraInfo")).getSnNum());

        Reply<Object> stored = new Reply<Object>() { };
        // The time is written through the user API and get waits for the reply; the open screen
        // shows it only after pause and resume, with a space after the comma:
        // "08:00-12:00,20:00-23:30" is shown as "08:00-12:00, 20:00-23:30".
        user.setSmartDetDeploymentTime("08:00-12:00,20:00-23:30", stored);
        get(stored);
        controller.pause().resume();
        assertEquals("08:00-12:00, 20:00-23:30", time.getText().toString());
    }

    @Test
    public void humanDetectionIsSwitchedOnWithItsDayAndNightRows() throws Exception {
        selectDevice("1002");
        // No intent is passed: the screen works from the device chosen by selectDevice.
        HumanDetectionActivity screen = open(HumanDetectionActivity.class, null);
        SwitchButton human = screen.findViewById(R.id.switch_human_detection);
        // The day and night rows stay hidden while human detection is off and appear once the
        // switch is on and humanDetEnable is 1.
        idleUntil(() -> screen.findViewById(R.id.layout_human).getVisibility() == View.GONE);
        human.performClick();
        idleUntil(() -> screen.findViewById(R.id.layout_human).getVisibility() == View.VISIBLE);
        assertEquals(1, param("1002", "humanDetEnable").getAsInt());
    }

    private PolygonRoiActivity openRoi() throws Exception {
        // The editor takes the camera and the cached device parameters as extras, and it is used
        // only after getPlaySuccess reports true.
        Bundle extras = new Bundle();
        extras.putSerializable("cameraInfo", selectDevice("1003"));
        extras.putSerializable("deviceParams", user.getCachedDeviceParams());
        PolygonRoiActivity roi = open(PolygonRoiActivity.class, new Intent().putExtras(extras));
        idleUntil(roi::getPlaySuccess);
        return roi;
    }

    @Test
    public void anAreaSavedOnTheEditorIsStoredAndShownOnReopening() throws Exception {
        PolygonRoiActivity roi = openRoi();
        FlowLayout areas = roi.findViewById(R.id.fl_area);
        // Before saving, the area bar holds one child; tapping it adds one polygon to the drag
        // view.
        assertEquals(1, areas.getChildCount());
        tap(areas.getChildAt(0));
        assertEquals(1, roi.<DragPolygonView>findViewById(R.id.dpv).polygons.size());
        tap(roi.findViewById(R.id.tv_save));
        // Saving finishes the activity, so waiting for isFinishing puts the server read after the
        // save.
        idleUntil(roi::isFinishing);

        // polygonRoi is stored as a JSON string holding an array: one polygon whose points array
        // has 16 numbers, with entries 2 and 3 within 1 of 50 and 40.
        JsonArray stored = JsonParser.parseString(param("1003", "polygonRoi").getAsString()).getAsJsonArray();
        assertEquals(1, stored.size());
        JsonArray points = stored.get(0).getAsJsonObject().getAsJsonArray("points");
        assertEquals(16, points.size());
        assertEquals(50, points.get(2).getAsInt(), 1);
        assertEquals(40, points.get(3).getAsInt(), 1);

        PolygonRoiActivity again = openRoi();
        // Opened again, the editor draws the saved polygon and its area bar has two children
        // instead of one.
        assertEquals(1, again.<DragPolygonView>findViewById(R.id.dpv).polygons.size());
        assertEquals(2, again.<FlowLayout>findViewById(R.id.fl_area).getChildCount());
    }

    @Test
    public void theDoorbellsSettingsShowTheAreaRowAndOpenTheEditor() throws Exception {
        // The area row sits on the doorbell's detection alarm screen: settings, then the detection
        // alarm row, then the area row, which must be visible.
        CameraSettingActivity hub = open(CameraSettingActivity.class, new Intent().putExtra("cameraInfo", selectDevice("1003")));
        tap(hub.findViewById(R.id.layout_detection_alarm));
        PirActivity pir = next(hub, PirActivity.class);
        assertEquals(View.VISIBLE, pir.layoutRoi.getVisibility());
        tap(pir.layoutRoi);
        next(pir, PolygonRoiActivity.class);
    }
}
