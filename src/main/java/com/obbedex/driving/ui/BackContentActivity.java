/*
 * Collects feedback text, refuses it when blank, and posts it with the stored user id through the
 * shared api object. The activity passes itself as the callback, so the reply comes back through
 * onApiSuccess or onApiFailure under the api name "feedback". A wait dialog is shown just before
 * the request goes out.
 */
package com.obbedex.driving.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.BaseRequestBean;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;

/**
 * 意见反馈: sends {userId, content} with ApiClient.feedback and closes on success.
 */
public class BackContentActivity extends BaseActivity {
    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_content);
        et_content = findViewById(R.id.et_content);
        ((TopBarView) findViewById(R.id.topbar)).recovery().setTitle("意见反馈")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // Trimming comes first, so input of only spaces, such as "   ", becomes "" and the
            // check below refuses it.
            String content = et_content.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                UIHelper.showToast("请输入反馈内容");
                return;
            }
            BaseRequestBean bean = new BaseRequestBean();
            bean.setUserId(ac.getProperty("id"));
            bean.setContent(content);
            showWaitDialog();
            ac.api.feedback(bean, this);
        });
    }

    @Override
    public void onApiSuccess(Result result, String api) {
        super.onApiSuccess(result, api);
        // Replies are told apart by api name, and only the "feedback" reply closes the screen.
        if ("feedback".equals(api)) {
            UIHelper.showToast("提交成功，感谢您的反馈");
            finish();
        }
    }

    @Override
    public void onApiFailure(String statusCode, String message, String api) {
        super.onApiFailure(statusCode, message, api);
        // On failure the screen stays open with the typed text kept, so the user can send again.
        ac.handleErrorCode(_activity, statusCode, message);
    }
}
