/*
 * Lists the hunting camera's files in a three-column grid, with one full-width header row per day.
 * onCreate builds the adapter on the user's PRTP device controller, sets up the grid and spinner,
 * then makes a single getFileList request. Its JSON answer goes to showFiles. showFiles turns each
 * entry of the "files" array into a FileInfo with a prefixed path, its time and a day section
 * number, then hands the list to the adapter. A failed request or an answer that cannot be parsed
 * closes the spinner and shows the same toast. The selection callbacks do nothing, since nothing
 * here can be selected.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.SdShotsAdapter;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.PrtpDeviceController;
import com.fenrofen.sdk.bean.FileInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The files on the hunting camera of FenrofenUser's hunting controller, grouped by day. */
public class ScreenShotsHuntActivity extends BaseActivity implements SdShotsAdapter.SelectStatusListener {
    /** The form in which the camera's files are fetched (MyFresco) and played. */
    private static final String PRTP_PREFIX = "https://prtp/";
    /**
     * Passed with a start of 0 to the only getFileList call; no later page is ever asked for.
     */
    private static final int MAX_FILES = 50;
    /**
     * Created in onCreate before the span lookup first runs, which reads it.
     */
    private SdShotsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shots);
        setTitle(R.string.hunt_files);
        // The same controller feeds the adapter and makes the file request.
        PrtpDeviceController controller = FenrofenUser.getInstance().getPrtpDeviceController();
        adapter = new SdShotsAdapter(this, controller, this);
        GridLayoutManager grid = new GridLayoutManager(this, 3);
        // The lookup takes position 0's view type as the header type, so it relies on the adapter
        // always putting a header first. If a file came first, every file would fill a whole row.
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // a day's header (the kind of the first item) takes the whole row
                return adapter.getItemViewType(position) == adapter.getItemViewType(0) ? 3 : 1;
            }
        });
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(grid);
        list.setAdapter(adapter);
        // Both callbacks close this spinner, so it never stays up after an answer.
        showLoading();
        controller.getFileList(0, MAX_FILES, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                dismissLoading();
                try {
                    // A missing "files" key and a bad entry found inside showFiles both throw
                    // JSONException and end in the catch below.
                    showFiles(new JSONObject(successMsg).getJSONArray("files"));
                } catch (JSONException e) {
                    showToast(R.string.device_get_data_failed);
                }
            }

            @Override
            public void PPFailureError(String errorMsg) {
                dismissLoading();
                // A failed request shows the same toast as an answer that cannot be parsed.
                showToast(R.string.device_get_data_failed);
            }
        });
    }

    /**
     * Throws JSONException when an entry lacks "time" or "record_name". In that case the adapter
     * keeps its old data.
     */
    private void showFiles(JSONArray list) throws JSONException {
        List<FileInfo> files = new ArrayList<>();
        List<String> days = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            String time = item.getString("time");
            // The first ten characters of "time" are taken as the day, so every time must be at
            // least ten characters long or substring throws.
            String day = time.substring(0, 10);
            // days keeps each day in first-seen order, so its index is the section number. Times
            // on days A, A, B give sections 0, 0, 1. If a day comes back later in an unsorted
            // list, it gets its earlier number again.
            if (!days.contains(day)) {
                days.add(day);
            }
            FileInfo file = new FileInfo();
            file.setPath(PRTP_PREFIX + item.getString("record_name"));
            file.setTime(time);
            file.setSection(days.indexOf(day));
            files.add(file);
        }
        // The empty hint appears only when the array had no entries.
        findViewById(R.id.tv_empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setDatas(files);
    }

    /** The camera's files are only viewed here: there is no edit mode to show. */
    @Override
    public void showEditor() {
    }

    @Override
    public void showAllSelected() {
    }

    @Override
    public void showAllNotSelected() {
    }
}
