/*
 * Backs a ListView or GridView with a single list of beans, creating each row view by reflection
 * from the template class that its view type selects. A row handed back for reuse is rebound with
 * setBean rather than rebuilt. New pages reach the list through notifyDataChanged, and every
 * change also runs the optional runnable.
 */
package com.obbedex.driving.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.obbedex.driving.widget.pulltorefresh.helper.IDataAdapter;
import com.obbedex.driving.widget.pulltorefresh.helper.ListViewHelper;

import java.util.ArrayList;

/**
 * Shows a list of beans, each in a row of the template class its itemViewType indexes.
 * The list is shared with the data source (getResultList) and changed only here.
 */
public class BaseMultiTypeListAdapter<Model extends Result> extends BaseAdapter implements IDataAdapter<ArrayList<Model>> {
    private final AbsListView listView;
    private final BaseActivity activity;
    private final ArrayList list;
    private final ArrayList<Class> templateClasses;
    /** Run after every change, e.g. to recount the checked rows. */
    private Runnable runnable;

    public BaseMultiTypeListAdapter(AbsListView listView, BaseActivity activity, ArrayList list, ArrayList<Class> templateClasses, ListViewHelper listViewHelper) {
        this.listView = listView;
        this.activity = activity;
        this.list = list;
        this.templateClasses = templateClasses;
    }

    @Override
    public void notifyDataChanged(ArrayList<Model> data, boolean isRefresh) {
        // A refresh replaces the contents and load-more appends, so two pages of 20 give 40 rows.
        // data must not be null, because addAll would throw.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (runnable != null) {
            runnable.run();
        }
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        listView.setOnItemLongClickListener(listener);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when rows are added or removed before them.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return templateClasses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item must yield a type from 0 to getViewTypeCount() - 1, for example 0 or 1 with
        // two templates; ListView relies on that range.
        return ((Base) list.get(position)).getItemViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only offers a convertView of the same view type, so the cast gives a template
        // of the right class.
        BaseTpl tpl = (BaseTpl) convertView;
        if (tpl == null) {
            try {
                // Each template class needs a public constructor taking a Context; any reflection
                // failure is rethrown unchecked.
                tpl = (BaseTpl) templateClasses.get(getItemViewType(position)).getConstructor(Context.class).newInstance(activity);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            tpl.adapter = this;
        }
        tpl.setBean(list.get(position), position);
        return tpl;
    }
}
