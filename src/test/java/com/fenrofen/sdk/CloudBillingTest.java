/*
 * Posts billing actions straight to the local cloud server through UserRequestManager and checks
 * orders, the service list and activation codes. post() waits for one reply and returns either the
 * "result" field of a success or the "code message" string of a failure, so tests cast the result
 * or compare it as a string.
 */
package com.fenrofen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenrofen.sdk.http.RequestParams;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudBillingTest extends CloudTestSupport {

    private Object post(String path, RequestParams params) throws Exception {
        Reply<Object> reply = new Reply<>();
        // The "/ppstrongs/" prefix is added here, so tests pass only the action name.
        UserRequestManager.getInstance().post("/ppstrongs/" + path, params, this,
                data -> reply.complete(data.getJsonResult().opt("result")), reply::onError);
        return get(reply);
    }

    @Test
    public void aPurchaseStaysUnpaidUntilTheTestMarksItPaid() throws Exception {
        JSONObject order = (JSONObject) post("purchaseServicePackage.action", new RequestParams().put("packageId", "2").put("deviceID", "1001"));
        assertFalse(order.getBoolean("paid"));
        assertEquals(0, ((JSONArray) post("getServiceOrderList.action", new RequestParams())).length());

        // The order is marked paid by editing the server's state directly, under the same lock
        // that stored() takes.
        synchronized (server.state()) {
            ((JsonObject) server.state().array("orders").get(0)).addProperty("paid", true);
        }
        JSONObject service = ((JSONArray) post("getServiceOrderList.action", new RequestParams())).getJSONObject(0);
        assertEquals(1, service.getInt("bindDeviceNum"));
        assertEquals("1001", service.getJSONArray("bindedDeviceList").getJSONObject(0).getString("deviceId"));
        // One year in ms: 365 × 24 × 3600 × 1000 = 31536000000.
        assertEquals(365L * 24 * 3600 * 1000, service.getLong("endTime") - service.getLong("startTime"));
    }

    @Test
    public void anActivationCodeOpensTheCloudServiceOnce() throws Exception {
        RequestParams params = new RequestParams().put("code", "FREE-30-0001").put("deviceID", "1002");
        JSONObject device = (JSONObject) post("activateCloudService.action", params);
        assertEquals(1, device.getInt("cloudStatus"));
        // The same params a second time: the failure comes back as code and message.
        assertEquals("1004 code already used", post("activateCloudService.action", params));
        // put returns the same params, so the code is changed in place for this third call.
        assertEquals("1003 unknown activation code", post("activateCloudService.action", params.put("code", "NOT-A-CODE")));
    }
}
