/*
 * Wires a NewsListTpl to its layout by looking up the image, title, content and row views under
 * the source. Taps on the row view go to the target's click method through a debouncing listener.
 * The row view is kept in ll_itemView so that unbind can detach that listener; unbind then nulls
 * every field and may be called only once.
 */
package com.obbedex.driving.ui.tpl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbedex.driving.R;

public class NewsListTpl_ViewBinding implements Unbinder {
  private NewsListTpl target;

  /**
   * Held only so that unbind can remove the click listener it set here.
   */
  private View ll_itemView;

  @UiThread
  public NewsListTpl_ViewBinding(NewsListTpl target) {
    this(target, target);
  }

  @UiThread
  public NewsListTpl_ViewBinding(final NewsListTpl target, View source) {
    this.target = target;

    View view;
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_item, "field 'll_item' and method 'click'");
    target.ll_item = Utils.castView(view, R.id.ll_item, "field 'll_item'", RelativeLayout.class);
    ll_itemView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls click once.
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
    NewsListTpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_title = null;
    target.tv_content = null;
    target.ll_item = null;

    ll_itemView.setOnClickListener(null);
    ll_itemView = null;
  }
}
