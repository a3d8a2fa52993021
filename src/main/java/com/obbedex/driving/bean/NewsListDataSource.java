/*
 * Fetches one page of news items by page number and tells the list base class whether more may
 * follow.
 */
package com.obbedex.driving.bean;

import android.content.Context;

import com.obbedex.driving.base.BaseListDataSource;

import java.util.ArrayList;

public class NewsListDataSource extends BaseListDataSource {

    public NewsListDataSource(Context context)
    {
        super(context);
    }
    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList list = new ArrayList();
        NewsListBean result=ac.api.getNewsList(page+"");
        if(result.code.equals("200"))
        {
            list.addAll(result.getData().getList());
            // At least 10 items sets hasMore and records this page; 9 or fewer ends paging. For
            // example, 12 items continue and 4 stop. A failed code is handed to handleErrorCode
            // and the list comes back empty.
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
