package com.obbedex.driving.ui.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseTpl;
import com.obbedex.driving.bean.demo.LocationBean;

/**
 * Grid cell of SelectCarTypeActivity: one plate prefix from SelectCarTypeDataSource. A tap returns it
 * to the caller as the extra "type" (QueryNumActivity, request 301).
 */
public class CarTypeTpl extends BaseTpl {
    private TextView tv_car_type;

    public CarTypeTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_car_type = findViewById(R.id.tv_car_type);
        tv_car_type.setOnClickListener(v -> {
            _activity.setResult(Activity.RESULT_OK, new Intent().putExtra("type", tv_car_type.getText().toString()));
            _activity.finish();
        });
    }

    @Override
    public void setBean(Object object, final int position) {
        tv_car_type.setText(((LocationBean) object).getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_car_type;
    }
}
