package com.dormelin.weeye.view.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.bean.CameraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AovAndLinkageTest extends CloudTestSupport {

    private AOVWorkModeActivity openAov() throws Exception {
        CameraInfo battery = selectDevice("1002");
        return Robolectric.buildActivity(AOVWorkModeActivity.class, new Intent().putExtra("cameraInfo", battery)).setup().get();
    }

    private int param(String name) throws Exception {
        synchronized (server.state()) {
            return server.state().device("1002").getAsJsonObject("params").get(name).getAsInt();
        }
    }

    @Test
    public void aovShowsTheStoredModeAndOptionsAndSetsThem() throws Exception {
        AOVWorkModeActivity aov = openAov();
        assertEquals(View.VISIBLE, aov.findViewById(R.id.ll_mode_custom).getVisibility());
        assertEquals("6s", ((TextView) aov.findViewById(R.id.tv_event_record_delay)).getText().toString());
        assertEquals("20m", ((TextView) aov.findViewById(R.id.tv_complementary_distance)).getText().toString());
        assertEquals(aov.getString(R.string.device_setting_aov_night_mode_normal), ((TextView) aov.findViewById(R.id.tv_aov_night_mode)).getText().toString());

        tap(aov.findViewById(R.id.rl_mode_save));
        idleUntil(() -> aov.findViewById(R.id.ll_mode_custom).getVisibility() == View.GONE);
        assertEquals(0, param("aovWorkMode"));

        tap(aov.findViewById(R.id.layout_aov_night_mode));
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        idleUntil(() -> list.getChildCount() == 2);
        tap(list.getChildAt(1));
        idleUntil(() -> ((TextView) aov.findViewById(R.id.tv_aov_night_mode)).getText().toString()
                .equals(aov.getString(R.string.device_setting_aov_night_mode_strong)));
        assertEquals(1, param("aovNightMode"));

        AOVWorkModeActivity again = Robolectric.buildActivity(AOVWorkModeActivity.class, aov.getIntent()).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.ll_mode_custom).getVisibility());
        assertEquals(aov.getString(R.string.device_setting_aov_night_mode_strong), ((TextView) again.findViewById(R.id.tv_aov_night_mode)).getText().toString());
    }

    @Test
    public void theLinkageSwitchOutlivesTheScreen() {
        ActivityController<CameraLinkageActivity> first = Robolectric.buildActivity(CameraLinkageActivity.class).setup();
        assertFalse(first.get().switchButton.isChecked());
        tap(first.get().switchButton);
        first.pause().stop().destroy();
        assertTrue(Robolectric.buildActivity(CameraLinkageActivity.class).setup().get().switchButton.isChecked());
    }
}
