package com.dormelin.weeye.view.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.fragment.PreviewToolFragment;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

/** The single-lens battery camera BATT-0002 against the cloud and camera stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SingleVideoPlayActivityTest extends CloudTestSupport {

    private SingleVideoPlayActivity open(int type, String time) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleVideoPlayActivity.class)
                .putExtra("cameraInfo", seeded("BATT-0002")).putExtra("type", type).putExtra("time", time);
        return open(SingleVideoPlayActivity.class, intent);
    }

    @Test
    public void playsLiveAndASnapshotFromTheToolbarWritesAFile() throws Exception {
        SingleVideoPlayActivity screen = open(0, null);
        View loading = screen.findViewById(R.id.preview_loading_view);
        idleUntil(() -> loading.getVisibility() == View.GONE);
        assertTrue(previewing());

        File album = new File(FileUtil.getInstance().getScreenshotsVideosPath(), "1002");
        int before = album.isDirectory() ? album.list().length : 0;
        // OnClickView is what the binding calls; ButterKnife's debounce may still hold another test's click
        ((PreviewToolFragment) screen.getPreviewFragment()).OnClickView(screen.findViewById(R.id.iv_snap_l_new));
        View thumbnail = screen.findViewById(R.id.iv_screen_shot);
        idleUntil(() -> thumbnail.getVisibility() == View.VISIBLE);
        File[] shots = album.listFiles((dir, name) -> name.matches("pp_\\d{14}\\.jpg"));
        assertEquals(before + 1, album.list().length);
        assertTrue(shots.length > 0 && shots[0].length() > 0);
    }

    @Test
    public void theSdPagePlaysTheSeededDay() throws Exception {
        SingleVideoPlayActivity screen = open(1, "2026-12-12 07:00:10");
        FenrofenDeviceController[] controller = new FenrofenDeviceController[1];
        idleUntil(() -> (controller[0] = FenrofenUser.getInstance().getController()) != null && controller[0].isPlaybacking());
        TextView time = screen.findViewById(R.id.tv_play_time);
        idleUntil(() -> time.getText().toString().startsWith("2026-12-12 07:00:1"));
        assertEquals(View.VISIBLE, screen.tr_playback.getVisibility());
        String before = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(before, time.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void theCloudPageListsTheDaysAlarmMessagesAndATapSeeksThePlayer() throws Exception {
        JsonObject camera = server.state().deviceBySn("BATT-0002");
        JsonArray records = new JsonArray();
        JsonArray messages = new JsonArray();
        for (String[] event : new String[][]{{"101000", "101030"}, {"143000", "143020"}}) {
            String clip = "/clips/batt-0601-" + event[0] + "__vn.ts";
            records.add(JsonParser.parseString("{\"store\":\"event\",\"date\":\"20240601\",\"start\":\"" + event[0] + "\",\"end\":\""
                    + event[1] + "\",\"type\":1,\"url\":\"" + clip + "\"}"));
            messages.add(JsonParser.parseString("{\"eventTime\":\"20240601" + event[0] + "\",\"createDate\":\"2024-06-01 " + event[0].substring(0, 2) + ":"
                    + event[0].substring(2, 4) + ":00\",\"imageAlertType\":2,\"storageType\":\"2\",\"imageUrl\":\"/images/batt-" + event[0] + ".jpg\","
                    + "\"videoUrl\":[{\"url\":\"" + clip + "\",\"duration\":20}]}"));
        }
        camera.add("records", records);
        camera.add("messages", messages);

        SingleVideoPlayActivity screen = open(2, "2024-06-01 10:10:05");
        idleUntil(() -> screen.getCloudVideoView().isPlaying());
        RecyclerView list = screen.findViewById(R.id.alarm_msg_recyclerview);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals(screen.getString(R.string.device_setting_motion_detection), ((TextView) list.getChildAt(0).findViewById(R.id.tv_type_name)).getText());

        TextView time = screen.findViewById(R.id.tv_play_time);
        list.getChildAt(0).performClick();
        idleUntil(() -> time.getText().toString().startsWith("2024-06-01 14:30:0") && screen.getCloudVideoView().isPlaying());
    }
}
