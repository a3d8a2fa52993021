/*
 * Wires PersonInfoActivity's five view fields to views found by id under a root view, and routes
 * clicks on the head and name rows to the activity's click method. The two row views are also kept
 * here so unbind can remove their listeners after clearing the activity's fields.
 */
package com.obbedex.driving.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbedex.driving.R;
import com.obbedex.driving.widget.CircleImageView;
import com.obbedex.driving.widget.TopBarView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  private View llHeadView;

  private View llNameView;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    // The row is looked up once as a plain view and then cast to LinearLayout for the field, so
    // the same view also receives the click listener.
    view = Utils.findRequiredView(source, R.id.ll_head, "field 'll_head' and method 'click'");
    target.ll_head = Utils.castView(view, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    llHeadView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not start two photo requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'll_name' and method 'click'");
    target.ll_name = Utils.castView(view, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.iv_head = null;
    target.ll_head = null;
    target.tv_name = null;
    target.ll_name = null;

    // Removing the listeners stops the rows from calling click on an activity whose bindings have
    // been cleared.
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
  }
}
