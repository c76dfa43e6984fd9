/*
 * Tests the cloud-plan screens against a server whose JSON state the app reads and changes while
 * the tests run. Helpers seed that state or read deep copies of it. Every access here holds the
 * state object's monitor. The main path runs from device choice, to the plan screen, to period
 * choice, to a payment that ends unpaid, and the test then checks the recorded order. Other tests
 * cover activation codes, binding another device to a paid order, and AI switches that follow the
 * device's tier.
 */
package com.dormelin.weeye.view.activity.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.setting.AiAnalyzeActivityNew;
import com.dormelin.weeye.view.activity.setting.CloudPlanActivity;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.ServiceDevice;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudPlansTest extends CloudTestSupport {
    /**
     * Builds and binds a fresh view holder for the position instead of using a laid-out child, so
     * any row can be clicked even if the RecyclerView has not laid it out. The click reaches
     * whatever listener binding attached.
     */
    private static void tapRow(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    /** A part of the cloud's state, such as "1001/aiProjects". */
    private JsonObject cloud(String path) {
        synchronized (server.state()) {
            try {
                JsonObject node = null;
                // The first path part names a device, and each later part is a nested object. For
                // example, "1001/aiProjects/projects" resolves as device("1001"), then aiProjects,
                // then projects. A deep copy is returned so callers can read it after the lock is
                // released.
                for (String part : path.split("/")) node = node == null ? server.state().device(part) : node.getAsJsonObject(part);
                return node.deepCopy();
            } catch (CloudServer.CloudException e) {
                // The checked exception is rethrown as an AssertionError so that lambdas passed to
                // idleUntil can call this helper.
                throw new AssertionError(e);
            }
        }
    }

    /** Ten more cameras with event clips, as copies of the pair camera. */
    private void addCameras() {
        synchronized (server.state()) {
            JsonArray devices = server.state().array("devices");
            for (int i = 0; i < 10; i++) {
                JsonObject copy = devices.get(0).deepCopy().getAsJsonObject();
                // The IDs run "200" to "209", so these ten copies and the original four devices
                // give the 14 rows waited for below.
                copy.getAsJsonObject("info").addProperty("deviceID", "20" + i);
                copy.getAsJsonObject("info").addProperty("deviceName", "Camera " + i);
                devices.add(copy);
            }
        }
    }

    private Intent planIntent(String deviceID, int type) throws Exception {
        // formSetting true, together with the chosen device and plan type (0 or 1), is the intent
        // the plan screen is opened with in these tests.
        return new Intent().putExtra("cameraInfo", selectDevice(deviceID)).putExtra("servicePackageType", type).putExtra("formSetting", true);
    }

    @Test
    public void theDeviceChoiceKeepsItsLimits() {
        addCameras();
        CloudSelectDeviceActivity select = open(CloudSelectDeviceActivity.class, new Intent().putExtra("BuyServiceType", 0));
        RecyclerView list = select.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 14);
        List<CameraInfo> items = ((CloudSelectDeviceAdapter) list.getAdapter()).getItemList();
        int single = 2; // the doorbell, without event clips
        assertEquals(0, items.get(single).getEvt());

        // Choosing the doorbell, which has no event clips, disables the event-clip camera at row
        // 0. A second tap clears the choice again.
        tapRow(list, single);
        assertTrue(items.get(single).isCheck());
        assertFalse(items.get(0).isEnable());
        tapRow(list, single);

        int[] cameras = {0, 1, 4, 5, 6};
        for (int position : cameras) tapRow(list, position);
        // The five cameras fill this screen's limit; the next choice, row 7, is refused.
        assertEquals("Chosen devices(5)", text(select, R.id.tv_service_device));
        tapRow(list, 7);
        assertFalse(items.get(7).isCheck());
        // Freeing row 6 lets row 7 be chosen again. The doorbell stays disabled while any
        // event-clip camera is chosen.
        tapRow(list, 6);
        assertTrue(items.get(7).isEnable());
        assertFalse(items.get(single).isEnable());

        tap(select.findViewById(R.id.btnSubscribe10));
        CloudSelectTenDeviceActivity ten = next(select, CloudSelectTenDeviceActivity.class);
        RecyclerView tenList = ten.findViewById(R.id.recyclerView);
        // Rows 0, 1, 4 and 5 are still chosen from before, so rows 6 to 11 bring the count to ten
        // and row 12 is refused.
        for (int position = 6; position < 12; position++) tapRow(tenList, position);
        assertEquals("Chosen devices(10)", text(ten, R.id.tv_service_device));
        tapRow(tenList, 12);
        assertFalse(items.get(12).isCheck());
        tap(ten.findViewById(R.id.btn_subscribe));
        CloudServicePlanActivity plan = next(ten, CloudServicePlanActivity.class);
        idleUntil(() -> text(plan, R.id.tv_pro_price).equals("19.99/month"));

        // Every checked row on the first screen is cleared, and then only the doorbell is chosen.
        // This leads to the continuous-recording plan screen, which offers a single plan.
        for (int position = 0; position < 12; position++) if (items.get(position).isCheck()) tapRow(list, position);
        tapRow(list, single);
        tap(select.findViewById(R.id.btn_subscribe));
        CloudPlanActivity continuous = next(select, CloudPlanActivity.class);
        RadioGroup plans = continuous.findViewById(R.id.rg_plans);
        idleUntil(() -> plans.getChildCount() == 1);
        assertEquals("5.99/month", ((TextView) plans.getChildAt(0)).getText().toString());
    }

    @Test
    public void afterTheContinuousPlanAnotherCameraOrdersThePlanShownChecked() {
        CloudSelectDeviceActivity select = open(CloudSelectDeviceActivity.class, new Intent().putExtra("BuyServiceType", 0));
        RecyclerView list = select.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        tapRow(list, 2); // the doorbell, continuous recording
        tap(select.findViewById(R.id.btn_subscribe));
        // The continuous plan screen is taken through pause, stop and destroy, as leaving it would
        // do, before another device is chosen.
        screen(CloudPlanActivity.class, shadowOf(select).getNextStartedActivity()).pause().stop().destroy();
        // The doorbell is cleared and camera row 0 is chosen; the plan screen must then show the
        // event plan checked.
        tapRow(list, 2);
        tapRow(list, 0);
        tap(select.findViewById(R.id.btn_subscribe));
        assertOrdersTheEventPlan(next(select, CloudServicePlanActivity.class));
    }

    @Test
    public void afterTheRenewalRowAnotherCameraOrdersThePlanShownChecked() throws Exception {
        synchronized (server.state()) {
            // Device 1001 gets cloudType 1 and the first coupon is removed before the list loads.
            // The next comment marks 1001 as having a running plan, which brings up the renewal
            // row.
            server.state().device("1001").getAsJsonObject("info").addProperty("cloudType", 1);
            server.state().array("coupons").remove(0);
        }
        CloudSelectDeviceActivity select = open(CloudSelectDeviceActivity.class, new Intent().putExtra("BuyServiceType", 0));
        RecyclerView list = select.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        tapRow(list, 0); // the pair camera, with a running plan
        tap(select.findViewById(R.id.btn_subscribe));
        ActivityController<CloudServicePlanActivity> renewal = screen(CloudServicePlanActivity.class, shadowOf(select).getNextStartedActivity());
        View row = renewal.get().findViewById(R.id.layout_continue);
        idleUntil(() -> row.getVisibility() == View.VISIBLE);
        tap(row);
        // The renewal screen is closed after its row is tapped, and then a different device choice
        // must still reach the event plan.
        renewal.pause().stop().destroy();
        tapRow(list, 0);
        tapRow(list, 1);
        tap(select.findViewById(R.id.btn_subscribe));
        assertOrdersTheEventPlan(next(select, CloudServicePlanActivity.class));
    }

    /** The plan screen shows the monthly event plan checked, and Subscribe orders it. */
    private void assertOrdersTheEventPlan(CloudServicePlanActivity plan) {
        assertEquals(View.VISIBLE, plan.findViewById(R.id.iv_pro_check).getVisibility());
        idleUntil(() -> text(plan, R.id.tv_pro_price).equals("2.99/month"));
        tap(plan.findViewById(R.id.btn_subscribe));
        CloudServiceSelectActivity period = next(plan, CloudServiceSelectActivity.class);
        RadioGroup periods = period.findViewById(R.id.rg_plans);
        // The first period is chosen. An order made this way records packageId 1, while the yearly
        // period at index 1 in the prices test records packageId 2.
        periods.check(periods.getChildAt(0).getId());
        tap(period.findViewById(R.id.btn_pay));
        // The payment ends with this toast, but the server has still stored an order.
        idleUntil(() -> "The payment was not made: the plan is not bought".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state()) {
            assertEquals(1, server.state().array("orders").get(0).getAsJsonObject().get("packageId").getAsInt());
        }
    }

    @Test
    public void thePlansShowTheirPricesAndAPurchaseEndsUnpaid() throws Exception {
        CloudServicePlanActivity plan = open(CloudServicePlanActivity.class, planIntent("1001", 0));
        idleUntil(() -> text(plan, R.id.tv_pro_price).equals("2.99/month"));
        assertEquals("20% off", text(plan, R.id.tvDiscountNew));
        idleUntil(() -> plan.findViewById(R.id.ll_cloud_free_tip).getVisibility() == View.VISIBLE);
        assertEquals("First month free, then 2.99/month", text(plan, R.id.tv_cloud_free_tip));
        SwitchButton upload = plan.findViewById(R.id.iv_base_check);
        // The upload switch starts on. Turning it off writes uploadVideo 0 into device 1001's
        // params on the server.
        assertTrue(upload.isChecked());
        tap(upload);
        idleUntil(() -> cloud("1001/params").get("uploadVideo").getAsInt() == 0);

        tap(plan.findViewById(R.id.btn_subscribe));
        CloudServiceSelectActivity select = next(plan, CloudServiceSelectActivity.class);
        RadioGroup periods = select.findViewById(R.id.rg_plans);
        assertEquals("29.99/year", ((TextView) periods.getChildAt(1)).getText().toString());
        // Pay stays disabled until a period is chosen.
        assertFalse(select.findViewById(R.id.btn_pay).isEnabled());
        periods.check(periods.getChildAt(1).getId());
        tap(select.findViewById(R.id.btn_pay));
        idleUntil(() -> "The payment was not made: the plan is not bought".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state()) {
            JsonObject order = server.state().array("orders").get(0).getAsJsonObject();
            assertEquals(2, order.get("packageId").getAsInt());
            assertFalse(order.get("paid").getAsBoolean());
        }
        // An unpaid order leaves the period screen open instead of finishing it.
        assertFalse(select.isFinishing());

        // Plan type 1 opens the AI plan for the same device. Its details list shows four AI types.
        CloudServicePlanActivity ai = open(CloudServicePlanActivity.class, planIntent("1001", 1));
        idleUntil(() -> text(ai, R.id.tvAiPrice).equals("4.99/month"));
        tap(ai.findViewById(R.id.tvViewDetails));
        AiDetailsActivity details = next(ai, AiDetailsActivity.class);
        assertEquals(4, ((RecyclerView) details.findViewById(R.id.recycler_view_ai_type)).getAdapter().getItemCount());
    }

    private void redeem(CloudServicePlanActivity plan, String code) {
        // The title bar's right text opens the code dialog. The code is typed into its message
        // field and then confirmed.
        tap(plan.rightText);
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        field.setText(code);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void anActivationCodeActivatesThePlanAndAnUnknownOneIsRefused() throws Exception {
        CloudServicePlanActivity plan = open(CloudServicePlanActivity.class, planIntent("1002", 0));
        assertEquals("Activation code", plan.rightText.getText().toString());
        redeem(plan, "NOT-A-CODE");
        idleUntil(() -> "Not found".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the plan screen open.
        assertFalse(plan.isFinishing());

        // The end time counts as 0 when the device has none yet, so any end time set by the code
        // passes the check below.
        long before = cloud("1002/info").has("cloudEndTime") ? cloud("1002/info").get("cloudEndTime").getAsLong() : 0;
        redeem(plan, "FREE-30-0001");
        idleUntil(plan::isFinishing);
        // An accepted code finishes the screen with RESULT_OK and Active true, and moves the
        // device's cloud end time later.
        assertEquals(Activity.RESULT_OK, shadowOf(plan).getResultCode());
        assertTrue(shadowOf(plan).getResultIntent().getBooleanExtra("Active", false));
        assertTrue(cloud("1002/info").get("cloudEndTime").getAsLong() > before);
    }

    @Test
    public void aDeviceBoundToAServiceIsStored() {
        synchronized (server.state()) {
            // Seeds paid order 1 for packageId 5, already bound to device 1001. The details screen
            // then shows two rows and "Bound devices(1/2)".
            JsonObject order = new JsonObject();
            order.addProperty("orderId", 1);
            order.addProperty("packageId", 5);
            JsonArray devices = new JsonArray();
            devices.add("1001");
            order.add("deviceIDs", devices);
            order.addProperty("createdAt", System.currentTimeMillis());
            order.addProperty("paid", true);
            server.state().array("orders").add(order);
        }
        CloudServiceListActivity services = open(CloudServiceListActivity.class, new Intent());
        RecyclerView list = services.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        tapRow(list, 0);
        CloudServiceDetailsActivity details = next(services, CloudServiceDetailsActivity.class);
        RecyclerView devices = details.findViewById(R.id.recyclerView);
        CloudBindDeviceAdapter adapter = (CloudBindDeviceAdapter) devices.getAdapter();
        List<ServiceDevice> rows = adapter.getItemList();
        assertEquals(2, rows.size());
        assertEquals("Bound devices(1/2)", text(details, R.id.tv_service_device));
        // Bind is disabled until a device that is not yet bound is chosen.
        assertFalse(details.findViewById(R.id.btn_bind).isEnabled());

        tapRow(devices, 1);
        assertEquals(1002L, rows.get(1).getDeviceId());
        // Binding row 1 (device 1002) opens a dialog with a link to the user's services, and
        // leaves the order with two device IDs.
        tap(details.findViewById(R.id.btn_bind));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_my_service) != null);
        synchronized (server.state()) {
            assertEquals(2, server.state().array("orders").get(0).getAsJsonObject().getAsJsonArray("deviceIDs").size());
        }
    }

    @Test
    public void theAiSwitchesFollowTheTierAndAForbiddenSwitchTurnsBack() throws Exception {
        AiAnalyzeActivityNew ai = open(AiAnalyzeActivityNew.class, new Intent().putExtra("cameraInfo", selectDevice("1001")));
        SwitchButton person = ai.findViewById(R.id.switch_person);
        SwitchButton pet = ai.findViewById(R.id.switch_pet);
        SwitchButton car = ai.findViewById(R.id.switch_car);
        idleUntil(() -> person.isChecked());
        // For device 1001, the pet switch is enabled and the car switch is disabled, and only the
        // car section's tier notice is shown.
        assertTrue(pet.isEnabled());
        assertFalse(car.isEnabled());
        assertEquals(View.GONE, ai.findViewById(R.id.ll_alpha_people).getVisibility());
        assertEquals(View.VISIBLE, ai.findViewById(R.id.ll_alpha_car).getVisibility());
        tap(pet);
        // Turning pet on writes "1" under the device's aiProjects projects on the server.
        idleUntil(() -> "1".equals(cloud("1001/aiProjects/projects").get("pet").getAsString()));

        AiAnalyzeActivityNew unknown = open(AiAnalyzeActivityNew.class, new Intent().putExtra("cameraInfo", selectDevice("1002")));
        SwitchButton other = unknown.findViewById(R.id.switch_person);
        // Device 1002 has no AI projects on the server. The test waits for the loading dialog to
        // close before tapping a switch.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(other);
        // A refused switch turns back off, shows the failure toast, and writes no projects for
        // device 1002.
        assertFalse(other.isChecked());
        assertEquals("Setting failed, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(cloud("1002").has("aiProjects") && cloud("1002/aiProjects").has("projects"));
    }
}
