/*
 * Runs the passenger home screen of a driving app. It shows an AMap map that follows the user's
 * position, draws nearby drivers and turns the map center into a start address, next to a drawer
 * of account shortcuts. Location fixes from MapLocationHelper write coordinates into AppContext,
 * and the nearby-driver poll reads them; each poll reply redraws the car markers and schedules the
 * next request through a Handler. Replies to the API calls made here come back in onApiSuccess,
 * which dispatches on the API name to update order state, the profile, the service phone and the
 * update dialog. Taps reach click and onClick, which require login and no unfinished order before
 * order actions, and opened screens return their picks through onActivityResult.
 */
package com.obbedex.driving;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.AboutUsBean;
import com.obbedex.driving.bean.AdvertisingBean;
import com.obbedex.driving.bean.NearDriverBean;
import com.obbedex.driving.bean.PoiAddressBean;
import com.obbedex.driving.bean.UserBean;
import com.obbedex.driving.bean.UserDoneOrderBean;
import com.obbedex.driving.ui.AddressActivity;
import com.obbedex.driving.ui.CouponListActivity;
import com.obbedex.driving.ui.EnterActivity;
import com.obbedex.driving.ui.FriendActivity;
import com.obbedex.driving.ui.LoginActivity;
import com.obbedex.driving.ui.MoneyListActivity;
import com.obbedex.driving.ui.MyCarActivity;
import com.obbedex.driving.ui.NewsListActivity;
import com.obbedex.driving.ui.OrderListActivity;
import com.obbedex.driving.ui.PersonInfoActivity;
import com.obbedex.driving.ui.PoiKeywordSearchActivity;
import com.obbedex.driving.ui.QrCodeActivity;
import com.obbedex.driving.ui.WaitingDriverActivity1;
import com.obbedex.driving.ui.demo.SettingActivity;
import com.obbedex.driving.utils.AppMarketUtils;
import com.obbedex.driving.utils.FileUtils;
import com.obbedex.driving.utils.TDevice;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.ConfirmIndexDialog;
import com.obbedex.driving.widget.MapLocationHelper;
import com.obbedex.driving.widget.ToggleButton.ToggleButton;
import com.obbedex.driving.widget.TopBarView;
import com.obbedex.driving.widget.UpdateDialog;
import com.obbedex.driving.zxing.android.CaptureActivity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements four callback interfaces so one instance receives top-bar clicks, location fixes, map
 * touches and reverse-geocode results; each is registered with this in onCreate or initAmap.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, MapLocationHelper.LocationCallBack, AMap.OnMapTouchListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Every view below is bound by ButterKnife.bind in onCreate, so none can be used before
     * setContentView and bind have run.
     */
    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    @BindView(R.id.ll_money)
    LinearLayout ll_money;
    @BindView(R.id.ll_nv)
    LinearLayout ll_nv;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.ll_kefu)
    LinearLayout ll_kefu;
    @BindView(R.id.ll_news)
    LinearLayout ll_news;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;
    @BindView(R.id.account_tv)
    TextView account_tv;
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.ll_coupon)
    ImageView ll_coupon;
    @BindView(R.id.map_mv)
    MapView map_mv;
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_order_info)
    TextView tv_order_info;
    @BindView(R.id.tv_now)
    TextView tv_now;
    @BindView(R.id.tv_set_time)
    TextView tv_set_time;
    @BindView(R.id.tv_myloc)
    TextView tv_myloc;
    @BindView(R.id.tv_target)
    TextView tv_target;
    @BindView(R.id.activity_na)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.ll_my_car)
    LinearLayout ll_my_car;

    @BindView(R.id.tv_qrcode)
    TextView tv_qrcode;

    @BindView(R.id.tv_road)
    TextView tv_road;
    @BindView(R.id.tb_road)
    ToggleButton tb_road;
    @BindView(R.id.tv_night_model)
    TextView tv_night_model;
    @BindView(R.id.tb_night)
    ToggleButton tb_night;
    @BindView(R.id.ll_bz_map)
    LinearLayout ll_bz_map;
    @BindView(R.id.tv_map_model)
    TextView tv_map_model;
    @BindView(R.id.ll_wx_map)
    LinearLayout ll_wx_map;
    @BindView(R.id.tv_off_map)
    TextView tv_off_map;
    @BindView(R.id.iv_myloca)
    ImageView iv_myloca;
    @BindView(R.id.iv_road)
    ImageView iv_road;
    @BindView(R.id.iv_night_model)
    ImageView iv_night_model;
    @BindView(R.id.iv_map_model)
    ImageView iv_map_model;
    @BindView(R.id.iv_off_map)
    ImageView iv_off_map;
    @BindView(R.id.tv_enter)
    TextView tv_enter;

    @BindView(R.id.iv_setting)
    ImageView iv_setting;

    @BindView(R.id.tv_setting)
    TextView tv_setting;

    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_replace)
    TextView tv_replace;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * is always more than 3000 ms after it.
     */
    private long exitTime;
    private AMap aMap;
    /**
     * Created in initAmap and restarted by resetMyLocation, which recreates it if null.
     */
    private MapLocationHelper helper;
    GeocodeSearch geocoderSearch;
    private LatLng targetLatLng;
    /**
     * Start point handed to the destination search and the scan flow. The first addressed fix, a
     * map-drag reverse geocode or a 301 result sets it, and the latest of these wins; it stays
     * null until one of them runs.
     */
    private PoiAddressBean startAddress;
    /**
     * True only after a userDoneOrder reply with no data, which means no unfinished order. While
     * it is false, start, destination and scan taps are refused with a toast, and since it starts
     * false they stay refused until that reply arrives.
     */
    private boolean isEmpty = false;
    /**
     * Service phone from getSysInfo; while it is empty, the service entry shows a toast instead of
     * dialing.
     */
    private String kefuPhone = "";
    /**
     * Id of the unfinished order from the last userDoneOrder reply, sent to the waiting screen by
     * tv_order_info.
     */
    private String orderId = "";
    /**
     * At 0, the next fix that carries an address sets startAddress and the label, then this is
     * raised to 1 so routine fixes stop overwriting a dragged or picked start; an addressless fix
     * or resetMyLocation sets it back to 0.
     */
    private int locNum = 0;
    /**
     * Point of the most recent reverse geocode request; the asynchronous callback reads it to
     * build startAddress.
     */
    private LatLng myLatLng;
    /**
     * "1" is chosen by tv_now and "2" by tv_set_time, which also shows the friend picker; every
     * order screen opened here receives it.
     */
    private String orderType = "1";
    /**
     * Set from the 501 result and sent with the destination search only while orderType is "2".
     */
    private String friendPhone = "";
    private String friendName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The MapView must get onCreate with the saved state before getMap is called on it below.
        map_mv.onCreate(savedInstanceState);

        // Both top-bar buttons use this as their listener, so their taps land in onClick under
        // left_ib and right_ib2.
        topbar.recovery().setMode(3).setTitle("").setLeftImageButton(R.mipmap.icon_person_open, this);
        topbar.setRight2ImageButton(R.mipmap.icon_sao, this);
        aMap = map_mv.getMap();
        FileUtils.setCustomMap(_activity.getApplicationContext(),aMap);
        // 识别当前是否打开了手机GPS
        LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // initAmap uses aMap, so it runs only after getMap.
        initAmap();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logs every touch, then hands it on unchanged; returning super's value keeps normal
        // dispatch for the map and the drawer.
        KLog.d("正在点击屏幕");
        return super.dispatchTouchEvent(ev);
    }

    // 初始化高德地图
    private void initAmap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // The location dot refreshes every 5000 ms.
        myLocationStyle.interval(5000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_loc));
        // A stroke and fill with alpha 0 hide the accuracy circle, leaving only the icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // Zoom 17 is set once here; later fixes only pan the camera, so any zoom the user picks is
        // kept.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        // 开启定位
        helper = new MapLocationHelper(this, this);
        // Fixes from this helper arrive in onCallLocationSuc.
        helper.startMapLocation();
        // Map touches go to onTouch, which stops following and reverse geocodes the center.
        aMap.setOnMapTouchListener(this);
        geocoderSearch = new GeocodeSearch(this);
        // Results of getAddress come back in onRegeocodeSearched.
        geocoderSearch.setOnGeocodeSearchListener(this);

        // These two requests run once per activity creation, unlike the order, profile and driver
        // requests made on every onResume.
        getAdvertising();
        getSysInfo();
    }

    // 推广
    private void getAdvertising() {
        ac.api.advertising(this);
    }

    /**
     * The reply only shows a toast under getNewCoupon; failures go to onApiFailure.
     */
    private void getAcoupon() {
        ac.api.getNewCoupon(this);
    }

    /**
     * The reply sets isEmpty and orderId and shows or hides the order banner.
     */
    private void getDriverDoneOrder() {
        ac.api.userDoneOrder(this);
    }

    @SuppressWarnings("static-access")
    @Override
    public void onApiSuccess(Result callApi, String apiName) {
        // The base class sees each reply first; the branches then dispatch on apiName, and a name
        // not listed does nothing further here.
        super.onApiSuccess(callApi, apiName);
        if ("userDoneOrder".equals(apiName)) {
            UserDoneOrderBean bean = (UserDoneOrderBean) callApi;
            // Non-null data means an unfinished order, so its id is kept for tv_order_info and the
            // banner is shown; null data lifts the block on new orders.
            if (bean.getData() != null) {
                isEmpty = false;
                orderId = bean.getData().getId();
                KLog.i("###未完成订单id=" + orderId);
                tv_order_info.setVisibility(View.VISIBLE);

            } else {
                isEmpty = true;
                // INVISIBLE rather than GONE keeps the banner's space, so the layout does not
                // shift.
                tv_order_info.setVisibility(View.INVISIBLE);
            }

        } else if ("advertising".equals(apiName)) {
            final AdvertisingBean bean = (AdvertisingBean) callApi;
            // Only the first advertising entry is shown, and only when the list is non-empty; the
            // dialog's callback just closes it.
            if (bean.getData() != null && !bean.getData().isEmpty()) {
                final ConfirmIndexDialog timeDialog = new ConfirmIndexDialog(_activity);
                timeDialog.setData(ac, bean.getData().get(0));
                timeDialog.setClicklistener(new ConfirmIndexDialog.DialogClickInterface() {

                    @Override
                    public void cinfirm(String time) {
                        timeDialog.dismiss();
                    }
                });

                timeDialog.show();
            }
        } else if ("getSysInfo".equals(apiName)) {
            AboutUsBean bean = (AboutUsBean) callApi;

            // An empty phone keeps the previous value.
            if (!TextUtils.isEmpty(bean.getData().getServicePhone())) {
                kefuPhone = bean.getData().getServicePhone();
            }

            // The check runs only for a non-empty server version. A result below 0 means the
            // server's version is newer: local 1.9 against 1.10 compares 9 with 10, gives -1, and
            // opens the dialog.
            if (!TextUtils.isEmpty(bean.getData().getUpdateVersion())) {
                String local = TDevice.getVersionName();
                String newVersion = bean.getData().getUpdateVersion();
                KLog.i("####司机数量版本号=" + TDevice.getVersionCode() + "####版本对比=" + compareVersion(local, newVersion));
                // 判断版本，提示更新
                if (compareVersion(local, newVersion) < 0) {
                    updateApp(bean);

                }
            }
        } else if ("getUserInfo".equals(apiName)) {
            UserBean bean = (UserBean) callApi;
            // The avatar is loaded only for a non-empty image URL; otherwise the current image
            // stays.
            if (!TextUtils.isEmpty(bean.getData().getImg())) {
                ac.setImageCircle(head_iv, bean.getData().getImg());
            }

            account_tv.setText(bean.getData().getName());
            tv_integral.setText("积分：" + bean.getData().getPoints());

        } else if ("getNewCoupon".equals(apiName)) {
            UIHelper.showToast("领取成功");
        } else if ("nearDriver".equals(apiName)) {
            NearDriverBean bean = (NearDriverBean) callApi;
            // Null data skips drawing but still reschedules the poll below.
            if (bean.getData() != null) {
                List<Marker> markerList = new ArrayList<>();

                markerList.clear();

                // clear(true) removes the overlays but keeps the my-location dot, so each reply
                // redraws the drivers from scratch instead of stacking markers.
                aMap.clear(true);

                for (int i = 0; i < bean.getData().size(); i++) {
                    // Only drivers with status "1" get a marker.
                    if (bean.getData().get(i).getStatus().equals("1")) {
                        initMoveMarker(bean.getData().get(i));
                    }

                }

            }

            // 20秒后再次获取附近司机
            nearDriverHandler.removeCallbacks(nearDriverRun);
            // Removing first leaves a single pending run, so replies that overlap cannot start
            // parallel polls. A failed nearDriver call goes to onApiFailure, which does not
            // reschedule, so polling then waits for the next onResume.
            nearDriverHandler.postDelayed(nearDriverRun, 20000);

        }
    }

    /** Compares dotted version names part by part as numbers, so 1.9 comes before 1.10. */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A missing part counts as 0, so 1.2 equals 1.2.0, while 1.2 against 1.2.1 compares 0
            // with 1 and gives -1. A part that is not a plain integer makes Integer.parseInt throw
            // NumberFormatException.
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private void updateApp(AboutUsBean aboutBean) {
        String tip;
        String btn2Str;
        // Status "1" marks a forced update, where both listeners send the user away and then exit
        // the app. With any other status, the first listener only dismisses and the second opens
        // the link but keeps the app running.
        if (aboutBean.getData().getUpdateStatus().equals("1")) {
            tip = "此版本需强制更新";
            btn2Str = "应用商店更新";
        } else {
            tip = "发现新的版本";
            btn2Str = "暂不更新";

        }
        final UpdateDialog dialog = new UpdateDialog(_activity);
        dialog.config("版本更新", tip, btn2Str, "应用宝", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 应用商店
                if (aboutBean.getData().getUpdateStatus().equals("1")) {
                    AppMarketUtils.gotoMarket(_activity);
                    dialog.dismiss();
                    // The app exits right after the market jump, so a forced update does not
                    // return to this screen.
                    AppManager.getAppManager().AppExit(MainActivity.this._activity);
                } else {
                    dialog.dismiss();
                }
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到下载链接
                if (aboutBean.getData().getUpdateStatus().equals("1")) {
                    // Opens updateUrl in whichever app handles ACTION_VIEW for that URI.
                    Uri uri = Uri.parse(aboutBean.getData().getUpdateUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    dialog.dismiss();
                    AppManager.getAppManager().AppExit(MainActivity.this._activity);
                } else {
                    Uri uri = Uri.parse(aboutBean.getData().getUpdateUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 初始化司机
     *
     * @param driverBean
     */
    private void initMoveMarker(NearDriverBean.DataObject driverBean) {

        // Server latitude and longitude are strings parsed with parseDouble, which throws on
        // non-numeric text; the 0.5, 0.5 anchor centers the car icon on the point.
        MarkerOptions markerOption = new MarkerOptions().position(new LatLng(Double.parseDouble(driverBean.getLat()), Double.parseDouble(driverBean.getLon()))).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_per)).anchor(0.5f, 0.5f);

        aMap.addMarker(markerOption);

        // Logs the markers currently on screen after each one is added.
        KLog.i("####司机数量=" + aMap.getMapScreenMarkers());
    }

    /**
     * Handler() binds to the looper of the thread that creates the activity, the main thread, so
     * getNearDriver and marker drawing run there.
     */
    Handler nearDriverHandler = new Handler();
    Runnable nearDriverRun = new Runnable() {
        @Override
        public void run() {
            getNearDriver();
        }
    };

    @Override
    public void onApiFailure(String apiName, String errorCode, String msg) {
        super.onApiFailure(apiName, errorCode, msg);
        // Every failed call goes to the app-wide error handler; none of the success branches run,
        // so no state here is reset on failure.
        ac.handleErrorCode(_activity, apiName, errorCode);
    }

    @Override
    public void onCallLocationSuc(AMapLocation location) {
        LatLng myLoc = new LatLng(location.getLatitude(),
                location.getLongitude());
        // Coordinates are stored as strings in AppContext on every fix; getNearDriver reads lat to
        // decide whether it can send its request.
        AppContext.getInstance().lat = "" + location.getLatitude();
        AppContext.getInstance().lon = "" + location.getLongitude();
        AppContext.getInstance().locCity = location.getCity();
        AppContext.getInstance().locProvince = location.getProvince();
        AppContext.getInstance().cityCode = location.getCityCode();

        if (!TextUtils.isEmpty(location.getAddress())) {
            // The wait dialog shown by resetMyLocation closes only once a fix with an address
            // arrives.
            hideWaitDialog();
            if (locNum == 0) {
                locNum++;
                // Longitude comes before latitude in PoiAddressBean's arguments, the same order
                // onRegeocodeSearched uses.
                startAddress = new PoiAddressBean("" + location.getLongitude(), "" + location.getLatitude(), location.getAddress(), "", "", "", "");
                tv_myloc.setText(location.getAddress());
                topbar.setLeftText(AppContext.getInstance().locCity);
            }

        } else {
            // An addressless fix resets the counter, so the next addressed fix sets the start
            // again.
            locNum = 0;
        }

        // The camera pans only while following; a map touch stops that until the locate button
        // sets followMove again.
        if (followMove) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(myLoc));

        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView keeps its own state and must be told of every lifecycle step, here and in
        // onResume, onPause and onDestroy.
        map_mv.onSaveInstanceState(outState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        map_mv.onResume();
        KLog.i("###用户token=" + ac.getProperty("token"));
        // When a token exists, the order, profile and driver requests repeat on every return to
        // the screen; without one, the drawer header is reset to the logged-out look.
        if (!TextUtils.isEmpty(ac.getProperty("token"))) {
            getDriverDoneOrder();
            getUserInfo();
            getNearDriver();
        } else {
            resetLoginInfo();
        }
    }

    private void getNearDriver() {
        // No request is made before the first fix sets lat; until then it looks again every 5 s.
        if (!TextUtils.isEmpty(AppContext.getInstance().lat)) {
            ac.api.nearDriver(AppContext.getInstance().lat, AppContext.getInstance().lon, "5", this);
        } else {
            // This retry is posted without removing a pending one, but onPause and onDestroy
            // remove every pending run.
            nearDriverHandler.postDelayed(nearDriverRun, 5000);
        }

    }

    private void getUserInfo() {
        // Uses the stored user id; the reply fills the drawer header.
        ac.api.getUserInfo(ac.getProperty("id"), this);
    }

    private void resetLoginInfo() {
        head_iv.setImageResource(R.mipmap.icon_head);
        account_tv.setText("点击登录");
        tv_integral.setText("积分：0");
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_mv.onPause();
        // Stops the poll while the screen is hidden; onResume starts it again.
        nearDriverHandler.removeCallbacks(nearDriverRun);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map_mv.onDestroy();
        // Dropping pending runs keeps the Handler from calling getNearDriver after the activity is
        // gone.
        nearDriverHandler.removeCallbacks(nearDriverRun);
    }

    /**
     * Lists the views routed to click; the top-bar buttons are not listed and go to onClick
     * instead.
     */
    @OnClick({R.id.ll_money, R.id.tv_myloc, R.id.ll_news, R.id.iv_myloca, R.id.tv_order_info, R.id.ll_setting, R.id.ll_address, R.id.account_tv, R.id.head_iv, R.id.ll_order, R.id.ll_coupon, R.id.tv_now, R.id.tv_set_time, R.id.tv_target, R.id.ll_my_car, R.id.tv_qrcode, R.id.ll_kefu,R.id.tv_enter,R.id.tv_coupon,R.id.tv_replace})
    public void click(View v) {
        // The locate button works without login, and any exception from relocating is only
        // printed.
        if (v.getId() == R.id.iv_myloca) {
            try {
                resetMyLocation();
            } catch (Exception e) {
                e.printStackTrace();

            }

            return;
        }

        // Every other tap needs a token; without one, it opens login and stops.
        if (TextUtils.isEmpty(ac.getProperty("token"))) {
            UIHelper.jump(_activity, LoginActivity.class);
            return;
        }

        // One bundle serves all cases; only cases that jump with extras fill it, and ll_setting
        // passes it empty.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.head_iv:
            case R.id.account_tv:
                UIHelper.jump(_activity, PersonInfoActivity.class);
                break;
            case R.id.ll_order:
                UIHelper.jump(_activity, OrderListActivity.class);
                break;
            case R.id.ll_news:
                UIHelper.jump(_activity, NewsListActivity.class);
                break;
            case R.id.ll_kefu:
                // Dials only when getSysInfo has supplied a phone.
                if (!TextUtils.isEmpty(kefuPhone)) {
                    TDevice.callPhone(_activity, kefuPhone);
                } else {
                    UIHelper.showToast("系统未设置");
                }
                break;
            case R.id.ll_address:
                UIHelper.jump(_activity, AddressActivity.class);
                break;
            case R.id.ll_coupon:
                getAcoupon();
                break;
            case R.id.tv_order_info:
                // 订单信息
                bundle.putString("fromType", "1");
                // The waiting screen receives the current order type and the id from the last
                // userDoneOrder reply.
                bundle.putString("orderType", orderType);
                bundle.putString("orderId", orderId);
                UIHelper.jump(_activity, WaitingDriverActivity1.class, bundle);
                break;
            case R.id.tv_coupon:
                bundle.putString("type", "1");
                UIHelper.jump(_activity, CouponListActivity.class,bundle);
                break;

            case R.id.tv_now:
                // Switching type recolors the two tabs and shows tv_replace only for "2"; friend
                // details already picked are kept.
                orderType = "1";
                tv_now.setTextColor(getResources().getColor(R.color.cl31a));
                tv_set_time.setTextColor(getResources().getColor(R.color.cl99));
                tv_replace.setVisibility(View.GONE);
                break;
            case R.id.tv_set_time:
                orderType = "2";
                tv_now.setTextColor(getResources().getColor(R.color.cl99));
                tv_set_time.setTextColor(getResources().getColor(R.color.cl31a));
                tv_replace.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_enter:
                UIHelper.jump(_activity,EnterActivity.class);
                break;
            case R.id.tv_qrcode:
                UIHelper.jump(_activity, QrCodeActivity.class);
                break;
            case R.id.tv_myloc:
                // False means an unfinished order exists or none has been ruled out yet, so
                // picking a start is refused.
                if (!isEmpty) {
                    UIHelper.showToast("您有未完成的订单，请先处理");
                    return;
                }
                bundle.putString("orderType", orderType);
                bundle.putString("type", "1");
                // Request code 301 brings the chosen start back to onActivityResult.
                UIHelper.jumpForResult(_activity, PoiKeywordSearchActivity.class, bundle, 301);

                break;
            case R.id.tv_replace:
                // Request code 501 brings back the friend's name and phone.
                UIHelper.jumpForResult(_activity, FriendActivity.class, 501);
                break;
            case R.id.tv_target:
                if (!isEmpty) {
                    UIHelper.showToast("您有未完成的订单，请先处理");
                    return;
                }

                // startAddress can still be null here if no fix, drag or pick has set it yet.
                bundle.putSerializable("startObj", startAddress);
                if (orderType.equals("2")) {
                    bundle.putString("friendPhone", friendPhone);
                    bundle.putString("friendName", friendName);
                }

                bundle.putString("orderType", orderType);
                bundle.putString("type", "2");
                // The destination search opens with type "2" and no result is expected back.
                UIHelper.jump(_activity, PoiKeywordSearchActivity.class, bundle);


                break;

            case R.id.ll_money:
                UIHelper.jump(_activity, MoneyListActivity.class);
                break;
            case R.id.ll_my_car:
                UIHelper.jump(_activity, MyCarActivity.class);
                break;
            case R.id.ll_setting:
                UIHelper.jump(_activity, SettingActivity.class,bundle);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.i("###onActivityResult=" + requestCode + "###resultCode=" + resultCode);

        // Each branch also requires RESULT_OK, so a cancelled screen changes nothing.
        if (requestCode == 301 && resultCode == RESULT_OK) {
            // 家
            if (data != null) {
                // Replaces the start with the one picked on the search screen and shows its
                // address.
                startAddress = (PoiAddressBean) data.getSerializableExtra("obj");
                KLog.i("###选择家地址返回=" + startAddress.getDetailAddress());
                tv_myloc.setText(startAddress.getDetailAddress());
            }

        } else if (requestCode == 401 && resultCode == RESULT_OK) {
            // 处理扫描结果
            String codedContent = data.getStringExtra("codedContent");
            KLog.i("###", "二维码结果-->" + codedContent);
            Bundle bundle = new Bundle();
            bundle.putString("type", "5");
            // The scanned text is passed unparsed as driverId, together with type "5", the current
            // order type and the start, to the search screen.
            bundle.putString("driverId", codedContent);
            bundle.putString("orderType", orderType);
            bundle.putSerializable("startObj", startAddress);
            UIHelper.jump(_activity, PoiKeywordSearchActivity.class, bundle);

        } else if (requestCode == 501 && resultCode == RESULT_OK) {
            friendPhone = data.getStringExtra("friendPhone");
            friendName = data.getStringExtra("friendName");
            // These details are kept for the next destination search while orderType is "2".
            tv_replace.setText(friendName + ":" + friendPhone);
        }
    }

    /**
     * True while the camera tracks fixes; it starts true, any map touch clears it, and
     * resetMyLocation sets it again.
     */
    private boolean followMove = true;

    /**
     * 重新定位并让地图跟随当前位置。
     */
    private void resetMyLocation() {
        showWaitDialog("更新位置，请稍等...", false);
        followMove = true;
        // Resetting locNum lets the next addressed fix replace startAddress and the label, and
        // that same fix closes the dialog.
        locNum = 0;
        // helper is normally set in initAmap; this guard recreates it if it is missing.
        if (helper == null) {
            helper = new MapLocationHelper(this, this);
        }
        helper.startMapLocation();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 连按两次返回键退出程序，抽屉打开时先关闭抽屉
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // Trace: a press at time t toasts and stores t, a press at t+2000 is within 3000 ms
            // and exits, and a press at t+4000 toasts again. If more than 3000 ms have passed and
            // the drawer is open, the press only closes the drawer.
            if ((System.currentTimeMillis() - this.exitTime) > 3000) {
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawer(navigationView);
                } else {
                    UIHelper.showToast("再按一次退出程序");
                    this.exitTime = System.currentTimeMillis();

                }
            } else {
                // 退出APP应用
                finish();
                AppManager.getAppManager().AppExit(this);
            }

            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // left_ib toggles the drawer, while left_tv only opens it.
        if (v.getId() == R.id.left_ib) {
            if (drawerLayout.isDrawerOpen(navigationView)) {
                drawerLayout.closeDrawer(navigationView);
            } else {
                drawerLayout.openDrawer(navigationView);
            }

        } else if (v.getId() == R.id.left_tv) {
            drawerLayout.openDrawer(navigationView);

        } else if (v.getId() == R.id.right_ib2) {
            // 扫一扫
            if (!isEmpty) {
                UIHelper.showToast("您有未完成的订单，请先处理");
                return;
            }

            try {
                UIHelper.jumpForResult(_activity, CaptureActivity.class, 401);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取地图中心点坐标。
     *
     * @return 地图中心点坐标。
     */
    public LatLng getMapCenterPoint() {
        // The center is taken in the map view's parent coordinates: with getX 0 and width 1080, x
        // is 540, and an odd width rounds down, so 1081 also gives 540.
        int left = map_mv.getLeft();
        int top = map_mv.getTop();
        int right = map_mv.getRight();
        int bottom = map_mv.getBottom();
        // 获得地图的中心点位置
        int x = (int) (map_mv.getX() + (right - left) / 2);
        int y = (int) (map_mv.getY() + (bottom - top) / 2);
        // The projection turns that pixel into a map coordinate.
        return aMap.getProjection().fromScreenLocation(new Point(x, y));
    }

    @Override
    public void onTouch(MotionEvent arg0) {
        // Any touch, even a tap, stops the camera from following fixes.
        if (followMove) {
            followMove = false;
        }
        // Geocoding waits until the finger lifts, so a drag sends one request for the center at
        // that moment.
        if (arg0.getAction() == MotionEvent.ACTION_UP) {
            LatLng center = getMapCenterPoint();
            getAddress(center);
        }
    }


    /**
     * 响应逆地理编码
     */
    public void getAddress(LatLng latLng) {
        myLatLng = latLng;
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // On failure the label asks for a start point, but the previous startAddress is kept.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // A success with a null result or address leaves both startAddress and the label
            // unchanged.
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                KLog.i("逆地理编码回调  得到的地址：" + addressName);
                // Builds the start from the requested point, longitude first, with the formatted
                // address as its text.
                startAddress = new PoiAddressBean("" + myLatLng.longitude, "" + myLatLng.latitude, addressName, "", "", "", "");
                tv_myloc.setText(addressName);
            }
        } else {
            tv_myloc.setText("请选择出发地");

        }
    }

    private void getSysInfo() {
        // The reply sets the service phone and may open the update dialog.
        ac.api.getSysInfo(this);
    }
}
