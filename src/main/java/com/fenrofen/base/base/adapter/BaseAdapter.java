/*
 * Shows a list of items in a RecyclerView whose rows all use one layout. Rows are inflated from
 * layoutId, and each framework bind looks up the item at that position and passes the holder, the
 * item and the position to the subclass's abstract onBindViewHolder.
 */
package com.fenrofen.base.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** List adapter with one row layout; subclasses fill a row from its item. */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * May be null, in which case the list shows as empty. It is read on every bind, so a change to
     * it needs a notify call to reach the screen.
     */
    protected List<T> mListData;
    private final int layoutId;

    public BaseAdapter(List<T> listData, int layoutId) {
        mListData = listData;
        this.layoutId = layoutId;
    }

    public abstract void onBindViewHolder(BaseViewHolder holder, T item, int position);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies the layout params.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onBindViewHolder(holder, mListData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }
}
