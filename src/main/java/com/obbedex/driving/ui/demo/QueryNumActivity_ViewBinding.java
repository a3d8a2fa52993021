/*
 * Connects QueryNumActivity's fields to the views of its content layout and sends clicks on the
 * type label and the query button to its click(View) method. The one-argument constructor searches
 * the window's decor view, so setContentView must already have run. Each required lookup fails if
 * its id is missing or the view has the wrong type. unbind() clears every field and removes both
 * listeners, and may be called only once.
 */
package com.obbedex.driving.ui.demo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbedex.driving.R;
import com.obbedex.driving.widget.TopBarView;

public class QueryNumActivity_ViewBinding implements Unbinder {
  private QueryNumActivity target;

  /**
   * Held so that unbind() can remove the listener from the type label.
   */
  private View view2131231193;

  /**
   * Held so that unbind() can remove the listener from the query button.
   */
  private View view2131231257;

  @UiThread
  public QueryNumActivity_ViewBinding(QueryNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryNumActivity_ViewBinding(final QueryNumActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    view = Utils.findRequiredView(source, R.id.tv_carnum_type, "field 'tv_carnum_type' and method 'click'");
    target.tv_carnum_type = Utils.castView(view, R.id.tv_carnum_type, "field 'tv_carnum_type'", TextView.class);
    view2131231193 = view;
    // Passes on the clicked view; click(View) picks its branch from that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.et_car_num = Utils.findRequiredViewAsType(source, R.id.et_car_num, "field 'et_car_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_query, "field 'tv_query' and method 'click'");
    target.tv_query = Utils.castView(view, R.id.tv_query, "field 'tv_query'", TextView.class);
    view2131231257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.lv_listview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lv_listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryNumActivity target = this.target;
    // A repeated call is rejected here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tv_carnum_type = null;
    target.v_line = null;
    target.et_car_num = null;
    target.tv_query = null;
    target.lv_listview = null;

    view2131231193.setOnClickListener(null);
    view2131231193 = null;
    view2131231257.setOnClickListener(null);
    view2131231257 = null;
  }
}
