/*
 * Backs a RecyclerView with a list of item wrappers, each of which supplies its own layout, span
 * and binding, and picks a linear, grid or sticky-header layout manager from the column count and
 * sticky flag. The add, clear, loading and empty methods all go through setData, which diffs the
 * old list against a copy of the new one and dispatches granular notifications. Loading and empty
 * placeholders come from overridable wrapper getters. A scroll listener calls the load-more
 * listener with the current page once a LoadMoreWrapper becomes the last visible item. Subclasses
 * hook into binding through onPopulate and into refreshes through update.
 */
package nl.garnolin.mcdpg.amalia.ui.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nl.garnolin.mcdpg.amalia.core.core.helper.KillableTimer;
import nl.garnolin.mcdpg.amalia.ui.recycler.layoutmanager.OnStartDragListener;
import nl.garnolin.mcdpg.amalia.ui.recycler.layoutmanager.StickyGridLayoutManager;
import nl.garnolin.mcdpg.amalia.ui.recycler.layoutmanager.StickyHeaderHandler;
import nl.garnolin.mcdpg.amalia.ui.recycler.layoutmanager.StickyXLayoutManager;
import nl.garnolin.mcdpg.amalia.ui.recycler.wrapper.BaseItemWrapper;
import nl.garnolin.mcdpg.amalia.ui.recycler.wrapper.LoadMoreWrapper;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private ArrayList<BaseItemWrapper> mData = new ArrayList<>();
    private LayoutInflater mInflater;

    private boolean mIsLoading = false;
    /**
     * Holds the list that was shown before the loading placeholder replaced it, so
     * setLoading(false) can restore it.
     */
    private ArrayList<BaseItemWrapper> mPreviousData;

    private KillableTimer timer;
    public Context mContext;

    private StickyHeaderHandler mHeaderHandler;

    private OnLoadMoreListener mLoadMoreListener;
    private OnRecyclerClickListener mOnRecyclerClickListener;
    private OnStartDragListener mDragStartListener;

    /**
     * Next page number passed to the load-more listener; it starts at 1 and advances only when the
     * listener accepts a request.
     */
    public int page = 1;
    /**
     * Guards against repeated load-more calls while a page is being fetched; setData and
     * setLoadingMore(false) clear it.
     */
    private boolean loadingMore = false;
    private boolean endReached = false;
    public int maxSpan = 1;

    private RecyclerViewPositionHelper mPosHelper;
    private RecyclerView.LayoutManager mLayoutManager;

    public BaseRecyclerAdapter(Context context, RecyclerView recycler, int maxColumns, boolean sticky) {
        this(context, recycler, maxColumns, sticky, null);
    }

    public BaseRecyclerAdapter(Context context, RecyclerView recycler, final int maxColumns, boolean sticky, OnStartDragListener start) {
        mContext = context;
        this.maxSpan = maxColumns;
        mInflater = LayoutInflater.from(context);

        // Gives the sticky layout managers live access to the current list, since the handler
        // returns whatever mData refers to at call time.
        mHeaderHandler = new StickyHeaderHandler() {
            @Override
            public List<?> getAdapterData() {
                return mData;
            }
        };

        mDragStartListener = start;

        if (sticky) {
            // A column count of 0 selects a single-column linear layout, and any other value
            // selects a grid with that many spans.
            if (maxColumns == 0) {
                recycler.setLayoutManager(mLayoutManager = new StickyXLayoutManager(mContext, getHeaderHandler()));
            } else {
                StickyGridLayoutManager gridManager = new StickyGridLayoutManager(mContext, maxColumns, getHeaderHandler());
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        BaseItemWrapper item = getItem(position);
                        // A null item takes the whole row; otherwise the wrapper decides, so in a
                        // 3-column grid a wrapper with span 1 fills one third of the row.
                        return item == null ? maxColumns : item.getSpan();
                    }
                });
                recycler.setLayoutManager(gridManager);
                mLayoutManager = gridManager;
            }
        } else {
            if (maxColumns == 0) {
                recycler.setLayoutManager(mLayoutManager = new LinearLayoutManager(mContext));
            } else {
                GridLayoutManager gridManager = new GridLayoutManager(mContext, maxColumns);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        BaseItemWrapper item = getItem(position);
                        return item == null ? maxColumns : item.getSpan();
                    }
                });
                recycler.setLayoutManager(gridManager);
                mLayoutManager = gridManager;
            }
        }

        // The helper finds the last visible position for the load-more check, whichever layout
        // manager was set above.
        mPosHelper = RecyclerViewPositionHelper.createHelper(recycler);

        recycler.addOnScrollListener(scrollListener);

    }

    /**
     * Copies the current list before changing it, because setData needs the untouched old list to
     * compute the diff.
     */
    public void addData(BaseItemWrapper item) {
        ArrayList<BaseItemWrapper> items = new ArrayList<>(getData());
        items.add(item);
        setData(items);
    }

    public void addData(int position, BaseItemWrapper item) {
        ArrayList<BaseItemWrapper> items = new ArrayList<>(getData());
        items.add(position, item);
        setData(items);
    }

    public void clearData() {
        setData(new ArrayList<BaseItemWrapper>());
    }

    public ArrayList<BaseItemWrapper> getData() {
        return mData;
    }

    public StickyHeaderHandler getHeaderHandler() {
        return mHeaderHandler;
    }

    public BaseItemWrapper getItem(int position) {
        return getData().get(position);
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        BaseItemWrapper item = getItem(position);
        return item == null ? 0 : item.getLayout();
    }

    public List<BaseItemWrapper> getItems() {
        return this.mData;
    }

    public Boolean isEndReached() {
        return endReached;
    }

    /**
     * Replaces the contents in place without dispatching a diff, returning true when the input was
     * null or empty and the empty placeholder was requested.
     */
    private boolean resetDataLoading(List<BaseItemWrapper> items) {
        this.mData.clear();
        if(items == null || items.size() == 0) {
            showEmpty();
            return true;
        }
        this.mData.addAll(items);
        return false;
    }

    /**
     * Kills any earlier timer before starting a new one, so only the latest requested delay leads
     * to update().
     */
    public void postPendingUpdate(Long time) {
        if(timer != null) {
            timer.kill();
        }
        this.timer = new KillableTimer(time, new Runnable() {
            @Override
            public void run() {
                update();
            }
        });
    }

    public void setData(BaseItemWrapper item) {
        ArrayList<BaseItemWrapper> items = new ArrayList<>();
        items.add(item);
        setData(items);
    }

    public void setEndReached(Boolean endReached) {
        this.endReached = endReached;
        this.update();
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
    }

    public void setLoading(boolean isLoading) {
        if (this.getLoadingWrapper() == null) {
            return;
        }
        this.mIsLoading = isLoading;
        if (this.mIsLoading) {
            // Keeps the current list reference; setData then points mData at a new list, so this
            // saved list stays intact.
            this.mPreviousData = this.getData();
            ArrayList<BaseItemWrapper> modelList = new ArrayList<>();
            modelList.add(this.getLoadingWrapper());
            this.setData(modelList);
        } else {
            // Restoring without an earlier setLoading(true) falls back to an empty list instead of
            // passing null to setData.
            if (this.mPreviousData == null) {
                this.mPreviousData = new ArrayList<>();
            }
            this.setData(this.mPreviousData);
        }
    }

    public void setLoadingMore(boolean isLoading) {
        this.loadingMore = isLoading;
    }

    public void setOnRecyclerClickListener(OnRecyclerClickListener listener) {
        this.mOnRecyclerClickListener = listener;
        // Rebinds the items already shown so their holders pick up the new listener.
        if(mData != null && mData.size() > 0) {
            this.notifyDataSetChanged();
        }
    }

    public void setData(List<BaseItemWrapper> items) {
        // Arguments are evaluated left to right, so getData() still returns the old list before
        // mData is replaced by a copy of items; move detection is disabled.
        DiffUtil.calculateDiff(new BaseDiffCallback(getData(), (mData = new ArrayList<>(items))), false).dispatchUpdatesTo(BaseRecyclerAdapter.this);
        // Any data delivery ends a pending load-more, which lets the scroll listener trigger the
        // next page.
        this.loadingMore = false;
    }

    public void showEmpty() {
        // Does nothing without an empty wrapper, and while loading so the loading placeholder is
        // not replaced.
        if (this.getEmptyWrapper() == null || mIsLoading) {
            return;
        }
        ArrayList<BaseItemWrapper> modelList = new ArrayList<>();
        modelList.add(this.getEmptyWrapper());
        this.setData(modelList);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int pos) {
        BaseItemWrapper item = getItem(pos);
        if (item == null) {
            return;
        }
        // The wrapper binds its own data first, and the subclass hook then runs on the same
        // binding.
        item.populate(holder.getBinding());
        onPopulate(item, holder.getBinding());

        // Set listener
        if (mOnRecyclerClickListener != null) {
            holder.setOnRecyclerClickListener(mOnRecyclerClickListener);
        }
    }

    public void onPopulate(BaseItemWrapper wrapper, ViewDataBinding binding) {

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The view type is the wrapper's layout resource id, so it is inflated here directly as a
        // data-binding layout.
        ViewDataBinding binding = DataBindingUtil.inflate(mInflater, viewType, parent, false);
        return new BaseViewHolder(binding, mContext, this);
    }

    /**
     * Hook for subclasses, called by setEndReached and by the pending-update timer.
     */
    public void update() {}

    /**
     * Returning null here disables setLoading entirely.
     */
    public BaseItemWrapper getLoadingWrapper() {
        return null;
    }

    public BaseItemWrapper getEmptyWrapper() {
        return null;
    }

    /**
     * Fires on every scroll step, so the loadingMore flag keeps one request in flight at a time.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recycler, int dx, int dy) {
            if (mLoadMoreListener == null || loadingMore) {
                return;
            }
            int lastVisibleItem = mPosHelper.findLastVisibleItemPosition();
            // Positions above NO_POSITION (-1) are valid, and loading starts only when the last
            // visible row is the load-more placeholder.
            if (lastVisibleItem > RecyclerView.NO_POSITION && mData.get(lastVisibleItem) instanceof LoadMoreWrapper) {
                loadingMore = true;
                // If the listener returns false, page stays the same, so the next trigger asks for
                // the same page again.
                if (mLoadMoreListener.onLoadMore(page)) {
                    page++;
                }
            }
        }
    };
}
