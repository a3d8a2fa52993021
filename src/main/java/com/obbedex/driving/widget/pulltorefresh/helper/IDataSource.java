package com.obbedex.driving.widget.pulltorefresh.helper;

import java.util.ArrayList;

/**
 * Loads the pages of a list. ListViewHelper calls refresh and loadMore off the main thread, so
 * they may block on the network.
 */
public interface IDataSource<DATA> {
    /** The first page. */
    DATA refresh() throws Exception;

    /** The page after the last one loaded. */
    DATA loadMore() throws Exception;

    boolean hasMore();

    /** The list the adapter shows; the adapter fills it on the main thread. */
    ArrayList getResultList();
}
