/*
 * Shows camera preset points as thumbnail tiles with order labels, plus an optional trailing add
 * tile that is a PrefabricationPointBean of type 1 kept in the same list. setData replaces the
 * list and resets the footer, edit and selection state. addFooter, addElement, removeElement and
 * removeFooter then keep the add tile in last place and add it only while the list is short. A tap
 * on a tile, or a call to setNextSelect, marks exactly one bean selected and passes its position
 * and its getPtz as JSON to the OnItemClickListener. setEditMode switches rows between delete
 * icons and the selection frame, and saveAction leaves edit mode and drops the add tile.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.GsonUtil;
import com.fenrofen.sdk.bean.PrefabricationPointBean;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

public class PairPrefabricateAdapter extends RecyclerView.Adapter<PairPrefabricateAdapter.ViewHolder> {

    /**
     * View types returned by getItemViewType; TYPE_ADD has the same value as the bean type used
     * for the add tile.
     */
    private static final int TYPE_COMMON = 0;//通用
    private static final int TYPE_ADD = 1;//添加

    private Context context;
    private OnItemClickListener clickListener; // 点击事件接口对象
    private List<PrefabricationPointBean> list = new ArrayList<>();
    /**
     * True while the last list entry is the add tile; addElement and removeFooter rely on the tile
     * being at the end.
     */
    private boolean hasFooter; // 添加按钮存在标志
    private boolean editMode; // 编辑模式
    /**
     * Index of the selected entry, or -1 after setData; setNextSelect advances from it.
     */
    private int selectPosition = -1;

    public PairPrefabricateAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PrefabricationPointBean> datas) {
        // 初始化参数
        hasFooter = false;
        editMode = false;
        selectPosition = -1;

        // Old rows are reported removed before the new ones are inserted, so the RecyclerView sees
        // a full replacement; the new list has no add tile until addFooter is called, even if
        // datas holds a type 1 bean.
        int oldLen = list.size();
        list.clear();
        notifyItemRangeRemoved(0, oldLen); // 删除旧数据
        list.addAll(datas);
        notifyItemRangeInserted(0, list.size()); // 插入新数据
    }

    public void addElement(PrefabricationPointBean item) {
        // Inserts before the last entry, which must be the add tile; on an empty list the index is
        // -1 and List.add throws. Example: four presets plus the tile get the new preset at index
        // 4, then positions 4 and 5 are refreshed; with five presets plus the tile, the sixth
        // preset makes seven entries, so the tile is removed.
        list.add(getItemCount() - 1, item);
        notifyItemInserted(getItemCount() - 2);
        notifyItemRangeChanged(getItemCount() - 2, 2);
        if (list.size() > 6){
            removeFooter();
        }

    }

    public void removeElement(int position) {
        // Later rows are rebound because their order labels and click handlers use the position
        // captured when they were bound; addFooter then brings the tile back unless more than five
        // entries remain.
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size() - position);
        if (!hasFooter){
            addFooter();
        }
    }

    // 显示添加按钮
    public void addFooter() {
        // The tile is added only when five or fewer entries exist, so adding it here never makes
        // more than six entries.
        if (list.size() > 5) {
            return;
        }
        if (hasFooter) {
            return;
        }

        PrefabricationPointBean addPreset = new PrefabricationPointBean();
        addPreset.setType(1);
        list.add(addPreset);
        hasFooter = true;
        notifyItemInserted(list.size() - 1);
    }

    // 去除添加按钮
    public void removeFooter() {
        if (hasFooter) {
            hasFooter = false;
            // After the removal, list.size() equals the tile's old index, which is the position
            // reported as removed.
            list.remove(list.size() - 1);
            notifyItemRemoved(list.size()); // 删除最后一个预设点（添加按钮）
        }
    }

    public void setEditMode(boolean edit) {
        this.editMode = edit;
        // Rebinds every row so delete icons and selection frames follow the new mode.
        notifyItemRangeChanged(0, list.size());
    }

    public List<PrefabricationPointBean> getList() {
        return list;
    }

    public void saveAction() {
        this.editMode = false;
        // The tile is dropped without an item notification; the full notifyDataSetChanged below
        // covers both this and the mode change.
        if (hasFooter) {
            hasFooter = false;
            list.remove(list.size() - 1);
        }
        notifyDataSetChanged();
    }

    public int setNextSelect() {
        // Acts only with a listener set, outside edit mode and with a non-empty list; otherwise
        // selectPosition is returned unchanged. The index wraps: from -1 it goes to 0, and with
        // three entries from 2 back to 0. The add tile, when present, is in the list and so in the
        // cycle.
        if (clickListener != null && !editMode && !list.isEmpty()) {
            selectPosition = (selectPosition + 1) % list.size();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelected(i == selectPosition);
            }
            String saveInfo = GsonUtil.toJson(list.get(selectPosition).getPtz());
            clickListener.onItemSelect(selectPosition, saveInfo);
            notifyDataSetChanged();
        }

        return selectPosition;
    }

    @NonNull
    @Override
    public PairPrefabricateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so the add tile gets its own layout.
        if (viewType == TYPE_ADD) {
            View addPresetView = LayoutInflater.from(context).inflate(R.layout.item_pair_add_prefabricate_view, parent, false);
            return new PairPrefabricateAdapter.ViewHolder(addPresetView);
        }
        View prefabricatePresetView = LayoutInflater.from(context).inflate(R.layout.item_pair_prefabricate_view, parent, false);
        return new PairPrefabricateAdapter.ViewHolder(prefabricatePresetView);
    }

    @Override
    public void onBindViewHolder(@NonNull PairPrefabricateAdapter.ViewHolder holder, int position) {
        Log.e("saveList", list.get(position).toString());
        if (list.get(position).getType() == 1){
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.rl_add_preset.getLayoutParams();
            // Only the first entry gets a 25dp start inset, whatever its type.
            if (position == 0){
                lp.setMarginStart(DisplayUtil.dip2px(context, 25));
            }else {
                lp.setMarginStart(DisplayUtil.dip2px(context, 0));
            }
            holder.rl_add_preset.setLayoutParams(lp);

            // Tapping the add tile reaches the listener in either mode, with no edit-mode check.
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onAddPresetPosition();
                }
            });
        }else{
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.iv_preset.getLayoutParams();
            if (position == 0){
                lp.setMarginStart(DisplayUtil.dip2px(context, 25));
            }else {
                lp.setMarginStart(DisplayUtil.dip2px(context, 0));
            }
            holder.iv_preset.setLayoutParams(lp);

            // The order number is position + 1, e.g. the third tile shows 3.
            holder.tv_order.setText(String.format(context.getString(R.string.com_pair_preset_point_collect), position + 1));
            // The lambda keeps the position from this bind; taps are ignored in edit mode or
            // without a listener.
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null && !editMode) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelected(i == position);
                    }
                    selectPosition = position;
                    String saveInfo = GsonUtil.toJson(list.get(position).getPtz());
                    clickListener.onItemSelect(position, saveInfo);
                    notifyDataSetChanged();
                }
            });
            // The confirm dialog uses the bound position both in its message and in removeElement.
            holder.iv_delete.setOnClickListener(v -> {
                CommonUtils.showDlg(context, context.getString(R.string.com_delete),
                        String.format(context.getString(R.string.com_pair_preset_delete_favorite), position + 1),
                        context.getString(R.string.com_ok), (dialog, which) -> {
                            removeElement(position);
                            dialog.dismiss();
                        }, context.getString(R.string.com_cancel),
                        (dialog, which) -> {
                            dialog.dismiss();
                        }, true);

            });
            // Edit mode hides the selection frame on every row; preview shows it only on the bean
            // marked selected.
            if (editMode) {
                Log.e("editMode", "编辑模式");
                holder.iv_delete.setVisibility(View.VISIBLE);
                holder.rl_selected.setVisibility(View.GONE);
            } else {
                Log.e("editMode", "预览模式");
                holder.iv_delete.setVisibility(View.GONE);
                holder.rl_selected.setVisibility(list.get(position).isSelected() ? View.VISIBLE : View.GONE);
            }
        }
        // The image block runs for both view types; Glide decodes at 104x58 dp converted to
        // pixels, with 10dp rounded corners and a placeholder while loading.
        RequestOptions options = new RequestOptions();
        options = options.placeholder(R.drawable.img_meassage_default);
        options = options.transform(new RoundedCorners(DisplayUtil.dip2px(context, 10)));

        String uri = list.get(position).getImageUrl();
        //预览图设置宽高
        int width = DisplayUtil.dip2px(context, 104);
        int height = DisplayUtil.dip2px(context, 58);
        // An empty or null URL starts no load, so the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(uri)) {
            if (uri.startsWith("http")) {
                RequestBuilder<Drawable> load = Glide.with(context)
                        .load(uri)
                        .apply(options)
                        .override(width, height);
                load.into(holder.iv_preset);
            } else {
                Uri uriLocal = Uri.parse("file://" + uri);
                RequestBuilder<Drawable> load = Glide.with(context)
                        .load(uriLocal)
                        .apply(options)
                        .override(width, height);
                load.into(holder.iv_preset);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Entries whose bean type is 1 use the add-tile layout; every other type uses the preset
        // layout.
        if (list.get(position).getType() == TYPE_ADD) {
            return TYPE_ADD;
        }
        return TYPE_COMMON;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnClickListener(OnItemClickListener onItemClickListener) {
        clickListener = onItemClickListener;
    }

    /**
     * Holds views from either layout; fields whose IDs are missing from the inflated layout are
     * null, because findViewById returns null for them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_selected;
        private ImageView iv_preset;
        private ImageView iv_delete;
        private RelativeLayout rl_add_preset;
        private TextView tv_order;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_selected = itemView.findViewById(R.id.rl_selected);
            iv_preset = itemView.findViewById(R.id.iv_preset);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            rl_add_preset = itemView.findViewById(R.id.rl_add_preset);
            tv_order = itemView.findViewById(R.id.tv_order);
        }
    }

    /************************************ 事件监听 **********************************/

    //当前模块的Item点击事件
    public interface OnItemClickListener {
        /**
         * Called on a tile tap or from setNextSelect with the chosen index and the bean's getPtz
         * serialized by Gson.
         */
        void onItemSelect(int position, String saveInfo);

        /**
         * Called when the add tile is tapped.
         */
        void onAddPresetPosition();
    }
}
