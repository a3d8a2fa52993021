/*
 * Connects DrivingerApplyActivity to its layout. It looks up each annotated view by id under a
 * source root and stores it in the matching target field. For the next button and the two card
 * images, it also installs a debouncing click listener that calls target.click. unbind reverses
 * this: it clears the target reference, nulls every view field and removes the three listeners, so
 * the activity no longer holds views.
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

public class DrivingerApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. A null value marks bindings that are already
   * released.
   */
  private DrivingerApplyActivity target;

  /**
   * The three clickable views are kept here only so that unbind can detach their listeners.
   */
  private View tvNextView;
  private View ivCard1View;
  private View ivCard2View;

  @UiThread
  public DrivingerApplyActivity_ViewBinding(DrivingerApplyActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrivingerApplyActivity_ViewBinding(final DrivingerApplyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws at once if the id is missing or has another type, rather than
    // leaving a null field.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    // The description string names both the field and the click method, so an error message points
    // to both.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'click'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat taps before handing the view to
    // target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_card = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'et_card'", EditText.class);
    target.et_name1 = Utils.findRequiredViewAsType(source, R.id.et_name1, "field 'et_name1'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_card1, "field 'iv_card1' and method 'click'");
    target.iv_card1 = Utils.castView(view, R.id.iv_card1, "field 'iv_card1'", ImageView.class);
    ivCard1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card2, "field 'iv_card2' and method 'click'");
    target.iv_card2 = Utils.castView(view, R.id.iv_card2, "field 'iv_card2'", ImageView.class);
    ivCard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.et_jg = Utils.findRequiredViewAsType(source, R.id.et_jg, "field 'et_jg'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrivingerApplyActivity target = this.target;
    // A second call to unbind fails here, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind call stops at the check
    // above.
    this.target = null;

    target.topbar = null;
    target.tv_next = null;
    target.et_name = null;
    target.et_card = null;
    target.et_name1 = null;
    target.et_phone = null;
    target.iv_card1 = null;
    target.iv_card2 = null;
    target.et_jg = null;

    // Each stored view has its listener removed before the reference is dropped, so no listener
    // keeps the activity reachable.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivCard1View.setOnClickListener(null);
    ivCard1View = null;
    ivCard2View.setOnClickListener(null);
    ivCard2View = null;
  }
}
