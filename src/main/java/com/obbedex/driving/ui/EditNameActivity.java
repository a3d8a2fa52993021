/*
 * Shows the stored nickname for editing and sends the trimmed new one, with the user id, through
 * updateInfo. On the "updateInfo" reply it writes the name into the "name" property and then
 * closes. The value sent is kept in a field between the click and the reply.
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
 * 修改昵称: sends {id, name} with updateInfo, then keeps the name in the "name" property.
 */
public class EditNameActivity extends BaseActivity {
    private EditText et_name;
    /**
     * The nickname as sent. onApiSuccess stores this value, not the box's current text, which the
     * user may change while the request runs.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        et_name = findViewById(R.id.et_name);
        // Prefilled from the "name" property, so the box starts with the stored nickname.
        et_name.setText(ac.getProperty("name"));
        ((TopBarView) findViewById(R.id.topbar)).recovery().setTitle("修改昵称")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            name = et_name.getText().toString().trim();
            // A blank or spaces-only entry is refused, and no request is made.
            if (TextUtils.isEmpty(name)) {
                UIHelper.showToast("请输入昵称");
                return;
            }
            BaseRequestBean bean = new BaseRequestBean();
            bean.setId(ac.getProperty("id"));
            bean.setName(name);
            showWaitDialog();
            ac.api.updateInfo(bean, this);
        });
    }

    @Override
    public void onApiSuccess(Result result, String api) {
        super.onApiSuccess(result, api);
        if ("updateInfo".equals(api)) {
            UIHelper.showToast("修改成功");
            // The property is written only after the server accepts, so a failed request leaves
            // the stored name unchanged.
            ac.setProperty("name", name);
            finish();
        }
    }

    @Override
    public void onApiFailure(String statusCode, String message, String api) {
        super.onApiFailure(statusCode, message, api);
        ac.handleErrorCode(_activity, statusCode, message);
    }
}
