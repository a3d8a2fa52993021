/*
 * Lists news items through the shared list screen. It supplies a NewsListDataSource for loading
 * and a single row template, NewsListTpl, and sets up only the top bar itself.
 */
package com.obbedex.driving.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseListActivity;
import com.obbedex.driving.bean.NewsListDataSource;
import com.obbedex.driving.ui.tpl.NewsListTpl;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataAdapter;
import com.obbedex.driving.widget.pulltorefresh.helper.IDataSource;

import java.util.ArrayList;

//资讯
public class NewsListActivity extends BaseListActivity{
    @BindView(R.id.topbar)
    TopBarView topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No layout is set here, so the topbar bound next must already be in the content view that
        // super.onCreate installs; otherwise binding throws.
        ButterKnife.bind(this);

        topbar.recovery()
                .setTitle("资讯")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

    }

    @Override
    protected IDataSource getDataSource() {

        // A new data source, tied to this activity, is created on each call.
        return new NewsListDataSource(_activity);
    }

    /**
     * No extra work is done after more items arrive.
     */
    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object data) {

    }

    /**
     * No extra work is done after a refresh finishes.
     */
    @Override
    public void onEndRefresh(IDataAdapter adapter, Object data) {

    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        ArrayList<Class> templateClasses = new ArrayList<Class>();

        // With this one entry, there is only one row template to choose from.
        templateClasses.add(NewsListTpl.class);

        return templateClasses;
    }
}
