/*
 * Shows one invoiceable order with a checkbox and toggles its selection. setBean copies the bean's
 * time, addresses and amount into the views and mirrors its checked flag. A click on either the
 * checkbox or the row flips that flag on the bean and asks the adapter to redraw, so the checkbox
 * shown is set again from the bean.
 */
package com.obbedex.driving.ui.tpl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseTpl;
import com.obbedex.driving.bean.InvoiceListBean;

public class InvoiceListTpl extends BaseTpl<InvoiceListBean.ListData> implements View.OnClickListener {
    @BindView(R.id.cb_check)
    CheckBox cb_check;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_start_addres)
    TextView tv_start_addres;
    @BindView(R.id.tv_end_addres)
    TextView tv_end_addres;
    @BindView(R.id.ll_item)
    LinearLayout ll_item;
    /**
     * Holds the item last passed to setBean; onClick changes this object directly, not a copy.
     */
    private InvoiceListBean.ListData beans;

    public InvoiceListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvoiceListTpl(Context context) {
        super(context);
    }

    public InvoiceListTpl(Context context, int defStyle) {
        super(context, defStyle);
    }


    @Override
    protected void initView() {
        super.initView();
        cb_check.setOnClickListener(this);
        ll_item.setOnClickListener(this);
    }

    @Override
    public void setBean(InvoiceListBean.ListData object, final int position) {
        beans = object;
        tv_order_time.setText(beans.getCreateTime());
        tv_start_addres.setText(beans.getBeginAddress());
        tv_end_addres.setText(beans.getEndAddress());
        tv_money.setText(beans.getOrderMoney()+"元");
        if (beans.isChecked()) {
            cb_check.setChecked(true);
        } else {
            cb_check.setChecked(false);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_check:
            // The checkbox has already toggled itself by the time this runs. Flipping the bean and
            // redrawing rebinds the checkbox from the bean, which keeps the widget and the data in
            // step.
            case R.id.ll_item:
                InvoiceListBean.ListData listDatum = beans;
                listDatum.setChecked(!listDatum.isChecked());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_invoice_lsit;
    }
}
