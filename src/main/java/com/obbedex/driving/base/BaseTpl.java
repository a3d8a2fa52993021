package com.obbedex.driving.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.obbedex.driving.AppContext;

/**
 * A list row: inflates getLayoutId() into itself, binds it, then calls initView; setBean shows
 * one item. Made by BaseMultiTypeListAdapter with the activity as its context.
 */
public abstract class BaseTpl<T> extends FrameLayout {
    protected BaseActivity _activity;
    protected AppContext ac;
    protected BaseMultiTypeListAdapter adapter;

    public BaseTpl(Context context) {
        super(context);
        init(context);
    }

    public BaseTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseTpl(Context context, int defStyle) {
        super(context, null, defStyle);
        init(context);
    }

    private void init(Context context) {
        _activity = (BaseActivity) context;
        ac = AppContext.getInstance();
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    public abstract void setBean(T bean, int position);
}
