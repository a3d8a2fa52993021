/*
 * Couples a pull-to-refresh list with a data source, an adapter and two state views. Each load
 * runs on a new thread and posts its result to a main-thread handler, where a load id drops stale
 * results. Call init, setDataSource and setAdapter before loading: refresh reads the adapter and
 * loadMore the data source, and init adds footer views, which older platform versions accept only
 * before an adapter is set.
 */
package com.obbedex.driving.widget.pulltorefresh.helper;

import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.pulltorefresh.PullToRefreshListView;

/**
 * Runs a list's loads: a pull or refresh() loads the first page, scrolling to the end or tapping
 * the footer loads the next one. The data source works on a background thread; the adapter, the
 * state views and the listener are updated on the main thread.
 */
public class ListViewHelper<DATA> {
    private final PullToRefreshListView refreshListView;
    private final ListView listView;
    /**
     * Bound to the main looper, so results posted from load threads run where the views may be
     * touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IDataSource<DATA> dataSource;
    private IDataAdapter<DATA> adapter;
    private OnStateChangeListener<DATA> onStateChangeListener;
    private ILoadViewFactory.ILoadView loadView;
    private ILoadViewFactory.ILoadMoreView loadMoreView;
    /** Counts the loads started; only the result of the latest one is shown. */
    private int loadId;
    /**
     * Set when any load starts and cleared in onLoaded; only loadMore reads it.
     */
    private boolean loading;

    public ListViewHelper(PullToRefreshListView refreshListView) {
        this.refreshListView = refreshListView;
        listView = refreshListView.getRefreshableView();
        // A pull gesture calls refresh directly.
        refreshListView.setOnRefreshListener(this::refresh);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer rows, so this fires when the list stops with its
                // very last row, the state footer, in view.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void init(ILoadViewFactory factory) {
        loadView = factory.madeLoadView();
        // Added first, so the load view sits above the load-more view among the footers; a tap on
        // it refreshes, while a tap on the load-more view loads the next page.
        loadView.init(listView, v -> refresh());
        loadMoreView = factory.madeLoadMoreView();
        loadMoreView.init(listView, v -> loadMore());
    }

    public void setDataSource(IDataSource<DATA> dataSource) {
        this.dataSource = dataSource;
    }

    public IDataAdapter<DATA> getAdapter() {
        return adapter;
    }

    public void setAdapter(IDataAdapter<DATA> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setOnStateChangeListener(OnStateChangeListener<DATA> onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /** Shows the pull indicator after delay ms, then refreshes. */
    public void doPullRefreshing(boolean smooth, int delay) {
        handler.postDelayed(() -> {
            refreshListView.setRefreshing(true);
            refresh();
        }, delay);
    }

    public void refresh() {
        // With no rows, the load view shows its progress text; with rows, the swipe indicator
        // shows instead and the rows stay visible.
        if (adapter.isEmpty()) {
            loadView.showLoading();
        } else {
            refreshListView.setRefreshing(true);
        }
        // refresh does not check loading: its new id supersedes a load still running, and that
        // load's result is then dropped.
        load(true);
    }

    public void loadMore() {
        // Returns while any load runs, so scrolling and footer taps cannot start a second page at
        // once, and also once the source has no more pages.
        if (loading || !dataSource.hasMore()) {
            return;
        }
        loadMoreView.showLoading();
        load(false);
    }

    /** Drops the results of loads still running. */
    public void destory() {
        // Raising the id without starting a load makes every pending result fail the id check in
        // load.
        loadId++;
    }

    private void load(final boolean isRefresh) {
        // Example: a refresh takes id 1, and a second pull takes id 2 before it ends; when load
        // 1's result arrives, 1 != 2 and it is discarded.
        final int id = ++loadId;
        loading = true;
        new Thread(() -> {
            DATA data = null;
            Exception error = null;
            try {
                // Runs on the worker thread, so the source may block; any exception becomes the
                // failure passed to onLoaded.
                data = isRefresh ? dataSource.refresh() : dataSource.loadMore();
            } catch (Exception e) {
                e.printStackTrace();
                error = e;
            }
            // Copied into final locals so the main-thread lambda can read them.
            final DATA result = data;
            final Exception failure = error;
            handler.post(() -> {
                if (id == loadId) {
                    onLoaded(isRefresh, result, failure);
                }
            });
        }).start();
    }

    private void onLoaded(boolean isRefresh, DATA data, Exception e) {
        loading = false;
        refreshListView.setRefreshing(false);
        // A failed load leaves the adapter untouched, so rows already shown stay.
        if (e == null) {
            adapter.notifyDataChanged(data, isRefresh);
        }
        // With no rows, the footer is hidden and the load view shows empty or the failure; a tap
        // on it then refreshes.
        if (adapter.isEmpty()) {
            loadMoreView.restore();
            if (e == null) {
                loadView.showEmpty();
            } else {
                loadView.showFail(e);
            }
        } else {
            loadView.restore();
            // A failed refresh over existing rows only shows a toast; the footer then follows
            // hasMore as usual.
            if (e != null && isRefresh) {
                UIHelper.showToast("刷新失败");
            }
            if (e != null && !isRefresh) {
                // A failed page keeps its rows and shows the failure in the footer, where a tap
                // calls loadMore again.
                loadMoreView.showFail(e);
            } else if (dataSource.hasMore()) {
                loadMoreView.showNormal();
            } else {
                loadMoreView.showNomore();
            }
        }
        // Called after every load whose result is kept, with data null when it failed.
        if (onStateChangeListener != null) {
            if (isRefresh) {
                onStateChangeListener.onEndRefresh(adapter, data);
            } else {
                onStateChangeListener.onEndLoadMore(adapter, data);
            }
        }
    }
}
