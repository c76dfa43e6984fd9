/*
 * Checks the image pager opened from the alarm-message list. Messages for device 1001 are fetched
 * by event time and passed to ImagePagerActivity.startImagePreview, and the intent it starts is
 * replayed to open the pager. The test then checks the page count, the indicator and title text,
 * the is_read flag in the local alert_msg table as pages are shown, and the share intent. The read
 * helper queries AlertMsgDb directly, so those assertions depend on the pager writing its read
 * marks to that same database.
 */
package com.dormelin.weeye.view.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.db.AlertMsgDb;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest extends CloudTestSupport {
    /**
     * Fetches the messages for each event time in turn and blocks on each reply, so the list
     * follows the argument order. Any one time may add any number of messages, including none.
     */
    private List<DeviceAlarmMessage> messages(String... eventTimes) throws Exception {
        List<DeviceAlarmMessage> messages = new ArrayList<>();
        for (String eventTime : eventTimes) {
            Reply<Object> reply = new Reply<>();
            user.getAlertMsgByEventTime("1001", eventTime, reply);
            messages.addAll(get(reply));
        }
        // The message list hands each message's pictures on as its image list.
        for (DeviceAlarmMessage message : messages) message.setUrList(Collections.singletonList(message.getImageUrl()));
        return messages;
    }

    /**
     * True only when a row for msgID exists and its is_read column is 1, so a missing row reads as
     * unread rather than failing. The try-with-resources block closes the cursor on both paths.
     */
    private static boolean read(long msgID) {
        try (Cursor cursor = AlertMsgDb.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT is_read FROM alert_msg WHERE msg_id = ?", new String[]{String.valueOf(msgID)})) {
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        }
    }

    @Test
    public void showsTheImagesMarksTheOpenedOneReadAndSharesIt() throws Exception {
        List<DeviceAlarmMessage> messages = messages("20240508120500", "20240510093010");
        Activity list = open(Activity.class, null);
        // Position 1 selects the second message, so the pager opens on page 2 of 2 and only that
        // message, id 502, is read at start.
        ImagePagerActivity.startImagePreview(list, 1, messages, "PAIR-0001");
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        ImagePagerActivity pager = open(ImagePagerActivity.class, intent);

        assertEquals(2, pager.fenrofenViewPager.getAdapter().getCount());
        assertEquals("2/2", pager.tvIndicator.getText().toString());
        assertTrue(read(502));
        assertTrue(!read(501));
        // Showing page 0 is what marks message 501 read, so messages are marked as their page is
        // shown and not all at once when the pager opens.
        pager.fenrofenViewPager.setCurrentItem(0);
        assertEquals("1/2", pager.title.getText().toString());
        assertTrue(read(501));

        // The picture saved by the message list is the one shared.
        String url = messages.get(0).getImageUrl();
        // Saves the first message's picture into the alert image folder before the share tap,
        // because the shared Uri's last segment must match this saved file's name.
        File saved = FileUtil.saveImage(new File(FileUtil.getInstance().getAlertImagePath()), true, url, FileUtil.getImgFromNetSync(url));
        tap(pager.ivSubmit);
        // The share tap starts a chooser, and the ACTION_SEND intent being checked travels inside
        // it under EXTRA_INTENT.
        Intent send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(saved.getName(), shared.getLastPathSegment());
    }
}
