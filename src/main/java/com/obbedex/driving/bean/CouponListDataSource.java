/*
 * Loads the user's coupons in one API call and hands them to the list base class as a single page.
 */
package com.obbedex.driving.bean;

import android.content.Context;

import com.obbedex.driving.base.BaseListDataSource;
import com.socks.library.KLog;

import java.util.ArrayList;

public class CouponListDataSource extends BaseListDataSource {
    public CouponListDataSource(Context context)
    {
        super(context);
    }
    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList list = new ArrayList();
        // The page argument is not sent. On code "200", hasMore is set false, marking no further
        // pages. Otherwise the error goes to handleErrorCode and an empty list is returned.
        CouponBean result=ac.api.getCoupon();
        KLog.i("###优惠券请求成功="+result.code);
        if(result.code.equals("200"))
        {
            list.addAll(result.getData());
            hasMore=false;
        }
        else {
            ac.handleErrorCode(context,result.code,result.msg);
        }
        return list;
    }
}
