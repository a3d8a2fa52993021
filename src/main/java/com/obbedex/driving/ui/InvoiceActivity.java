/*
 * Shows a checkable list of trips loaded by InvoiceListDataSource and drawn with InvoiceListTpl
 * rows, keeps a select-all box and a count-and-total line in step with the row check flags, and
 * hands the chosen ids and summed amount to OpenInvoiceActivity. Row changes reach this class
 * through the runnable given to the adapter in initVieww, which recomputes the select-all state
 * and the totals. The select-all box pushes its state the other way, into every row. The bottom
 * bar with the next button is shown only while resultList holds at least one item after a refresh.
 */
package com.obbedex.driving.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseListActivity;
import com.obbedex.driving.bean.InvoiceListBean;
import com.obbedex.driving.bean.InvoiceListDataSource;
import com.obbedex.driving.ui.tpl.InvoiceListTpl;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataAdapter;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataSource;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 功能描述：代驾发票列表
 */
public class InvoiceActivity extends BaseListActivity<InvoiceListBean.ListData> implements View.OnClickListener {
  @BindView(R.id.topbar) TopBarView  topbar;
  @BindView(R.id.tv_money) TextView tv_money;
  @BindView(R.id.cb_check) CheckBox   cb_allCheck;//全选
  @BindView(R.id.tv_next) TextView   tv_next;
  @BindView(R.id.ll_next) LinearLayout ll_next;

  /**
   * Pattern "####.##" keeps at most two fraction digits and drops trailing zeros, so 30.0 prints
   * "30", 12.5 prints "12.5" and 1234.567 prints "1234.57".
   */
  DecimalFormat df = new DecimalFormat("####.##");

  @Override
  protected IDataSource getDataSource() {
    return new InvoiceListDataSource(_activity);
  }

  @Override
  protected ArrayList<Class> getTemplateClasses() {
    ArrayList<Class> tpls = new ArrayList<>();
    tpls.add(InvoiceListTpl.class);
    return tpls;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_invoice;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding has to happen before topbar or any other bound field is touched below, or those
    // fields are still null.
    ButterKnife.bind(this);
    topbar.recovery()
        .setTitle("开发票")
        .setLeftImageButton(R.mipmap.icon_back,UIHelper.finish(_activity));
    initVieww();
    showNormal();
    cb_allCheck.setOnClickListener(this);
    tv_next.setOnClickListener(this);
    // setChecked does not fire the OnClickListener registered above, so this only resets the box
    // without rewriting the rows.
    cb_allCheck.setChecked(false);
  }

  /**
   * Clears the checked flag on every item currently in resultList and redraws, so the screen
   * starts with nothing selected.
   */
  private void showNormal(){
    for(InvoiceListBean.ListData data : resultList){
      data.setChecked(false);
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * 界面初始Tpl逻辑
   */
  private void initVieww() {
    // When the adapter runs this, any unchecked row turns the select-all box off; with an empty
    // list the loop never runs and the box ends up checked.
    adapter.setRunnable(new Runnable() {
      @Override
      public void run() {
        boolean all = true;
        for(InvoiceListBean.ListData data : resultList){
          if (!data.isChecked()){
            all = false;
          }
        }
        cb_allCheck.setChecked(all);
        refreshState();
      }
    });
  }

  /**
   * Adds up getOrderMoney of checked rows only; parseDouble throws if an amount is null or not a
   * number. Two checked rows of "12.5" and "30" give "共2个行程 42.5元".
   */
  private void refreshState(){
    double money  = 0;
    int count  = 0;
    for(InvoiceListBean.ListData data : resultList){
      if (data.isChecked()){
        money  += Double.parseDouble(data.getOrderMoney());
        count++;
      }
    }
    money  = money <= 0 ? 0 : money ;
    count = count <= 0 ? 0 : count;

    tv_money.setText("共"+count+"个行程 "+df.format(money)+"元");
  }

  @Override
  public void onEndRefresh(IDataAdapter<ArrayList<InvoiceListBean.ListData>> adapter, ArrayList<InvoiceListBean.ListData> t) {
    // An empty result hides the whole bottom bar, so the next button cannot be pressed with no
    // rows.
    if (resultList.size()<=0){
      ll_next.setVisibility(View.GONE);
    }else
      ll_next.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      // A CheckBox has already toggled itself when onClick runs, so isChecked here is the new
      // state that gets copied into every row.
      case R.id.cb_check:
        for(InvoiceListBean.ListData data : resultList){
          data.setChecked(cb_allCheck.isChecked());
        }
        adapter.notifyDataSetChanged();
        break;
      // Collects checked rows into a Bundle for OpenInvoiceActivity under keys "money" and "ids".
      case R.id.tv_next:
        Bundle b = new Bundle();
        StringBuilder ids = new StringBuilder();
        double money = 0;
        for(int i = 0 ;i<resultList.size();i++){
          InvoiceListBean.ListData data = resultList.get(i);
          if (data.isChecked()){
            // Each id is written with a leading comma, so ids 7 and 9 become ",7,9" and the first
            // comma is removed below, giving "7,9". With nothing checked, ids stays empty and
            // money is "0".
            ids.append(",");
            ids.append(data.getId());
            money += Double.parseDouble(data.getOrderMoney());
          }
        }
        b.putString("money",""+df.format(money) );
        if (ids.length() > 1)
          ids.deleteCharAt(0);//删除第一个","
        b.putString("ids",ids.toString());
        UIHelper.jump(_activity, OpenInvoiceActivity.class,b);
        break;
    }
  }
}
