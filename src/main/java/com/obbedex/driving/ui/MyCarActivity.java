/*
 * Shows the user's first car on a screen whose top bar offers a back button and an edit link to
 * EditCarActivity. The car is requested again in every onResume. The reply arrives in
 * onApiSuccess, which either fills the three labels or sets each one to placeholder text when the
 * list is empty.
 */
package com.obbedex.driving.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.UserCarBean;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;
import com.socks.library.KLog;

public class MyCarActivity extends BaseActivity{

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_brand)
    TextView tv_brand;
    @BindView(R.id.tv_color)
    TextView tv_color;
    @BindView(R.id.tv_car_num)
    TextView tv_car_num;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycar);
        ButterKnife.bind(this);

        topbar.recovery()
                .setTitle("我的车辆")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        // The right-hand text opens EditCarActivity. No result is read back, because onResume
        // reloads the car once this screen is in front again.
        topbar.setRightText("编辑车辆", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UIHelper.jump(_activity,EditCarActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate refreshes the labels after editing, since onResume
        // runs again when EditCarActivity closes.
        getUserCar();
    }

    //获取用户车辆信息
    private void getUserCar() {
        // Passes this activity along, and onApiSuccess picks out the reply by the tag getUserCr.
        ac.api.getUserCr(this);
    }

    @Override
    public void onApiSuccess(Result result, String tag) {
        super.onApiSuccess(result, tag);

        if ("getUserCr".equals(tag)) {

            UserCarBean bean= (UserCarBean) result;

            KLog.i("####车辆="+bean.getData().size());
            // Only the first entry of the list is shown. With zero entries, every label gets the
            // same placeholder text instead of keeping the layout's default.
            if(bean.getData().size()>0){
                tv_brand.setText("品   牌："+bean.getData().get(0).getCarBrand());
                tv_color.setText("颜   色："+bean.getData().get(0).getCarColor());
                tv_car_num.setText("车牌号："+bean.getData().get(0).getCarNumber());
            }else{
                tv_brand.setText("品   牌：暂无");
                tv_color.setText("颜   色：暂无");
                tv_car_num.setText("车牌号：暂无" );
            }
        }
    }
}
