/*
 * Logs a user in with a phone number and an SMS code. The phone comes from the launch bundle. A
 * tap on tv_send starts a 60-second countdown and requests a code through ac.api.sendCode. A
 * complete entry in VerCodeInputView sends a login request with type "0" and the entered code.
 * Replies are routed by API name: a login success saves the returned UserBean and opens
 * MainActivity. CountTimer shows the remaining seconds in tv_send and enables it again at the end;
 * the timer is created in onCreate and cancelled in onDestroy.
 */
package com.obbedex.driving.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbedex.driving.MainActivity;
import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.UserBean;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;
import com.obbedex.driving.widget.VerCodeInputView;

/**
 *  验证码登录
 */
public class VerCodeLoginActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.edt_code)
    VerCodeInputView edt_code;

    /**
     * Created in onCreate; click, onApiStart and onDestroy all use it afterwards.
     */
    private CountTimer timer = null;
    private String phone,password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code_ver);
        ButterKnife.bind(_activity);

        //标题
        topbar.recovery()
                .setMode(3)
                .setTitle("校验验证码")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

        phone = _Bundle.getString("phone");
        // The "+86 " prefix is for display only; requests use the bare phone string.
        tv_phone.setText("+86 " +phone);

        //监听验证码输入
        edt_code.setOnCompleteListener(new VerCodeInputView.OnCompleteListener() {
            @Override
            public void onComplete(String content) {
                System.out.println("#####="+content);

                showWaitDialog();
                UserBean.UserData user = new UserBean.UserData();
                user.setUserName(phone);
                user.setType("0");
                user.setMsgCode(content);
                ac.api.login(user, VerCodeLoginActivity.this);
            }
        });

        //倒计时
        timer = new CountTimer(60*1000, 1000);

    }

    @OnClick({R.id.tv_send})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_send :
                /**
                 * 发送验证码
                 */
                timer.start();
                tv_send.setEnabled(false);
                ac.api.sendCode(phone,this);
                break;
        }
    }

    @Override
    public void onApiStart(String apiName) {
        super.onApiStart(apiName);
        showWaitDialog();
        // Runs at the start of every API call, including login, and calls timer.start again each
        // time.
        timer.start();
    }

    @Override
    public void onApiSuccess(Result result, String apiName) {
        super.onApiSuccess(result, apiName);
        if ("sendCode".equals(apiName)){//发送验证码
            UIHelper.showToast("发送成功");
        } else if ("login".equals(apiName)) {
            // The login reply is cast to UserBean, so this branch expects that result type.
            ac.saveUserInfo((UserBean) result);
            UIHelper.showToast("登录成功");
            UIHelper.jump(_activity, MainActivity.class);
            finish();
        }
    }

    @Override
    public void onApiFailure(String statusCode, String msg, String apiName) {
        super.onApiFailure(statusCode, msg, apiName);
        // Passes statusCode and msg to the shared error handler; apiName is not passed on.
        ac.handleErrorCode(_activity, statusCode, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to tv_send after the screen is gone.
        timer.cancel();
    }

    /**
     * 内部类：实现倒计时的功能
     */
    class CountTimer extends CountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程中显示
            // Integer division drops the fraction, so 59,500 ms left shows "59s".
            tv_send.setText( millisUntilFinished/1000 + "s");
        }
        @Override
        public void onFinish() {// 计时完成时触发
            tv_send.setText("重新发送");
            tv_send.setEnabled(true);
        }
    }

}
