/*
 * Reads brand, colour and plate from three text boxes and refuses to send while any of them is
 * blank. Otherwise it posts them through the shared api object, with this activity as the
 * callback. The "saveCar" reply closes the screen; a failure is passed to the shared error
 * handler, and the entries stay in place for another try.
 */
package com.obbedex.driving.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;

/**
 * 编辑车辆: brand, colour and plate, saved with saveCar.
 * MyCarActivity reloads the car when it resumes.
 */
public class EditCarActivity extends BaseActivity {
    private EditText et_brand, et_color, et_plate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_car);
        et_brand = findViewById(R.id.et_brand);
        et_color = findViewById(R.id.et_color);
        et_plate = findViewById(R.id.et_plate);
        ((TopBarView) findViewById(R.id.topbar)).recovery().setTitle("编辑车辆")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    /**
     * The checks run in the order brand, colour, plate and stop at the first blank one. With brand
     * "" and plate "", only 请输入车辆品牌 is shown.
     */
    private void save() {
        // Each value is trimmed, so an entry of spaces counts as blank and surrounding spaces are
        // never sent.
        String brand = et_brand.getText().toString().trim();
        String color = et_color.getText().toString().trim();
        String plate = et_plate.getText().toString().trim();
        if (TextUtils.isEmpty(brand)) {
            UIHelper.showToast("请输入车辆品牌");
            return;
        }
        if (TextUtils.isEmpty(color)) {
            UIHelper.showToast("请输入车辆颜色");
            return;
        }
        if (TextUtils.isEmpty(plate)) {
            UIHelper.showToast("请输入车牌号");
            return;
        }
        // The wait dialog goes up only after all three checks pass, so a refused entry never
        // leaves it showing.
        showWaitDialog();
        ac.api.saveCar(brand, color, plate, this);
    }

    @Override
    public void onApiSuccess(Result result, String api) {
        super.onApiSuccess(result, api);
        // Only the reply named "saveCar" is acted on; any other api name is left to the base
        // class.
        if ("saveCar".equals(api)) {
            UIHelper.showToast("保存成功");
            finish();
        }
    }

    @Override
    public void onApiFailure(String statusCode, String message, String api) {
        super.onApiFailure(statusCode, message, api);
        ac.handleErrorCode(_activity, statusCode, message);
    }
}
