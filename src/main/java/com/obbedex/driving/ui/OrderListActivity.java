/*
 * Shows the user's orders in a pull-to-refresh list from the base list activity, with
 * OrderListDataSource loading rows and OrderListTpl drawing each one. Tapping a row opens one of
 * two waiting screens chosen by order status. A long press asks for confirmation and then deletes
 * the order through the API. A successful delete, or any return to the screen, reloads the list.
 * An edit mode, toggled from the top bar, shows a delete bar and a select-all box kept in step
 * with each row's checked flag.
 */
package com.obbedex.driving.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseListActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.OrderListBean.ListData;
import com.obbedex.driving.bean.OrderListDataSource;
import com.obbedex.driving.ui.tpl.OrderListTpl;
import com.obbedex.driving.utils.DialogHelp;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataAdapter;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataSource;
import com.socks.library.KLog;

import java.util.ArrayList;

public class OrderListActivity extends BaseListActivity implements View.OnClickListener {

    @BindView(R.id.topbar)
    TopBarView topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    private ArrayList<ListData> datas;

    /**
     * Select-all box, delete text and the bar that holds them; the bar is only visible in edit
     * mode.
     */
    @BindView(R.id.cb_check)CheckBox cb_check;
    @BindView(R.id.tv_del)TextView tv_del;
    @BindView(R.id.ll_del)LinearLayout ll_del;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        topbar.recovery().setTitle("我的订单").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        topbar.setRightText("开发票",this);
        topbar.getRight_tv().setTextColor(getResources().getColor(R.color.black));

        datas = new ArrayList<>();
        // From here datas refers to the same list object as the base class's resultList, so
        // positions from the adapter callbacks are looked up in that list.
        datas = resultList;
        cb_check.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        adapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position is captured as final so the dialog's confirm button deletes the row
                // that was long-pressed; returning false leaves the long press unconsumed.
                DialogHelp.getConfirmDialog(_activity, "确认删除订单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        del(position);
                    }
                }).show();
                return false;
            }
        });
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("fromType","1");
                bundle.putString("orderId",datas.get(position).getId());
                KLog.i("###订单列表id="+datas.get(position).getId());
                String status = datas.get(position).getStatus();
                // Statuses "2" and "5" open WaitingDriverOkActivity and every other status opens
                // WaitingDriverActivity1, so "5" goes to the first and "3" to the second; both get
                // fromType "1" and the order id.
                if(status.equals("2") || status.equals("5")){
                    UIHelper.jump(_activity,WaitingDriverOkActivity.class,bundle);
                }else {
                    UIHelper.jump(_activity,WaitingDriverActivity1.class,bundle);
                }
            }
        });
        initVieww();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the screen returns to the foreground, including after a
        // detail or invoice screen is closed.
        listViewHelper.refresh();
    }

    private void del(int pos){
        // Sends the row's order id to the delete call with this activity as the callback; the list
        // changes only when onApiSuccess sees the delOrder action.
        ac.api.delOrder(datas.get(pos).getId(),this);
    }

    /**
     * 请求成功的回调
     * @param obj 返回的原型
     * @param action 请求标识
     */
    @Override
    public void onApiSuccess(Result obj, String action) {
        super.onApiSuccess(obj, action);
        // Reloads from the data source rather than removing the row locally.
        if("delOrder".equals(action)){
            listViewHelper.refresh();
        }
    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object result) {

    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {

    }

    @Override
    protected IDataSource getDataSource() {
        return new OrderListDataSource(_activity);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> templates = new ArrayList<Class>();
        templates.add(OrderListTpl.class);
        return templates;
    }
    private void initVieww(){
        adapter.setRunnable(new Runnable() {
            @Override
            public void run() {
                // The adapter holds this check and decides when to run it; the box ends checked
                // only when every row is checked, so 2 of 3 checked rows clears it, while an empty
                // list leaves it checked.
                boolean check = true;
                for (ListData data:datas) {
                    if(!data.isChecked()){
                        check = false;
                    }
                }
                cb_check.setChecked(check);
            }
        });
        // The screen always starts in normal mode with the delete bar hidden.
        showNormal();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.right_tv:
                UIHelper.jump(_activity, InvoiceActivity.class);
                break;
            case R.id.cb_check:
                // Copies the box's new state onto every row, then redraws so each row's checkbox
                // shows it.
                for (ListData data:datas) {
                    data.setChecked(cb_check.isChecked());
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }
    /**
     * 正常状态
     */
    private void showNormal(){
        // The editable flag is static on the template, so it applies to every row it draws; both
        // modes clear all checks so no selection carries over.
        topbar.setRightText2("编辑",editClickListener);
        OrderListTpl.setIsEditable(false);
        for (ListData data:datas) {
            data.setChecked(false);
        }
        ll_del.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 编辑状态
     */
    private void showEdit(){
        topbar.setRightText2("完成",cancelClickListener);
        OrderListTpl.setIsEditable(true);
        for (ListData data:datas) {
            data.setChecked(false);
        }
        ll_del.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Edit mode is entered only when the list holds at least one order.
            if(resultList.size() > 0){
                showEdit();
            }

        }
    };
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showNormal();
        }
    };
}
