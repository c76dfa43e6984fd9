package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Stand-in for GroupedRecyclerViewAdapter (no registry serves it): lists each group as an
 * optional header, its children and an optional footer.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_CHILD = 3;

    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /** {type, group, child} of an adapter position. */
    private int[] locate(int position) {
        for (int group = 0; group < getGroupCount(); group++) {
            if (hasHeader(group)) {
                if (position == 0) return new int[]{TYPE_HEADER, group, -1};
                position--;
            }
            int children = getChildrenCount(group);
            if (position < children) return new int[]{TYPE_CHILD, group, position};
            position -= children;
            if (hasFooter(group)) {
                if (position == 0) return new int[]{TYPE_FOOTER, group, -1};
                position--;
            }
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    /**
     * This stub walks every group on each call and caches nothing, whereas the library counts from
     * a stored group structure that it rebuilds only after its data is marked changed.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += getChildrenCount(group) + (hasHeader(group) ? 1 : 0) + (hasFooter(group) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[0] == TYPE_HEADER) onBindHeaderViewHolder(holder, at[1]);
        else if (at[0] == TYPE_FOOTER) onBindFooterViewHolder(holder, at[1]);
        else onBindChildViewHolder(holder, at[1], at[2]);
    }
}
