/*
 * Exercises the device-sharing and family-membership screens against the server state from
 * CloudTestSupport. Tests walk from a hub screen through the account input, the search result and
 * the confirming tap, then read the server state with stored to check that the share or invitation
 * was recorded. Toasts are checked for a failed list request and for blank or unknown accounts.
 * search fills and submits the account field, and row runs the main looper before reading a
 * recycler row.
 */
package com.dormelin.weeye.view.activity.setting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.family.activity.HomeManagerActivity;
import com.fenrofen.family.activity.MemberInfoActivity;
import com.fenrofen.sdk.CloudTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import standin.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SharingTest extends CloudTestSupport {

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Running the main looper for one second lets the list lay out; before that,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Finds the first element of a top-level state array whose key equals value, reading the key
     * from the element's "info" object when it has one and from the element itself otherwise. The
     * named array field comes back as a deep copy so it can be checked outside the lock; a missing
     * field gives an empty array, and no match throws AssertionError.
     */
    private JsonArray stored(String array, String key, String value, String field) {
        synchronized (server.state()) {
            for (JsonElement item : server.state().array(array)) {
                if (item.getAsJsonObject().getAsJsonObject("info") != null
                        ? item.getAsJsonObject().getAsJsonObject("info").get(key).getAsString().equals(value)
                        : item.getAsJsonObject().get(key).getAsString().equals(value)) {
                    JsonArray found = item.getAsJsonObject().getAsJsonArray(field);
                    return found == null ? new JsonArray() : found.deepCopy();
                }
            }
        }
        throw new AssertionError("nothing with " + key + " " + value);
    }

    /**
     * Returns the same activity so the call can be chained onto next(...).
     */
    private static InputShareAccountActivity search(InputShareAccountActivity input, String account) {
        ((EditText) input.findViewById(R.id.et_share_account)).setText(account);
        tap(input.findViewById(R.id.tv_search));
        return input;
    }

    @Test
    public void anAccountFoundGetsTheDeviceShared() {
        ActivityController<DeviceShareActivity> controller = screen(DeviceShareActivity.class, new Intent());
        DeviceShareActivity hub = controller.get();
        assertEquals("Device sharing", hub.title.getText().toString());
        assertEquals("Family", ((RadioButton) hub.findViewById(R.id.rb_btn_0)).getText().toString());
        tap(hub.findViewById(R.id.rb_btn_1));
        // The device tab is a second fragment, so its list is read only once the fragment manager
        // holds two.
        idleUntil(() -> hub.getSupportFragmentManager().getFragments().size() == 2);
        RecyclerView devices = hub.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.recycler_view);
        // The device list holds six entries, and the first is the one shared here.
        idleUntil(() -> devices.getAdapter().getItemCount() == 6);
        RecyclerView.ViewHolder garden = row(devices, 0);
        assertEquals("Garden pair", ((TextView) garden.itemView.findViewById(R.id.tv_device_name)).getText().toString());
        garden.itemView.performClick();

        InputShareAccountActivity input = search(next(hub, InputShareAccountActivity.class), "Anna");
        ContactSearchResultActivity found = next(input, ContactSearchResultActivity.class);
        assertEquals("Anna", ((TextView) found.findViewById(R.id.tv_contact)).getText().toString());
        tap(found.findViewById(R.id.tv_action));
        idleUntil(found::isFinishing);
        // The result screen finishes once the share is accepted, and the server's device 1001 then
        // lists Anna's account among its shares.
        assertEquals("The device is shared", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("devices", "deviceID", "1001", "shares").contains(new JsonPrimitive("anna@home.example")));

        // After pause and resume the same list reloads, and the first row names who the device is
        // shared with.
        controller.pause().resume();
        idleUntil(() -> "Shared with Anna".equals(((TextView) row(devices, 0).itemView.findViewById(R.id.tv_share_users)).getText().toString()));
    }

    @Test
    public void theDeviceTabTellsWhenTheDeviceListCannotBeRead() {
        // Every device-list request fails with code 1005, which the toast shows in brackets.
        server.register("/ppstrongs/getDevice.action", r -> {
            throw new CloudServer.CloudException(1005, "busy");
        });
        DeviceShareActivity hub = open(DeviceShareActivity.class, new Intent());
        tap(hub.findViewById(R.id.rb_btn_1));
        idleUntil(() -> "Request failed (1005)".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnknownAccountIsNotFoundAndAnEmptyOneIsRefused() {
        Intent intent = new Intent().putExtra("key_share_type", 0).putExtra("deviceID", 1001L);
        // Input made only of spaces is refused at once with a toast, with no wait for a request.
        InputShareAccountActivity input = search(open(InputShareAccountActivity.class, intent), "  ");
        assertEquals("Enter an account first", ShadowToast.getTextOfLatestToast());
        search(input, "nobody");
        idleUntil(() -> "Not found".equals(ShadowToast.getTextOfLatestToast()));
        // An account the server does not know starts no result screen.
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void theFamilyListsItsMembersAndATapOpensTheirDetails() {
        // The route starts the family manager from the application; the intent it started is
        // reused to build the screen.
        assertTrue(ARouterUtil.goActivity("/module_family/home/manager", null));
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeManagerActivity family = open(HomeManagerActivity.class, route);
        RecyclerView members = family.findViewById(R.id.recycler_view);
        idleUntil(() -> members.getAdapter().getItemCount() == 2);
        // Row 1 is the second member; its details show the account and the role on separate lines.
        row(members, 1).itemView.performClick();
        MemberInfoActivity anna = next(family, MemberInfoActivity.class);
        assertEquals("Anna", anna.title.getText().toString());
        assertEquals("anna@home.example\nMember", ((TextView) anna.findViewById(R.id.tv_content)).getText().toString());

        tap(family.findViewById(R.id.tv_add_member));
        InputShareAccountActivity input = search(next(family, InputShareAccountActivity.class), "Ben");
        ContactSearchResultActivity ben = next(input, ContactSearchResultActivity.class);
        assertEquals("Ben\nben@home.example", ((TextView) ben.findViewById(R.id.tv_contact)).getText().toString());
        tap(ben.findViewById(R.id.tv_action));
        idleUntil(ben::isFinishing);
        // The invitation is stored on family home-1, matched through its "info" object or its own
        // homeId.
        assertTrue(stored("families", "homeId", "home-1", "invited").contains(new JsonPrimitive("ben@home.example")));
    }
}
