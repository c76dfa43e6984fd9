/*
 * Provides an abstract fragment that shows a list of T in a vertical RecyclerView, with an
 * optional swipe-to-refresh. A subclass supplies the adapter, the loading logic, the click
 * listener and the empty view. initData creates the adapter over the shared dataList. initView
 * then binds that adapter, so initData has to run first or initRecyclerView dereferences a null
 * adapter. Both a pull-to-refresh and getData call getDataList with the same adapter, list and
 * refresh layout, and leave it to the subclass to fill the list and stop the indicator.
 */
package com.fenrofen.base.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fenrofen.base.R;
import com.fenrofen.base.R2;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.FenrofenUser;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewFragment<T> extends NewBaseFragment {
    @BindView(R2.id.recycler)
    protected RecyclerView recyclerView;
    @BindView(R2.id.swipe_refresh)
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * This one list instance is handed to createAdapter, getDataList and getItemClickListener, so
     * loaded items must be put into it in place rather than into a replacement list.
     */
    protected ArrayList<T> dataList = new ArrayList<>();

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter(ArrayList<T> dataList);

    protected abstract void getDataList(BaseQuickAdapter<T, BaseViewHolder> adapter, List<T> dataList, SwipeRefreshLayout swipeRefreshLayout);

    protected abstract BaseQuickAdapter.OnItemClickListener<T> getItemClickListener(List<T> dataList);

    protected abstract View getEmptyView ();


    @Override
    protected void initData() {
        adapter = createAdapter (dataList);
    }
    @Override
    protected void initView() {
        initPtrLayout();
        initRecyclerView();
    }

    protected void initRecyclerView () {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        View emptyView = getEmptyView ();
        // The empty view is set before bindToRecyclerView, and only when the subclass returns one.
        if (emptyView != null) {
            adapter.setEmptyView(emptyView);
        }  adapter.bindToRecyclerView(recyclerView);
        BaseQuickAdapter.OnItemClickListener<T> listener = getItemClickListener(dataList);
        // A null listener leaves items without click handling.
        if (listener != null) {
            adapter.setOnItemClickListener(listener);
        }
    }
    private void initPtrLayout () {
        // Without a refresh layout there is no pull gesture, and getData passes null to
        // getDataList.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
            swipeRefreshLayout.setOnRefreshListener(() -> {
                // The refreshing indicator is turned on here, but nothing in this class turns it
                // off, so getDataList receives the layout in order to stop it.
                swipeRefreshLayout.setRefreshing(true);
                getDataList(adapter, dataList,swipeRefreshLayout);
            });
        }
    }
    public void getData() {
        getDataList(adapter, dataList, swipeRefreshLayout);
}

    public BaseQuickAdapter<T, BaseViewHolder> getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroy() {
        // Calls cancelAllRequest on the shared FenrofenUser instance before the fragment is
        // destroyed.
        FenrofenUser.getInstance().cancelAllRequest();
        super.onDestroy();
    }
}
