/*
 * Drives the alarm message type filter dialog under Robolectric. The test fills its event and AI
 * lists, taps rows as a user would, and checks what the save callback receives. The callback
 * overwrites the last event type and appends each AI list, so successive saves can be compared by
 * index.
 */
package com.dormelin.weeye.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.CloudTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmMsgTypeSelectDialogTest {
    /**
     * The looper is idled first so the RecyclerView has laid out its rows.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and the tap
     * would then throw.
     */
    private static void tapItem(AlarmMsgTypeSelectDialog dialog, int list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        CloudTestSupport.tap(((RecyclerView) dialog.findViewById(list)).findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void returnsTheChosenTypesAndResetClearsThem() {
        Activity messages = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda write the event type. ai gains one entry per save,
        // in order.
        int[] event = new int[1];
        List<ArrayList<Integer>> ai = new ArrayList<>();
        AlarmMsgTypeSelectDialog dialog = new AlarmMsgTypeSelectDialog(messages, (eventType, aiTypes) -> {
            event[0] = eventType;
            ai.add(aiTypes);
        });
        int icon = R.mipmap.ic_message_event_filter_motion;
        dialog.setEventTypeList(Arrays.asList(
                new AlarmMsgTypeSelectDialog.AlarmMsgType(AlarmMsgTypeSelectDialog.TYPE_MOVE, icon, icon, R.string.live_motion),
                new AlarmMsgTypeSelectDialog.AlarmMsgType(AlarmMsgTypeSelectDialog.TYPE_CRY, icon, icon, R.string.live_motion)));
        dialog.setAiTypeList(Arrays.asList(new AlarmMsgTypeSelectDialog.AiType(1, icon, icon, R.string.ai_analysis_people),
                new AlarmMsgTypeSelectDialog.AiType(2, icon, icon, R.string.ai_analysis_vehicle),
                new AlarmMsgTypeSelectDialog.AiType(3, icon, icon, R.string.ai_analysis_people)));
        dialog.show();

        // Event row 1 selects the cry type. AI taps select ids 1 and 3, the second tap on row 2
        // deselects id 3, and row 1 then adds id 2, leaving [1, 2] in tap order.
        tapItem(dialog, R.id.rv_event, 1);
        tapItem(dialog, R.id.rv_ai, 0);
        tapItem(dialog, R.id.rv_ai, 2);
        tapItem(dialog, R.id.rv_ai, 2);
        tapItem(dialog, R.id.rv_ai, 1);
        CloudTestSupport.tap(dialog.findViewById(R.id.tv_save));
        assertEquals(AlarmMsgTypeSelectDialog.TYPE_CRY, event[0]);
        assertEquals(Arrays.asList(1, 2), ai.get(0));

        // Reset clears only the dialog's selection. The callback fires on the next save, which
        // reports TYPE_ALL and an empty AI list as a second entry.
        dialog.show();
        CloudTestSupport.tap(dialog.findViewById(R.id.tv_reset));
        assertEquals("a reset alone changes no filter", Arrays.asList(1, 2), ai.get(0));
        CloudTestSupport.tap(dialog.findViewById(R.id.tv_save));
        assertEquals(AlarmMsgTypeSelectDialog.TYPE_ALL, event[0]);
        assertTrue(ai.get(1).isEmpty());
    }
}
