/*
 * Searches places by keyword within a city and returns a chosen one to the calling screen. The
 * type and orderType bundle values set the hint, which extra data is loaded, and whether a pick is
 * returned. Each text change starts a fresh asynchronous AMap POI search for the current keyWord
 * and city. onPoiSearched turns a matching reply into PoiAddressBean rows shown by
 * SetPoiAddressAdapter, which is given this activity. setDetailAddress packs a chosen bean into a
 * bundle and finishes with RESULT_OK. The city starts from AppContext's located city and can be
 * changed with a city picker.
 */
package com.obbedex.driving.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.obbedex.driving.bean.PoiAddressBean;
import com.obbedex.driving.bean.SetPoiAddressAdapter;
import com.obbedex.driving.utils.UIHelper;
import com.socks.library.KLog;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 *  设置接人地址（定位）
 */
public class SetPoiAddressActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Selects behaviour. "2" and "5" load startObj, "3" and "4" change the hint, and only "1", "3"
     * and "4" make setDetailAddress return a result.
     */
    private String type;//标记
    /**
     * Stays empty unless orderType is "2".
     */
    private String friendPhone="";//友人手机号（好友代叫）

    /**
     * Kept so that onPoiSearched can drop replies to an older search whose query no longer equals
     * this one.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private PoiResult poiResult; // poi返回的结果
    private String keyWord = "";// 要输入的poi搜索关键字
    private String city; //城市
    private PoiAddressBean startObj;//所选择上车地址（设置会合地址）
    /**
     * Reset to 0 on each new search, so only the first page is ever requested.
     */
    private int currentPage = 0;//  当前页面，从0开始计数
    private String driverId;//司机id
    /**
     * The initial empty value is replaced in onCreate by the bundle value.
     */
    private String orderType = "";//订单类型 2是好友代叫

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_set);
        ButterKnife.bind(this);

        type = _Bundle.getString("type");
        orderType = _Bundle.getString("orderType");
        // Both orderType and type must be in the launch bundle, because equals is called on them
        // directly.
        if (orderType.equals("2")){
            friendPhone = _Bundle.getString("friendPhone");
        }
        if (type.equals("2")){
            startObj = (PoiAddressBean) _Bundle.getSerializable("startObj");
        }
        //司机的设置会合地址
        if (type.equals("5")){
            startObj = (PoiAddressBean) _Bundle.getSerializable("startObj");
            driverId = _Bundle.getString("driverId");
        }

        //常用提示
        if (type.equals("3") || type.equals("4")){
            et_search.setHint("设置您的常用地址");
        }

        //定位
        tv_city.setText("定位中");
        tv_city.setText(AppContext.getInstance().locCity);
        // The search area is read back from the label, so searches use the city that is on screen.
        city = tv_city.getText().toString();

        //输入框监听
        et_search.addTextChangedListener(textWatcher);

        // Only the layout manager is set here; an adapter is attached after the first successful
        // search.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_city})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel :
                finish();
                break;
            case R.id.tv_city :
                cityPicker();//城市选择
                break;
        }
    }

    //城市选择
    private void cityPicker() {
        // The picker marks the app's located city. onPick updates both the city field and the
        // label, so only the next search uses the new city; results already shown are not searched
        // again.
        CityPicker.from(_activity) //activity或者fragment
                .enableAnimation(true)//启用动画效果
                .setLocatedCity(new LocatedCity(AppContext.getInstance().locCity, AppContext.getInstance().locProvince,
                        AppContext.getInstance().cityCode))//APP自身已定位的城市
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        KLog.i("###城市选择="+data.getName());
                        city = data.getName();
                        tv_city.setText(data.getName());
                    }
                    @Override
                    public void onCancel() { }
                    @Override
                    public void onLocate() { }
                })
                .show();
    }

    /**
     * 实时输入搜索功能
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Called on every keystroke, and each non-empty text starts a new search. Clearing the
            // field shows a toast and leaves the old list in place.
            keyWord = String.valueOf(s);
            if (TextUtils.isEmpty(keyWord)) {
                UIHelper.showToast("请输入搜索关键字");
            } else {
                doSearchQuery();
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void afterTextChanged(Editable s) { }
    };

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery() {
        // A new query object replaces the old one, so a late reply for an earlier keyword fails
        // the equals check in onPoiSearched.
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", city);// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域
        // At most 50 places come back for each search.
        query.setPageSize(50);// 设置每页最多返回多少条poiItem
        query.setPageNum(currentPage);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // The reply arrives later in onPoiSearched, because this activity is the registered
        // listener.
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // There are three outcomes. A success whose query matches rebuilds the list; a success
        // with a null result or query shows "no results"; a failure code goes to showToast. A
        // success for a stale query is ignored silently.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 查询成功
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(query)) {

                    poiResult = result;
                    //获取数据
                    ArrayList<PoiAddressBean> list = new ArrayList<>();
                    List<PoiItem> poiItems = poiResult.getPois();

                    poiResult.getSearchSuggestionCitys();

                    for (PoiItem item : poiItems) {
                        //从item中拿数据
                        LatLonPoint latLon = item.getLatLonPoint();
                        double lng = latLon.getLongitude();//经度
                        double lat = latLon.getLatitude();//纬度
                        String title = item.getTitle();
                        String text = item.getSnippet();

                        String provinceName = item.getProvinceName();//省名称
                        String cityName = item.getCityName();//城市名称
                        String adName = item.getAdName();//地区（区域）名称

                        list.add(new PoiAddressBean(String.valueOf(lng),String.valueOf(lat),title,text,provinceName,cityName,adName));
                    }

                    // A new adapter is made for every search, so the previous list is replaced,
                    // not merged.
                    SetPoiAddressAdapter addressSetAdapter = new SetPoiAddressAdapter(this,list);
                    mRecyclerView.setAdapter(addressSetAdapter);

                }
            } else {
                UIHelper.showToast("未查询到结果");
            }
        } else {
            UIHelper.showToast(rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    //设置详细地址
    public void setDetailAddress (PoiAddressBean detailAddress){   //接受地址 上下车地址
        // The chosen bean always goes under "obj"; for types "3" and "4" it is also put under
        // "addressObj".
        Bundle bd = new Bundle();
        bd.putSerializable("obj",detailAddress);
        //当我是叫车人，我要设置起点地址
        if (type.equals("1")){
            setResult(Activity.RESULT_OK, bd);
            finish();
        }
        //当我是叫车人，我设置常用地址
        if (type.equals("3")){
            bd.putSerializable("addressObj",detailAddress);
            setResult(Activity.RESULT_OK, bd);
            finish();
        }
        //当我是司机，我设置常用地址
        else if (type.equals("4")){
            bd.putSerializable("addressObj",detailAddress);
            setResult(Activity.RESULT_OK, bd);
            finish();
        }
    }

}
