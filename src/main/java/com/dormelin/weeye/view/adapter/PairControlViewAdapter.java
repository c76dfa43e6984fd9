/*
 * Shows a list of ready-made play-control views, one per row, rather than inflating content per
 * item. Each bind moves the view at that position into the row's RelativeLayout root. The list is
 * held as passed in, so the item count follows whatever the caller's list holds.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.dormelin.weeye.R;

import java.util.List;

public class PairControlViewAdapter extends RecyclerView.Adapter<PairControlViewAdapter.ViewHolder> {

    private Context context;

    private List<BasePlayControlView> featuresViews;

    public PairControlViewAdapter(Context context, List<BasePlayControlView> featuresViews) {
        this.context = context;
        this.featuresViews = featuresViews;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(context).inflate(
                        R.layout.item_pair_play_view,
                        parent,
                        false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An Android view can have only one parent, so the view is detached from its previous row
        // before being added here. The cast requires that parent to be a RelativeLayout, as the
        // row root is.
        if (featuresViews.get(position).getParent() != null) {
            ((RelativeLayout) featuresViews.get(position).getParent()).removeView(featuresViews.get(position));
        }
        holder.itemRoot.addView(featuresViews.get(position));
    }

    @Override
    public int getItemCount() {
        return featuresViews.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.cl_root);
        }
    }
}
