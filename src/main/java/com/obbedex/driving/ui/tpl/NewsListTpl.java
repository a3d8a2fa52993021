/*
 * Row view for a news list: setBean copies one NewsListBean.DataList entry's image, title and
 * content into the row's views and keeps the entry's id. A tap on the row item then opens
 * NewsDetailActivity with that id in a Bundle. setBean must run before a click, since the click
 * only reads the id that setBean stored.
 */
package com.obbedex.driving.ui.tpl;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseTpl;
import com.obbedex.driving.bean.NewsListBean;
import com.obbedex.driving.ui.NewsDetailActivity;
import com.obbedex.driving.utils.UIHelper;

public class NewsListTpl extends BaseTpl {
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_item)
    RelativeLayout ll_item;

    /**
     * Id of the news entry last passed to setBean; it is null until then and is replaced each time
     * the row is rebound to another entry.
     */
    private String id;

    public NewsListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsListTpl(Context context) {
        super(context);
    }

    public NewsListTpl(Context context, int defStyleAttr) {
        super(context, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_news_lsit;
    }

    @Override
    public void setBean(Object bean, int current_item) {
        // Throws ClassCastException if the adapter hands over any other bean type.
        NewsListBean.DataList newsBean = (NewsListBean.DataList) bean;
        id = newsBean.getId();
        ac.setImage(iv_img, newsBean.getImg());
        tv_title.setText(newsBean.getTitle());
        tv_content.setText(newsBean.getContent());
    }

    @OnClick(R.id.ll_item)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_item:
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                UIHelper.jump(_activity, NewsDetailActivity.class, bundle);
                break;
        }
    }
}
