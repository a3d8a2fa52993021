package com.obbedex.driving.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obbedex.driving.R;
import com.obbedex.driving.widget.pulltorefresh.helper.ILoadViewFactory;

/**
 * A list's state as a line of text in a footer row: with no rows it is the only thing the list
 * shows. Hidden, the row has no height.
 */
public class MyLoadViewHelper implements ILoadViewFactory.ILoadView, ILoadViewFactory.ILoadMoreView {
    private TextView text;

    @Override
    public void init(ListView listView, View.OnClickListener onClick) {
        View row = LayoutInflater.from(listView.getContext()).inflate(R.layout.view_list_foot, listView, false);
        text = row.findViewById(R.id.list_foot_text);
        text.setOnClickListener(onClick);
        listView.addFooterView(row, null, false);
        restore();
    }

    private void show(String message) {
        text.setText(message);
        text.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        show("加载中...");
    }

    @Override
    public void showEmpty() {
        show("暂无数据");
    }

    @Override
    public void showFail(Exception e) {
        show("加载失败，点击重试");
    }

    @Override
    public void showNormal() {
        show("点击加载更多");
    }

    @Override
    public void showNomore() {
        show("没有更多了");
    }

    @Override
    public void restore() {
        text.setVisibility(View.GONE);
    }
}
