/*
 * Connects PoiKeywordSearchActivity's annotated fields to the views in its layout and sends clicks
 * on the city label, the cancel button and both shortcut rows to its click method. The constructor
 * looks up each view by id, and unbind later clears the fields and detaches the listeners. Each
 * binding is meant to be unbound once.
 */
package com.obbedex.driving.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbedex.driving.R;

public class PoiKeywordSearchActivity_ViewBinding implements Unbinder {
  private PoiKeywordSearchActivity target;

  /**
   * The four clickable views are kept here so that unbind can remove their listeners.
   */
  private View view2131231198;

  private View view2131231187;

  private View view2131230973;

  private View view2131230966;

  @UiThread
  public PoiKeywordSearchActivity_ViewBinding(PoiKeywordSearchActivity target) {
    // Uses the window's decor view as the root that all lookups search under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoiKeywordSearchActivity_ViewBinding(final PoiKeywordSearchActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is missing or the view has another type, so
    // the layout must contain every bound view.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'click'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    view2131231198 = view;
    // The debouncing listener drops rapid repeat clicks. Every listener calls the same click
    // method, which switches on the view id.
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
    view = Utils.findRequiredView(source, R.id.ll_home_address, "field 'll_home_address' and method 'click'");
    target.ll_home_address = Utils.castView(view, R.id.ll_home_address, "field 'll_home_address'", LinearLayout.class);
    view2131230973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_compay_address, "field 'll_compay_address' and method 'click'");
    target.ll_compay_address = Utils.castView(view, R.id.ll_compay_address, "field 'll_compay_address'", LinearLayout.class);
    view2131230966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_home_address = Utils.findRequiredViewAsType(source, R.id.tv_home_address, "field 'tv_home_address'", TextView.class);
    target.tv_compay_address = Utils.findRequiredViewAsType(source, R.id.tv_compay_address, "field 'tv_compay_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiKeywordSearchActivity target = this.target;
    // Unbinding a second time fails here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.mRecyclerView = null;
    target.tv_city = null;
    target.tv_cancel = null;
    target.ll_home_address = null;
    target.ll_compay_address = null;
    target.tv_home_address = null;
    target.tv_compay_address = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    view2131231198.setOnClickListener(null);
    view2131231198 = null;
    view2131231187.setOnClickListener(null);
    view2131231187 = null;
    view2131230973.setOnClickListener(null);
    view2131230973 = null;
    view2131230966.setOnClickListener(null);
    view2131230966 = null;
  }
}
