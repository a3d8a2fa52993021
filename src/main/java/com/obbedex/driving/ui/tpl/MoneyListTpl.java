/*
 * Fills one payment record row from a PayRecordListBean.DataList with its payment method label,
 * amount and creation time. The object passed to setBean is cast without a check, so the adapter
 * must supply that type.
 */
package com.obbedex.driving.ui.tpl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseTpl;
import com.obbedex.driving.bean.PayRecordListBean;

public class MoneyListTpl extends BaseTpl {
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @BindView(R.id.tv_money)
    TextView tv_money;

    public MoneyListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyListTpl(Context context) {
        super(context);
    }

    public MoneyListTpl(Context context, int defStyle) {
        super(context, defStyle);
    }


    @Override
    public void setBean(Object object, final int position) {
        PayRecordListBean.DataList bean = (PayRecordListBean.DataList) object;
        // "0" shows WeChat Pay and "1" shows Alipay. Null or any other value shows the balance.
        tv_pay_type.setText("余额支付");
        // The default label is written first, so a reused row does not keep the previous item's
        // label when the type is null or unrecognised.
        if (bean.getPayType() != null) {
            String payType = bean.getPayType();
            if (payType.equals("0")) {
                tv_pay_type.setText("微信支付");
            } else if (payType.equals("1")) {
                tv_pay_type.setText("支付宝支付");
            }
        }
        // Amount and time are shown exactly as the bean returns them, with no formatting or unit
        // added.
        tv_money.setText(bean.getMoney());
        tv_pay_time.setText(bean.getCreateTime());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_money_lsit;
    }
}
