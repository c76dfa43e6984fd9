package com.fenrofen.base.view.recyclerview.loadmore;

import com.fenrofen.base.R;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;

/** Footer of a list that loads more: a spinner while loading, a retry text on failure, an end text. */
public class SimpleLoadMoreView {
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    public void convert(BaseViewHolder holder, int status) {
        holder.getView(R.id.load_more_loading_view).setVisibility(status == 2 ? 0 : 8);
        holder.getView(R.id.load_more_load_fail_view).setVisibility(status == 3 ? 0 : 8);
        holder.getView(R.id.load_more_load_end_view).setVisibility(status == 4 ? 0 : 8);
    }
}
