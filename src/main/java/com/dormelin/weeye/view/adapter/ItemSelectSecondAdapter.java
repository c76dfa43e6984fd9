package com.dormelin.weeye.view.adapter;

import android.content.Context;

import com.dormelin.weeye.R;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;

/** The choices of a setting in a bottom sheet: centred rows, the selected one marked. */
public class ItemSelectSecondAdapter extends ItemSelectAdapter {

    public ItemSelectSecondAdapter(Context context, SettingItemInfo item) {
        super(context, item, R.layout.item_select_second);
    }
}
