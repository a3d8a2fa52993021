/*
 * Looks up CouponListTpl's five view fields inside the template view itself and clears them on
 * unbind. The one-argument constructor passes the target as its own source view. Every lookup is
 * required, so a missing id fails the binding, and unbind throws if called again.
 */
package com.obbedex.driving.ui.tpl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbedex.driving.R;

public class CouponListTpl_ViewBinding implements Unbinder {
  private CouponListTpl target;

  @UiThread
  public CouponListTpl_ViewBinding(CouponListTpl target) {
    this(target, target);
  }

  @UiThread
  public CouponListTpl_ViewBinding(CouponListTpl target, View source) {
    this.target = target;

    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_standardMoney = Utils.findRequiredViewAsType(source, R.id.tv_standardMoney, "field 'tv_standardMoney'", TextView.class);
    // ll_item gets no listener here; CouponListTpl attaches its own in initView.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListTpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_time = null;
    target.tv_status = null;
    target.tv_standardMoney = null;
    target.ll_item = null;
  }
}
