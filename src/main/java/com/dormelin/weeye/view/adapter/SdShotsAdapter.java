/*
 * Shows SD card files in groups, one per section, each with a sticky time header and a grid of
 * thumbnails. setDatas buckets the flat file list by getSection into a SparseArray, and the group
 * callbacks read that array. In edit mode, each file's status (0 or nonzero) records its
 * selection, and mSelectCount tracks how many are selected. The listener is told when the count
 * reaches the total or leaves it. Tapping a thumbnail opens HuntPlayBackActivity: mode 1 for video
 * paths and 0 otherwise.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.fresco.MyFresco;
import com.fenrofen.device.hunting.view.HuntPlayBackActivity;
import com.fenrofen.sdk.PrtpDeviceController;
import com.fenrofen.sdk.bean.FileInfo;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

public class SdShotsAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Files grouped by section number. A list is only created when a file is added to it, so no
     * stored list is ever empty.
     */
    private SparseArray<List<FileInfo>> datas = new SparseArray<>();
    private boolean isEditStatus;
    private PrtpDeviceController controller;
    /**
     * The flat list last passed to setDatas, kept by reference; select-all and the all-selected
     * check count against its size.
     */
    private List<FileInfo> childFileInfos;
    public List<FileInfo> getChildFileInfos() {
        return childFileInfos;
    }
    /**
     * Number of files whose status is nonzero, kept in step by the checkbox clicks,
     * setSelectStatus and refreshEditStatus.
     */
    private int mSelectCount = 0;
    private SelectStatusListener listener;

    public interface SelectStatusListener {
        void showEditor();
        void showAllSelected();
        void showAllNotSelected();
    }

    public SdShotsAdapter(Context context, PrtpDeviceController controller, SelectStatusListener listener) {
        super(context);
        this.controller = controller;
        this.listener = listener;
    }

    /**
     * Rebuilds the groups from scratch, and files keep their input order inside a section.
     * fileInfos must not be null.
     */
    public void setDatas(List<FileInfo> fileInfos) {
        datas.clear();
        childFileInfos = fileInfos;
        for (FileInfo fileInfo : fileInfos) {
            List<FileInfo> fileInfoList = datas.get(fileInfo.getSection());
            if (fileInfoList == null) {
                fileInfoList = new ArrayList<>();
            }
            fileInfoList.add(fileInfo);
            datas.put(fileInfo.getSection(), fileInfoList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group positions are used as section keys, so groups resolve only when sections are
        // numbered 0 to count-1; a position with no section reports 0 children.
        return datas == null || datas.get(groupPosition) == null ? 0 : datas.get(groupPosition).size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_stick_head;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_brower;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // The header text is the time of the group's first file.
        if (datas == null || datas.get(groupPosition) == null || datas.get(groupPosition).get(0) == null) {
            return;
        }
        holder.setText(R.id.header, datas.get(groupPosition).get(0).getTime());
        Logger.i("huntingx", datas.get(groupPosition).get(0).getTime());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, final int groupPosition, final int childPosition) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.get(R.id.image_brower);
        ImageView ivPlay = (ImageView) holder.get(R.id.image_play);
        ImageView selectAllImg = holder.get(R.id.selectAllImgId);
        ImageView ivLock = (ImageView) holder.get(R.id.iv_lock);
        final FileInfo fileInfo = datas.get(groupPosition).get(childPosition);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) simpleDraweeView.getLayoutParams();
        // Each thumbnail is a third of the screen width at 16:9; for example, 1080 px gives 360 by
        // 202, because 3240 / 16 truncates.
        layoutParams.width = DisplayUtil.getDisplayPxWidth(mContext) / 3;
        layoutParams.height = 9 * layoutParams.width / 16;
        simpleDraweeView.setLayoutParams(layoutParams);
        // Any path containing ".mp4" counts as a video.
        if (fileInfo.getPath().contains(".mp4")) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }
        Logger.i("huntingx", fileInfo.getPath());
        simpleDraweeView.setImageURI(fileInfo.getPath(), MyFresco.getFenrofenHuntingThumbnailContext(controller));
        // In edit mode the checkbox shows the file's status and the play icon is disabled.
        if (isEditStatus) {
            //是编辑状态
            selectAllImg.setVisibility(View.VISIBLE);
            if (fileInfo.getStatus() == 0) {
                selectAllImg.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
            } else {
                //处于选中状态
                selectAllImg.setImageResource(R.mipmap.icon_select_p);
            }
            ivPlay.setEnabled(false);
        } else {
            //不是编辑状态
            selectAllImg.setVisibility(View.GONE);
            ivPlay.setEnabled(true);
        }

        // The counter moves with each toggle, and showAllSelected fires when it reaches the total.
        // On deselect, showAllNotSelected is checked before decrementing, so it fires only when
        // leaving the all-selected state. With three files all selected, deselecting one sees 3,
        // calls back, then drops to 2.
        selectAllImg.setOnClickListener(view -> {
            if (fileInfo.getStatus() == 0) {
                //设置为选中状态
                fileInfo.setStatus(1);
                selectAllImg.setImageResource(R.mipmap.icon_select_p);
                mSelectCount++;
                if (mSelectCount == childFileInfos.size()) {
                    listener.showAllSelected();
                }
            } else {
                //设置为非选中状态
                fileInfo.setStatus(0);
                selectAllImg.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
                if (mSelectCount == childFileInfos.size()) {
                    listener.showAllNotSelected();
                }
                mSelectCount--;
            }
        });

        // Paths containing "_l" show the lock and hide the checkbox, even in edit mode.
        if (fileInfo.getPath().contains("_l")) {
            ivLock.setVisibility(View.VISIBLE);
            selectAllImg.setVisibility(View.GONE);
        } else {
            ivLock.setVisibility(View.GONE);
        }

        // Returning false leaves long presses unconsumed.
        simpleDraweeView.setOnLongClickListener(v -> false);

        // The file is looked up again from datas by the positions captured at bind; the play icon
        // below always opens in mode 1.
        simpleDraweeView.setOnClickListener(v -> {
            FileInfo info = datas.get(groupPosition).get(childPosition);
            if (fileInfo.getPath().contains(".mp4")) {
                HuntPlayBackActivity.newInstance(mContext, info, 1);
            } else {
                HuntPlayBackActivity.newInstance(mContext, info, 0);
            }
        });

        ivPlay.setOnClickListener(v -> {
            FileInfo info = datas.get(groupPosition).get(childPosition);
            HuntPlayBackActivity.newInstance(mContext, info, 1);
        });
    }

    /**
     * 全选或全不选
     *
     * @param status //0 不选 //1选中
     */
    public void setSelectStatus(int status) {
        // Any nonzero status counts as all selected, and only 0 resets the counter. setDatas then
        // regroups the same list and redraws.
        for (FileInfo childFileInfo : childFileInfos) {
            childFileInfo.setStatus(status);
        }
        if (status == 0) {
            mSelectCount = 0;
        } else {
            mSelectCount = childFileInfos == null ? 0 : childFileInfos.size();
        }
        setDatas(childFileInfos);
    }

    /**
     * 设置编辑状态
     *
     */
    public void refreshEditStatus(boolean isEdit) {
        refreshEditStatus(isEdit, true);
    }

    /**
     * Leaving edit mode zeroes the counter but keeps each file's status; entering it recounts the
     * nonzero statuses. Passing refreshList as false skips the redraw.
     */
    public void refreshEditStatus(boolean isEdit, boolean refreshList) {
        isEditStatus = isEdit;
        if (!isEdit) {
            mSelectCount = 0;
        } else if (childFileInfos != null) {
            mSelectCount = 0;
            for (FileInfo childFileInfo : childFileInfos) {
                if (childFileInfo.getStatus() != 0) {
                    mSelectCount++;
                }
            }
        }
        if (refreshList) {
            notifyDataSetChanged();
        }
    }

}
