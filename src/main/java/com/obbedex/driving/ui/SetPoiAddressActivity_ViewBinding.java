/*
 * Connects SetPoiAddressActivity's bound fields to views under a root view and sends taps on
 * tv_city and tv_cancel to its click method through debouncing listeners. et_search and
 * mRecyclerView are looked up only, without listeners. The two view fields keep the clickable
 * views so that unbind can detach them. unbind clears the bindings and throws if it runs twice.
 */
package com.obbedex.driving.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbedex.driving.R;

public class SetPoiAddressActivity_ViewBinding implements Unbinder {
  private SetPoiAddressActivity target;

  private View view2131231198;

  private View view2131231187;

  @UiThread
  public SetPoiAddressActivity_ViewBinding(SetPoiAddressActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPoiAddressActivity_ViewBinding(final SetPoiAddressActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, naming the field
    // in the message.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'click'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    view2131231198 = view;
    // The debouncing listener suppresses a quick repeat tap, so the city picker opens only once
    // per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'click'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131231187 = view;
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
    SetPoiAddressActivity target = this.target;
    // A null target means the bindings were already cleared; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.mRecyclerView = null;
    target.tv_city = null;
    target.tv_cancel = null;

    // Listeners are detached before the view references are dropped, so later taps reach no
    // activity.
    view2131231198.setOnClickListener(null);
    view2131231198 = null;
    view2131231187.setOnClickListener(null);
    view2131231187 = null;
  }
}
