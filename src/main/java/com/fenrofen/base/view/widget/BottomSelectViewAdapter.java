/*
 * Shows a list of SpeedDataBean entries as selectable rows, where the checked entry gets the main
 * colour and a visible highlight background. A row click reports its position to the optional
 * listener, then marks only that entry as checked and rebinds the whole list. The adapter holds
 * the data list by reference, so it shares the entries and their check flags with the caller.
 */
package com.fenrofen.base.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.R;
import com.fenrofen.base.entity.app_bean.SpeedDataBean;

import java.util.List;

public class BottomSelectViewAdapter extends RecyclerView.Adapter<BottomSelectViewAdapter.ViewHolder> {
    private Context context;
    private List<SpeedDataBean> dataList;
    private OnItemClickListener onItemClickListener;
    public BottomSelectViewAdapter(Context context, List<SpeedDataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bottom_select_view,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getSpeed supplies the row text; the highlight is set to INVISIBLE rather than GONE, so
        // rows keep the same layout whether selected or not.
        holder.tv_content.setText(dataList.get(position).getSpeed());
        if (dataList.get(position).isCheck()) {
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.color_main));
            holder.rl_bg.setVisibility(View.VISIBLE);
        } else {
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.color_dialog_cloud_free_text));
            holder.rl_bg.setVisibility(View.INVISIBLE);
        }
        // The position is captured when the row is bound, and the full rebind after each click
        // refreshes these listeners. The listener runs before the check flags change, so it still
        // sees the previous selection.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
                // Leaves only the clicked entry checked; for a list of 3 and position 1 the flags
                // become false, true, false.
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setCheck(i == position);
                }
                notifyDataSetChanged();
            }
        });
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_bg;
        private TextView tv_content;
        public ViewHolder(View view) {
            super(view);
            rl_bg = view.findViewById(R.id.rl_bg);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    interface OnItemClickListener{
        void onItemClick(int position);
    }
}
