/*
 * Builds a pull-to-refresh list screen whose rows are drawn by a multi-type adapter. Subclasses
 * supply the data source and the row template classes, and may supply a layout and a load-view
 * factory. onCreateView creates or inflates the refresh view and sets up a ListViewHelper. It then
 * wires the data source's result list into the adapter and starts a load when that list is empty.
 */
package com.obbedex.driving.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obbedex.driving.R;
import com.obbedex.driving.widget.pulltorefresh.PullToRefreshListView;
import com.obbedex.driving.widget.pulltorefresh.helper.DeFaultLoadViewFactory;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataSource;
import com.obbedex.driving.widget.pulltorefresh.helper.ILoadViewFactory;
import com.obbedex.driving.widget.pulltorefresh.helper.ListViewHelper;

import java.util.ArrayList;

public abstract class BaseMultiTypeListFragment<Model extends Result> extends BaseFragment implements AdapterView.OnItemClickListener {
  protected PullToRefreshListView refreshListView;
  protected ListView listView;
  protected IDataSource<ArrayList<Model>> dataSource;
  protected ListViewHelper<ArrayList<Model>> listViewHelper;
  protected ArrayList<ArrayList<Model>> resultList;

  /**
   * Does nothing by default; subclasses override it to react to row taps.
   */
  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    View rootView;
    // Any other layout must contain a view with id pullToRefreshListView, or refreshListView is
    // null and the next line fails.
    if (getLayoutId() == -1) {
      refreshListView = new PullToRefreshListView(_activity);
      rootView = refreshListView;
    } else {
      rootView = inflater.inflate(getLayoutId(), null);
      refreshListView = ((PullToRefreshListView)rootView.findViewById(R.id.pullToRefreshListView));
    }

    // Null checks keep the data source and result list across repeated onCreateView calls; a new
    // list view gets its own helper and adapter.
    if(listViewHelper == null || listView != refreshListView.getRefreshableView()) {
      listViewHelper = new ListViewHelper<ArrayList<Model>>(refreshListView);
      listViewHelper.init(getLoadViewFactory());
    }
    if (dataSource == null) {
      dataSource = getDataSource();
    }
    listViewHelper.setDataSource(dataSource);

    listView = refreshListView.getRefreshableView();
    listView.setDivider(getResources().getDrawable(R.drawable.divider_line));
    listView.setOnItemClickListener(this);


    // The adapter receives this list, so the helper's loads show up through it.
    if (resultList == null) resultList = dataSource.getResultList();

    // The adapter is built only for a helper that has none yet.
    if (listViewHelper.getAdapter() == null) {
      listViewHelper.setAdapter(
          new BaseMultiTypeListAdapter<Model>(listView, _activity, resultList, getTemplateClasses(), listViewHelper));
    }

    // A retained non-empty list is shown as is; only an empty one starts the first load.
    if (resultList.size() == 0) listViewHelper.refresh();

    ButterKnife.bind(this, rootView);
    return rootView;
  }

  protected abstract IDataSource<ArrayList<Model>> getDataSource();

  protected ILoadViewFactory getLoadViewFactory() {
    return new DeFaultLoadViewFactory();
  }

  protected abstract ArrayList<Class> getTemplateClasses();

  protected int getLayoutId() {
    return getDefaultLayoutId();
  }

  // -1 means no layout resource: the list view is created in code
  protected final int getDefaultLayoutId() {
    return -1;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Relies on onCreateView having run, since listViewHelper is only assigned there.
    listViewHelper.destory();
  }

  public void refresh() {
    listViewHelper.doPullRefreshing(true, 0);
  }


}
