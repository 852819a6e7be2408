// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) 2.9.x, support library: a RecyclerView adapter that binds
// a list of items to rows through convert(), with a header row, a footer row, an empty view, a load-more row
// and click listeners for rows and their child views.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int EMPTY_VIEW = 0x7ffff004;
    private static final int HEADER_VIEW = 0x7ffff001;
    private static final int LOADING_VIEW = 0x7ffff002;
    private static final int FOOTER_VIEW = 0x7ffff003;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_RUNNING = 1;
    private static final int LOAD_FAILED = 2;
    private static final int LOAD_ENDED = 3;

    protected Context mContext;
    protected List<T> mData;
    private int mLayoutResId;

    private RecyclerView recyclerView;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private MultiTypeDelegate<T> multiTypeDelegate;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemChildLongClickListener onItemChildLongClickListener;
    private SpanSizeLookup spanSizeLookup;

    private boolean useEmpty = true;
    private boolean headerAndEmpty;

    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private int loadState = LOAD_IDLE;
    private boolean loadEndGone;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one item to its row. */
    protected abstract void convert(K helper, T item);

    /** Binds a partial change (notifyItemChanged with a payload) to a row; by default nothing. */
    protected void convertPayloads(K helper, T item, List<Object> payloads) {
    }

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // Only the load state is reset here and loadMoreEnabled is left as it was, so after
        // setEnableLoadMore(false) new data brings no load-more row back; the library's setNewData
        // also switches load-more on again when a listener is set.
        if (loadMoreListener != null) {
            loadState = LOAD_IDLE;
            loadEndGone = false;
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        boolean wasEmpty = mData.isEmpty();
        mData.addAll(newData);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + mData.size() - newData.size(), newData.size());
        }
    }

    public void addData(T item) {
        boolean wasEmpty = mData.isEmpty();
        mData.add(item);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getHeaderLayoutCount() + mData.size() - 1);
        }
    }

    public void addData(int position, T item) {
        boolean wasEmpty = mData.isEmpty();
        mData.add(position, item);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position + getHeaderLayoutCount());
        }
    }

    /** Redraws the row of the item at this data index. */
    public void refreshNotifyItemChanged(int position) {
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    public void setData(int index, T item) {
        mData.set(index, item);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position + getHeaderLayoutCount());
        }
    }

    // ---- header, footer, empty view ----

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newRowLayout(header.getContext());
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
        return headerLayout.getChildCount() - 1;
    }

    /** Puts this view first in the header row, in place of the one there, or adds it. */
    public int setHeaderView(View header) {
        if (headerLayout == null || headerLayout.getChildCount() == 0) {
            return addHeaderView(header);
        }
        headerLayout.removeViewAt(0);
        headerLayout.addView(header, 0);
        notifyDataSetChanged();
        return 0;
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        headerLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public int addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newRowLayout(footer.getContext());
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
        return footerLayout.getChildCount() - 1;
    }

    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        footerLayout.removeView(footer);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** Whether the empty view shows while there is no data (it does by default). */
    public void isUseEmpty(boolean useEmpty) {
        if (this.useEmpty != useEmpty) {
            this.useEmpty = useEmpty;
            notifyDataSetChanged();
        }
    }

    /** Whether the header row stays above the empty view. */
    public void setHeaderAndEmpty(boolean headerAndEmpty) {
        if (this.headerAndEmpty != headerAndEmpty) {
            this.headerAndEmpty = headerAndEmpty;
            notifyDataSetChanged();
        }
    }

    private boolean showsEmptyView() {
        return useEmpty && emptyLayout != null && emptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    // ---- the RecyclerView ----

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // No check for binding twice here, unlike the library, which throws when the adapter
        // already has a RecyclerView.
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** A view of the row at this layout position (header row included), or null when that row is not laid out. */
    public View getViewByPosition(int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (isSpecialType(type)) {
                        return grid.getSpanCount();
                    }
                    return spanSizeLookup != null ? spanSizeLookup.getSpanSize(grid, position - getHeaderLayoutCount()) : 1;
                }
            });
        }
    }

    // ---- rows ----

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return (headerAndEmpty ? getHeaderLayoutCount() : 0) + 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderLayoutCount();
        if (showsEmptyView()) {
            return headerAndEmpty && position < header ? HEADER_VIEW : EMPTY_VIEW;
        }
        if (position < header) {
            return HEADER_VIEW;
        }
        int index = position - header;
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        index -= mData.size();
        if (index < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    /** The view type of the item at this data index. */
    protected int getDefItemViewType(int position) {
        if (multiTypeDelegate != null) {
            return multiTypeDelegate.getDefItemViewType(mData, position);
        }
        return 0;
    }

    private static boolean isSpecialType(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createBaseViewHolder(detach(headerLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detach(footerLayout));
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(detach(emptyLayout));
                break;
            case LOADING_VIEW:
                holder = createBaseViewHolder(newLoadMoreView(mContext));
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = multiTypeDelegate != null ? multiTypeDelegate.getLayoutId(viewType) : mLayoutResId;
        return createBaseViewHolder(parent, layoutId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Always builds a plain BaseViewHolder and casts it to K; the library instead creates the
        // adapter's declared BaseViewHolder subclass by reflection, so an adapter whose K is a
        // subclass gets a ClassCastException from this stub.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            bindLoadMoreRow(holder);
        } else if (!isSpecialType(type)) {
            bindRowListeners(holder);
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position, List<Object> payloads) {
        if (payloads.isEmpty() || isSpecialType(holder.getItemViewType())) {
            onBindViewHolder(holder, position);
        } else {
            convertPayloads(holder, getItem(position - getHeaderLayoutCount()), payloads);
        }
    }

    /**
     * Only a row click listener is set; this stub has no item long-click listener, which the
     * library also offers and attaches here.
     */
    private void bindRowListeners(final K holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.dataPosition();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
        }
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    final OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        this.onItemChildLongClickListener = listener;
    }

    final OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return onItemChildLongClickListener;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        this.multiTypeDelegate = multiTypeDelegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return multiTypeDelegate;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
        this.loadMoreEnabled = true;
        this.loadState = LOAD_IDLE;
        this.loadEndGone = false;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        this.loadMoreEnabled = enable;
        int after = getLoadMoreViewCount();
        if (before == 1 && after == 0) {
            notifyItemRemoved(loadMorePosition());
        } else if (before == 0 && after == 1) {
            loadState = LOAD_IDLE;
            notifyItemInserted(loadMorePosition());
        }
    }

    /** This page has come: the next one may be asked for. */
    public void loadMoreComplete() {
        loadState = LOAD_IDLE;
        if (getLoadMoreViewCount() == 1) {
            notifyItemChanged(loadMorePosition());
        }
    }

    /** No more pages: the load-more row says so. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: the load-more row says so, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        boolean shown = getLoadMoreViewCount() == 1;
        loadState = LOAD_ENDED;
        loadEndGone = gone;
        if (shown && gone) {
            notifyItemRemoved(loadMorePosition());
        } else if (shown) {
            notifyItemChanged(loadMorePosition());
        }
    }

    /** The page failed: the load-more row offers a retry on tap. */
    public void loadMoreFail() {
        loadState = LOAD_FAILED;
        if (getLoadMoreViewCount() == 1) {
            notifyItemChanged(loadMorePosition());
        }
    }

    /** Once laid out: when every row fits on the screen, load-more is switched off. */
    public void disableLoadMoreIfNotFullPage() {
        if (recyclerView == null) {
            return;
        }
        setEnableLoadMore(false);
        final RecyclerView view = recyclerView;
        view.post(new Runnable() {
            private int tries;

            @Override
            public void run() {
                if (view.isLayoutRequested() && ++tries < 10) {
                    view.post(this);
                    return;
                }
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager linear = (LinearLayoutManager) manager;
                    if (linear.findFirstCompletelyVisibleItemPosition() > 0
                            || linear.findLastCompletelyVisibleItemPosition() + 1 < getItemCount()) {
                        setEnableLoadMore(true);
                    }
                }
            }
        });
    }

    private int getLoadMoreViewCount() {
        if (loadMoreListener == null || !loadMoreEnabled || mData.isEmpty()) {
            return 0;
        }
        return loadState == LOAD_ENDED && loadEndGone ? 0 : 1;
    }

    private int loadMorePosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    /**
     * A bare TextView with fixed texts stands in for the library's replaceable LoadMoreView and
     * its layout, so a custom load-more view cannot be set in this stub.
     */
    private static View newLoadMoreView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void bindLoadMoreRow(K holder) {
        TextView view = (TextView) holder.itemView;
        view.setOnClickListener(null);
        view.setClickable(false);
        switch (loadState) {
            case LOAD_FAILED:
                view.setText("加载失败，点击重试");
                view.setOnClickListener(v -> {
                    loadState = LOAD_IDLE;
                    notifyItemChanged(loadMorePosition());
                });
                break;
            case LOAD_ENDED:
                view.setText("没有更多数据");
                break;
            default:
                view.setText("加载中...");
                if (loadState == LOAD_IDLE) {
                    loadState = LOAD_RUNNING;
                    requestMore();
                }
                break;
        }
    }

    private void requestMore() {
        // Asked for after this layout pass: the listener may change the data at once.
        Runnable request = () -> {
            if (loadMoreListener != null && loadState == LOAD_RUNNING) {
                loadMoreListener.onLoadMoreRequested();
            }
        };
        if (recyclerView != null) {
            recyclerView.post(request);
        } else {
            request.run();
        }
    }

    /** Runs one row's entry animation. */
    protected void startAnim(Animator anim, int index) {
        // Only starts the animator; the library also gives it the adapter's duration and
        // interpolator, and this stub never runs row entry animations by itself.
        anim.start();
    }

    // ---- listener types ----

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** Columns a data row takes in a GridLayoutManager; position is the data index. */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
}
