package com.dormelin.weeye.view.adapter;

import com.dormelin.weeye.bean.BaseItemInfo;

import java.util.List;

/** The alarm-message filter's AI types, shown as its event types are. */
public class MessageAiAdapter extends MessageEventAdapter {
    public MessageAiAdapter(List<BaseItemInfo> data, int layoutResId) {
        super(data, layoutResId);
    }
}
