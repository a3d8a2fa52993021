/*
 * Connects VerCodeLoginActivity's four bound fields to views under a root view. Only tv_send gets
 * a debouncing click listener, and it calls the activity's click method. That view is kept in a
 * field so that unbind can remove its listener. unbind clears the fields and throws if it is
 * called again.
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
import com.obbedex.driving.widget.VerCodeInputView;

public class VerCodeLoginActivity_ViewBinding implements Unbinder {
  private VerCodeLoginActivity target;

  private View view2131231266;

  @UiThread
  public VerCodeLoginActivity_ViewBinding(VerCodeLoginActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerCodeLoginActivity_ViewBinding(final VerCodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the type does not match.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'click'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    view2131231266 = view;
    // Debouncing drops a rapid second tap, so one burst of taps sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", VerCodeInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerCodeLoginActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tv_phone = null;
    target.tv_send = null;
    target.edt_code = null;

    // The listener is removed before the reference is dropped, so a later tap cannot reach the
    // destroyed activity.
    view2131231266.setOnClickListener(null);
    view2131231266 = null;
  }
}
