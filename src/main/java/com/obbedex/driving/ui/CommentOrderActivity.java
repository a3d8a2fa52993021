/*
 * Lets the passenger rate and review a driver for an order. The rating bar keeps the current star
 * count in ratingNum. The confirm tap requires at least one whole star, then sends the driver id,
 * text, rating and order identifiers from the launch bundle to saveComment. The screen closes on
 * success.
 */
package com.obbedex.driving.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;

/**
 * 评价订单
 */


public class CommentOrderActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;

    @BindView(R.id.rating_bar)
    RatingBar rating_bar;

    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    private String driverId;

    /**
     * Starts at 0, meaning no rating, and click refuses to submit while it stays 0.
     */
    private int ratingNum = 0;

    private String orderId = "";

    private String orderNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_order);
        ButterKnife.bind(_activity);
        topbar.recovery().setMode(3).
                setTitle("评价").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));

        driverId = _Bundle.getString("driverId");

        orderId = _Bundle.getString("orderId");
        orderNo = _Bundle.getString("orderNo");


        rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates, so 3.5 stars are sent as 3 and 0.5 stays 0, which still
                // blocks submission.
                ratingNum = (int) rating;
            }
        });


    }

    @OnClick({R.id.tv_confirm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                String content = et_content.getText().toString().trim();
                // Empty review text is allowed; only the star rating is required.
                if (ratingNum == 0) {
                    UIHelper.showToast("请选择星级评价");
                    return;
                }
                // The rating goes as a string, for example 4 becomes "4".
                ac.api.saveComment(driverId, content, ratingNum+"", orderId, orderNo, this);

                break;
        }
    }

    @Override
    public void onApiSuccess(Result result, String api) {
        super.onApiSuccess(result, api);
        if ("saveComment".equals(api)) {

            UIHelper.showToast("评价成功");

            finish();
        }
    }

    @Override
    public void onApiFailure(String api, String errCode, String errMsg) {
        super.onApiFailure(api, errCode, errMsg);

        ac.handleErrorCode(_activity, api, errCode);
    }
}
