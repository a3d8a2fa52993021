/*
 * Binds one row of QueryNumActivity's plate list. The constructor finds the row's tv_num view,
 * stores it in the holder and sends its clicks to the holder's click(). unbind() clears that field
 * and removes the listener. It must run on an inflated row view, and unbind() may run only once.
 */
package com.obbedex.driving.ui.demo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbedex.driving.R;

public class QueryNumActivity$NumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QueryNumActivity.NumAdapter.ViewHolder target;

  /**
   * Kept only so that unbind() can remove the listener from this same view.
   */
  private View view2131231238;

  @UiThread
  public QueryNumActivity$NumAdapter$ViewHolder_ViewBinding(
      final QueryNumActivity.NumAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_num, "field 'tv_num' and method 'click'");
    target.tv_num = Utils.castView(view, R.id.tv_num, "field 'tv_num'", TextView.class);
    view2131231238 = view;
    // A debounced listener, so a burst of rapid taps produces one click() call rather than
    // several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryNumActivity.NumAdapter.ViewHolder target = this.target;
    // A second unbind() fails here, before it touches any of the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;

    view2131231238.setOnClickListener(null);
    view2131231238 = null;
  }
}
