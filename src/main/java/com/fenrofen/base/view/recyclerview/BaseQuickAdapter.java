/*
 * Turns a list of items into RecyclerView rows of one layout, with two extra row kinds. When a
 * wrapped empty view is set and the data is empty, it replaces every row. When load-more is
 * enabled, a footer follows the last item. getItemCount and getItemViewType pick the kind of each
 * position, onCreateViewHolder builds the matching holder, and onBindViewHolder fills it, handing
 * item rows to the subclass's convert. Binding the footer in its default status starts a load
 * request, and the host's answer moves the status on and rebinds the footer alone.
 */
package com.fenrofen.base.view.recyclerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.view.recyclerview.loadmore.SimpleLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one row layout, item clicks, an empty view and a load-more footer. When the
 * footer comes into sight the listener is asked for more; the host then answers with
 * loadMoreComplete, loadMoreEnd or loadMoreFail.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Footer states. SimpleLoadMoreView tests the raw values 2, 3 and 4, so these constants must
     * keep their numbers.
     */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;
    /**
     * View types for the footer and the empty row; both must differ from 0, the type of every item
     * row.
     */
    private static final int TYPE_LOAD_MORE = 0x222;
    private static final int TYPE_EMPTY = 0x555;

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    /**
     * Stored as passed to the constructor or setNewData, so the caller's list and getData() are
     * this same list; edits made through them need a notify call to show.
     */
    protected List<T> mData;
    private final int layoutResId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecyclerView recyclerView;
    private FrameLayout emptyLayout;
    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private SimpleLoadMoreView loadMoreView = new SimpleLoadMoreView();
    /**
     * Becomes true only through setOnLoadMoreListener or setEnableLoadMore(true); the footer also
     * needs a listener and data.
     */
    private boolean loadMoreEnabled;
    private int loadMoreStatus = STATUS_DEFAULT;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list is replaced by a new empty one, so mData is never null afterwards.
        mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(VH helper, T item);

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // mContext is set here and again in each onCreateViewHolder.
        mContext = recyclerView.getContext();
        recyclerView.setAdapter(this);
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * An out-of-range position gives null instead of throwing, e.g. getItem(size()) while the
     * footer is shown.
     */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public int getDataCount() {
        return mData.size();
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        // Resetting the status lets a footer that had ended or failed on the old data ask for more
        // again once it is bound.
        loadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * The given view is put inside one full-size FrameLayout made on the first call; later calls
     * only swap the child.
     */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        onItemLongClickListener = listener;
    }

    public void setLoadMoreView(SimpleLoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /**
     * The recyclerView argument is bound only if no view was bound yet; load-more is switched on
     * and the status reset.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        loadMoreStatus = STATUS_DEFAULT;
        if (this.recyclerView == null) {
            bindToRecyclerView(recyclerView);
        }
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable, int status) {
        // A requested loading status is stored as default, so the next bind of the footer sends a
        // fresh request; e.g. (true, STATUS_LOADING) leaves status 1.
        loadMoreStatus = status == STATUS_LOADING ? STATUS_DEFAULT : status;
        setEnableLoadMore(enable);
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(STATUS_DEFAULT);
    }

    public void loadMoreEnd() {
        setLoadMoreStatus(STATUS_END);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(STATUS_FAIL);
    }

    public void resetLoadMore() {
        setLoadMoreStatus(STATUS_DEFAULT);
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        if (hasLoadMore()) {
            // The footer sits right after the last item, so its position equals the item count:
            // with 20 items it is position 20. Nothing is notified while no footer exists.
            notifyItemChanged(mData.size());
        }
    }

    private boolean showsEmpty() {
        return emptyLayout != null && mData.isEmpty();
    }

    private boolean hasLoadMore() {
        // With no data the footer is absent even if enabled, so an empty list never triggers a
        // load request.
        return loadMoreEnabled && loadMoreListener != null && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // The empty row stands alone, giving a count of 1. Otherwise items plus an optional
        // footer: 5 items with load-more give 6.
        return showsEmpty() ? 1 : mData.size() + (hasLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return TYPE_EMPTY;
        }
        // Only the position one past the last item is the footer; with 5 items, position 5 gets
        // TYPE_LOAD_MORE and 0 to 4 get 0.
        return position == mData.size() ? TYPE_LOAD_MORE : 0;
    }

    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        return (VH) new BaseViewHolder(view);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_EMPTY) {
            // One emptyLayout instance serves every empty holder, and a view can have only one
            // parent, so it is detached from any earlier one first.
            if (emptyLayout.getParent() != null) {
                ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
            }
            return createBaseViewHolder(emptyLayout);
        }
        if (viewType == TYPE_LOAD_MORE) {
            VH holder = createBaseViewHolder(LayoutInflater.from(mContext).inflate(loadMoreView.getLayoutId(), parent, false));
            // Tapping the footer after a failure resets it to default and rebinds it, which makes
            // onBindViewHolder send a new request.
            holder.itemView.setOnClickListener(v -> {
                if (loadMoreStatus == STATUS_FAIL) {
                    setLoadMoreStatus(STATUS_DEFAULT);
                }
            });
            return holder;
        }
        VH holder = createBaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because holders are reused; NO_POSITION (row
            // being removed or data changing) is ignored.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Without a listener the long click is not consumed.
            return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemLongClickListener.onItemLongClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_EMPTY:
                break;
            case TYPE_LOAD_MORE:
                if (loadMoreStatus == STATUS_DEFAULT) {
                    // The status flips to loading before the post, so further binds while waiting
                    // do not send a second request.
                    loadMoreStatus = STATUS_LOADING;
                    // asked after the layout pass, which must not change the data
                    mainHandler.post(loadMoreListener::onLoadMoreRequested);
                }
                loadMoreView.convert(holder, loadMoreStatus);
                break;
            default:
                // Only item rows reach here, so position is a valid index into mData.
                convert(holder, mData.get(position));
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(BaseQuickAdapter<T, ? extends BaseViewHolder> adapter, View view, int position);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(BaseQuickAdapter<T, ? extends BaseViewHolder> adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
