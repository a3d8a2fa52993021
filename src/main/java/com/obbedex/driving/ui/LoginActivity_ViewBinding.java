/*
 * Connects LoginActivity's eight view fields to the views with matching ids and routes clicks on
 * the login, code-login, eye and forgot-password views to target.click. The click listeners are
 * debouncing ones, so a fast second tap that arrives before the first click has finished being
 * posted is dropped. unbind clears the fields and removes those four listeners, and only one
 * unbind is allowed per binding.
 */
package com.obbedex.driving.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbedex.driving.R;
import com.obbedex.driving.widget.TopBarView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The four clickable views are kept here, so unbind can remove their listeners even after the
   * target's fields are nulled.
   */
  private View loginTvView;
  private View tvCodeLoginView;
  private View ivEyeView;
  private View tvForgetView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the search root, so the layout must already be set; LoginActivity binds
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // view is reused for each clickable id: found first, then cast into the target field, stored,
    // and given the click listener.
    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    // The description string is only used in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'login_tv' and method 'click'");
    target.login_tv = Utils.castView(view, R.id.login_tv, "field 'login_tv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every debounced click goes to the same click method, which switches on the view id.
        target.click(p0);
      }
    });
    target.account_et = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'account_et'", EditText.class);
    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
    target.account_cb = Utils.findRequiredViewAsType(source, R.id.account_cb, "field 'account_cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_code_login, "field 'tv_code_login' and method 'click'");
    target.tv_code_login = Utils.castView(view, R.id.tv_code_login, "field 'tv_code_login'", TextView.class);
    tvCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'iv_eye' and method 'click'");
    target.iv_eye = Utils.castView(view, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tv_forget' and method 'click'");
    target.tv_forget = Utils.castView(view, R.id.tv_forget, "field 'tv_forget'", TextView.class);
    tvForgetView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.login_tv = null;
    target.account_et = null;
    target.pwd_et = null;
    target.account_cb = null;
    target.tv_code_login = null;
    target.iv_eye = null;
    target.tv_forget = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and with them
    // the activity, reachable.
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    tvCodeLoginView.setOnClickListener(null);
    tvCodeLoginView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
  }
}
