/*
 * Reuses the parent's layout and click handling, adding the balance row and its own callback.
 */
package com.obbedex.driving.widget;

import android.content.Context;
import android.view.View;

import com.obbedex.driving.R;

/**
 * PayTypeDialog with a third choice: the balance.
 */
public class PayTypeOrderDialog extends PayTypeDialog {
    private OnShareListener listener;

    public PayTypeOrderDialog(Context context, int themeResId) {
        super(context, themeResId);
        View balance = findViewById(R.id.pay_balance);
        // The row is in the shared layout; only this subclass makes it visible and listens to it.
        balance.setVisibility(View.VISIBLE);
        balance.setOnClickListener(this);
    }

    public void setListner(OnShareListener listener) {
        // The parent keeps its own reference for the WeChat and Alipay calls; this field serves
        // onMoneyPay, which the parent's interface lacks.
        super.setListner(listener);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The parent dismisses for every id, and the balance id matches neither of its branches.
        super.onClick(v);
        if (v.getId() == R.id.pay_balance) {
            listener.onMoneyPay();
        }
    }

    public interface OnShareListener extends PayTypeDialog.OnShareListener {
        void onMoneyPay();
    }
}
