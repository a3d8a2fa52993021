/*
 * Binds CommentOrderActivity's title bar, rating bar, review text field and confirm button from
 * the layout, and routes confirm taps to its click method. unbind detaches that listener and
 * clears every field, and throws if it is called again.
 */
package com.obbedex.driving.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbedex.driving.R;
import com.obbedex.driving.widget.TopBarView;

public class CommentOrderActivity_ViewBinding implements Unbinder {
  private CommentOrderActivity target;

  /**
   * Held so unbind can detach the confirm listener.
   */
  private View tvConfirmView;

  @UiThread
  public CommentOrderActivity_ViewBinding(CommentOrderActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentOrderActivity_ViewBinding(final CommentOrderActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.rating_bar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'rating_bar'", RatingBar.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    // A missing id throws with this description rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'click'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    // Debouncing drops a second quick tap, so one press sends saveComment only once.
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
    CommentOrderActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rating_bar = null;
    target.et_content = null;
    target.tv_confirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
