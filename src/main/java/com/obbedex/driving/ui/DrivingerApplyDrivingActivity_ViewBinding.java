/*
 * Fills DrivingerApplyDrivingActivity's view fields from its layout. The constructor looks up each
 * view under the given root and stores it into the activity's field. For the five clickable views
 * it also keeps its own reference, so that unbind can later detach their listeners. It must be
 * built after the activity's layout is set, because every lookup is required. unbind clears the
 * activity's fields and then the listeners, and may be called only once.
 */
package com.obbedex.driving.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbedex.driving.R;
import com.obbedex.driving.widget.TopBarView;

/**
 * Looks up the views of DrivingerApplyDrivingActivity by id. Clicks on iv_driver_front, iv_driver_back,
 * tv_car_date, tv_next and tv_driver_car are sent to its click method.
 */
public class DrivingerApplyDrivingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here means the bindings are already
   * released.
   */
  private DrivingerApplyDrivingActivity target;

  /**
   * This and the next four fields keep the clickable views only so that unbind can remove the
   * listeners set on them.
   */
  private View tvNextView;

  private View ivDriverFrontView;

  private View ivDriverBackView;

  private View tvCarDateView;

  private View tvDriverCarView;

  @UiThread
  public DrivingerApplyDrivingActivity_ViewBinding(DrivingerApplyDrivingActivity target) {
    // The window's decor view is the root of the whole window, so any view placed with
    // setContentView can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrivingerApplyDrivingActivity_ViewBinding(final DrivingerApplyDrivingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the quoted field when the id is
    // missing under source, or when the view found is not of the given class.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    // A clickable view is first fetched untyped and then cast for the field, so one View object
    // gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'click'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    // DebouncingOnClickListener ignores clicks that arrive before an earlier one has been handled,
    // so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener calls the same target.click and passes the view that was tapped.
        target.click(clicked);
      }
    });
    // Views without a listener take a single typed lookup and keep no extra reference here.
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    target.et_danum = Utils.findRequiredViewAsType(source, R.id.et_danum, "field 'et_danum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_driver_front, "field 'iv_driver_front' and method 'click'");
    target.iv_driver_front = Utils.castView(view, R.id.iv_driver_front, "field 'iv_driver_front'", ImageView.class);
    ivDriverFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driver_back, "field 'iv_driver_back' and method 'click'");
    target.iv_driver_back = Utils.castView(view, R.id.iv_driver_back, "field 'iv_driver_back'", ImageView.class);
    ivDriverBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_date, "field 'tv_car_date' and method 'click'");
    target.tv_car_date = Utils.castView(view, R.id.tv_car_date, "field 'tv_car_date'", TextView.class);
    tvCarDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_driver_car, "field 'tv_driver_car' and method 'click'");
    target.tv_driver_car = Utils.castView(view, R.id.tv_driver_car, "field 'tv_driver_car'", TextView.class);
    tvDriverCarView = view;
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
    DrivingerApplyDrivingActivity target = this.target;
    // A second call finds target null and throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so this check fails on every later call.
    this.target = null;

    target.topbar = null;
    target.tv_next = null;
    target.et_age = null;
    target.et_danum = null;
    target.iv_driver_front = null;
    target.iv_driver_back = null;
    target.tv_car_date = null;
    target.tv_driver_car = null;

    // Removing the listeners drops the activity they captured from views that may outlive this
    // binding.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivDriverFrontView.setOnClickListener(null);
    ivDriverFrontView = null;
    ivDriverBackView.setOnClickListener(null);
    ivDriverBackView = null;
    tvCarDateView.setOnClickListener(null);
    tvCarDateView = null;
    tvDriverCarView.setOnClickListener(null);
    tvDriverCarView = null;
  }
}
