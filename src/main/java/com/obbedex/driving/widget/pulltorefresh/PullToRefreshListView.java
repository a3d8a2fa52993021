package com.obbedex.driving.widget.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down at its top (the support library's swipe gesture);
 * ListViewHelper listens for the pull and loads the data.
 */
public class PullToRefreshListView extends SwipeRefreshLayout {
    private final ListView listView;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ListView getRefreshableView() {
        return listView;
    }
}
