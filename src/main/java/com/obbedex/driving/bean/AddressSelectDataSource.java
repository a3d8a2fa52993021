/*
 * List source that returns a one-element list holding a newly built Result for any page number,
 * without calling the API or changing paging state.
 */
package com.obbedex.driving.bean;

import android.content.Context;

import com.obbedex.driving.base.BaseListDataSource;
import com.obbedex.driving.base.Result;

import java.util.ArrayList;

public class AddressSelectDataSource extends BaseListDataSource {
    public AddressSelectDataSource(Context context)
    {
        super(context);
    }
    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList list = new ArrayList();
        Result data = new Result();
        list.add(data);

        return list;
    }
}
