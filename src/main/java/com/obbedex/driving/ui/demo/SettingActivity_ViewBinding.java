/*
 * Wires SettingActivity's nine view fields to their layout views and attaches click handlers to
 * six of them, each forwarding to target.click. The clickable views are also kept in fields of
 * their own so unbind can detach their listeners later. The one-argument constructor searches the
 * activity's window decor view, and a missing required view makes binding fail. unbind nulls the
 * activity fields and the listeners and may run only once.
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
import com.obbedex.driving.widget.TopBarView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept apart from the target's fields because unbind nulls those first but still needs these
   * views to remove their listeners.
   */
  private View tvAccountView;
  private View tvAboutView;
  private View tvAgreeView;
  private View tvOutView;
  private View tvRebackView;
  private View tvDistoryView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    View view;
    // Each clickable view is looked up once, then cast for the field and reused for the listener,
    // so a single lookup serves both the field and the click method.
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tv_account' and method 'click'");
    target.tv_account = Utils.castView(view, R.id.tv_account, "field 'tv_account'", TextView.class);
    tvAccountView = view;
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so a
    // double tap on a row reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tv_about' and method 'click'");
    target.tv_about = Utils.castView(view, R.id.tv_about, "field 'tv_about'", TextView.class);
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tv_agree' and method 'click'");
    target.tv_agree = Utils.castView(view, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out, "field 'tv_out' and method 'click'");
    target.tv_out = Utils.castView(view, R.id.tv_out, "field 'tv_out'", TextView.class);
    tvOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reback, "field 'tv_reback' and method 'click'");
    target.tv_reback = Utils.castView(view, R.id.tv_reback, "field 'tv_reback'", TextView.class);
    tvRebackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // tv_version and tv_agre get no listener here; the activity sets tv_agre's links up through
    // its movement method.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_agre = Utils.findRequiredViewAsType(source, R.id.tv_agre, "field 'tv_agre'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_distory, "field 'tv_distory' and method 'click'");
    target.tv_distory = Utils.castView(view, R.id.tv_distory, "field 'tv_distory'", TextView.class);
    tvDistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Target is nulled just below, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tv_account = null;
    target.tv_about = null;
    target.tv_agree = null;
    target.tv_out = null;
    target.tv_reback = null;
    target.tv_version = null;
    target.tv_agre = null;
    target.tv_distory = null;

    // Listeners are removed so the views no longer hold the anonymous handlers, which reference
    // the activity.
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvOutView.setOnClickListener(null);
    tvOutView = null;
    tvRebackView.setOnClickListener(null);
    tvRebackView = null;
    tvDistoryView.setOnClickListener(null);
    tvDistoryView = null;
  }
}
