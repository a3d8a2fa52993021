/*
 * Looks up the seven order-row views under the source, stores them in the OrderListTpl's fields,
 * and unbind nulls them all again. Unlike the news row binding, it wires no click listeners,
 * because OrderListTpl registers those itself in initView. Each lookup throws if the id is absent
 * or the view has another type. A second unbind throws because target is cleared first.
 */
package com.obbedex.driving.ui.tpl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbedex.driving.R;

public class OrderListTpl_ViewBinding implements Unbinder {
  private OrderListTpl target;

  @UiThread
  public OrderListTpl_ViewBinding(OrderListTpl target) {
    this(target, target);
  }

  @UiThread
  public OrderListTpl_ViewBinding(OrderListTpl target, View source) {
    this.target = target;

    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_start_addres = Utils.findRequiredViewAsType(source, R.id.tv_start_addres, "field 'tv_start_addres'", TextView.class);
    target.tv_end_addres = Utils.findRequiredViewAsType(source, R.id.tv_end_addres, "field 'tv_end_addres'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListTpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_status = null;
    target.tv_order_time = null;
    target.tv_status = null;
    target.tv_start_addres = null;
    target.tv_end_addres = null;
    target.tv_comment = null;
    target.cb_check = null;
  }
}
