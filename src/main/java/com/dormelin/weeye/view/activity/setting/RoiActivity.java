/*
 * Edits one rectangular detection area with four seek bars, each moving a guideline across the
 * picture in percent. showParams reads the first polygon's points into the bars, and save orders
 * the edges and writes a four-corner polygon back. Parameters passed in the intent are shown
 * directly; otherwise they are loaded.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.Guideline;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.DeviceParams;

import org.json.JSONArray;
import org.json.JSONException;
import java.util.Locale;

/**
 * The detection area as one rectangle: left, top, right and bottom edge in percent of the
 * picture, kept in polygonRoi as a four-point polygon. Save stores it.
 */
public class RoiActivity extends DeviceSettingActivity {
    /**
     * The arrays match by index: entry i of EDGES drives line i of LINES, in the order left, top,
     * right, bottom.
     */
    private static final int[] EDGES = {R.id.sb_left, R.id.sb_top, R.id.sb_right, R.id.sb_bottom};
    private static final int[] LINES = {R.id.gl_left, R.id.gl_top, R.id.gl_right, R.id.gl_bottom};
    private final SeekBar[] edges = new SeekBar[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roi);
        setTitle(R.string.device_setting_alarm_roi);
        for (int i = 0; i < 4; i++) {
            Guideline line = findViewById(LINES[i]);
            edges[i] = findViewById(EDGES[i]);
            edges[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is divided by 100, so 25 puts the line at 0.25 of the view.
                    line.setGuidelinePercent(progress / 100f);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        rightText.setText(R.string.com_save);
        rightText.setOnClickListener(v -> save());
        DeviceParams given = (DeviceParams) getIntent().getSerializableExtra("deviceParams");
        if (given != null) {
            showParams(given);
        } else {
            load();
        }
    }

    @Override
    protected void showParams(DeviceParams params) {
        // The default is the whole picture, kept when polygonRoi is empty, has no polygon or fails
        // to parse.
        int[] area = {0, 0, 100, 100};
        try {
            if (!TextUtils.isEmpty(params.getPolygonRoi()) && new JSONArray(params.getPolygonRoi()).length() > 0) {
                JSONArray points = new JSONArray(params.getPolygonRoi()).getJSONObject(0).getJSONArray("points");
                // points holds x,y pairs corner by corner. Indices 0 and 1 are the first corner
                // and 4 and 5 the third, which save writes as top-left and bottom-right.
                area = new int[]{points.getInt(0), points.getInt(1), points.getInt(4), points.getInt(5)};
            }
        } catch (JSONException e) {
            showToast(R.string.device_get_data_failed);
        }
        for (int i = 0; i < 4; i++) {
            edges[i].setProgress(area[i]);
        }
    }

    private void save() {
        // Edges may be dragged past each other, so they are ordered here: left 70 and right 30 are
        // saved as left 30 and right 70.
        int left = Math.min(edges[0].getProgress(), edges[2].getProgress());
        int right = Math.max(edges[0].getProgress(), edges[2].getProgress());
        int top = Math.min(edges[1].getProgress(), edges[3].getProgress());
        int bottom = Math.max(edges[1].getProgress(), edges[3].getProgress());
        // Corners run clockwise from top-left: (left,top), (right,top), (right,bottom),
        // (left,bottom). Locale.US keeps ASCII digits in the JSON.
        String polygons = String.format(Locale.US, "[{\"type\":1,\"points\":[%d,%d,%d,%d,%d,%d,%d,%d]}]",
                left, top, right, top, right, bottom, left, bottom);
        store(callback -> user.setPolygonRoi(polygons, callback));
    }
}
