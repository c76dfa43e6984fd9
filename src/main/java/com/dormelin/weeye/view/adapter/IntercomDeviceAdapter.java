package com.dormelin.weeye.view.adapter;

import com.dormelin.weeye.R;
import com.fenrofen.base.util.ImageUtil;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.bean.CameraInfo;

/** Devices to pick for intercom settings: icon and name; the screen ticks the row's check box. */
public class IntercomDeviceAdapter extends BaseQuickAdapter<CameraInfo, BaseViewHolder> {

    public IntercomDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CameraInfo item) {
        helper.setText(R.id.tv_name, item.getDeviceName());
        ImageUtil.showDevIcon(helper.getView(R.id.iv_pic), item.getDeviceIcon());
    }
}
