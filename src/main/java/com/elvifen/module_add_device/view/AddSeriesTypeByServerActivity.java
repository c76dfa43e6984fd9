/*
 * Lets the user pick a device series from the list the cloud returns while adding a device.
 * onCreate sets up an empty list, shows the loading dialog and asks the SDK for the series.
 * showSeries parses the JSON array reply into the series list and the adapter's names side by
 * side. A tap on row i takes the series object at index i and opens BleSearchDeviceActivity with a
 * device status carrying that series' name and type id.
 */
package com.elvifen.module_add_device.view;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Adding a device: the series the cloud offers; picking one searches for such a device nearby. */
public class AddSeriesTypeByServerActivity extends BaseActivity {
    /**
     * Parsed series in the order of the adapter's rows; the click handler relies on row position i
     * matching index i here.
     */
    private final List<JSONObject> series = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_series);
        setTitle(R.string.screens_add_device);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.lv_series);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject picked = series.get(position);
            Bundle bundle = new Bundle();
            // Only the series name and its devTypeID come from the picked object; optString and
            // optInt give "" and 0 for a missing key instead of throwing.
            bundle.putSerializable("SCAN_DEVICE_STATUS", new GetScanCodeDeviceStatus("", "", "", "", "",
                    picked.optString("name"), -1, picked.optInt("devTypeID"), ""));
            bundle.putInt("SCAN_CODE", 0);
            start2Activity(BleSearchDeviceActivity.class, bundle);
        });
        showLoading();
        // The reply arrives through the callback, and the loading dialog stays up until showSeries
        // or onError dismisses it.
        FenrofenUser.getInstance().getDeviceSeries(new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                showSeries(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(R.string.device_get_data_failed);
            }
        });
    }

    private void showSeries(String result) {
        dismissLoading();
        try {
            JSONArray array = new JSONArray(result);
            // Each object needs a name string. A missing one throws and ends the loop, so earlier
            // rows stay listed next to the error toast; that object was already added to series,
            // but it sits past the last row, so row positions still match.
            for (int i = 0; i < array.length(); i++) {
                series.add(array.getJSONObject(i));
                adapter.add(array.getJSONObject(i).getString("name"));
            }
        } catch (JSONException e) {
            showToast(R.string.device_get_data_failed);
        }
    }
}
