/*
 * Collects invoice details for the orders whose ids and total arrive in the launch bundle. Two
 * checkboxes act as a company/person switch that sets type, the hints and the company block's
 * visibility. tv_next validates the fields and sends them as a BaseRequestBean through
 * saveInvoice. On success this screen and InvoiceActivity are finished; on failure the code goes
 * to ac.handleErrorCode.
 */
package com.obbedex.driving.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbedex.driving.AppManager;
import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.BaseRequestBean;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;

import java.text.DecimalFormat;

public class OpenInvoiceActivity extends BaseActivity{


    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.cb_company)
    CheckBox cb_company;
    @BindView(R.id.cb_person)
    CheckBox cb_person;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.et_mail)
    EditText et_mail;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.ll_company)
    LinearLayout ll_company;

    private String ids;
    /**
     * "1" marks a company invoice and "0" a personal one. It starts at "1" to match cb_company
     * being checked in onCreate, and it decides whether the tax number is required.
     */
    private String type="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_invoice);
        ButterKnife.bind(this);

        topbar.recovery()
                .setTitle("开票详情")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

        String money = _Bundle.getString("money");
        // Kept as given and sent unchanged as orderIds.
        ids = _Bundle.getString("ids");
        cb_company.setChecked(true);
        DecimalFormat num1 = new DecimalFormat("####.##");
        // The amount is shown as it was passed in. If the bundle has no money entry, the label
        // reads null followed by the currency suffix.
        tv_money.setText(money+ "元");

    }

    @OnClick({R.id.tv_next, R.id.cb_company, R.id.cb_person})
    public void click(View v){
        switch (v.getId()){
            // A CheckBox toggles itself before this handler runs, so tapping the box that is
            // already checked would uncheck it. Setting both boxes explicitly keeps exactly one of
            // them checked.
            case R.id.cb_company:
                cb_company.setChecked(true);
                cb_person.setChecked(false);
                ll_company.setVisibility(View.VISIBLE);
                type="1";
                tv_tip.setText("公司名称");
                et_name.setHint("请输入公司抬头");
                break;
            case R.id.cb_person:
                tv_tip.setText("个人抬头");
                et_name.setHint("请输入个人抬头");
                // The company block is hidden for a personal invoice, and type "0" also turns off
                // the tax-number check below.
                ll_company.setVisibility(View.GONE);
                cb_company.setChecked(false);
                cb_person.setChecked(true);
                type="0";
                break;
            case R.id.tv_next:

                String name = et_name.getText().toString().trim();
                String num = et_num.getText().toString().trim();
                String mail = et_mail.getText().toString().trim();

                // Checks run in the order name, tax number, email, and stop at the first empty
                // field with a toast. For example, a personal invoice with a name filled in and
                // num and mail empty skips the tax check and stops at the email check.
                if(TextUtils.isEmpty(name)){
                    UIHelper.showToast("请输入发票抬头");
                    return;
                }

                if(type.equals("1")&&TextUtils.isEmpty(num)){
                    UIHelper.showToast("请输入公司税号");
                    return;
                }
                if(TextUtils.isEmpty(mail)){
                    UIHelper.showToast("请输入邮箱地址");
                    return;
                }

                BaseRequestBean bean=new BaseRequestBean();
                bean.setUserId(ac.getProperty("id"));
                bean.setOrderIds(ids);
                bean.setType(type);
                bean.setCompanyName(name);
                // num is sent whatever the type, so a personal invoice carries whatever the field
                // holds, which may be an empty string.
                bean.setCompanyEin(num);
                bean.setEmail(mail);

              ac.api.saveInvoice(bean,this);

                break;
        }
    }

    @Override
    public void onApiSuccess(Result result, String tag) {
        super.onApiSuccess(result, tag);
        if("saveInvoice".equals(tag)){
            UIHelper.showToast("您的申请已提交，近期请注意查收邮箱");
            // Asks AppManager to finish InvoiceActivity as well as this screen.
            AppManager.getAppManager().finishActivity(InvoiceActivity.class);
            finish();
        }
    }

    @Override
    public void onApiFailure(String tag, String code, String msg) {
        super.onApiFailure(tag, code, msg);
        ac.handleErrorCode(_activity,tag,code);
    }
}
