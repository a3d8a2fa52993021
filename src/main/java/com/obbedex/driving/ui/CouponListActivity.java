/*
 * Shows the user's coupons in a pull-to-refresh list driven by BaseListActivity. This class
 * supplies the data source, the single row template and the layout id. The bundle's "type" decides
 * whether the rows are selectable. Type "2" turns on editing in CouponListTpl and passes it the
 * order amount. Because that setting is static, it is reset to off on every creation.
 */
package com.obbedex.driving.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseListActivity;
import com.obbedex.driving.bean.CouponListDataSource;
import com.obbedex.driving.ui.tpl.CouponListTpl;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataAdapter;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

/**
 * 我的优惠券列表
 */
public class CouponListActivity extends BaseListActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;

    /**
     * Read from the bundle only when type is "2", and then passed to CouponListTpl.
     */
    private String money = "";

    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        topbar.recovery().setTitle("我的优惠券").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

        type = _Bundle.getString("type");
        if (type.equals("2")) {
            money = _Bundle.getString("money");
        }

        // The template's flag is static, so it is cleared here first; otherwise a selectable list
        // opened earlier would leave later lists selectable.
        CouponListTpl.setIsEditable(false);
        if (type.equals("2")) {

            CouponListTpl.setIsEditable(true);

            CouponListTpl.setMoney(money);
        }

    }

    @Override
    protected IDataSource getDataSource() {
        return new CouponListDataSource(_activity);
    }

    /**
     * Nothing extra is needed after loading a page or a refresh, so both hooks are empty.
     */
    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object data) {

    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object data) {

    }

    /**
     * One template class means every row is drawn by CouponListTpl.
     */
    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> list = new ArrayList<>();
        list.add(CouponListTpl.class);
        return list;
    }

    @Override
    protected int getLayoutId() {
        // The layout comes from this id rather than from a setContentView call in this class.
        return R.layout.activity_coupon_lsit;
    }
}
