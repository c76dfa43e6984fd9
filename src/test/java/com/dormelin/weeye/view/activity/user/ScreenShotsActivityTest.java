/*
 * Checks the album screen, which lists captured files from the screenshots folder, either for one
 * device or, without a deviceID extra, for all devices. capture writes small files with chosen
 * modification times, open builds the screen with or without the extra, and row reads the name
 * shown on a listed row. The test then checks the order, the empty label and the intent passed to
 * the preview.
 */
package com.dormelin.weeye.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.dormelin.weeye.R;
import com.fenrofen.base.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotsActivityTest {
    /**
     * Each file goes into a folder named by the device ID, and its last-modified time is set so
     * the order of the files is fixed.
     */
    private static void capture(String deviceID, String name, long time) throws IOException {
        File file = new File(FileUtil.getInstance().getScreenshotsVideosPath() + "/" + deviceID + "/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        file.setLastModified(time);
    }

    private static ScreenShotsActivity open(String deviceID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenShotsActivity.class);
        if (deviceID != null) {
            intent.putExtra("deviceID", deviceID);
        }
        return Robolectric.buildActivity(ScreenShotsActivity.class, intent).setup().get();
    }

    private static RecyclerView list(ScreenShotsActivity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    private static String row(ScreenShotsActivity screen, int index) {
        return ((TextView) list(screen).getChildAt(index).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void listsTheCapturedFilesOfTheDeviceNewestFirst() throws IOException {
        // Both the times and the names put the .mp4 after the .jpg, so newest first puts the .mp4
        // on top.
        capture("1001", "pp_20240508120000.jpg", 1_000_000L);
        capture("1001", "pp_20240508120500.mp4", 2_000_000L);
        capture("1002", "pp_20240508130000.jpg", 3_000_000L);

        ScreenShotsActivity screen = open("1001");
        assertEquals("Album", screen.title.getText().toString());
        assertEquals(2, list(screen).getAdapter().getItemCount());
        assertEquals("pp_20240508120500.mp4", row(screen, 0));
        assertEquals("pp_20240508120000.jpg", row(screen, 1));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty).getVisibility());
        list(screen).getChildAt(1).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScreenPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // A tap on row 1 gives the preview its index and the device's two files, not the whole
        // album.
        assertEquals(1, preview.getIntExtra("index", -1));
        assertEquals(2, ((List<?>) preview.getSerializableExtra("fileInfos")).size());

        // Without a deviceID all three files are listed, and device 1002's file, the newest, comes
        // first.
        ScreenShotsActivity album = open(null);
        assertEquals(3, list(album).getAdapter().getItemCount());
        assertEquals("pp_20240508130000.jpg", row(album, 0));

        // Device 1003 has no files, so the empty label shows.
        assertEquals(View.VISIBLE, open("1003").findViewById(R.id.tv_empty).getVisibility());
    }
}
