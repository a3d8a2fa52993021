/*
 * Runs the passenger's cancel-order screen: the cancel button either cancels at once or, once too
 * long has passed since the order's update time, asks the user to pay a fee first. The order id,
 * update time and status come in through the launch bundle in onCreate. click decides the path,
 * payCanel records the chosen payment in payType, and onApiSuccess reads that field back to start
 * an Alipay or WeChat payment. A finished payment or a free cancel closes this screen and
 * WaitingDriverActivity1.
 */
package com.obbedex.driving.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbedex.driving.AppManager;
import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.AlipayOrderInfoBean;
import com.obbedex.driving.bean.WechatPayBean;
import com.obbedex.driving.share.model.PayActionListener;
import com.obbedex.driving.share.wechat.WechatPayManager;
import com.obbedex.driving.utils.DialogHelp;
import com.obbedex.driving.utils.StringUtils;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.PayTypeDialog;
import com.obbedex.driving.widget.TopBarView;
import com.obbedex.driving.widget.alipay.ALipayUtils1;
import com.socks.library.KLog;

/**
 * 取消订单
 */


public class CancelOrderActivity extends BaseActivity implements PayActionListener {

    @BindView(R.id.topbar)
    TopBarView topbar;

    @BindView(R.id.tv_wait)
    TextView tv_wait;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Order id, update time and status are read from the launch bundle in onCreate; click and
     * cancelOrder depend on them.
     */
    private String orderId;

    /**
     * Set only in payCanel, to "0" for WeChat or "1" for Alipay; onApiSuccess uses it to choose
     * the payment path. On the free-cancel path it stays "", so a response with data matches
     * neither payment branch.
     */
    private String payType = "";

    private String updateTime;

    private String orderStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        ButterKnife.bind(_activity);
        topbar.recovery().setMode(3).
                setTitle("取消订单").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

        orderId = _Bundle.getString("orderId");

        updateTime = _Bundle.getString("updateTime");

        orderStatus = _Bundle.getString("orderStatus");


    }

    @OnClick({R.id.tv_wait, R.id.tv_cancel})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_wait:
                finish();
                break;
            case R.id.tv_cancel:
                // Only status "1" goes through the time check; every other status cancels straight
                // away with pay type "1".
                if (orderStatus.equals("1")) {

                    //15分钟后需支付取消费

                    long diffTime = StringUtils.calDateDifferent(updateTime, StringUtils.getCurTimeStr());

                    KLog.i("###接单时间="+updateTime+"###当前时间="+ StringUtils.getCurTimeStr()+"###时间差="+diffTime);

                    // The threshold is 60*15 = 900, read as seconds to match the 15-minute rule
                    // above. For example, a difference of 901 shows the fee dialog, while 900
                    // cancels with no fee.
                    if (diffTime>60*15) {
                        DialogHelp.getConfirmDialog(_activity, "司机接单已超过15分钟，取消需支付费用", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                payCanel();
                            }
                        }).show();

                    } else {
                        cancelOrder("1");
                    }

                } else {
                    cancelOrder("1");
                }
                break;
        }
    }

    /**
     * Shows the payment-type sheet. Each choice stores the type in the field before calling the
     * API, so onApiSuccess can branch on it when the response comes back.
     */
    private void payCanel() {
        PayTypeDialog dialog = new PayTypeDialog(_activity, R.style.bottom_dialog);
        dialog.setListner(new PayTypeDialog.OnShareListener() {
            @Override
            public void onWecatPay() {

                payType = "0";

                cancelOrder("0");
            }

            @Override
            public void onAliPay() {

                payType = "1";

                cancelOrder("1");
            }
        });

        dialog.show();
    }

    /**
     * The argument goes to the server as the pay type. It is separate from the payType field,
     * which only payCanel sets.
     */
    private void cancelOrder(String payType) {
        ac.api.cancelOrder(orderId, payType, this);
    }

    @Override
    public void onApiSuccess(Result result, String api) {
        super.onApiSuccess(result, api);
        if ("cancelOrder".equals(api)) {
            AlipayOrderInfoBean bean = (AlipayOrderInfoBean) result;
            // Non-null data holds payment parameters that must be paid before the cancel is final.
            // Null data means the server cancelled with no fee, so the screen closes at once.
            if (bean.getData() != null) {
                if (payType.equals("1")) {
                    String orderInfo = bean.getData().getBody();

                    //支付宝
                    new ALipayUtils1(_activity, new ALipayUtils1.PayCallBack() {
                        @Override
                        public void PayComplete(String status) {

                            KLog.i("###支付结果回调111="+status);

                            // Only this status counts as paid; any other status leaves the screen
                            // open and shows nothing.
                            if (status.equals("9000")) {

                                UIHelper.showToast("取消成功");

                                AppManager.getAppManager().finishActivity(WaitingDriverActivity1.class);

                                finish();

                            }
                        }
                    }).toALiPay(orderInfo);

                } else if (payType.equals("0")) {
                    //微信支付
                    WechatPayBean payBean = new WechatPayBean();
                    payBean.setAppId(bean.getData().getAppId());
                    payBean.setSign(bean.getData().getSign());
                    payBean.setPrepayId(bean.getData().getPrepayId());
                    payBean.setPartnerId(bean.getData().getPartnerId());
                    payBean.setPackageValue(bean.getData().getPackageValue());
                    payBean.setTimeStamp(bean.getData().getTimeStamp());
                    payBean.setNonceStr(bean.getData().getNonceStr());
                    // This activity is also the PayActionListener, so onSuccess, onError and
                    // onCancel below receive the WeChat result.
                    new WechatPayManager(this).pay(payBean, this);
                }
            } else {
                UIHelper.showToast("取消订单成功");
                AppManager.getAppManager().finishActivity(WaitingDriverActivity1.class);
                finish();
            }

        }
    }

    @Override
    public void onApiFailure(String api, String errCode, String errMsg) {
        super.onApiFailure(api, errCode, errMsg);

        ac.handleErrorCode(_activity, api, errCode);

    }

    /**
     * A finished WeChat fee payment ends the cancel flow the same way the Alipay and free paths
     * do, by closing the waiting screen and this one.
     */
    @Override
    public void onSuccess() {
        UIHelper.showToast("取消成功");

        AppManager.getAppManager().finishActivity(WaitingDriverActivity1.class);

        finish();

    }

    @Override
    public void onError() {
        UIHelper.showToast("支付失败");
    }

    @Override
    public void onCancel() {
        UIHelper.showToast("支付取消");
    }
}
