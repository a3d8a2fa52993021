/*
 * Shows the subclass's items in a grid drawn by a single row template, and fills it once when the
 * screen is created. The layout is set and an adapter is built on the data source's own result
 * list. A background thread then asks the source for its first page and posts the result to the
 * main thread, where the adapter replaces its contents and onEndRefresh is called.
 */
package com.obbedex.driving.base;

import android.os.Bundle;
import android.widget.GridView;

import com.obbedex.driving.R;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataSource;
import com.obbedex.driving.widget.pulltorefresh.helper.OnStateChangeListener;

import java.util.ArrayList;

/**
 * A grid screen with one cell template: its layout (getLayoutId) must hold a GridView
 * R.id.gridView. The data source's first page is loaded once, off the main thread.
 */
public abstract class BaseGridListActivity<Model extends Result> extends BaseActivity implements OnStateChangeListener<ArrayList<Model>> {
    protected GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        gridView = findViewById(R.id.gridView);
        IDataSource<ArrayList<Model>> dataSource = getDataSource();
        ArrayList<Class> templateClasses = new ArrayList<>();
        // With only one template, getViewTypeCount is 1, so every model's getItemViewType must
        // return 0.
        templateClasses.add(getTemplateClass());
        BaseMultiTypeListAdapter<Model> adapter = new BaseMultiTypeListAdapter<Model>(gridView, this, dataSource.getResultList(), templateClasses, null);
        gridView.setAdapter(adapter);
        new Thread(() -> {
            try {
                ArrayList<Model> data = dataSource.refresh();
                runOnUiThread(() -> {
                    adapter.notifyDataChanged(data, true);
                    onEndRefresh(adapter, data);
                });
            } catch (Exception e) {
                // A failed load leaves the grid empty, and onEndRefresh is not called.
                UIHelper.showToast("加载失败");
            }
        }).start();
    }

    protected abstract int getLayoutId();

    protected abstract IDataSource<ArrayList<Model>> getDataSource();

    protected abstract Class getTemplateClass();
}
