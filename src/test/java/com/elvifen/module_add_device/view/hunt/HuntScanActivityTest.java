/*
 * Drives the hunt scan screen through its gallery-picture path. The pick helper grants the camera
 * and starts the scan activity. It writes a QR code image to the cache folder, taps the picture
 * button and hands that image to the picker's result listener as if the user had chosen it. It
 * then reads back the activities the screen started and returns the device search one, or null.
 * The tests check the extras a hunting camera code yields, the dialog shown for any other code,
 * and the failed-scan screen's link to another way of adding a device.
 */
package com.elvifen.module_add_device.view.hunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.view.AddSeriesTypeByServerActivity;
import com.elvifen.module_add_device.view.BleSearchDeviceActivity;
import com.elvifen.module_add_device.view.ScanQRFailedActivity;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.sdk.CloudTestSupport;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HuntScanActivityTest {
    /** Picks a gallery picture holding the QR code of text and returns the screen opened next. */
    private static Intent pick(String text) throws Exception {
        // The permission is granted before the activity is built, so the scan screen is set up
        // with the camera already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HuntScanActivity scan = Robolectric.buildActivity(HuntScanActivity.class).setup().get();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        // A 200 by 200 matrix whose cells are true where the code is dark.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // Each true cell is painted black (0) and each other cell white; setRGB and BitMatrix.get
        // both take x before y, so the picture is not transposed.
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
        ImageIO.write(image, "png", picture);
        // The picker's guard against fast taps keeps the last tap of an earlier test, whose clock started alike.
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The field is static, so the target object is null; zero puts the last tap far enough
        // back that the next click is not swallowed.
        lastClick.setLong(null, 0);
        scan.findViewById(R.id.iv_scan_select_pic).performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(picture.getPath(), "image/png"));
        picked.get(0).setRealPath(picture.getPath());
        // This calls the listener that the click above placed on the shared selector config,
        // skipping the picker's own screens, so it must come after performClick.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // Running the main looper's tasks for up to a second lets whatever the result handling
        // posted run before the started activities are read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next;
        // Started intents for any other screen are dropped one by one, so the result is the first
        // device search intent, or null once the queue is empty: null means no search screen was
        // started, not that nothing was.
        while ((next = shadowOf(scan).getNextStartedActivity()) != null
                && !next.getComponent().getClassName().equals(BleSearchDeviceActivity.class.getName())) {
        }
        return next;
    }

    @Test
    public void aHuntingCameraCodeLeadsToTheDeviceSearch() throws Exception {
        // The assertions below hold the serial and type the scan screen is expected to derive from
        // this code text.
        Intent search = pick("BBENHUNT-000812345");
        GetScanCodeDeviceStatus device = (GetScanCodeDeviceStatus) search.getSerializableExtra("SCAN_DEVICE_STATUS");
        assertEquals("HUNT-0008", device.getSn());
        assertEquals(16, device.getDevTypeID());
        // The default of 0 makes a missing extra fail the check rather than pass by chance.
        assertEquals(1, search.getIntExtra("SCAN_CODE", 0));
    }

    @Test
    public void anyOtherPictureIsRefused() throws Exception {
        // Null here means no device search was started; the dialog check reads whichever dialog
        // was shown last.
        assertNull(pick("https://example.com/not-a-device"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theFailedScanOffersAnotherWay() {
        ScanQRFailedActivity failed = Robolectric.buildActivity(ScanQRFailedActivity.class).setup().get();
        CloudTestSupport.tap(failed.findViewById(R.id.tv_other_mode));
        assertEquals(AddSeriesTypeByServerActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }
}
