/*
 * Shows a page with only a top bar while it asks the server for the user's driver application. It
 * then opens DrivingerApplyActivity and closes itself, so the application screen takes its place
 * in the back stack. A failure also closes it, after the error is handled.
 */
package com.obbedex.driving.ui;

import android.os.Bundle;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.ApplyDriverBean;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;

/**
 * 司机加盟: asks applyDriverInfo, then hands over to DrivingerApplyActivity, a new application
 * (type "0") when there is none, else its progress read-only (type "1" with the bean as "obj").
 */
public class EnterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        ((TopBarView) findViewById(R.id.topbar)).recovery().setTitle("司机加盟")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        // Sent straight from onCreate, since the screen has nothing else to show until the reply
        // arrives.
        ac.api.applyDriverInfo(this);
    }

    @Override
    public void onApiSuccess(Result result, String api) {
        super.onApiSuccess(result, api);
        if ("applyDriverInfo".equals(api)) {
            // The cast relies on the "applyDriverInfo" reply being an ApplyDriverBean.
            ApplyDriverBean bean = (ApplyDriverBean) result;
            Bundle bundle = new Bundle();
            // A null data part means no application exists yet.
            if (bean.getData() == null) {
                bundle.putString("type", "0");
            } else {
                bundle.putString("type", "1");
                bundle.putSerializable("obj", bean);
            }
            UIHelper.jump(_activity, DrivingerApplyActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void onApiFailure(String statusCode, String message, String api) {
        super.onApiFailure(statusCode, message, api);
        ac.handleErrorCode(_activity, statusCode, message);
        // Closing here keeps the user from being left on a page with no content.
        finish();
    }
}
