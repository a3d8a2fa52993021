package com.obbedex.driving.base;

import android.content.Context;

import com.obbedex.driving.AppContext;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 * A paged list source: pages are numbered from 1. A subclass loads one page in load(page),
 * sets hasMore, and records page once a full page came back; loadMore asks for the next one.
 */
public abstract class BaseListDataSource implements IDataSource<ArrayList> {
    protected AppContext ac;
    protected Context context;
    protected boolean hasMore;
    protected int page;
    private final ArrayList resultList = new ArrayList();

    public BaseListDataSource(Context context) {
        this.context = context;
        ac = AppContext.getInstance();
    }

    @Override
    public ArrayList refresh() throws Exception {
        return load(1);
    }

    @Override
    public ArrayList loadMore() throws Exception {
        return load(page + 1);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public ArrayList getResultList() {
        return resultList;
    }

    protected abstract ArrayList load(int page) throws Exception;
}
