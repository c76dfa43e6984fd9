/*
 * Offers two rows, H.264 with value 0 and H.265 with value 1, and a tap stores the tapped row's
 * value through the user's setter. showParams marks the row that matches the device's h265Enable.
 * load() runs last, once the adapter exists, because showParams writes to the adapter.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dormelin.weeye.R;
import com.dormelin.weeye.databinding.ActivityH265Binding;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.fenrofen.sdk.bean.DeviceParams;

import java.util.ArrayList;

/** Video encoding, H.264 or H.265 (h265Enable 0 or 1); answers RESULT_OK once it is changed. */
public class H265Activity extends DeviceSettingActivity {
    /**
     * Created in onCreate and used by showParams, so it must exist before any parameters are
     * shown.
     */
    private ItemSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityH265Binding binding = ActivityH265Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.device_setting_encode_mode);
        binding.tvDes.setText(R.string.device_setting_h265_des);
        ArrayList<SettingItemInfo> codecs = new ArrayList<>();
        codecs.add(new SettingItemInfo(0, "H.264"));
        codecs.add(new SettingItemInfo(1, "H.265"));
        adapter = new ItemSelectAdapter(this, null);
        adapter.setNewData(codecs);
        // The stored value is the row's SettingItemInfo value, 0 or 1, which here matches its
        // position.
        adapter.setOnItemClickListener((list, view, position) -> store(user::setH265Enable, list.getItem(position).getValue()));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        load();
    }

    @Override
    protected void showParams(DeviceParams params) {
        // Only the device's value is carried, with a null name, to mark the current row.
        adapter.setItem(new SettingItemInfo(params.getH265Enable(), null));
        adapter.notifyDataSetChanged();
    }
}
