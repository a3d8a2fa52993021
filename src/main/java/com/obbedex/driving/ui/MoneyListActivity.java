/*
 * Payment-record list screen: BaseListActivity drives loading from PayRecordDataSource and renders
 * each item with MoneyListTpl, and this class only adds the title bar with a back button. It
 * extends BaseListActivity without a type argument, which is why the refresh and load-more
 * callbacks take raw IDataAdapter and Object parameters; both are left empty.
 */
package com.obbedex.driving.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseListActivity;
import com.obbedex.driving.bean.PayRecordDataSource;
import com.obbedex.driving.ui.tpl.MoneyListTpl;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataAdapter;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 * 功能描述：支付流水
 */
public class MoneyListActivity extends BaseListActivity {
  @BindView(R.id.topbar) TopBarView topbar;

  @Override
  protected IDataSource getDataSource() {
    return new PayRecordDataSource(_activity);
  }

  @Override
  protected ArrayList<Class> getTemplateClasses() {
    ArrayList<Class> tpls = new ArrayList<>();
    tpls.add(MoneyListTpl.class);
    return tpls;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding must come before topbar is used below, or the field is still null.
    ButterKnife.bind(this);
    topbar.recovery()
        .setTitle("支付记录")
        .setLeftImageButton(R.mipmap.icon_back,UIHelper.finish(_activity));
  }

  @Override
  public void onEndRefresh(IDataAdapter adapter, Object o) {

  }

  @Override
  public void onEndLoadMore(IDataAdapter adapter, Object o) {

  }
}
