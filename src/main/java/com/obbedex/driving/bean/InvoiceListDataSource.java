/*
 * Fetches one page of invoices by page number and tells the list base class whether another page
 * may follow.
 */
package com.obbedex.driving.bean;

import android.content.Context;

import com.obbedex.driving.base.BaseListDataSource;
import com.socks.library.KLog;

import java.util.ArrayList;

public class InvoiceListDataSource extends BaseListDataSource {

    public InvoiceListDataSource(Context context)
    {
        super(context);
    }
    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList list = new ArrayList();
        InvoiceListBean result=ac.api.getBeInvoices(page+"");
        if(result.code.equals("200"))
        {
            list.addAll(result.getData().getList());
            // Ten or more items count as a full page, which sets hasMore and stores this page
            // number. For example, 10 rows keeps paging while 7 stops it. A non-"200" code goes to
            // handleErrorCode and returns an empty list.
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
        KLog.i("###发票数据="+list.size());
        return list;
    }
}
