/*
 * Lets the user set a new password after a code check. The account and message code arrive in the
 * launch bundle, and the password field's length enables or disables the submit view. A tap on the
 * submit view sends the MD5 of the trimmed password, with the phone and code, through
 * ac.api.resetPwd. The reply comes back to onApiSuccess or onApiFailure, keyed by API name:
 * success shows a toast and closes the screen, and failure goes to ac.handleErrorCode.
 */
package com.obbedex.driving.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.PwdUpdateBean;
import com.obbedex.driving.utils.MD5Util;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;

/**
 *  重置密码
 */
public class ResetPwdActivity extends BaseActivity{

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.login_tv)
    TextView login_tv;
    @BindView(R.id.pwd_et)
    EditText pwd_et;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;

    /**
     * Whether the password is shown as plain text; it starts false, so the first eye tap switches
     * the field to plain display.
     */
    private boolean isSee = false;
    /**
     * Read once in onCreate and sent unchanged with the reset request; account is sent as the
     * phone.
     */
    private String account,msgCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_reset);
        // Binding must happen before topbar and pwd_et are used below, or those fields are still
        // null.
        ButterKnife.bind(_activity);

        //标题
        topbar.recovery()
               .setMode(3)
                .setTitle("设置密码")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

        // getString yields null for a missing key, and that null would be carried into the request
        // bean as is.
        msgCode = _Bundle.getString("msgCode");
        account = _Bundle.getString("account");

        //输入密码监听
        pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable mobile) {
                if (mobile!=null){
                    if (pwd_et.getText().toString().trim().length() >= 6){
                        login_tv.setEnabled(true);
                        login_tv.setBackgroundResource(R.drawable.button_orange_bg);
                    }else{
                        login_tv.setEnabled(false);
                        login_tv.setBackgroundResource(R.drawable.button_bg_gray);
                    }
                }
            }
        });


    }


    @OnClick({R.id.iv_eye, R.id.login_tv})
    public void click(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_eye :
                // Flips between masked and plain display and keeps isSee in step, so each tap
                // reverses the previous one.
                if (isSee){
                    pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_eye.setImageResource(R.mipmap.icon_eyes);
                    isSee = false;
                }else {
                    pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_eye.setImageResource(R.mipmap.icon_eyes);
                    isSee = true;
                }
                break;
            case R.id.login_tv :
                String pwd = pwd_et.getText().toString().trim();
                // Guards against an empty or all-space password before any dialog or request is
                // started.
                if (TextUtils.isEmpty(pwd)){
                    UIHelper.showToast("请输入密码..");
                    return;
                }

                showWaitDialog();

                PwdUpdateBean pwdObj = new PwdUpdateBean();
                // Only the MD5 digest of the trimmed password is put in the bean, never the typed
                // text itself.
                pwdObj.setPassword(MD5Util.string2MD5(pwd));
                pwdObj.setPhone(account);
                pwdObj.setMsgCode(msgCode);

                // Passing this as the callback makes the reply arrive in onApiSuccess or
                // onApiFailure below.
                ac.api.resetPwd(pwdObj,this);
                break;
        }
    }

    @Override
    public void onApiSuccess(Result result, String apiName) {
        super.onApiSuccess(result, apiName);
        // Only the resetPwd reply is acted on here; other API names get only the base class
        // handling.
        if ("resetPwd".equals(apiName)){//重置密码
            UIHelper.showToast("设置成功，请重新登录");
            finish();
        }
    }

    @Override
    public void onApiFailure(String apiName, String code, String msg) {
        super.onApiFailure(apiName, code, msg);
        // Passes apiName and code, not msg, to the shared error handler.
        ac.handleErrorCode(_activity,apiName,code);
    }
}
