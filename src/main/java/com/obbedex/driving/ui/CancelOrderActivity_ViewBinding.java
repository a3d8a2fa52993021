/*
 * Connects CancelOrderActivity's annotated fields to the views in its layout and sends taps on the
 * wait and cancel buttons to its click method. The constructor fills the fields and keeps the two
 * tapped views so that unbind can detach their listeners and clear every reference.
 */
package com.obbedex.driving.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbedex.driving.R;
import com.obbedex.driving.widget.TopBarView;

public class CancelOrderActivity_ViewBinding implements Unbinder {
  private CancelOrderActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvWaitView;

  private View tvCancelView;

  @UiThread
  public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
    // With no explicit root, the window's decor view is the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelOrderActivity_ViewBinding(final CancelOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that carries this description when the id is
    // missing from the layout.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    view = Utils.findRequiredView(source, R.id.tv_wait, "field 'tv_wait' and method 'click'");
    target.tv_wait = Utils.castView(view, R.id.tv_wait, "field 'tv_wait'", TextView.class);
    tvWaitView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so one press cannot fire click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'click'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tv_wait = null;
    target.tv_cancel = null;
    target.tv_tip = null;

    tvWaitView.setOnClickListener(null);
    tvWaitView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
