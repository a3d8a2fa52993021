/*
 * Row view for an order list: setBean turns one OrderListBean.ListData into a status label, a
 * time, start and end addresses, a checkbox state and a comment link. onClick acts on that same
 * stored entry. A static flag shared by every row decides whether checkboxes show, so changing it
 * takes effect on each row's next setBean. Checking a row flips the entry's own checked flag and
 * asks the adapter to rebind. The comment link opens CommentOrderActivity for the order.
 */
package com.obbedex.driving.ui.tpl;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseTpl;
import com.obbedex.driving.bean.OrderListBean;
import com.obbedex.driving.ui.CommentOrderActivity;
import com.obbedex.driving.utils.UIHelper;

public class OrderListTpl extends BaseTpl implements View.OnClickListener {
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_start_addres)
    TextView tv_start_addres;
    @BindView(R.id.tv_end_addres)
    TextView tv_end_addres;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.cb_check)
    CheckBox cb_check;

    /**
     * Entry bound by the last setBean; both click cases read or change this object rather than the
     * view's state.
     */
    private OrderListBean.ListData data;
    /**
     * Static, so one value governs checkbox visibility for every OrderListTpl instance at once.
     */
    private static boolean isEditable;

    public static boolean isIsEditable() {
        return isEditable;
    }

    public static void setIsEditable(boolean isEditable) {
        OrderListTpl.isEditable = isEditable;
    }

    public OrderListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderListTpl(Context context) {
        super(context);
    }

    public OrderListTpl(Context context, int defStyleAttr) {
        super(context, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_order_lsit;
    }

    @Override
    protected void initView() {
        super.initView();
        cb_check.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
    }

    @Override
    public void setBean(Object bean, int position) {
        data = (OrderListBean.ListData) bean;
        String status = data.getStatus();
        // Status codes "0" to "6" each map to a label; any other code sets no text and leaves
        // whatever tv_status already held.
        if (status.equals("0")) {
            tv_status.setText("待接单");
        } else if (status.equals("1")) {
            tv_status.setText("已接单");
        } else if (status.equals("2")) {
            tv_status.setText("已取消");
        } else if (status.equals("3")) {
            tv_status.setText("行驶中");
        } else if (status.equals("4")) {
            tv_status.setText("待支付");
        } else if (status.equals("5")) {
            tv_status.setText("已完成");
        } else if (status.equals("6")) {
            tv_status.setText("进行中");
        }
        tv_order_time.setText(data.getCreateTime());
        tv_start_addres.setText(data.getBeginAddress());
        tv_end_addres.setText(data.getEndAddress());
        // The checkbox always mirrors the entry's flag, so the toggle a tap makes on the view
        // itself is overwritten on rebind.
        if (data.isChecked()) {
            cb_check.setChecked(true);
        } else {
            cb_check.setChecked(false);
        }
        if (isEditable) {
            cb_check.setVisibility(View.VISIBLE);
        } else {
            cb_check.setVisibility(View.GONE);
        }
        // The comment link shows only for status "5" with commentStatus "0"; status "5" with
        // commentStatus "1", or status "4", both hide it.
        if (data.getStatus().equals("5")) {
            if (data.getCommentStatus().equals("0")) {
                tv_comment.setVisibility(View.VISIBLE);
            } else {
                tv_comment.setVisibility(View.GONE);
            }
        } else {
            tv_comment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_check:
                // Flips the stored flag, not the checkbox; notifyDataSetChanged then rebinds the
                // rows so that setBean copies the new flag onto cb_check.
                data.setChecked(!data.isChecked());
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_comment:
                Bundle bundle = new Bundle();
                bundle.putString("driverId", data.getDriverId());
                bundle.putString("orderId", data.getId());
                bundle.putString("orderNo", data.getOrderNo());
                UIHelper.jump(_activity, CommentOrderActivity.class, bundle);
        }
    }
}
