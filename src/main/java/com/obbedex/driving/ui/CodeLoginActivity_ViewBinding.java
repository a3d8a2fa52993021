/*
 * Binds CodeLoginActivity's phone field, code input, invite-code field, title bar and send button
 * from the layout, and sends taps on the send button to its click method. The send view is kept so
 * that unbind can remove its listener, and unbind clears every field.
 */
package com.obbedex.driving.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbedex.driving.R;
import com.obbedex.driving.widget.TopBarView;
import com.obbedex.driving.widget.VerCodeInputView;

public class CodeLoginActivity_ViewBinding implements Unbinder {
  private CodeLoginActivity target;

  /**
   * Held so unbind can remove the click listener it set.
   */
  private View tvSendView;

  @UiThread
  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    // The window's decor view is used as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.account_et = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'account_et'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", VerCodeInputView.class);
    // The send button is both a bound field and the click source, so it is looked up once and then
    // cast into the field.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'click'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    tvSendView = view;
    // Debouncing stops a rapid double tap from running click, and so sendCode, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeLoginActivity target = this.target;
    // Calling unbind twice throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.account_et = null;
    target.edt_code = null;
    target.tv_send = null;
    target.et_code = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
