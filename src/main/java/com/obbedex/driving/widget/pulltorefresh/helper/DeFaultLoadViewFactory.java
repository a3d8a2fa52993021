package com.obbedex.driving.widget.pulltorefresh.helper;

import com.obbedex.driving.utils.MyLoadViewHelper;

/**
 * Both state views are a line of text at the end of the list (MyLoadViewHelper).
 */
public class DeFaultLoadViewFactory implements ILoadViewFactory {
    @Override
    public ILoadView madeLoadView() {
        return new MyLoadViewHelper();
    }

    @Override
    public ILoadMoreView madeLoadMoreView() {
        return new MyLoadViewHelper();
    }
}
