/*
 * Collects the second half of a driver application and submits it. That covers photos of both
 * sides of the driving licence, the licence number, years of driving, the licence class and the
 * licence date. Like DrivingerApplyActivity, the "type" value from _Bundle picks read-only mode
 * with "1" or entry mode otherwise, and "obj" holds a different class in each mode. Photos follow
 * the same path: tap, takePhoto, outputBitmap, uploadFile, then onApiSuccess stores the URL
 * according to uploadType. Next validates, completes the DataObject received from the first screen
 * and calls ac.api.applyDriver. A successful response closes both application screens.
 */
package com.obbedex.driving.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.obbedex.driving.AppManager;
import com.obbedex.driving.R;
import com.obbedex.driving.base.BasePicActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.ApplyDriverBean;
import com.obbedex.driving.bean.FileBean;
import com.obbedex.driving.share.model.PayActionListener;
import com.obbedex.driving.utils.Func;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DrivingerApplyDrivingActivity extends BasePicActivity implements PayActionListener {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.et_age)
    EditText et_age;
    @BindView(R.id.et_danum)
    EditText et_danum;
    @BindView(R.id.iv_driver_front)
    ImageView iv_driver_front;
    @BindView(R.id.iv_driver_back)
    ImageView iv_driver_back;
    @BindView(R.id.tv_car_date)
    TextView tv_car_date;
    @BindView(R.id.tv_driver_car)
    TextView tv_driver_car;
    private String type = "";
    /**
     * Assigned only in mode "1", where initView reads it.
     */
    private ApplyDriverBean bean;
    private FileBean fileBean;
    /**
     * 1 means the licence front and 2 means the back. Its value when the upload response arrives
     * decides which field gets the URL.
     */
    private int uploadType = 1;
    /**
     * Filled only by the class picker and the date picker. Typing cannot set them, and empty means
     * not chosen.
     */
    private String carType = "";

    private String carTime = "";


    /**
     * Received from the first screen in entry mode. The submit branch adds the licence fields to
     * it and sends it.
     */
    ApplyDriverBean.DataObject applyBean;
    String payType = "";
    private String orderInfo = "";
    /**
     * These stay "" until an upload succeeds. The submit branch treats empty as a missing photo.
     */
    private String driverLicenseFront = "";
    private String driverLicenseBack = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivinger_apply_driving);
        ButterKnife.bind(this);
        type = _Bundle.getString("type");
        // equals is called on this value, so "type" must be present in _Bundle.
        if (type.equals("1")) {
            topbar.recovery().setTitle("查询进度").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
            bean = (ApplyDriverBean) _Bundle.getSerializable("obj");
            initView();

        } else {
            topbar.recovery().setTitle("填写驾驶信息").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
            // In entry mode "obj" must hold the DataObject built by DrivingerApplyActivity. In
            // mode "1" it holds a whole ApplyDriverBean instead.
            applyBean = (ApplyDriverBean.DataObject) _Bundle.getSerializable("obj");

        }
    }

    /**
     * Disables keyboard input on both edit texts and disables the pickers and images, so none of
     * them reacts to taps. It then fills every field from bean.getData().
     */
    private void initView() {
        et_danum.setInputType(InputType.TYPE_NULL);
        et_age.setInputType(InputType.TYPE_NULL);
        tv_driver_car.setEnabled(false);
        tv_car_date.setEnabled(false);
        iv_driver_front.setEnabled(false);
        iv_driver_back.setEnabled(false);
        ac.setImage(iv_driver_front, bean.getData().getDriverLicenseFront());
        ac.setImage(iv_driver_back, bean.getData().getDriverLicenseBack());
        et_danum.setText(bean.getData().getDriverLicense());
        et_age.setText(bean.getData().getDrivingYear());
        tv_driver_car.setText(bean.getData().getCarType());
        tv_car_date.setText(bean.getData().getDriverLicenseTime());

    }

    @OnClick({R.id.iv_driver_front, R.id.iv_driver_back, R.id.tv_car_date, R.id.tv_next, R.id.tv_driver_car})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_driver_front:
                uploadType = 1;
                takePhoto();
                break;
            case R.id.iv_driver_back:
                uploadType = 2;
                takePhoto();
                break;
            // The picker offers six fixed classes, and options1 is the chosen index into items.
            // For example, index 4 puts "B2" into both the label and carType.
            case R.id.tv_driver_car:
                final List<String> items = new ArrayList<>();
                items.add("A1");
                items.add("A2");
                items.add("A3");
                items.add("B1");
                items.add("B2");
                items.add("C1");
                OptionsPickerView pvOptions = new OptionsPickerBuilder(_activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tv_driver_car.setText(items.get(options1));
                        carType = items.get(options1);
                    }
                }).build();
                pvOptions.setPicker(items);
                pvOptions.show();
                break;
            case R.id.tv_car_date:
                // The picked Date is turned into a millisecond timestamp and formatted by
                // Func.getDateToStringForymd. The same string fills the label and carTime, which
                // is the value submitted.
                TimePickerView pvTime_car = new TimePickerBuilder(_activity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        KLog.i("###条件选择=" + Func.getDateToStringForymd(date.getTime()));
                        tv_car_date.setText(Func.getDateToStringForymd(date.getTime()));
                        carTime = Func.getDateToStringForymd(date.getTime());
                    }
                }).build();
                pvTime_car.show();
                break;
            case R.id.tv_next:
                // The checks run in this order, and the first failure shows a toast and returns
                // without calling the API. Both photos come first, then the text fields, then the
                // two picker values.
                if (TextUtils.isEmpty(driverLicenseFront)) {
                    UIHelper.showToast("请选择驾驶证正本");
                    return;
                }
                if (TextUtils.isEmpty(driverLicenseBack)) {
                    UIHelper.showToast("请选择驾驶证副本");
                    return;
                }
                if (TextUtils.isEmpty(et_danum.getText().toString().trim())) {
                    UIHelper.showToast("请输入驾驶证编号");
                    return;
                }
                if (TextUtils.isEmpty(et_age.getText().toString().trim())) {
                    UIHelper.showToast("请输入驾龄");
                    return;
                }
                if (TextUtils.isEmpty(carType)) {
                    UIHelper.showToast("请选择驾证类型");
                    return;
                }
                if (TextUtils.isEmpty(carTime)) {
                    UIHelper.showToast("请选择驾证日期");
                    return;
                }

                // Only the licence fields are set here. The identity and contact fields already
                // came from the first screen.
                applyBean.setDriverLicenseFront(driverLicenseFront);
                applyBean.setDriverLicenseBack(driverLicenseBack);
                applyBean.setDrivingYear(et_age.getText().toString().trim());
                applyBean.setDriverLicense(et_danum.getText().toString().trim());
                applyBean.setCarType(carType);
                applyBean.setDriverLicenseTime(carTime);
                // The outcome arrives under the request code "applyDriver" in onApiSuccess or
                // onApiFailure.
                ac.api.applyDriver(applyBean, this);
                break;
        }
    }

    @Override
    public void outputBitmap(Bitmap bmp, String path) {
        super.outputBitmap(bmp, path);
        // The wait dialog cannot be cancelled while the photo uploads.
        showWaitDialog("上传中，请稍等", false);
        File file = new File(path);
        ac.api.uploadFile(file, this);
    }

    @Override
    public void onApiSuccess(Result result, String requestCode) {
        super.onApiSuccess(result, requestCode);
        if ("uploadFile".equals(requestCode)) {
            fileBean = (FileBean) result;
            // Only the first entry of the returned list is used, both for the preview and for the
            // value submitted.
            KLog.i("###上传文件返回=" + fileBean.getData().get(0).getUrl());
            if (uploadType == 1) {
                ac.setImage(iv_driver_front, fileBean.getData().get(0).getUrl());
                driverLicenseFront = fileBean.getData().get(0).getUrl();
            } else if (uploadType == 2) {
                ac.setImage(iv_driver_back, fileBean.getData().get(0).getUrl());
                driverLicenseBack = fileBean.getData().get(0).getUrl();
            }

        } else if ("applyDriver".equals(requestCode)) {
            UIHelper.showToast("您的申请已提交，审核时会有专人联系您");
            // The first application screen is finished through AppManager before this one, so Back
            // does not return to either form.
            AppManager.getAppManager().finishActivity(DrivingerApplyActivity.class);
            finish();
        }
    }

    @Override
    public void onApiFailure(String requestCode, String errorCode, String message) {
        super.onApiFailure(requestCode, errorCode, message);
        ac.handleErrorCode(_activity, requestCode, errorCode);
    }

    @Override
    public void onSuccess() {
        UIHelper.showToast("您的申请已提交，审核时会有专人联系您");
        AppManager.getAppManager().finishActivity(DrivingerApplyActivity.class);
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
