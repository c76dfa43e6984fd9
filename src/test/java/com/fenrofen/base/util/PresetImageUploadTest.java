/*
 * Uploads a small JPEG-like snapshot as a preset picture for device 1034 through FileUtil. It then
 * downloads the URL that the success callback gives and expects the same bytes back. The user and
 * idleUntil come from CloudTestSupport.
 */
package com.fenrofen.base.util;

import static org.junit.Assert.assertArrayEquals;

import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PresetImageUploadTest extends CloudTestSupport {
    @Test
    public void aPresetSnapshotIsUploadedAndServedAtTheUrlGiven() throws Exception {
        // The user's camera is set to device 1034 before the upload.
        user.setCameraInfo(GsonUtil.fromJson("{\"deviceID\":\"1034\"}", CameraInfo.class));
        File snapshot = new File(FileUtil.getInstance().getCacheImagePath(), "preset.jpg");
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 7, 8, 9};
        Files.write(snapshot.toPath(), picture);
        String[] url = new String[1];
        FileUtil.uploadPresetImage(RuntimeEnvironment.getApplication(), snapshot, new FenrofenDeviceListener() {
            public void onSuccess(String s) { url[0] = s; }
            public void onFailed(String s) { url[0] = "failed " + s; }
        });
        // The callbacks come later, so the main thread is run until either callback has filled the
        // slot.
        idleUntil(() -> url[0] != null);
        // The URL is the failure message, so a failed upload shows its "failed" text instead of a
        // bare mismatch.
        assertArrayEquals(url[0], picture, FileUtil.getImgFromNetSync(url[0]));
    }
}
