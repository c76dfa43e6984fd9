package com.dormelin.weeye.view.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.CloudTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetectionSettingsTest extends CloudTestSupport {

    @Test
    public void doublePirShowsTheSensorsAndStoresTheirChanges() throws Exception {
        Intent intent = new Intent().putExtra("cameraInfo", selectDevice("1002"));
        PirDoubleActivity pir = Robolectric.buildActivity(PirDoubleActivity.class, intent).setup().get();
        assertEquals(1, pir.imgPirLeft.getTag());
        assertEquals(0, pir.imgPirRight.getTag());
        assertTrue(pir.switchLinkLight.isChecked());
        assertFalse(pir.switchLinkSiren.isChecked());
        assertEquals(View.GONE, pir.layoutLightDuration.getVisibility());

        tap(pir.imgPirRight);
        idleUntil(() -> Integer.valueOf(1).equals(pir.imgPirRight.getTag()));
        assertEquals(3, stored("1002", "params", "doublePirStatus"));

        RecyclerView levels = pir.recyclerView;
        idleUntil(() -> levels.getChildCount() == 3);
        tap(levels.getChildAt(2));
        idleUntil(() -> user.getCachedDeviceParams().getPirDetSensitivity() == 2);

        tap(pir.switchLinkSiren);
        idleUntil(() -> user.getCachedDeviceParams().flightParams.getLinkSirenEnable() == 1);
        PirDoubleActivity again = Robolectric.buildActivity(PirDoubleActivity.class, intent).setup().get();
        assertTrue(again.switchLinkSiren.isChecked());
        assertEquals(1, again.imgPirRight.getTag());
    }
}
