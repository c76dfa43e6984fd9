/*
 * Fills each grid tile from a settings item and reports two user actions to listeners the host
 * sets: a tap on the tile and a change of its switch. Each bind resets the whole tile, so a
 * recycled tile never keeps the previous item's dot, switch state or callbacks. Callbacks pass the
 * holder's adapter position at the moment of the event, not the position given at bind time.
 */
package com.fenrofen.base.base.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrofen.base.R;
import com.fenrofen.base.entity.app_bean.CameraSettingAddItemBean;
import com.fenrofen.base.view.SwitchButton;

import java.util.List;

/** Tiles of a device's settings grid: icon, name, and a switch or a red dot. */
public class CameraSettingAddItemAdapter extends BaseAdapter<CameraSettingAddItemBean> {
    private OnItemClickListener onItemClickListener;
    private OnItemCheckClickListener onItemCheckClickListener;

    public CameraSettingAddItemAdapter(List<CameraSettingAddItemBean> list, int layoutId) {
        super(list, layoutId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemCheckClickListener(OnItemCheckClickListener listener) {
        onItemCheckClickListener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, CameraSettingAddItemBean item, int position) {
        ((ImageView) holder.getView(R.id.iv_item_icon)).setImageResource(item.getIcon());
        ((TextView) holder.getView(R.id.tv_item_name)).setText(item.getName());
        // The dot shows only when redDot is exactly 1; 0 or any other value hides it.
        holder.getView(R.id.iv_item_red_dot).setVisibility(item.getRedDot() == 1 ? View.VISIBLE : View.GONE);
        SwitchButton switchButton = (SwitchButton) holder.getView(R.id.switch_item);
        switchButton.setVisibility(item.isSwitch() ? View.VISIBLE : View.GONE);
        // The listener is removed before setChecked, so restoring the saved value on a recycled
        // tile is not reported to onItemCheckClickListener as a user toggle.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setEnabled(false);
        switchButton.setChecked(item.getSwitchValue());
        switchButton.setEnabled(true);
        // The listener field is read at event time, so a listener set after binding still gets
        // events; with none set, a toggle only changes the switch.
        switchButton.setOnCheckedChangeListener((button, isChecked) -> {
            if (onItemCheckClickListener != null) {
                onItemCheckClickListener.onClick(holder.getAdapterPosition(), button, isChecked);
            }
        });
        // The whole tile is the click target; the click carries no item, so the host looks the
        // item up by position.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnItemCheckClickListener {
        void onClick(int position, CompoundButton buttonView, boolean isChecked);
    }
}
