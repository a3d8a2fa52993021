package com.obbedex.driving.bean;

import android.content.Context;

import com.obbedex.driving.ui.PoiKeywordSearchActivity;

import java.util.List;

/**
 * SetPoiAddressAdapter's rows (item_poi_keyword_search) for PoiKeywordSearchActivity: a tap hands
 * the row's place to that activity instead. context must be a PoiKeywordSearchActivity.
 */
public class PoiKeywordSearchAdapter extends SetPoiAddressAdapter {

    public PoiKeywordSearchAdapter(Context context, List<PoiAddressBean> poiAddressBean) {
        super(context, poiAddressBean);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final PoiAddressBean bean = poiAddressBean.get(position);
        holder.ll_item_layout.setOnClickListener(v -> ((PoiKeywordSearchActivity) mContext).setDetailAddress(bean));
    }
}
