/*
 * Builds a pull-to-refresh list screen in onCreate. The layout is inflated, and a ListViewHelper
 * is wrapped around the list view with the default loading views. The subclass's data source and
 * this activity, as state listener, are handed to the helper. An adapter over the source's result
 * list is attached before the first refresh starts. Paging and the list contents then run through
 * the helper and the adapter, and onDestroy releases the helper.
 */
package com.obbedex.driving.base;

import android.os.Bundle;
import android.widget.ListView;

import com.obbedex.driving.R;
import com.obbedex.driving.widget.pulltorefresh.PullToRefreshListView;
import com.obbedex.driving.widget.pulltorefresh.helper.DeFaultLoadViewFactory;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataAdapter;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataSource;
import com.obbedex.driving.widget.pulltorefresh.helper.ListViewHelper;
import com.obbedex.driving.widget.pulltorefresh.helper.OnStateChangeListener;

import java.util.ArrayList;

/**
 * Pull-to-refresh list screen whose rows are rendered by the template classes a subclass
 * supplies; the Activity twin of BaseMultiTypeListFragment. Its layout (getLayoutId) must hold
 * R.id.pullToRefreshListView; the default one adds R.id.topbar above it.
 */
public abstract class BaseListActivity<Model extends Result> extends BaseActivity implements OnStateChangeListener<ArrayList<Model>> {
    protected PullToRefreshListView refreshListView;
    protected ListViewHelper<ArrayList<Model>> listViewHelper;
    protected ArrayList<Model> resultList;
    protected BaseMultiTypeListAdapter<Model> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        refreshListView = findViewById(R.id.pullToRefreshListView);

        listViewHelper = new ListViewHelper<ArrayList<Model>>(refreshListView);
        listViewHelper.init(new DeFaultLoadViewFactory());
        IDataSource<ArrayList<Model>> dataSource = getDataSource();
        listViewHelper.setDataSource(dataSource);
        listViewHelper.setOnStateChangeListener(this);

        ListView listView = refreshListView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.drawable.divider_line));

        // The adapter is handed this same list object from the data source.
        resultList = dataSource.getResultList();
        // The order of the template classes sets the view types: a model whose getItemViewType
        // returns 1 is drawn by the second class in the list.
        adapter = new BaseMultiTypeListAdapter<Model>(listView, this, resultList, getTemplateClasses(), listViewHelper);
        listViewHelper.setAdapter(adapter);
        // Called only after the data source, the listener and the adapter are all in place.
        listViewHelper.refresh();
    }

    protected abstract IDataSource<ArrayList<Model>> getDataSource();

    protected abstract ArrayList<Class> getTemplateClasses();

    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    /**
     * Empty by default, so a subclass need not react to load-more; the listener's other methods
     * are left to subclasses.
     */
    @Override
    public void onEndLoadMore(IDataAdapter<ArrayList<Model>> adapter, ArrayList<Model> result) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listViewHelper.destory();
    }
}
