/*
 * Lets the user search places by keyword within a city and pick one, either as a trip destination
 * or as a saved home or company address. onCreate reads the mode ("type") and "orderType" from the
 * launching bundle, starts in the located city and asks the server for saved addresses, whose
 * reply fills the two shortcut rows in onApiSuccess. Each edit of the search box starts an
 * asynchronous AMap POI search, and onPoiSearched turns the hits into PoiAddressBean rows for the
 * RecyclerView. A chosen address goes through setDetailAddress, which either returns it to the
 * caller or opens WaitingDriverActivity1, depending on type. Empty shortcuts open
 * SetPoiAddressActivity for a result, and the returned address is saved on the server before the
 * shortcut list is reloaded.
 */
package com.obbedex.driving.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obbedex.driving.AppContext;
import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.AddressInfoBean;
import com.obbedex.driving.bean.BaseRequestBean;
import com.obbedex.driving.bean.PoiAddressBean;
import com.obbedex.driving.bean.PoiKeywordSearchAdapter;
import com.obbedex.driving.utils.UIHelper;
import com.socks.library.KLog;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;

/**
 * Implements OnPoiSearchListener so that the asynchronous search started in doSearchQuery reports
 * back through onPoiSearched.
 */
public class PoiKeywordSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;


    @BindView(R.id.ll_home_address)
    LinearLayout ll_home_address;
    @BindView(R.id.ll_compay_address)
    LinearLayout ll_compay_address;
    @BindView(R.id.tv_home_address)
    TextView tv_home_address;
    @BindView(R.id.tv_compay_address)
    TextView tv_compay_address;


    /**
     * keyWord holds the latest search-box text and city the search area. The friend fields start
     * empty and are overwritten only when orderType is "2".
     */
    private String type, friendPhone = "", friendName = "", orderType = "", city, keyWord = "";

    /**
     * Kept so that onPoiSearched can compare a reply's query with the newest one and drop replies
     * to earlier searches.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private PoiResult poiResult; // poi返回的结果
    /**
     * Reset to 0 by every search, so only the first page is ever requested.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Built in onApiSuccess from the server's saved entries; it stays null until an entry whose
     * name contains "家" arrives.
     */
    private PoiAddressBean homeAddress;// 常用地址
    /**
     * Built the same way from an entry whose name contains "公司"; null until then.
     */
    private PoiAddressBean companyAddress;// 常用地址

    /**
     * Read only in modes "2" and "5", where it is forwarded as the trip's start.
     */
    private PoiAddressBean startObj;
    private String driverId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select);
        ButterKnife.bind(this);
        // Mode "5", which sends the request to one given driver, is handled here as well. Both
        // "type" and "orderType" must be in the bundle, because equals is called on them directly.
        type = _Bundle.getString("type");// 1、修改常用地址 2、首页到搜索页面 3、设置家  4、设置公司
        orderType= _Bundle.getString("orderType");//0：普通；1：预约；2、代人发车
        if (orderType.equals("2")) {// 0：普通；1：预约；2、代人发车
            friendPhone = _Bundle.getString("friendPhone");
            friendName = _Bundle.getString("friendName");
        }
        if (type.equals("2")) {
            startObj = (PoiAddressBean) _Bundle.getSerializable("startObj");// 起点
        }
        if (type.equals("5")) {
            startObj = (PoiAddressBean) _Bundle.getSerializable("startObj");// 起点
            driverId = _Bundle.getString("driverId");
            orderType = _Bundle.getString("orderType");
        }
        if (type.equals("3")||type.equals("4")) {
            et_search.setHint("设置您的常用地址");
        }
        tv_city.setText("定位中");
        tv_city.setText(AppContext.getInstance().locCity);
        // The search area starts as the city located by AppContext and changes only when the city
        // picker reports a pick.
        city = tv_city.getText().toString();
        // Added after the views are set up, so every later change to the search text starts a
        // search.
        et_search.addTextChangedListener(textWatcher);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The reply arrives in onApiSuccess under the call name "getAddressInfo".
        getUserAddress();
    }

    private void getUserAddress() {// 获取常用地址接口
        ac.api.getAddressInfo(this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_city, R.id.ll_home_address, R.id.ll_compay_address})
    public void click(View view) {
        Bundle mBundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_city:
                cityPicker();
                break;
            case R.id.tv_cancel:
                finish();
                break;

            case R.id.ll_home_address:
                // The placeholder text marks a shortcut with no saved address. In that case the
                // user sets one in SetPoiAddressActivity (mode "3", request 305), and the result
                // is handled in onActivityResult.
                if (tv_home_address.getText().toString().equals("设置常用地址")) {
                    mBundle.putString("type", "3");
                    mBundle.putString("orderType", "0");
                    UIHelper.jumpForResult(_activity, SetPoiAddressActivity.class, mBundle, 305);
                } else {
                    // In mode "1" the saved home address goes straight back to the caller under
                    // "obj" instead of going through setDetailAddress.
                    if (type.equals("1")) {
                        mBundle.putSerializable("obj", homeAddress);
                        mBundle.putString("orderType", "0");
                        setResult(RESULT_OK, mBundle);
                        KLog.i("###地址=" + homeAddress.getDetailAddress());
                        finish();
                    } else {
                        // In the other modes the saved address is handled just like a picked
                        // search result.
                        setDetailAddress(homeAddress);
                    }
                }
                break;

            case R.id.ll_compay_address:
                // Same flow as home, but with mode "4" and request code 306.
                if (tv_compay_address.getText().toString().equals("设置常用地址")) {
                    mBundle.putString("type", "4");
                    mBundle.putString("orderType", "0");
                    UIHelper.jumpForResult(_activity, SetPoiAddressActivity.class, mBundle, 306);
                } else {
                    if (type.equals("1")) {
                        mBundle.putSerializable("obj", companyAddress);
                        mBundle.putString("orderType", "0");
                        setResult(RESULT_OK, mBundle);
                        finish();
                    } else {
                        setDetailAddress(companyAddress);
                    }
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 305 && resultCode == RESULT_OK) {
            if (data != null) {
                PoiAddressBean bean = (PoiAddressBean) data.getSerializableExtra("addressObj");
                if (tv_home_address.getText().toString().equals("设置常用地址")) {
                    addAddress("3", bean);
                } else {
                    setDetailAddress(bean);
                }
            }
        } else if (requestCode == 306 && resultCode == RESULT_OK) {
            if (data != null) {
                PoiAddressBean bean = (PoiAddressBean) data.getSerializableExtra("addressObj");
                if (tv_compay_address.getText().toString().equals("设置常用地址")) {
                    addAddress("4", bean);
                } else {
                    setDetailAddress(bean);
                }
            }
        }
    }

    @Override
    public void onApiSuccess(Result v, String callName) {
        super.onApiSuccess(v, callName);
        // Only the first entry whose name contains "家" is used. Non-matching entries before it set
        // the placeholder, so the label ends up showing either that match or the placeholder.
        // Example: with entries [公司, 家], index 0 sets the placeholder and index 1 sets the home
        // address. With an empty list neither loop runs, and both labels keep their earlier text.
        if ("getAddressInfo".equals(callName)) {
            AddressInfoBean bean = (AddressInfoBean) v;
            for (int i = 0; i < bean.getData().size(); i++) {
                if (bean.getData().get(i).getName().contains("家")) {
                    tv_home_address.setText(bean.getData().get(i).getAddress());
                    homeAddress = new PoiAddressBean(bean.getData().get(i).getLon(), bean.getData().get(i).getLat(), bean.getData().get(i).getAddress(), "", "", "", "");
                    break;
                } else {
                    tv_home_address.setText("设置常用地址");
                }
            }
            // Same scan for "公司". The bean keeps only longitude, latitude and address; the other
            // four fields are empty strings.
            for (int j = 0; j < bean.getData().size(); j++) {
                if (bean.getData().get(j).getName().contains("公司")) {
                    tv_compay_address.setText(bean.getData().get(j).getAddress());
                    companyAddress = new PoiAddressBean(bean.getData().get(j).getLon(), bean.getData().get(j).getLat(), bean.getData().get(j).getAddress(), "", "", "", "");
                    break;
                } else {
                    tv_compay_address.setText("设置常用地址");
                }
            }
        } else if ("addAddress".equals(callName)) {
            // After a successful save the list is fetched again, so the labels and beans show the
            // new entry.
            getUserAddress();
        }


    }

    @Override
    public void onApiFailure(String callName, String code, String message) {
        super.onApiFailure(callName, code, message);
        // Failures of both server calls go to the shared error-code handler in ac.
        ac.handleErrorCode(_activity, callName, code);
    }

    /**
     * The parameter hides the field. "3" maps to the name 家 and any other value to 公司, which are
     * the substrings onApiSuccess looks for when the list is reloaded.
     */
    private void addAddress(String type, PoiAddressBean bean) {// 添加地址
        String addressName = "";
        if (type.equals("3")) {
            addressName = "家";
        } else {
            addressName = "公司";
        }
        ac.api.addAddress(addressName, bean.getDetailAddress(), bean.getLongitude(), bean.getLatitude(), this);
    }

    /**
     * 修改常用地址
     */
    private void updateAddress(String type, PoiAddressBean bean) {
        // Same name rule as addAddress. The request takes the user id from the stored "id"
        // property and the bean's coordinates, and sends empty strings for address and id.
        String addressName = "";
        if (type.equals("3")) {
            addressName = "家";
        } else {
            addressName = "公司";
        }
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.setUserId(ac.getProperty("id"));
        requestBean.setName(addressName);
        requestBean.setAddress("");
        requestBean.setLat(bean.getLatitude());
        requestBean.setLon(bean.getLongitude());
        requestBean.setId("");
        ac.api.updateAddress(requestBean, this);
    }

    /**
     * Only onTextChanged does anything; the other two callbacks are empty.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            keyWord = String.valueOf(s);
            // Clearing the box only shows a toast; the previous results stay in the list.
            if (TextUtils.isEmpty(keyWord)) {
                UIHelper.showToast("请输入搜索关键字");
            } else {
                // Every keystroke starts a new search, and replies to older ones are ignored by
                // the query check in onPoiSearched.
                doSearchQuery();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The picker starts out showing the city AppContext has located. A pick changes only city and
     * its label, so the new area applies from the next search on and current results are not
     * refreshed.
     */
    private void cityPicker() {
        CityPicker.from(_activity)
                .enableAnimation(true)
                .setLocatedCity(new LocatedCity(AppContext.getInstance().locCity, AppContext.getInstance().locProvince, AppContext.getInstance().cityCode)) //APP自身已定位的城市
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        KLog.i("###城市选择=" + data.getName());
                        city = data.getName();
                        tv_city.setText(data.getName());
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onLocate() {

                    }
                })
                .show();
    }

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery() {
        // The field is replaced before the search starts, so only this query's reply passes the
        // equals check in onPoiSearched. It asks for page 0 with up to 50 items.
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Returns at once; the result arrives later in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 搜索成功
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Replies to queries that a later keystroke has replaced are dropped here.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiResult.getSearchSuggestionCitys();
                    ArrayList<PoiAddressBean> myList = new ArrayList<>();
                    // Each hit becomes a bean holding longitude and latitude as strings, the
                    // title, the snippet as detail, and the province, city and district names. A
                    // new adapter replaces the old one on every reply.
                    for (PoiItem b : poiResult.getPois()) {
                        LatLonPoint llp = b.getLatLonPoint();
                        double lon = llp.getLongitude();
                        double lat = llp.getLatitude();
                        String title = b.getTitle();
                        String detail = b.getSnippet();
                        String proviceName = b.getProvinceName();
                        String cityName = b.getCityName();
                        String adName = b.getAdName();
                        PoiAddressBean data = new PoiAddressBean(String.valueOf(lon), String.valueOf(lat),
                                title, detail, proviceName, cityName, adName);
                        myList.add(data);
                    }
                    PoiKeywordSearchAdapter adapter = new PoiKeywordSearchAdapter(this, myList);
                    mRecyclerView.setAdapter(adapter);
                }
            } else {
                // Shown only when the result or its query is null; a successful search with no
                // hits leaves an empty list instead.
                UIHelper.showToast("未查询到结果");
            }
        } else {
            // Any code other than success is passed straight to the toast helper.
            UIHelper.showToast(rCode);
        }
    }

    /**
     * The outcome depends on type. Modes "1", "3" and "4" return the address to the caller under
     * "obj", and "3" and "4" also under "addressObj". Modes "2" and "5" open
     * WaitingDriverActivity1 with start, end, orderType and a fromType equal to the mode. Mode "2"
     * adds the friend fields when orderType is "2", and mode "5" adds driverId. Any other type
     * does nothing and leaves the activity open.
     */
    public void setDetailAddress(PoiAddressBean b) {// 选择地址
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("obj", b);
        if (type.equals("1")) {// 修改常用地址
            setResult(RESULT_OK, mBundle);
            finish();
        } else if (type.equals("2")) {// 约一辆当前城市的代驾车.
            mBundle.putSerializable("startObj", startObj);
            mBundle.putSerializable("endObj", b);
            mBundle.putString("fromType", "2");
            mBundle.putString("orderType", orderType);
            if(orderType.equals("2")){
                mBundle.putString("friendPhone", friendPhone);
                mBundle.putString("friendName", friendName);
            }
            UIHelper.jump(_activity, WaitingDriverActivity1.class, mBundle);
            finish();
        } else if (type.equals("3")) {// 设置家
            mBundle.putSerializable("addressObj", b);
            setResult(RESULT_OK, mBundle);
            finish();
        } else if (type.equals("4")) {// 设置公司
            mBundle.putSerializable("addressObj", b);
            setResult(RESULT_OK, mBundle);
            finish();
        } else if (type.equals("5")) {// 向指定司机发送约驾信息.
            mBundle.putString("driverId", driverId);
            mBundle.putSerializable("startObj", startObj);
            mBundle.putString("orderType", orderType);
            mBundle.putSerializable("endObj", b);
            mBundle.putString("fromType", "5");
            UIHelper.jump(_activity, WaitingDriverActivity1.class, mBundle);
            finish();
        }
    }
}
