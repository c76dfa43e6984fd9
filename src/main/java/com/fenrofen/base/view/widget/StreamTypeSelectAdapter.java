/*
 * RecyclerView adapter that lists stream types, highlights the checked item, and picks its row
 * layout by orientation: 0 uses the vertical item layout and any other value the horizontal one. A
 * tap notifies the listener with the position first. It then marks only that item checked in the
 * shared list and rebinds every row.
 */
package com.fenrofen.base.view.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.R;
import com.fenrofen.base.entity.entity.VideoTypeInfo;

import java.util.List;

public class StreamTypeSelectAdapter extends RecyclerView.Adapter<StreamTypeSelectAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, so the setCheck calls on tap change the caller's objects.
     */
    private List<VideoTypeInfo> dataList;
    private OnItemClickListener onItemClickListener;
    private int orientation;

    public StreamTypeSelectAdapter(Context context, List<VideoTypeInfo> list,int orientation) {
        this.context = context;
        this.dataList = list;
        this.orientation = orientation;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(getLayout(orientation), parent, false));
    }

    private int getLayout(int orientation){
        if (orientation == 0){
            return R.layout.item_bottom_select_view;
        }else {
            return R.layout.item_bottom_select_horizontal_view;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_content.setText(dataList.get(position).getVideoTypeName());
        Log.e("wwk", "adapter position = " + dataList.get(position));
        // Checked rows use the main color and show rl_bg. Unchecked rows use a dark or white text
        // color depending on orientation, and hide the background with INVISIBLE, which keeps its
        // space.
        if (dataList.get(position).isCheck()) {
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.color_main));
            holder.rl_bg.setVisibility(View.VISIBLE);
        } else {
            holder.tv_content.setTextColor(context.getResources().getColor( orientation == 0?R.color.color_dialog_cloud_free_text : R.color.white));
            holder.rl_bg.setVisibility(View.INVISIBLE);
        }
        // The position is captured at bind time; notifyDataSetChanged rebinds every row, so the
        // captured positions stay current after a tap.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The listener runs before the check flags change, so it still sees the old
                // selection in the list.
                onItemClickListener.onItemClick(position);
            }
            // Leaves exactly one item checked, the tapped one.
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setCheck(i == position);
            }
            notifyDataSetChanged();



        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_bg;
        private TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_bg = itemView.findViewById(R.id.rl_bg);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }


}
