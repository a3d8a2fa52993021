/*
 * Shows one text from the getSysInfo reply: onCreate builds the top bar, opens the wait dialog and
 * starts the request, and onApiSuccess puts the chosen text into tv_content. getTitleText and
 * pickText are the two hooks a subclass overrides to change the title and the field it reads from
 * the same reply.
 */
package com.obbedex.driving.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.AboutUsBean;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;

/**
 * 关于我们: shows aboutUs from getSysInfo. AgreeActivity shows the agreement the
 * same way.
 */
public class AboutActivity extends BaseActivity {
    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        tv_content = findViewById(R.id.tv_content);
        ((TopBarView) findViewById(R.id.topbar)).recovery().setTitle(getTitleText())
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        showWaitDialog();
        ac.api.getSysInfo(this);
    }

    protected String getTitleText() {
        return "关于我们";
    }

    protected String pickText(AboutUsBean.DataObject data) {
        return data.getAboutUs();
    }

    @Override
    public void onApiSuccess(Result result, String api) {
        // The superclass callback runs first; the api-name check then ignores replies to any other
        // request.
        super.onApiSuccess(result, api);
        if ("getSysInfo".equals(api)) {
            tv_content.setText(pickText(((AboutUsBean) result).getData()));
        }
    }

    @Override
    public void onApiFailure(String statusCode, String message, String api) {
        super.onApiFailure(statusCode, message, api);
        // Failures go to the shared error handler, and the text keeps whatever the layout set.
        ac.handleErrorCode(_activity, statusCode, message);
    }
}
