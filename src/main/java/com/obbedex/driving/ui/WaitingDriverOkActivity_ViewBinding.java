/*
 * Ties WaitingDriverOkActivity's map, address, driver, price and cancel views to its fields. The
 * constructor fills every field, and for each clickable view it also keeps its own reference in
 * one of the number-named fields. unbind later clears the activity's fields first and then
 * detaches the listeners through those references. Build it only after the activity's layout is
 * set, because every lookup is required.
 */
package com.obbedex.driving.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.obbedex.driving.R;
import com.obbedex.driving.widget.CircleImageView;

/**
 * Binds WaitingDriverOkActivity's views by id and sends clicks on tv_cancel, tv_confirm, iv_back,
 * tv_open_detail, tv_police and tv_call_driver to target.click(View). unbind() undoes both, once.
 */
public class WaitingDriverOkActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already released.
   */
  private WaitingDriverOkActivity target;

  /**
   * Holds the tv_cancel view, kept so that unbind can remove its listener.
   */
  private View view2131231187;

  /**
   * Holds the tv_confirm view, for the same reason.
   */
  private View view2131231203;

  /**
   * Holds the iv_back view.
   */
  private View view2131230921;

  /**
   * Holds the tv_open_detail view.
   */
  private View view2131231241;

  /**
   * Holds the tv_police view.
   */
  private View view2131231249;

  /**
   * Holds the tv_call_driver view.
   */
  private View view2131231186;

  @UiThread
  public WaitingDriverOkActivity_ViewBinding(WaitingDriverOkActivity target) {
    // The decor view is the root of the whole window, so every view placed through setContentView
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitingDriverOkActivity_ViewBinding(final WaitingDriverOkActivity target, View source) {
    // target is final in the signature because the anonymous listeners below capture it.
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent under source, or when the view found is not of the given class, such as a TextView
    // where a MapView is expected.
    target.map_mv = Utils.findRequiredViewAsType(source, R.id.map_mv, "field 'map_mv'", MapView.class);
    target.tv_start_addres = Utils.findRequiredViewAsType(source, R.id.tv_start_addres, "field 'tv_start_addres'", TextView.class);
    target.tv_end_addres = Utils.findRequiredViewAsType(source, R.id.tv_end_addres, "field 'tv_end_addres'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.ll_befre_order = Utils.findRequiredViewAsType(source, R.id.ll_befre_order, "field 'll_befre_order'", LinearLayout.class);
    target.rl_wait_driver = Utils.findRequiredViewAsType(source, R.id.rl_wait_driver, "field 'rl_wait_driver'", RelativeLayout.class);
    target.ll_order_info = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'll_order_info'", LinearLayout.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.ll_cancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    // A clickable view is fetched untyped once and then cast for the field, so the same View
    // object gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'click'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131231187 = view;
    // DebouncingOnClickListener ignores clicks that arrive before an earlier one has been handled,
    // so a quick double tap on cancel calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six listeners call the same target.click and pass the view that was tapped.
        target.click(clicked);
      }
    });
    // Views with no listener take a single typed lookup and keep no extra reference here.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.tv_course = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tv_course'", TextView.class);
    target.tv_nums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tv_nums'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_wait_tip = Utils.findRequiredViewAsType(source, R.id.tv_wait_tip, "field 'tv_wait_tip'", TextView.class);
    target.ll_cancel_ui = Utils.findRequiredViewAsType(source, R.id.ll_cancel_ui, "field 'll_cancel_ui'", LinearLayout.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_returns = Utils.findRequiredViewAsType(source, R.id.tv_returns, "field 'tv_returns'", TextView.class);
    // tv_confirm, iv_back and tv_open_detail follow the same pattern, and each gets its own
    // listener object.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'click'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view2131231203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'click'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131230921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_detail, "field 'tv_open_detail' and method 'click'");
    target.tv_open_detail = Utils.castView(view, R.id.tv_open_detail, "field 'tv_open_detail'", TextView.class);
    view2131231241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.ll_price_detail = Utils.findRequiredViewAsType(source, R.id.ll_price_detail, "field 'll_price_detail'", LinearLayout.class);
    target.tv_forecase = Utils.findRequiredViewAsType(source, R.id.tv_forecase, "field 'tv_forecase'", TextView.class);
    target.ll_goings = Utils.findRequiredViewAsType(source, R.id.ll_goings, "field 'll_goings'", LinearLayout.class);
    target.ll_price_yugu = Utils.findRequiredViewAsType(source, R.id.ll_price_yugu, "field 'll_price_yugu'", LinearLayout.class);
    target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    target.tv_lcf = Utils.findRequiredViewAsType(source, R.id.tv_lcf, "field 'tv_lcf'", TextView.class);
    target.tv_cclcf = Utils.findRequiredViewAsType(source, R.id.tv_cclcf, "field 'tv_cclcf'", TextView.class);
    target.tv_ccscf = Utils.findRequiredViewAsType(source, R.id.tv_ccscf, "field 'tv_ccscf'", TextView.class);
    target.tv_scfy = Utils.findRequiredViewAsType(source, R.id.tv_scfy, "field 'tv_scfy'", TextView.class);
    target.tv_lc = Utils.findRequiredViewAsType(source, R.id.tv_lc, "field 'tv_lc'", TextView.class);
    target.tv_cclc = Utils.findRequiredViewAsType(source, R.id.tv_cclc, "field 'tv_cclc'", TextView.class);
    target.tv_ccsc = Utils.findRequiredViewAsType(source, R.id.tv_ccsc, "field 'tv_ccsc'", TextView.class);
    target.tv_scf = Utils.findRequiredViewAsType(source, R.id.tv_scf, "field 'tv_scf'", TextView.class);
    target.tv_price2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tv_price2'", TextView.class);
    target.tv_qbj = Utils.findRequiredViewAsType(source, R.id.tv_qbj, "field 'tv_qbj'", TextView.class);
    target.tv_qbj_ms = Utils.findRequiredViewAsType(source, R.id.tv_qbj_ms, "field 'tv_qbj_ms'", TextView.class);
    target.tv_qblc = Utils.findRequiredViewAsType(source, R.id.tv_qblc, "field 'tv_qblc'", TextView.class);
    target.tv_gotip = Utils.findRequiredViewAsType(source, R.id.tv_gotip, "field 'tv_gotip'", TextView.class);
    // tv_police and tv_call_driver are bound last. A missing id here still makes the constructor
    // throw, after the earlier fields have already been set.
    view = Utils.findRequiredView(source, R.id.tv_police, "field 'tv_police' and method 'click'");
    target.tv_police = Utils.castView(view, R.id.tv_police, "field 'tv_police'", TextView.class);
    view2131231249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_driver, "field 'tv_call_driver' and method 'click'");
    target.tv_call_driver = Utils.castView(view, R.id.tv_call_driver, "field 'tv_call_driver'", TextView.class);
    view2131231186 = view;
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
    // Copied to a local so the field can be nulled before the activity's fields are cleared.
    WaitingDriverOkActivity target = this.target;
    // A second unbind finds target null and throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the check above fails on every later call.
    this.target = null;

    // Clearing the activity's fields lets the views be released even if the activity object lives
    // on.
    target.map_mv = null;
    target.tv_start_addres = null;
    target.tv_end_addres = null;
    target.tv_order_time = null;
    target.ll_befre_order = null;
    target.rl_wait_driver = null;
    target.ll_order_info = null;
    target.tv_tip = null;
    target.ll_cancel = null;
    target.tv_cancel = null;
    target.iv_head = null;
    target.tv_driver_name = null;
    target.tv_course = null;
    target.tv_nums = null;
    target.tv_year = null;
    target.tv_city = null;
    target.tv_wait_tip = null;
    target.ll_cancel_ui = null;
    target.tv_price = null;
    target.tv_returns = null;
    target.tv_confirm = null;
    target.iv_back = null;
    target.tv_open_detail = null;
    target.ll_price_detail = null;
    target.tv_forecase = null;
    target.ll_goings = null;
    target.ll_price_yugu = null;
    target.tv_car_name = null;
    target.tv_coupon = null;
    target.tv_lcf = null;
    target.tv_cclcf = null;
    target.tv_ccscf = null;
    target.tv_scfy = null;
    target.tv_lc = null;
    target.tv_cclc = null;
    target.tv_ccsc = null;
    target.tv_scf = null;
    target.tv_price2 = null;
    target.tv_qbj = null;
    target.tv_qbj_ms = null;
    target.tv_qblc = null;
    target.tv_gotip = null;
    target.tv_police = null;
    target.tv_call_driver = null;

    // Removing each listener drops the captured activity from views that may outlive this binding;
    // each view field is then nulled as well.
    view2131231187.setOnClickListener(null);
    view2131231187 = null;
    view2131231203.setOnClickListener(null);
    view2131231203 = null;
    view2131230921.setOnClickListener(null);
    view2131230921 = null;
    view2131231241.setOnClickListener(null);
    view2131231241 = null;
    view2131231249.setOnClickListener(null);
    view2131231249 = null;
    view2131231186.setOnClickListener(null);
    view2131231186 = null;
  }
}
