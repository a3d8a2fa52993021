/*
 * Shows one news item. Its id comes from the launch bundle, and the detail is requested once in
 * onCreate. onApiSuccess fills the header image, title and time, then loads the HTML body into a
 * WebView. Failures are passed to ac.handleErrorCode.
 */
package com.obbedex.driving.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.NewsInfoBean;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;

public class NewsDetailActivity extends BaseActivity{


    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    WebView tv_content;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);

        topbar.recovery()
                .setTitle("资讯详情")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

        // Must be read before getNewsDetail runs, because the request sends this id. A missing key
        // leaves it null.
        id=_Bundle.getString("id");

        // Overview mode fits the page to the WebView width, JavaScript is allowed for the body
        // HTML, and all zoom is turned off so the text stays at one scale.
        WebSettings mWebSettings = tv_content.getSettings();
        tv_content.getSettings().setLoadWithOverviewMode(true);
        tv_content.getSettings().setDefaultTextEncodingName("utf-8");
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        getNewsDetail();
    }

    //获取新闻详情
    private void getNewsDetail() {
        ac.api.getNewsDetail(id,this);
    }

    @Override
    public void onApiSuccess(Result result, String tag) {
        super.onApiSuccess(result, tag);

        // The result is cast to NewsInfoBean. The body is prefixed with a style block that limits
        // images to 100% width with automatic height, so large pictures shrink to fit without
        // being stretched. It is then loaded with no base URL.
        NewsInfoBean bean= (NewsInfoBean) result;
        ac.setImage(iv_img,bean.getData().getImg());
        tv_title.setText(bean.getData().getTitle());
        tv_time.setText("发布时间："+bean.getData().getCreateTime());
        //加载网页
        tv_content.loadDataWithBaseURL(null, "<style>\n" +
                "  \n" +
                "img{\n" +
                " max-width:100%;\n" +
                " height:auto;\n" +
                "}\n" +
                "  \n" +
                "</style>"+bean.getData().getContent(), "text/html", "UTF-8", null);
    }

    @Override
    public void onApiFailure(String tag, String code, String msg) {
        super.onApiFailure(tag, code, msg);

        // Only tag and code are passed on; msg is not used here.
        ac.handleErrorCode(_activity,tag,code);
    }
}
