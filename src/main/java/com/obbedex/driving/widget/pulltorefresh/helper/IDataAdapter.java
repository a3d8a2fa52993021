package com.obbedex.driving.widget.pulltorefresh.helper;

import android.widget.ListAdapter;

/**
 * A list adapter that takes the pages ListViewHelper loads (on the main thread).
 */
public interface IDataAdapter<DATA> extends ListAdapter {
    /** A refresh replaces the rows, a further page is appended. */
    void notifyDataChanged(DATA data, boolean isRefresh);
}
