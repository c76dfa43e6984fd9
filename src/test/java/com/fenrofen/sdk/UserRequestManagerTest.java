/*
 * Calls UserRequestManager directly against CloudTestSupport's test server, passing the test
 * itself as the context argument. It checks how the device list is parsed (cameras under their
 * chime, sleep state), batch IoT setting and reading, a cloud day lookup that joins several record
 * sets, and how errors reach callers.
 */
package com.fenrofen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CameraIotsInfo;
import com.fenrofen.sdk.bean.RequestResult;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.utils.GsonUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserRequestManagerTest extends CloudTestSupport {
    private final UserRequestManager manager = UserRequestManager.getInstance();

    private RequestResult deviceList() {
        return first(manager.getDeviceList(this));
    }

    @Test
    public void deviceListAttachesCamerasToTheirChimeAndReadsSleepModeOfOwnIotCameras() {
        RequestResult result = deviceList();

        assertTrue(result.isSuccess());
        List<CameraInfo> devices = result.getDeviceList();
        // The server lists seven devices with 1007 last, and camera BELL-0003 becomes the only sub
        // of the first chime.
        assertEquals(7, devices.size());
        assertEquals("1007", devices.get(6).getDeviceID());
        CameraInfo chime = user.getFenrofenDevice().getChimes().get(0);
        assertEquals(1, chime.getChimeSubs().size());
        assertEquals("BELL-0003", chime.getChimeSubs().get(0).getSnNum());
        assertEquals("off", camera("1001").getSleep());
        assertEquals("on", camera("1004").getSleep());
        // Sleep is read for 1001 and 1004 but stays null for 1007.
        assertEquals(null, camera("1007").getSleep());
    }

    /**
     * Builds one entry that sets data point "118" to the given value and reads the same point
     * back.
     */
    private static CameraIotsInfo iot(int iotType, String sn, String thing, int sleep) {
        CameraIotsInfo info = new CameraIotsInfo();
        info.setIotType(iotType);
        info.setSn(sn);
        info.setThingName(thing);
        info.setDpSetParas(Collections.singletonMap("118", sleep));
        info.setDpGetParas(Collections.singletonList("118"));
        return info;
    }

    @Test
    public void batchIotSetStoresEachValueAndReportsFalseWhenOneRequestFails() throws Exception {
        // The type 3 entry has only a serial, while the type 1 entry also has a thing name.
        List<CameraIotsInfo> good = Arrays.asList(iot(3, "PAIR-0001", null, 1), iot(1, "ICOM-0004", "thing-icom-0004", 0));
        assertTrue(first(manager.setCamerasIots(good, this)));

        RequestResult read = first(manager.getCamerasIots(good, this));
        // The read answer maps each serial to its data points.
        JSONObject map = new JSONObject(read.getResult());
        assertEquals(1, map.getJSONObject("PAIR-0001").getInt("118"));
        assertEquals(0, map.getJSONObject("ICOM-0004").getInt("118"));

        List<CameraIotsInfo> oneUnknown = Arrays.asList(iot(3, "PAIR-0001", null, 0), iot(3, "NO-SUCH-SN", null, 0));
        // One unknown serial makes the whole batch report false, even though the first entry is
        // valid.
        assertFalse(first(manager.setCamerasIots(oneUnknown, this)));
    }

    @Test
    public void cloudDayLookupOfAMovedDeviceGoesOnToTheFirstStorageAndJoinsBoth() throws Exception {
        Reply<Object> reply = new Reply<>();
        // With 3 as the first argument, three records come back: hours 7 and 8, then an hour 12
        // record of recordType 2. With 1, only two come back.
        manager.getCloudVideoTimeRecordInDay(3, "1001", 2024, 5, 8, "sid", this, reply);
        ArrayList<VideoTimeRecord> records = get(reply);

        assertEquals(3, records.size());
        assertEquals(7, records.get(0).StartHour);
        assertEquals(8, records.get(1).StartHour);
        assertEquals(12, records.get(2).StartHour);
        assertEquals(2, records.get(2).recordType);

        Reply<Object> awsOnly = new Reply<>();
        manager.getCloudVideoTimeRecordInDay(1, "1001", 2024, 5, 8, "sid", this, awsOnly);
        assertEquals(2, ((List<?>) get(awsOnly)).size());
    }

    @Test
    public void errorResultsReachTheCallback() throws Exception {
        Reply<Object> unknown = new Reply<>();
        user.getDeviceParams(GsonUtil.fromJson("{\"deviceID\":\"9999\"}", CameraInfo.class), unknown);
        // An unknown device id answers with its code and message joined in one string.
        assertEquals("1003 no device with deviceID 9999", get(unknown));

        user.setUserInfo(null);
        RequestResult signedOut = deviceList();
        assertFalse(signedOut.isSuccess());
        assertEquals(1002, signedOut.getResultCode());

        // Points the SDK at a local port where the connection fails, so the call answers with code
        // -1.
        FenrofenSmartSdk.apiServer = "http://127.0.0.1:1";
        Reply<Object> unreachable = new Reply<>();
        user.getS3Token(unreachable);
        assertTrue(((String) get(unreachable)).startsWith("-1 "));
    }
}
