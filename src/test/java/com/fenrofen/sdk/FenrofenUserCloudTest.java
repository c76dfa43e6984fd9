/*
 * Runs FenrofenUser's cloud calls against CloudTestSupport's test server and checks the answers:
 * device parameters and their cache, PTZ presets, cloud video days and event clips, alarm message
 * times, account search, AI projects and the S3 token. Before each test the device list is loaded
 * and camera 1001 is selected, so calls without a device id act on it. Each callback is turned
 * into a blocking value through a Reply or a CompletableFuture read with get, and error answers
 * come back as text starting with their code. Steps within a test depend on their order, because
 * sets and deletes change what later reads return.
 */
package com.fenrofen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.FamilyMemberToAdd;
import com.fenrofen.sdk.bean.PrefabricationPointBean;
import com.fenrofen.sdk.bean.RefreshInfo;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.bean.ShareUserInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.ICloudHaveVideoDaysCallback;
import com.fenrofen.sdk.callback.ICloudShortVideoTimeRecordCallback;
import com.fenrofen.sdk.callback.IDeviceAlarmMessageTimeCallback;
import com.fenrofen.sdk.callback.IDeviceAlarmMessageTimeCallbackNew;
import com.fenrofen.sdk.utils.GsonUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class FenrofenUserCloudTest extends CloudTestSupport {

    @Before
    public void loadDevices() {
        // Runs before every test, so each test starts with the devices loaded and camera 1001 as
        // the current camera.
        first(UserRequestManager.getInstance().getDeviceList(this));
        user.setCameraInfo(camera("1001"));
    }

    /**
     * Gives the request a fresh Reply and blocks in get until it is answered. The result type
     * comes from where the value is used. An error comes back as text such as "1003 ...", which is
     * why failing calls are checked through toString().
     */
    private <T> T call(java.util.function.Consumer<Reply<Object>> request) throws Exception {
        Reply<Object> reply = new Reply<>();
        request.accept(reply);
        return get(reply);
    }

    @Test
    public void deviceParametersSetAreAnsweredBackAndCached() throws Exception {
        assertEquals("ok", call(r -> user.setMirror(1, r)));
        assertEquals("ok", call(r -> user.setFlightLightStatus(1, r)));
        assertEquals("ok", call(r -> user.setPlaybackRecordVideo(2, 60, r)));
        // Setting the light status updates the cached parameters at once, with no fetch in
        // between.
        assertEquals(1, user.getCachedDeviceParams().flightParams.getLightStatus());

        // Dropping the cache makes getDeviceParams fetch again, so the mirror and SD values
        // checked next show the sets reached the server; the fetched object itself becomes the new
        // cache.
        user.setCachedDeviceParamsNull();
        DeviceParams params = call(r -> user.getDeviceParams(r));
        assertEquals(1, params.getMirrorEnable());
        assertEquals(2, params.getSdRecordType());
        assertEquals(60, params.getSdRecordDuration());
        assertEquals(1, params.getLogoSwitch());
        assertTrue(params == user.getCachedDeviceParams());
        RefreshInfo refresh = call(r -> user.getRefreshInfo(r));
        assertEquals(1, refresh.getLightStatus());
        assertEquals(80, refresh.getWifiStrength());
        assertEquals(-1, refresh.getFourGStrength());
        SDCardInfo sdCard = call(r -> user.getSDCardInfo(r));
        assertEquals(1, sdCard.getSdStatus());
    }

    @Test
    public void presetsSavedAreListedAndTurningToOneMovesTheLens() throws Exception {
        String presets = "[{\"type\":0,\"idx\":0,\"ptz\":{\"vId\":1,\"x\":5,\"y\":5}},{\"type\":0,\"idx\":1,\"ptz\":{\"vId\":2,\"x\":-30,\"y\":12}}]";
        assertEquals("ok", call(r -> user.savePresetPointList("1001", presets, r)));
        List<PrefabricationPointBean> listed = call(r -> user.getPresetPointList("1001", 97, r));
        assertEquals(2, listed.size());

        // Turning to preset idx 1 moves the lens to its stored ptz, which refreshPtzInfo then
        // reports.
        call(r -> user.setPtzPresetPosition("{\"idx\":1}", r));
        PrefabricationPointBean.PtzDTO ptz = call(r -> user.refreshPtzInfo("1034", r));
        assertEquals("{\"vId\":2,\"x\":-30,\"y\":12}", GsonUtil.toJson(ptz));
        // No preset idx 7 was saved, so the turn answers with 1003.
        assertTrue(call(r -> user.setPtzPresetPosition("{\"idx\":7}", r)).toString().startsWith("1003"));
    }

    @Test
    public void cloudDaysAndClipsFollowTheStoredRecords() throws Exception {
        // May 2024 has cloud records on days 7 and 8, and deleting the 8th leaves only day 7.
        // Event clips are listed separately and fall on days 10 and 12.
        assertEquals(List.of(7, 8), days(user, false));
        assertTrue(call(r -> user.deleteCloudVideoByDay("1001", "20240508", r)).toString().contains("1001"));
        assertEquals(List.of(7), days(user, false));
        assertEquals(List.of(10, 12), days(user, true));

        CompletableFuture<Object[]> day = new CompletableFuture<>();
        user.getCloudShortVideoTimeRecordInDay("1001", 2024, 5, 10, new ICloudShortVideoTimeRecordCallback() {
            public void onSuccess(long enable, long time, String storageType, String date, ArrayList<VideoTimeRecord> records, ArrayList<VideoTimeRecord> events) {
                day.complete(new Object[]{enable, records.size(), events.size()});
            }

            public void onError(int code, String msg) {
                day.complete(new Object[]{code});
            }
        });
        // Both callbacks complete the future, so an error fails the assertions below instead of
        // leaving get waiting.
        Object[] answer = get(day);
        assertEquals(1715212800000L, answer[0]);
        assertEquals(2, answer[1]);

        List<DeviceAlarmMessage> messages = call(r -> user.getAlertMsgByEventTime("1001", "20240510093010", r));
        assertTrue(messages.get(0).isFromServer());
        assertEquals("people", messages.get(0).getAiVideoInfoList().get(0).name);
        assertEquals("ok", call(r -> user.delAlertEventByIndex("1001", Collections.singletonList("20240510093010"), r)));
        // Once the event is deleted by its time, the same lookup answers with 1003.
        assertTrue(call(r -> user.getAlertMsgByEventTime("1001", "20240510093010", r)).toString().startsWith("1003"));
        // Deleting every event of May 10 removes that day from the event clip days.
        assertEquals("ok", call(r -> user.delAlertEventByDay("1001", "20240510", r)));
        assertEquals(List.of(12), days(user, true));
    }

    /**
     * Lists the days of May 2024 for device 1001 that have event clips when eventClips is true,
     * and otherwise the days that have cloud records. An error completes the future exceptionally
     * with the code and message.
     */
    private static List<Integer> days(FenrofenUser user, boolean eventClips) throws Exception {
        CompletableFuture<List<Integer>> days = new CompletableFuture<>();
        ICloudHaveVideoDaysCallback callback = new ICloudHaveVideoDaysCallback() {
            public void onSuccess(String yearMonth, ArrayList<Integer> list) {
                days.complete(list);
            }

            public void onError(int code, String msg) {
                days.completeExceptionally(new AssertionError(code + " " + msg));
            }
        };
        if (eventClips) user.getCloudHaveShortVideoDaysInMonth("1001", 2024, 5, callback);
        else user.getCloudHaveVideoDaysInMonth("1001", 2024, 5, "sid", callback);
        return get(days);
    }

    @Test
    public void alarmMessageTimesAreSplitWhereTheEventStoreStarts() throws Exception {
        CompletableFuture<Integer> old = new CompletableFuture<>();
        user.getDeviceAlarmMessageTimeForDate("1001", "20240508", new IDeviceAlarmMessageTimeCallback() {
            public void onSuccess(ArrayList<VideoTimeRecord> list) {
                // Packs the record count and the first start hour into one number: one record
                // starting at hour 12 gives 1 * 100 + 12 = 112. An error gives the negated code.
                old.complete(list.size() * 100 + list.get(0).StartHour);
            }

            public void onError(int code, String msg) {
                old.complete(-code);
            }
        });
        assertEquals(Integer.valueOf(112), (Integer) get(old));
        CompletableFuture<Long> events = new CompletableFuture<>();
        user.getDeviceAlarmMessageTimeForDate2("1001", "20240510", new IDeviceAlarmMessageTimeCallbackNew() {
            public void onSuccess(ArrayList<VideoTimeRecord> list, long messageTime) {
                // The message time is passed on only for two records whose first starts at minute
                // 30; otherwise -1 makes the check fail.
                events.complete(list.size() == 2 && list.get(0).StartMinute == 30 ? messageTime : -1);
            }

            public void onError(int code, String msg) {
                events.complete((long) -code);
            }
        });
        assertEquals(Long.valueOf(1715212800000L), (Long) get(events));
    }

    @Test
    public void accountsAreFoundByNameForSharingAndFamily() throws Exception {
        ShareUserInfo anna = call(r -> user.searchUser("Anna", "1001", r));
        assertEquals("anna@home.example", anna.getUserAccount());
        // An unknown name answers with 1003.
        assertTrue(call(r -> user.searchUser("nobody", "1001", r)).toString().startsWith("1003"));

        Reply<FamilyMemberToAdd> member = new Reply<>();
        // Searching by Anna's account for a family member answers with 1004, while Ben, searched
        // by name, is found with his account.
        user.searchContactForAddFamilyMember("anna@home.example", "home-1", member);
        assertTrue(get(member).toString().startsWith("1004"));
        Reply<FamilyMemberToAdd> ben = new Reply<>();
        user.searchContactForAddFamilyMember("Ben", "home-1", ben);
        assertEquals("ben@home.example", ((FamilyMemberToAdd) get(ben)).getUserAccount());
    }

    @Test
    public void aiProjectsAndStorageCredentialsComeFromTheCloud() throws Exception {
        // The stored pet = "1" is read back under result.projects, next to packageAiType, which
        // this test does not set.
        call(r -> user.updateAiProjects("{\"pet\":\"1\"}", "1001", r));
        JSONObject projects = new JSONObject((String) call(r -> user.getAiProjects("1001", r))).getJSONObject("result");
        assertEquals("1", projects.getString("packageAiType"));
        assertEquals("1", projects.getJSONObject("projects").getString("pet"));

        JSONObject token = new JSONObject((String) call(r -> user.getS3Token(r))).getJSONObject("result");
        assertEquals(server.url(), token.getString("endpoint"));
    }
}
