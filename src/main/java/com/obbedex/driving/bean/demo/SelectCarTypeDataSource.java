package com.obbedex.driving.bean.demo;

import android.content.Context;

import com.obbedex.driving.base.BaseListDataSource;

import java.util.ArrayList;

/**
 * The licence-plate prefixes (province abbreviations) for the SelectCarTypeActivity grid, one
 * LocationBean each with the prefix as its name. A single fixed page.
 */
public class SelectCarTypeDataSource extends BaseListDataSource {
    private static final String PREFIXES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";

    public SelectCarTypeDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList list = new ArrayList();
        for (int i = 0; i < PREFIXES.length(); i++) {
            LocationBean bean = new LocationBean();
            bean.setName(PREFIXES.substring(i, i + 1));
            list.add(bean);
        }
        hasMore = false;
        return list;
    }
}
