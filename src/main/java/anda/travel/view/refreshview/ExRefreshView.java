/*
 * Wraps a RecyclerView it creates itself in a SwipeRefreshLayout and turns two gestures into
 * RefreshListener calls: the pull gesture calls onRefresh, and a downward scroll that reaches the
 * bottom calls onLoadMore. The loadingMore and noMore flags, together with the refreshing state,
 * let load-more fire once per load and never during a refresh. finishLoading clears both loading
 * states. It runs when the registered adapter reports a change or when setNoMore is called, so
 * callers end a load by notifying the adapter.
 */
package anda.travel.view.refreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A list with pull-to-refresh and load-more: pulling down calls {@link RefreshListener#onRefresh()},
 * scrolling to the end calls {@link RefreshListener#onLoadMore()} until {@link #setNoMore(boolean)}
 * says there is no more. A change of the adapter's data ends the refresh or load.
 */
public class ExRefreshView extends SwipeRefreshLayout {

    /**
     * Created and added by the constructor; the layout manager and adapter setters forward to it.
     */
    private final RecyclerView recyclerView;
    private RefreshListener listener;
    private RecyclerView.Adapter adapter;
    /**
     * Set just before onLoadMore and cleared by finishLoading, so further scroll events at the
     * bottom do not request the same page again.
     */
    private boolean loadingMore;
    private boolean noMore;

    /**
     * Inserts, removals, item changes and full changes each end the load; a page that returns with
     * no notify call leaves loadingMore set until setNoMore or a later change.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            finishLoading();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            finishLoading();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            finishLoading();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            finishLoading();
        }
    };

    public ExRefreshView(Context context) {
        this(context, null);
    }

    public ExRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With no listener, nothing would ever change the data, so the spinner is stopped at once
        // instead of running forever.
        setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onRefresh();
            } else {
                setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only a downward scroll (dy > 0) that can go no further down counts: a 30 px
                // scroll that lands on the end, with no load running, calls onLoadMore once, and
                // the next event is skipped because loadingMore is then true.
                if (dy > 0 && listener != null && !loadingMore && !noMore && !isRefreshing()
                        && !view.canScrollVertically(1)) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregistering the old adapter keeps its changes from ending this view's loads.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(dataObserver);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    /** Whether the last page has been loaded; while true, scrolling to the end loads nothing. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // Ending the load here means a caller reporting the last page need not also notify the
        // adapter.
        finishLoading();
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    private void finishLoading() {
        // Any data change also stops a pull refresh in progress, not only a load-more.
        setRefreshing(false);
        loadingMore = false;
    }
}
