/*
 * Connects OpenInvoiceActivity to its layout. Each of the ten view fields is looked up by id and
 * its type is checked. The two checkboxes and tv_next also get click listeners that forward to
 * target.click. Those three views are kept in their own fields so that unbind can remove the
 * listeners later. unbind then clears the activity fields and drops every reference, after which a
 * second call throws.
 */
package com.obbedex.driving.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbedex.driving.R;
import com.obbedex.driving.widget.TopBarView;

public class OpenInvoiceActivity_ViewBinding implements Unbinder {
  private OpenInvoiceActivity target;

  /**
   * Held only so that unbind can detach the listener set on this view.
   */
  private View cbCompanyView;

  private View cbPersonView;

  private View tvNextView;

  @UiThread
  public OpenInvoiceActivity_ViewBinding(OpenInvoiceActivity target) {
    // Binding from the decor view requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenInvoiceActivity_ViewBinding(final OpenInvoiceActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    // Looked up as a plain View first, so the same object can both be cast into the field and be
    // given a listener. The message names both the field and the click method for the error thrown
    // if the id is missing.
    View view = Utils.findRequiredView(source, R.id.cb_company, "field 'cb_company' and method 'click'");
    target.cb_company = Utils.castView(view, R.id.cb_company, "field 'cb_company'", CheckBox.class);
    cbCompanyView = view;
    // DebouncingOnClickListener ignores clicks that follow an accepted one until the main thread
    // runs the reset it posts, so rapid repeated taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_person, "field 'cb_person' and method 'click'");
    target.cb_person = Utils.castView(view, R.id.cb_person, "field 'cb_person'", CheckBox.class);
    cbPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.et_mail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'et_mail'", EditText.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // Same pattern for tv_next, whose click validates and submits the form.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'click'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.ll_company = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'll_company'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.cb_company = null;
    target.cb_person = null;
    target.et_name = null;
    target.et_num = null;
    target.et_mail = null;
    target.tv_money = null;
    target.tv_next = null;
    target.tv_tip = null;
    target.ll_company = null;

    // Removing the listeners lets these views release the anonymous objects that still hold the
    // activity.
    cbCompanyView.setOnClickListener(null);
    cbCompanyView = null;
    cbPersonView.setOnClickListener(null);
    cbPersonView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
