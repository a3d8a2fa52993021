/*
 * Fetches one page of the user's orders by page number and tells the list base class whether more
 * may follow.
 */
package com.obbedex.driving.bean;

import android.content.Context;

import com.obbedex.driving.base.BaseListDataSource;

import java.util.ArrayList;

public class OrderListDataSource extends BaseListDataSource {
    public OrderListDataSource(Context context)
    {
        super(context);
    }
    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList list = new ArrayList();
        OrderListBean result=ac.api.getUserOrderList(page+"");
        if(result.code.equals("200"))
        {
            list.addAll(result.getData().getList());
            // A page with 10 or more orders sets hasMore and records the page number, while a
            // shorter page, such as 6, clears it. A non-"200" code goes to handleErrorCode with an
            // empty result.
            if(result.getData().getList().size()>=10)
            {
                hasMore=true;
                this.page=page;
            }
            else {
                hasMore=false;
            }
        }
        else {
            ac.handleErrorCode(context,result.code,result.msg);
        }

        return list;
    }
}
