/*
 * Binds a MoneyListTpl's three text fields to views found under a source view, and clears them
 * again on unbind. The one-argument constructor uses the target itself as the source. Each lookup
 * throws if its id is missing or the view is not a TextView, and unbind may run only once per
 * binding.
 */
package com.obbedex.driving.ui.tpl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbedex.driving.R;

public class MoneyListTpl_ViewBinding implements Unbinder {
  private MoneyListTpl target;

  @UiThread
  public MoneyListTpl_ViewBinding(MoneyListTpl target) {
    this(target, target);
  }

  @UiThread
  public MoneyListTpl_ViewBinding(MoneyListTpl target, View source) {
    this.target = target;

    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyListTpl target = this.target;
    // Because target is nulled just below, a second unbind call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pay_type = null;
    target.tv_pay_time = null;
    target.tv_money = null;
  }
}
