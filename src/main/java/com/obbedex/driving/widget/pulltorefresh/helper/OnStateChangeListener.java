package com.obbedex.driving.widget.pulltorefresh.helper;

/**
 * Told on the main thread when a load has ended; data is null when it failed.
 */
public interface OnStateChangeListener<DATA> {
    void onEndRefresh(IDataAdapter<DATA> adapter, DATA data);

    void onEndLoadMore(IDataAdapter<DATA> adapter, DATA data);
}
