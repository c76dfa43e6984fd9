/*
 * Binds each SettingItemInfo row to its name and a check mark by comparing the row's value with
 * the held item. The protected constructor lets subclasses supply their own row layout.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;

import com.dormelin.weeye.R;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;

/** A list of setting choices; the one whose value equals the selected item's is checked. */
public class ItemSelectAdapter extends BaseQuickAdapter<SettingItemInfo, BaseViewHolder> {
    /**
     * The current choice. When it is null, no row is checked.
     */
    private SettingItemInfo item;

    public ItemSelectAdapter(Context context, SettingItemInfo item) {
        this(context, item, R.layout.item_select);
    }

    /**
     * Sets mContext directly, because the super constructor only takes a layout.
     */
    protected ItemSelectAdapter(Context context, SettingItemInfo item, int layoutResId) {
        super(layoutResId);
        mContext = context;
        this.item = item;
    }

    /**
     * Rows show the new choice only after the caller notifies the adapter.
     */
    public void setItem(SettingItemInfo item) {
        this.item = item;
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingItemInfo info) {
        // Compares by value, so rows sharing a value are all checked. With a held value of 2,
        // every row whose value is 2 gets the mark.
        boolean selected = item != null && item.getValue() == info.getValue();
        helper.setText(R.id.tv_item_name, info.getName());
        helper.getView(R.id.tv_item_name).setSelected(selected);
        helper.setVisible(R.id.iv_item_check, selected);
    }
}
