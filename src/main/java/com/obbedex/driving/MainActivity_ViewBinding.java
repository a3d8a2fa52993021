/*
 * Wires MainActivity's fields to the views in its layout and sends taps on the clickable views to
 * MainActivity.click(View). The constructor resolves each id under a root view: the activity's
 * decor view when no root is passed, which means the content view must already be set. Twenty
 * fields are plain lookups. Twenty more are also clickable, and for those the view is kept in a
 * private field here so unbind can detach its listener later. unbind is the reverse path: it nulls
 * all forty target fields and then clears and drops each stored clickable view, and it can run
 * only once per binding.
 */
package com.obbedex.driving;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.obbedex.driving.widget.ToggleButton.ToggleButton;
import com.obbedex.driving.widget.TopBarView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; while it is non-null, the binding counts as
   * active.
   */
  private MainActivity target;

  /**
   * One field for each clickable view, twenty in all. They exist only so unbind can reach the same
   * views to remove their listeners.
   */
  private View ivMylocaView;
  private View tvOrderInfoView;
  private View tvMylocView;
  private View tvTargetView;
  private View headIvView;
  private View accountTvView;
  private View llOrderView;
  private View llMoneyView;
  private View llAddressView;
  private View llMyCarView;
  private View llNewsView;
  private View llSettingView;
  private View tvCouponView;
  private View tvQrcodeView;
  private View tvEnterView;
  private View llKefuView;
  private View tvSetTimeView;
  private View tvNowView;
  private View tvReplaceView;
  private View llCouponView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as the search root, so the lookups cover the whole window.
    // setContentView must come first or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception whose message includes the quoted description if
    // the id is missing from the layout or is the wrong type, so binding never leaves a field
    // null.
    target.map_mv = Utils.findRequiredViewAsType(source, R.id.map_mv, "field 'map_mv'", MapView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    // Field name and id differ: drawerLayout is taken from R.id.activity_na, so renaming either
    // one must keep this pair in step.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.activity_na, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    // A single local is reused for every clickable view: fetched, cast into the target field,
    // stored in its own private field, then given a listener.
    View view;
    // The description mentions both the field and the click method, so an error message shows that
    // this id serves both.
    view = Utils.findRequiredView(source, R.id.iv_myloca, "field 'iv_myloca' and method 'click'");
    // castView checks the type of the view already found, so the lookup and the type check
    // together equal the one-step call used for plain fields.
    target.iv_myloca = Utils.castView(view, R.id.iv_myloca, "field 'iv_myloca'", ImageView.class);
    // Kept so unbind can later reach this exact view and remove its listener.
    ivMylocaView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its enable flag is
    // posted back on; the flag is shared by all such listeners, so near-simultaneous taps on two
    // views here produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same click(View) method, so the view argument is the only
        // thing that tells the sources apart.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_info, "field 'tv_order_info' and method 'click'");
    target.tv_order_info = Utils.castView(view, R.id.tv_order_info, "field 'tv_order_info'", TextView.class);
    tvOrderInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myloc, "field 'tv_myloc' and method 'click'");
    target.tv_myloc = Utils.castView(view, R.id.tv_myloc, "field 'tv_myloc'", TextView.class);
    tvMylocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_target, "field 'tv_target' and method 'click'");
    target.tv_target = Utils.castView(view, R.id.tv_target, "field 'tv_target'", TextView.class);
    tvTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Plain lookups like this one get no listener, so no reference to the view is kept here and
    // unbind only nulls the target field.
    target.ll_nv = Utils.findRequiredViewAsType(source, R.id.ll_nv, "field 'll_nv'", LinearLayout.class);
    target.iv_off_map = Utils.findRequiredViewAsType(source, R.id.iv_off_map, "field 'iv_off_map'", ImageView.class);
    target.iv_map_model = Utils.findRequiredViewAsType(source, R.id.iv_map_model, "field 'iv_map_model'", ImageView.class);
    target.iv_night_model = Utils.findRequiredViewAsType(source, R.id.iv_night_model, "field 'iv_night_model'", ImageView.class);
    // Of the header views, only head_iv and account_tv are clickable; tv_integral is bound for
    // display only.
    view = Utils.findRequiredView(source, R.id.head_iv, "field 'head_iv' and method 'click'");
    target.head_iv = Utils.castView(view, R.id.head_iv, "field 'head_iv'", ImageView.class);
    headIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // iv_setting and tv_setting are bound without a listener; taps for settings come only through
    // the ll_setting container bound further down.
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    target.iv_road = Utils.findRequiredViewAsType(source, R.id.iv_road, "field 'iv_road'", ImageView.class);
    target.tv_off_map = Utils.findRequiredViewAsType(source, R.id.tv_off_map, "field 'tv_off_map'", TextView.class);
    target.tv_map_model = Utils.findRequiredViewAsType(source, R.id.tv_map_model, "field 'tv_map_model'", TextView.class);
    target.tv_night_model = Utils.findRequiredViewAsType(source, R.id.tv_night_model, "field 'tv_night_model'", TextView.class);
    target.tv_road = Utils.findRequiredViewAsType(source, R.id.tv_road, "field 'tv_road'", TextView.class);
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_tv, "field 'account_tv' and method 'click'");
    target.account_tv = Utils.castView(view, R.id.account_tv, "field 'account_tv'", TextView.class);
    accountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    // The five row containers that follow (order, money, address, my car, news) are bound as
    // LinearLayouts and all send taps to click(View).
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'll_order' and method 'click'");
    target.ll_order = Utils.castView(view, R.id.ll_order, "field 'll_order'", LinearLayout.class);
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money, "field 'll_money' and method 'click'");
    target.ll_money = Utils.castView(view, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    llMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'll_address' and method 'click'");
    target.ll_address = Utils.castView(view, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_car, "field 'll_my_car' and method 'click'");
    target.ll_my_car = Utils.castView(view, R.id.ll_my_car, "field 'll_my_car'", LinearLayout.class);
    llMyCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_news, "field 'll_news' and method 'click'");
    target.ll_news = Utils.castView(view, R.id.ll_news, "field 'll_news'", LinearLayout.class);
    llNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The two map-style containers and the two ToggleButtons get no listener here, so any reaction
    // to them has to be attached by MainActivity itself.
    target.ll_bz_map = Utils.findRequiredViewAsType(source, R.id.ll_bz_map, "field 'll_bz_map'", LinearLayout.class);
    target.ll_wx_map = Utils.findRequiredViewAsType(source, R.id.ll_wx_map, "field 'll_wx_map'", LinearLayout.class);
    target.tb_night = Utils.findRequiredViewAsType(source, R.id.tb_night, "field 'tb_night'", ToggleButton.class);
    target.tb_road = Utils.findRequiredViewAsType(source, R.id.tb_road, "field 'tb_road'", ToggleButton.class);
    // The settings container is clickable even though its icon and label inside it are not, so a
    // tap anywhere on the row arrives as ll_setting.
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'll_setting' and method 'click'");
    target.ll_setting = Utils.castView(view, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon' and method 'click'");
    target.tv_coupon = Utils.castView(view, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    tvCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qrcode, "field 'tv_qrcode' and method 'click'");
    target.tv_qrcode = Utils.castView(view, R.id.tv_qrcode, "field 'tv_qrcode'", TextView.class);
    tvQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tv_enter' and method 'click'");
    target.tv_enter = Utils.castView(view, R.id.tv_enter, "field 'tv_enter'", TextView.class);
    tvEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kefu, "field 'll_kefu' and method 'click'");
    target.ll_kefu = Utils.castView(view, R.id.ll_kefu, "field 'll_kefu'", LinearLayout.class);
    llKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // tv_set_time and tv_now are separate clickable views, so click(View) tells them apart only by
    // which view it receives.
    view = Utils.findRequiredView(source, R.id.tv_set_time, "field 'tv_set_time' and method 'click'");
    target.tv_set_time = Utils.castView(view, R.id.tv_set_time, "field 'tv_set_time'", TextView.class);
    tvSetTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_now, "field 'tv_now' and method 'click'");
    target.tv_now = Utils.castView(view, R.id.tv_now, "field 'tv_now'", TextView.class);
    tvNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_replace, "field 'tv_replace' and method 'click'");
    target.tv_replace = Utils.castView(view, R.id.tv_replace, "field 'tv_replace'", TextView.class);
    tvReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon' and method 'click'");
    // Cast to ImageView despite its name, so the view under R.id.ll_coupon must be an ImageView;
    // any other type makes binding throw here.
    target.ll_coupon = Utils.castView(view, R.id.ll_coupon, "field 'll_coupon'", ImageView.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before anything else, so a second call
    // meets null and throws instead of clearing twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all forty fields stops MainActivity from holding on to views after unbind.
    target.map_mv = null;
    target.topbar = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.iv_myloca = null;
    target.tv_order_info = null;
    target.tv_myloc = null;
    target.tv_target = null;
    target.ll_nv = null;
    target.iv_off_map = null;
    target.iv_map_model = null;
    target.iv_night_model = null;
    target.head_iv = null;
    target.iv_setting = null;
    target.iv_road = null;
    target.tv_off_map = null;
    target.tv_map_model = null;
    target.tv_night_model = null;
    target.tv_road = null;
    target.tv_setting = null;
    target.account_tv = null;
    target.tv_integral = null;
    target.ll_order = null;
    target.ll_money = null;
    target.ll_address = null;
    target.ll_my_car = null;
    target.ll_news = null;
    target.ll_bz_map = null;
    target.ll_wx_map = null;
    target.tb_night = null;
    target.tb_road = null;
    target.ll_setting = null;
    target.tv_coupon = null;
    target.tv_qrcode = null;
    target.tv_enter = null;
    target.ll_kefu = null;
    target.tv_set_time = null;
    target.tv_now = null;
    target.tv_replace = null;
    target.ll_coupon = null;

    // Each listener captures target, so removing it from its view breaks the view's path back to
    // MainActivity; the stored reference is dropped afterwards so this binding does not keep the
    // view either.
    ivMylocaView.setOnClickListener(null);
    ivMylocaView = null;
    tvOrderInfoView.setOnClickListener(null);
    tvOrderInfoView = null;
    tvMylocView.setOnClickListener(null);
    tvMylocView = null;
    tvTargetView.setOnClickListener(null);
    tvTargetView = null;
    headIvView.setOnClickListener(null);
    headIvView = null;
    accountTvView.setOnClickListener(null);
    accountTvView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llMoneyView.setOnClickListener(null);
    llMoneyView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llMyCarView.setOnClickListener(null);
    llMyCarView = null;
    llNewsView.setOnClickListener(null);
    llNewsView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    tvCouponView.setOnClickListener(null);
    tvCouponView = null;
    tvQrcodeView.setOnClickListener(null);
    tvQrcodeView = null;
    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
    llKefuView.setOnClickListener(null);
    llKefuView = null;
    tvSetTimeView.setOnClickListener(null);
    tvSetTimeView = null;
    tvNowView.setOnClickListener(null);
    tvNowView = null;
    tvReplaceView.setOnClickListener(null);
    tvReplaceView = null;
    // Last of the twenty clickable views; one added to the constructor must also be added to this
    // list, or its listener stays attached.
    llCouponView.setOnClickListener(null);
    llCouponView = null;
  }
}
