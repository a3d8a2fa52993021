package com.obbedex.driving.widget.pulltorefresh.helper;

import android.view.View;
import android.widget.ListView;

/**
 * Makes the views that tell the state of a list: the load view while it has no rows (loading,
 * empty, failed) and the load-more view under its rows.
 */
public interface ILoadViewFactory {
    ILoadView madeLoadView();

    ILoadMoreView madeLoadMoreView();

    interface ILoadView {
        /** Adds the view to the list; a tap on it calls onClickRefresh. */
        void init(ListView listView, View.OnClickListener onClickRefresh);

        void showLoading();

        void showEmpty();

        void showFail(Exception e);

        /** Hides the view: the list has rows. */
        void restore();
    }

    interface ILoadMoreView {
        /** Adds the view under the rows; a tap on it calls onClickLoadMore. */
        void init(ListView listView, View.OnClickListener onClickLoadMore);

        void showNormal();

        void showNomore();

        void showLoading();

        void showFail(Exception e);

        /** Hides the view: the list has no rows. */
        void restore();
    }
}
