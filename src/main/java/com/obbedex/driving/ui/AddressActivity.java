/*
 * Keeps the home and company shortcuts in step with the server: getAddressInfo fills both rows and
 * their ids, a tap opens the place picker, and onActivityResult sends the picked place back with
 * addAddress or updateAddress. Each successful save triggers another getAddressInfo, so the rows
 * and ids follow the latest reply. The ids decide between adding and updating, so a tap made
 * before the first list reply arrives adds a new entry.
 */
package com.obbedex.driving.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.AddressInfoBean;
import com.obbedex.driving.bean.BaseRequestBean;
import com.obbedex.driving.bean.PoiAddressBean;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;

/**
 * 常用地址: shows the saved home (name contains "家") and company ("公司") addresses. A tap picks a
 * place with SetPoiAddressActivity (type 3 home / 4 company, requests 305/306, as
 * PoiKeywordSearchActivity does); a new entry is saved with addAddress, an existing one changed with
 * updateAddress, then the list is reloaded.
 */
public class AddressActivity extends BaseActivity {
    /**
     * Placeholder text shown for a kind that has no saved entry.
     */
    private static final String NONE = "设置常用地址";
    private TextView tv_home_address, tv_compay_address;
    /**
     * Server ids of the entries shown; null means none yet, which onActivityResult turns into an
     * add.
     */
    private String homeId, companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        tv_home_address = findViewById(R.id.tv_home_address);
        tv_compay_address = findViewById(R.id.tv_compay_address);
        ((TopBarView) findViewById(R.id.topbar)).recovery().setTitle("常用地址")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        findViewById(R.id.ll_home_address).setOnClickListener(v -> pick("3", 305));
        findViewById(R.id.ll_compay_address).setOnClickListener(v -> pick("4", 306));
        ac.api.getAddressInfo(this);
    }

    private void pick(String type, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // Passed to the picker along with the type; this screen sends "0" for both kinds.
        bundle.putString("orderType", "0");
        UIHelper.jumpForResult(_activity, SetPoiAddressActivity.class, bundle, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through without sending any request.
        if ((requestCode == 305 || requestCode == 306) && resultCode == RESULT_OK && data != null) {
            PoiAddressBean bean = (PoiAddressBean) data.getSerializableExtra("addressObj");
            // The request code alone chooses the kind: for example, 306 gives the name "公司" and
            // uses the stored companyId.
            String name = requestCode == 305 ? "家" : "公司";
            String id = requestCode == 305 ? homeId : companyId;
            showWaitDialog();
            if (TextUtils.isEmpty(id)) {
                ac.api.addAddress(name, bean.getDetailAddress(), bean.getLongitude(), bean.getLatitude(), this);
            } else {
                BaseRequestBean request = new BaseRequestBean();
                request.setId(id);
                // An update carries the logged-in user's id from the app properties along with the
                // entry id.
                request.setUserId(ac.getProperty("id"));
                request.setName(name);
                request.setAddress(bean.getDetailAddress());
                request.setLon(bean.getLongitude());
                request.setLat(bean.getLatitude());
                ac.api.updateAddress(request, this);
            }
        }
    }

    @Override
    public void onApiSuccess(Result result, String api) {
        super.onApiSuccess(result, api);
        if ("getAddressInfo".equals(api)) {
            // Resetting first means a kind missing from the reply shows the placeholder and loses
            // its old id, so the next save for that kind adds instead of updating.
            tv_home_address.setText(NONE);
            tv_compay_address.setText(NONE);
            homeId = companyId = null;
            boolean home = false, company = false;
            // the first entry of each kind counts, as in PoiKeywordSearchActivity
            for (AddressInfoBean.DataObject item : ((AddressInfoBean) result).getData()) {
                // Home is tested first, so while no home has been found, a name holding both
                // words, such as "公司家", counts as home.
                if (!home && item.getName().contains("家")) {
                    home = true;
                    tv_home_address.setText(item.getAddress());
                    homeId = item.getId();
                } else if (!company && item.getName().contains("公司")) {
                    company = true;
                    tv_compay_address.setText(item.getAddress());
                    companyId = item.getId();
                }
            }
        } else if ("addAddress".equals(api) || "updateAddress".equals(api)) {
            UIHelper.showToast("设置成功");
            ac.api.getAddressInfo(this);
        }
    }

    @Override
    public void onApiFailure(String statusCode, String message, String api) {
        super.onApiFailure(statusCode, message, api);
        ac.handleErrorCode(_activity, statusCode, message);
    }
}
