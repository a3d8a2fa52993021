/*
 * Verifies a phone number by SMS code, then either logs in or moves on to password reset,
 * depending on the bundle's "type". Tapping send checks the number, starts a 60-second countdown
 * that disables the button, and requests a code. When the code input reports completion, type "1"
 * logs in and saves the returned user, and any other type passes the code and number to
 * ResetPwdActivity. The countdown is cancelled in onDestroy.
 */
package com.obbedex.driving.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbedex.driving.MainActivity;
import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.UserBean;
import com.obbedex.driving.utils.Func;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;
import com.obbedex.driving.widget.VerCodeInputView;

/**
 * 验证码登录
 */


public class CodeLoginActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;

    @BindView(R.id.account_et)
    EditText account_et;

    @BindView(R.id.edt_code)
    VerCodeInputView edt_code;

    @BindView(R.id.tv_send)
    TextView tv_send;

    @BindView(R.id.et_code)
    EditText et_code;

    /**
     * Set only when send is tapped. It is the number used both for login and for the reset screen.
     */
    private String account;

    /**
     * The 60 s countdown with 1 s ticks, created once in onCreate and started by click and
     * onApiStart.
     */
    private CountTimer timer = null;

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        ButterKnife.bind(_activity);
        topbar.recovery().setMode(3).setTitle("验证手机号码")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

        type = _Bundle.getString("type");

        edt_code.setOnCompleteListener(new VerCodeInputView.OnCompleteListener() {
            @Override
            public void onComplete(String code) {
                System.out.println("#####=" + code);

                // Type "1" logs in with the code. Any other value forwards the code and account so
                // ResetPwdActivity can verify them.
                if (type.equals("1")) {

                    goLogin(code);
                } else {
                    Bundle bundle = new Bundle();

                    bundle.putString("msgCode", code);
                    bundle.putString("account", account);

                    UIHelper.jump(_activity, ResetPwdActivity.class, bundle);
                    finish();
                }
            }
        });

        timer = new CountTimer(60 * 1000, 1000);


    }

    /**
     * Sends a login with user type "0" and the SMS code. The invite code from et_code is added
     * only when it is non-blank after trimming.
     */
    private void goLogin(String code) {
        String invateAccount = et_code.getText().toString().trim();
        UserBean.UserData user = new UserBean.UserData();
        user.setUserName(account);
        user.setType("0");
        if (!TextUtils.isEmpty(invateAccount)) {
            user.setInviterCode(invateAccount);
        }
        user.setMsgCode(code);
        ac.api.login(user, this);
    }

    @OnClick({R.id.tv_send})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                account = account_et.getText().toString().trim();

                // An invalid number returns before the wait dialog, the timer or the request
                // start, so the button stays enabled.
                if (!Func.isMobileNO(account)) {
                    UIHelper.showToast("请输入正确的手机号码");
                    return;
                }

                showWaitDialog();

                timer.start();
                // The button stays disabled until CountTimer.onFinish turns it back on.
                tv_send.setEnabled(false);

                ac.api.sendCode(account, this);
                break;
        }
    }

    @Override
    public void onApiStart(String api) {
        super.onApiStart(api);

        showWaitDialog();

        if ("sendCode".equals(api)) {
            timer.start();
        }
    }

    @Override
    public void onApiSuccess(Result result, String api) {
        super.onApiSuccess(result, api);
        if ("sendCode".equals(api)) {
            UIHelper.showToast("发送成功");
        } else if ("login".equals(api)) {
            UserBean bean = (UserBean) result;

            // User info is saved before MainActivity opens, so the next screen can read the
            // logged-in user.
            ac.saveUserInfo(bean);

            UIHelper.showToast("登录成功");
            UIHelper.jump(_activity, MainActivity.class);
            finish();
        }
    }

    @Override
    public void onApiFailure(String api, String errCode, String errMsg) {
        super.onApiFailure(api, errCode, errMsg);

        ac.handleErrorCode(_activity, api, errCode);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise write to tv_send after the
        // activity is gone.
        timer.cancel();
    }


    class CountTimer extends CountDownTimer {

        /**
         * 构造方法
         * <p>
         * * @param millisInFuture    总时长
         * * @param countDownInterval 时间间隔
         */
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 计时完毕时触发
        @Override
        public void onFinish() {

            tv_send.setText("重新发送");
            tv_send.setEnabled(true);
        }

        // 计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division drops the fraction, so for example 42500 ms left shows "42s".
            tv_send.setText((millisUntilFinished / 1000) + "s");

        }
    }


}
