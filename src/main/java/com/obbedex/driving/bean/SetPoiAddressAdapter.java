/*
 * RecyclerView adapter that shows one row per PoiAddressBean, with its detail address and text,
 * and passes the tapped bean to the hosting SetPoiAddressActivity. The list is kept by reference,
 * not copied, so its size at each getItemCount call decides how many rows appear.
 */
package com.obbedex.driving.bean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbedex.driving.R;
import com.obbedex.driving.ui.SetPoiAddressActivity;

import java.util.List;

public class SetPoiAddressAdapter extends RecyclerView.Adapter<SetPoiAddressAdapter.MyViewHolder> {

    List<PoiAddressBean> poiAddressBean;
    Context mContext;
    public SetPoiAddressAdapter(Context context, List<PoiAddressBean> poiAddressBean) {
        this.poiAddressBean = poiAddressBean;
        this.mContext = context;

    }

    @Override
    public SetPoiAddressAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(mContext).inflate(R.layout.item_poi_keyword_search, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemview);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Declared final so the click listener captures this row's bean. The context must be a
        // SetPoiAddressActivity, or the cast in onClick throws ClassCastException when the row is
        // tapped.
        final PoiAddressBean poiAddressBean=this.poiAddressBean.get(position);
        holder.tv_detailAddress.setText(poiAddressBean.getDetailAddress());
        holder.tv_content.setText(poiAddressBean.getText());
        holder.ll_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SetPoiAddressActivity)mContext).setDetailAddress(poiAddressBean);
            }
        });


    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if(poiAddressBean!=null)
        return poiAddressBean.size();
        else
            return 0;
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_detailAddress, tv_content;
        LinearLayout ll_item_layout;

        /**
         * Views are looked up once when the holder is created and reused on every bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_detailAddress = (TextView) itemView.findViewById(R.id.tv_detailAddress);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            ll_item_layout = (LinearLayout) itemView.findViewById(R.id.ll_item_layout);
        }
     }
}
