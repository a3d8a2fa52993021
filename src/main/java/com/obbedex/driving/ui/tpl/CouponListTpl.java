/*
 * Renders one coupon row and, in selection mode, returns the chosen coupon to the calling
 * activity. Every row shares two static fields, the order amount and an editable flag, and both
 * must be set before rows are bound. In selection mode setBean compares the amount with each
 * coupon's threshold to label it usable or not; otherwise it shows used or unused from the coupon
 * status. A click on a usable row puts the coupon amount and id into the result and finishes the
 * activity.
 */
package com.obbedex.driving.ui.tpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseTpl;
import com.obbedex.driving.bean.CouponBean;
import com.socks.library.KLog;

import java.text.DecimalFormat;

public class CouponListTpl extends BaseTpl implements View.OnClickListener {
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_standardMoney)
    TextView tv_standardMoney;
    @BindView(R.id.ll_item)
    LinearLayout ll_item;
    private CouponBean.DataObject data;

    /**
     * Parsed as a double in setBean when the editable flag is set, so it must hold a number by
     * then; a null value makes Double.parseDouble throw.
     */
    private static String money;

    public static String getMoney() {
        return money;
    }

    public static void setMoney(String money) {
        CouponListTpl.money = money;
    }

    private static boolean isEditable;

    public static boolean isIsEditable() {
        return isEditable;
    }

    public static void setIsEditable(boolean isEdit) {
        isEditable = isEdit;
    }

    public CouponListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponListTpl(Context context) {
        super(context);
    }

    public CouponListTpl(Context context, int defStyle) {
        super(context, defStyle);
    }


    @Override
    protected void initView() {
        super.initView();
        ll_item.setOnClickListener(this);
    }

    @Override
    public void setBean(Object object, final int position) {
        data = (CouponBean.DataObject) object;
        // The pattern #.## keeps at most two decimals and drops trailing zeros, so 20.50 shows as
        // 20.5 and 20.00 as 20.
        DecimalFormat df = new DecimalFormat("#.##");
        double couponMoney = Double.parseDouble(data.getMoney());
        tv_money.setText(df.format(couponMoney));
        tv_time.setText("有效期至：" + data.getEndTime());
        double standardMoney = Double.parseDouble(data.getStandardMoney());
        tv_standardMoney.setText("满：" + df.format(standardMoney) + "可用");
        //可编辑
        if (isIsEditable()) {
            // Equal amounts count as usable: an order of 50 against a threshold of 50 is labelled
            // usable.
            if (Double.parseDouble(money) >= Double.parseDouble(data.getStandardMoney())) {
                tv_status.setText("可用");
            } else {
                tv_status.setText("不可用");
            }
        } else {
            if (data.getStatus().equals("1")) {
                tv_status.setText("已使用");
            } else {
                tv_status.setText("待使用");
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_item:
                KLog.i("####优惠券点击=" + isEditable);
                // The check reads the label that setBean wrote instead of comparing the amounts
                // again, so only rows labelled usable in selection mode return a result.
                if (isEditable && tv_status.getText().toString().trim().equals("可用")) {//可用在点击才有效
                    Bundle bundle = new Bundle();
                    bundle.putString("coupon", data.getMoney());
                    bundle.putString("couponId", data.getId());
                    Intent result = new Intent();
                    result.putExtras(bundle);
                    _activity.setResult(Activity.RESULT_OK, result);
                    _activity.finish();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_coupon_lsit;
    }
}
