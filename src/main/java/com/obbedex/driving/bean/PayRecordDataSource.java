/*
 * Fetches one page of payment records by page number and tells the list base class whether more
 * may follow.
 */
package com.obbedex.driving.bean;

import android.content.Context;

import com.obbedex.driving.base.BaseListDataSource;

import java.util.ArrayList;

public class PayRecordDataSource extends BaseListDataSource {

    public PayRecordDataSource(Context context)
    {
        super(context);
    }
    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList list = new ArrayList();
        PayRecordListBean result=ac.api.getPayRecord(page+"");
        if(result.code.equals("200"))
        {
            list.addAll(result.getData().getList());
            // Ten or more records sets hasMore and stores the page; fewer clears it. For example,
            // 10 keeps paging while 3 ends it. A non-"200" code goes to handleErrorCode and the
            // returned list stays empty.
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
