/*
 * Finds InvoiceListTpl's six view fields inside the template itself and nulls them on unbind. The
 * one-argument constructor passes the target both as the owner and as the view to search. Each
 * lookup is required, so a missing id fails the binding. No click listeners are set here; the
 * template wires cb_check and ll_item itself in initView.
 */
package com.obbedex.driving.ui.tpl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbedex.driving.R;

public class InvoiceListTpl_ViewBinding implements Unbinder {
  private InvoiceListTpl target;

  @UiThread
  public InvoiceListTpl_ViewBinding(InvoiceListTpl target) {
    this(target, target);
  }

  @UiThread
  public InvoiceListTpl_ViewBinding(InvoiceListTpl target, View source) {
    this.target = target;

    target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_start_addres = Utils.findRequiredViewAsType(source, R.id.tv_start_addres, "field 'tv_start_addres'", TextView.class);
    target.tv_end_addres = Utils.findRequiredViewAsType(source, R.id.tv_end_addres, "field 'tv_end_addres'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceListTpl target = this.target;
    // Target is nulled on the first call, so a repeated unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_check = null;
    target.tv_order_time = null;
    target.tv_money = null;
    target.tv_start_addres = null;
    target.tv_end_addres = null;
    target.ll_item = null;
  }
}
