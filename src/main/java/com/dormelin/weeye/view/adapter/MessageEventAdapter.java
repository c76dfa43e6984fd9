package com.dormelin.weeye.view.adapter;

import com.dormelin.weeye.R;
import com.dormelin.weeye.bean.BaseItemInfo;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;

import java.util.List;

/** The alarm-message filter's event types: icon and name; a checked one is selected and shows its second icon. */
public class MessageEventAdapter extends BaseQuickAdapter<BaseItemInfo, BaseViewHolder> {
    public MessageEventAdapter(List<BaseItemInfo> data, int layoutResId) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseItemInfo item) {
        helper.setText(R.id.tvContent, item.getContent());
        helper.setImageResource(R.id.ivType, item.isCheck() ? item.getIconRes2() : item.getIconRes());
        helper.getView(R.id.layoutAlarmItem).setSelected(item.isCheck());
    }
}
