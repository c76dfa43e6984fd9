/*
 * Exercises BaseActivity through a small Screen subclass that sets a layout, a title and a yellow
 * toolbar, and that reads from the "usual" extra whether onResume may recolour the toolbar. The
 * tests check that the base class binds the toolbar views, records itself as the application's
 * current activity and starts screens for a result. They also check that it drops its bindings on
 * destroy and changes a switch without the change counting as the user's.
 */
package com.fenrofen.base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.CloudTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Robolectric builds activities by reflection, so this nested class is public and static with
     * the default constructor.
     */
    public static class Screen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_intercom_devices);
            setTitle("Intercom");
            // With no extra this is true; the second test passes false to keep the screen's own
            // colour.
            isChangeToolbar = getIntent().getBooleanExtra("usual", true);
            // The yellow set here survives only when isChangeToolbar is false; otherwise onResume
            // replaces it with white, as the second test shows.
            setToolBarColorSingle(R.color.com_yellow);
        }
    }

    @Test
    public void theSharedToolbarIsBoundOnceAndDrivesTheScreen() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertSame(screen, FenrofenApplication.getInstance().currentActivity);
        assertEquals("Intercom", screen.title.getText().toString());
        assertSame(screen.findViewById(R.id.tool_bar), screen.toolbarLayout);
        assertSame(screen.findViewById(R.id.tv_right), screen.rightText);

        Bundle extras = new Bundle();
        extras.putString("sn", "A1");
        // The extras bundle is expected to reach the started intent unchanged, under
        // BaseActivity.REQUEST_CODE.
        screen.start2Activity(Screen.class, extras);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BaseActivity.REQUEST_CODE, started.requestCode);
        assertEquals("A1", started.intent.getStringExtra("sn"));

        // past ButterKnife's click guard, which an earlier test may have left shut
        CloudTestSupport.tap(screen.ivBack);
        assertTrue(screen.isFinishing());
        // Destroy follows the back tap; the null title afterwards shows the view bindings were
        // released, and isViewClose reports the closed state.
        controller.destroy();
        assertNull(screen.title);
        assertTrue(screen.isViewClose());
    }

    @Test
    public void onResumeGivesTheToolbarItsUsualColourUnlessTheScreenKeepsItsOwn() {
        Screen usual = Robolectric.buildActivity(Screen.class).setup().get();
        Screen own = Robolectric.buildActivity(Screen.class, new Intent().putExtra("usual", false)).setup().get();
        // setup() runs onResume after onCreate, so the usual screen's yellow has already been
        // turned white while the other keeps it.
        assertEquals(Color.WHITE, ((ColorDrawable) usual.toolbarLayout.getBackground()).getColor());
        assertEquals(usual.getColor(R.color.com_yellow), ((ColorDrawable) own.toolbarLayout.getBackground()).getColor());
    }

    @Test
    public void setSwitchChangesTheSwitchWithoutCountingAsTheUsers() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        SwitchButton button = new SwitchButton(screen);
        List<Boolean> userChanges = new ArrayList<>();
        // The listener counts a change only while the button is enabled, so an empty list after
        // setSwitch and setSwitchBack shows neither reached it as an enabled change, while toggle
        // afterwards does.
        button.setOnCheckedChangeListener((b, checked) -> {
            if (b.isEnabled()) {
                userChanges.add(checked);
            }
        });
        screen.setSwitch(button, true);
        assertTrue(button.isChecked());
        screen.setSwitchBack(button);
        assertFalse(button.isChecked());
        assertTrue(userChanges.isEmpty());
        button.toggle();
        assertEquals(1, userChanges.size());
    }
}
