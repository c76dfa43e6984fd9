/*
 * Binds AI feature setting rows, each with an icon, a name and a switch that is on when the item's
 * enable value is 1. User toggles are forwarded, with the row position, to an optional listener.
 * Items come from the constructor or from setData, which swaps the list and redraws every row.
 */
package com.dormelin.weeye.view.adapter;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.base.adapter.BaseViewHolder;
import com.fenrofen.base.entity.app_bean.SettingAiItemBean;
import com.fenrofen.base.util.GeneralGlideShowUtil;
import com.fenrofen.base.view.widget.SwitchButton;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

public class SettingAiItemAdapter extends BaseAdapter<SettingAiItemBean> {

    public interface OnItemCheckClickListener {

        void onClick(int position, CompoundButton button, boolean isChecked);
    }

    private OnItemCheckClickListener onItemCheckClickListener;

    public SettingAiItemAdapter(List<SettingAiItemBean> mList, int layoutId) {
        super(mList, layoutId);
    }

    public SettingAiItemAdapter(int layoutId) {
        super(new ArrayList<>(), layoutId);
    }

    /**
     * Takes the given list reference rather than a copy, so later changes to it show up on the
     * next redraw.
     */
    public void setData(List<SettingAiItemBean> list) {
        mListData = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, SettingAiItemBean model, int position) {
        ImageView icon = baseViewHolder.getView(R.id.icon1);
        SwitchButton swicth = baseViewHolder.getView(R.id.switch_ai);
        TextView tvName = baseViewHolder.getView(R.id.name1);
        GeneralGlideShowUtil.toImgShow(icon, model.getIcon());
        tvName.setText(model.getName());
        // The state is applied before this row's listener is attached, so the new listener never
        // receives the change made during binding.
        setSwitch(swicth, model.getEnable() == 1);
        swicth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onItemCheckClickListener != null) {
                    // The position is the one captured at bind time, not one read again when the
                    // switch is toggled.
                    onItemCheckClickListener.onClick(position, buttonView, isChecked);
                }
            }
        });
    }

    /**
     * Sets the checked state while the switch is disabled, then enables it again.
     */
    public void setSwitch(SwitchButton switchButton, boolean isChecked) {
        switchButton.setEnabled(false);
        switchButton.setChecked(isChecked);
        switchButton.setEnabled(true);
    }

    public void setOnItemCheckClickListener(OnItemCheckClickListener onItemCheckClickListener) {
        this.onItemCheckClickListener = onItemCheckClickListener;
    }
}
