/*
 * Shows a grid of choices for picking a type, leaving loading and row display to
 * BaseGridListActivity. Three overrides give the base class its layout, a SelectCarTypeDataSource
 * built on this activity, and the CarTypeTpl row template. After the base onCreate, onCreate binds
 * the top bar and sets the inherited grid to three stretched columns. The end-of-refresh and
 * end-of-load-more callbacks take no further action.
 */
package com.obbedex.driving.ui.demo;

import android.os.Bundle;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseGridListActivity;
import com.obbedex.driving.bean.demo.SelectCarTypeDataSource;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataAdapter;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataSource;

public class SelectCarTypeActivity extends BaseGridListActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        topbar.setTitle("请选择").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        // Columns stretch to fill the grid's width instead of keeping a fixed size.
        gridView.setNumColumns(3);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_cartype;
    }

    @Override
    protected IDataSource getDataSource() {
        return new SelectCarTypeDataSource(_activity);
    }


    @Override
    protected Class getTemplateClass() {
        return CarTypeTpl.class;
    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object data) {

    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object data) {

    }
}
