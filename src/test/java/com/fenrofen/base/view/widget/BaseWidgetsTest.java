/*
 * Tests shared widgets inside a started Robolectric Activity: a stream-choice dialog and the
 * preference it writes, a two-image share dialog, an input dialog, a load-more RecyclerView
 * adapter, and a card menu builder. Each test builds its widget directly, lays lists out with the
 * fixed 600×1200 helper so RecyclerView creates its rows, clicks views, idles the main looper so
 * posted work runs, and asserts on what the listeners collected.
 */
package com.fenrofen.base.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.R;
import com.fenrofen.base.entity.entity.VideoTypeInfo;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.MineCardMenuCreator;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseWidgetsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own started Activity and its
     * dialogs share no window.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Exact specs let a RecyclerView lay out its rows before getChildAt is called on it.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 1200);
    }

    @Test
    public void theStreamChosenInTheDialogIsTheCamerasCurrentStream() {
        // A camera with serial SN9, channel 2 and vst 0; getVideoTypeList gives two streams for
        // it.
        CameraInfo camera = GsonUtil.fromJson("{\"snNum\":\"SN9\",\"nvrChannelId\":2,\"vst\":0}", CameraInfo.class);
        List<VideoTypeInfo> streams = CommonUtils.getVideoTypeList(activity, camera);
        assertEquals(2, streams.size());
        // The stored key, "SN9_2extend", is the serial followed by the channel; before the click
        // the current stream reads as 1.
        android.content.SharedPreferences prefs = activity.getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
        assertEquals(1, CommonUtils.getCurrentStreamId(prefs, camera));
        List<VideoTypeInfo> chosen = new ArrayList<>();
        // Each stream the dialog reports is appended to chosen.
        VideoStreamDialog dialog = new VideoStreamDialog(activity, camera, streams, 0, chosen::add);
        dialog.init("1");
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        layout(list);
        // Choosing row 0 both reports stream "0" and writes it to the preference, as the last
        // three asserts show.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", chosen.get(0).getStreamId());
        assertEquals(0, CommonUtils.getCurrentStreamId(prefs, camera));
        assertEquals("0", prefs.getString("SN9_2extend", null));
    }

    @Test
    public void theShareDialogPutsEachLensPictureInItsSlotAndReportsTheChoice() {
        // Only imageUrl1 is set, and its name ends in "_2"; the picture goes to the second slot,
        // and the first slot is left with no controller.
        DeviceAlarmMessage message = GsonUtil.fromJson("{\"imageUrl1\":\"https://c/x_2.jpg\"}", DeviceAlarmMessage.class);
        PairCloudVideoShareDialog dialog = new PairCloudVideoShareDialog(activity, message);
        SimpleDraweeView first = dialog.findViewById(R.id.sdv_image_1), second = dialog.findViewById(R.id.sdv_image_2);
        assertNull(first.getController());
        assertNotNull(second.getController());
        List<Integer> shared = new ArrayList<>();
        dialog.setOnItemSelectListener(shared::add);
        // Picking button 2 and then sharing reports 1, so the listener receives a zero-based slot.
        dialog.findViewById(R.id.btn_image_2).performClick();
        dialog.findViewById(R.id.tv_share).performClick();
        assertEquals(Arrays.asList(1), shared);
    }

    @Test
    public void theInputDialogGivesTheTrimmedTextToItsButtons() {
        List<String> names = new ArrayList<>();
        // A one-element array lets the lambda refer to the dialog before showInputDlg has returned
        // it.
        CustomInputDialog[] dialog = new CustomInputDialog[1];
        dialog[0] = CommonUtils.showInputDlg(activity, "Name", "Enter a name", "OK",
                (d, which) -> names.add(dialog[0].getMessage()), "Cancel", (d, which) -> d.dismiss(), false);
        ((EditText) dialog[0].findViewById(R.id.message)).setText("  Front door ");
        dialog[0].findViewById(R.id.positiveButton).performClick();
        assertEquals(Arrays.asList("Front door"), names);
        // The delete icon clears the text, so getMessage gives "".
        dialog[0].findViewById(R.id.ivDelete).performClick();
        assertEquals("", dialog[0].getMessage());
        // The negative handler dismisses the dialog itself.
        dialog[0].findViewById(R.id.negativeButton).performClick();
        assertTrue(!dialog[0].isShowing());
    }

    @Test
    public void theListAsksForMoreWhenItsFooterShowsUntilTheEnd() {
        // A minimal adapter that writes each string into the menu item layout's text view.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_menu_item) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_menu_text, item);
            }
        };
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter.bindToRecyclerView(list);
        int[] requests = {0};
        // Given the bound list; once the footer comes into view the listener counts a request.
        adapter.setOnLoadMoreListener(() -> requests[0]++, list);
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((a, v, position) -> clicked.add(position));
        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b")));
        layout(list);
        shadowOf(Looper.getMainLooper()).idle();
        // Two items plus the load-more footer make three; laying out shows the footer, which fires
        // one request and leaves the status at loading.
        assertEquals(3, adapter.getItemCount());
        assertEquals(1, requests[0]);
        assertEquals(BaseQuickAdapter.STATUS_LOADING, adapter.getLoadMoreStatus());
        // "c" goes straight into the backing list and loadMoreEnd marks the end, so the second
        // layout must not ask again and requests stays at 1.
        adapter.getData().add("c");
        adapter.loadMoreEnd();
        adapter.notifyDataSetChanged();
        layout(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests[0]);
        assertEquals(BaseQuickAdapter.STATUS_END, adapter.getLoadMoreStatus());
        // Child 1 is the row for "b", and the click listener receives its adapter position.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), clicked);
        assertEquals("b", adapter.getItem(1));
    }

    @Test
    public void theMenuShowsItsCardsAndItemsAndTakesAnExtraCard() {
        LinearLayout parent = new LinearLayout(activity);
        View.OnClickListener none = v -> { };
        // Two groups make two cards; the item given R.id.title keeps that id and can be found
        // under the parent.
        MineCardMenuCreator creator = new MineCardMenuCreator.Builder()
                .addGroup(new MineCardMenuCreator.Group().addItem(0, R.string.base_ok, none)
                        .addItem(R.id.title, 0, R.string.base_share, none).addItem(0, R.string.base_cancel, none, false))
                .addGroup(new MineCardMenuCreator.Group().addItem(0, R.string.base_close, none))
                .build().createAndAttachTo(parent);
        assertEquals(2, parent.getChildCount());
        assertEquals(2, ((LinearLayout) parent.getChildAt(0)).getChildCount());
        assertNotNull(parent.findViewById(R.id.title));
        // Inserts a one-item card at index 1, between the two group cards, bringing the count to
        // 3; removeView at index 1 takes it out again.
        creator.addSingleItemCardView(1, new MineCardMenuCreator.Group.Item(0, R.string.base_next, none), parent);
        assertEquals(3, parent.getChildCount());
        creator.removeView(parent, 1);
        assertEquals(2, parent.getChildCount());
    }
}
