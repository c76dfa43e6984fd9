/*
 * Lists cameras as rows showing an icon and a name, and reports a tapped row's position and camera
 * to an optional listener. All binding happens in the payload overload of onBindViewHolder. The
 * list passed in is kept by reference and returned by getDeviceList, so a caller that changes it
 * must notify the adapter.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.util.GeneralGlideShowUtil;
import com.fenrofen.sdk.bean.BaseDeviceInfo;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCameraHelpAdapter extends RecyclerView.Adapter<SelectCameraHelpAdapter.ViewHolder> {


    private final Context context;
    private List<CameraInfo> deviceList = new ArrayList<>();
    private static final int TYPE_IV_CHECK = 0;
    private int mSelectedPosition = -1;
    public OnItemClickListener mOnItemClickListener;

    public SelectCameraHelpAdapter(Context context, List<CameraInfo> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
    }

    /**
     * RecyclerView binds through the payload overload, which this class overrides, so this
     * two-argument form is left empty.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_square_select_camera, parent, false));
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, BaseDeviceInfo data);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, List<Object> payloadList) {
        // The position is read once, at bind time; a click reports this captured value, not the
        // row's position when it is tapped.
        final int pos = holder.getAdapterPosition();
        final CameraInfo data = deviceList.get(pos);
        GeneralGlideShowUtil.toImgShow(holder.sdvIcon, data.getDeviceIcon());
        holder.tvName.setText(data.getDeviceName());

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while no listener is set.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, pos, data);
                }
            }
        });
    }

    public List<CameraInfo> getDeviceList() {
        return deviceList;
    }

    @Override
    public int getItemCount() {
        // deviceList must not be null, because its size is read directly.
        return deviceList.size();
    }

    /**
     * Finds each row's views once per inflated layout, so binding only fills them in.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private ImageView sdvIcon;
        private TextView tvName;
        private RelativeLayout rl_content;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            sdvIcon = view.findViewById(R.id.sdv_icon);
            tvName = view.findViewById(R.id.tv_name);
            rl_content = view.findViewById(R.id.rl_content);
        }
    }
}
