/*
 * Runs one ride order screen from quote to payment. It reads base prices from a config call, asks
 * the map service for a driving route, prices the trip from the route distance, places the order,
 * then follows the order by polling until payment hands off to the rating screen. Server answers
 * all arrive in onApiSuccess keyed by API name, and each answer starts the next call, so the call
 * order is a chain spread across branches. The fields orderId, orderStatus, driverData and
 * driverLocBean carry state between those answers and decide which branch calculateCarRoute and
 * setDrivingRoute take. Three Handler loops repeat calls: order status every 5 s, the open-order
 * call every 15 s and the car position every 2 s.
 */
package com.obbedex.driving.ui;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.obbedex.driving.AppContext;
import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.base.Result;
import com.obbedex.driving.bean.AboutUsBean;
import com.obbedex.driving.bean.AddOrderBean;
import com.obbedex.driving.bean.AlipayOrderInfoBean;
import com.obbedex.driving.bean.BaseRequestBean;
import com.obbedex.driving.bean.ContentBean;
import com.obbedex.driving.bean.DriverInfoBean;
import com.obbedex.driving.bean.OrderStatusBean;
import com.obbedex.driving.bean.PayOrderDo;
import com.obbedex.driving.bean.PoiAddressBean;
import com.obbedex.driving.bean.UserCarBean;
import com.obbedex.driving.bean.UserDoneOrderBean;
import com.obbedex.driving.bean.WechatPayBean;
import com.obbedex.driving.share.model.PayActionListener;
import com.obbedex.driving.share.wechat.WechatPayManager;
import com.obbedex.driving.utils.CalcUtils;
import com.obbedex.driving.utils.FileUtils;
import com.obbedex.driving.utils.Func;
import com.obbedex.driving.utils.TDevice;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.CircleImageView;
import com.obbedex.driving.widget.DrivingRouteOverlay;
import com.obbedex.driving.widget.PayTypeOrderDialog;
import com.obbedex.driving.widget.alipay.ALipayUtils1;
import com.socks.library.KLog;
import com.yisingle.map.move.library.MoveUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Registers itself twice. As the route search listener it gets the driving result in
 * onDriveRouteSearched, and as the payment listener WechatPayManager calls it back through
 * onSuccess, onError and onCancel.
 */
public class WaitingDriverActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener, PayActionListener {

    @BindView(R.id.tv_wait_tip)
    TextView tv_wait_tip;

    @BindView(R.id.rl_wait_driver)
    RelativeLayout rl_wait_driver;

    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.tv_course)
    TextView tv_course;
    @BindView(R.id.tv_nums)
    TextView tv_nums;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_open_detail)
    TextView tv_open_detail;

    //订单信息
    @BindView(R.id.ll_order_info)
    LinearLayout ll_order_info;
    @BindView(R.id.tv_start_addres)
    TextView tv_start_addres;
    @BindView(R.id.tv_end_addres)
    TextView tv_end_addres;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;

    //价格明细
    @BindView(R.id.ll_price_detail)
    LinearLayout ll_price_detail;

    @BindView(R.id.ll_price_yugu)
    LinearLayout ll_price_yugu;

    /**
     * One button whose label picks its action in click: 确认呼叫司机 places the order, 取消订单 opens the
     * cancel screen and 确认付款 opens the pay-type dialog. Any other label does nothing, so every
     * setText on this view also switches what a tap does.
     */
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.tv_qbj)
    TextView tv_qbj;
    @BindView(R.id.tv_qbj_ms)
    TextView tv_qbj_ms;
    @BindView(R.id.tv_qblc)
    TextView tv_qblc;
    @BindView(R.id.tv_lc)
    TextView tv_lc;
    @BindView(R.id.tv_lcf)
    TextView tv_lcf;
    @BindView(R.id.tv_cclc)
    TextView tv_cclc;
    @BindView(R.id.tv_cclcf)
    TextView tv_cclcf;
    @BindView(R.id.tv_ccsc)
    TextView tv_ccsc;
    @BindView(R.id.tv_ccscf)
    TextView tv_ccscf;
    @BindView(R.id.tv_scf)
    TextView tv_scf;
    @BindView(R.id.tv_scfy)
    TextView tv_scfy;
    @BindView(R.id.tv_returns)
    TextView tv_returns;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    /**
     * Opens the coupon list with request code 301; onActivityResult reads the answer and rewrites
     * this label with the discount.
     */
    @BindView(R.id.tv_coupon_select)
    TextView tv_coupon_select;
    /**
     * Shows the payable total. The route answer, initDetailPrice and a chosen coupon each
     * overwrite it; the coupon writes totalPrice minus the discount.
     */
    @BindView(R.id.tv_price2)
    TextView tv_price2;

    @BindView(R.id.tv_price)
    TextView tv_price;

    /**
     * Set only from totalPrice in the route answer, so in statuses 4 and 5 it keeps the computed
     * quote while tv_price shows the billed orderMoney.
     */
    @BindView(R.id.tv_forecase)
    TextView tv_forecase;

    @BindView(R.id.tv_gotip)
    TextView tv_gotip;

    @BindView(R.id.ll_goings)
    LinearLayout ll_goings;

    @BindView(R.id.tv_call_driver)
    TextView tv_call_driver;

    @BindView(R.id.tv_kefu)
    TextView tv_kefu;

    @BindView(R.id.tv_police)
    TextView tv_police;

    //取消订单
    @BindView(R.id.ll_cancel)
    LinearLayout ll_cancel;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_cancel_tip)
    TextView tv_cancel_tip;

    @BindView(R.id.ll_cancel_ui)
    LinearLayout ll_cancel_ui;

    /**
     * Visible while no driver has taken the order; initOrderStatus hides it for every status other
     * than "0".
     */
    @BindView(R.id.ll_befre_order)
    LinearLayout ll_befre_order;

    @BindView(R.id.tv_order_status)
    TextView tv_order_status;

    @BindView(R.id.map_mv)
    MapView map_mv;
    /**
     * Taken from map_mv in onCreate. onDriveRouteSearched clears it on every route answer, so the
     * route, both labels and the car marker are all redrawn for each route.
     */
    private AMap aMap;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Issues only asynchronous driving queries; answers come back through this activity as the
     * listener set in onCreate.
     */
    private RouteSearch routeSearch;
    /**
     * Many answers assign these two, but calculateCarRoute sets both again before each search,
     * from startObj and endObj or, in status 1, from the driver's location and the pickup point.
     */
    private LatLonPoint startLatlon;
    private LatLonPoint endlatlon;
    private String fromType;

    /**
     * Becomes true on the first detail tap and is never reset, so the price panel stays open after
     * that.
     */
    private boolean isOpen = false;
    /**
     * Pickup and destination with coordinates held as strings. They come from the extras for a new
     * trip and are rebuilt from the order data on each order reload.
     */
    private PoiAddressBean startObj;
    private PoiAddressBean endObj;
    private MediaPlayer mediaPlayer;

    /**
     * Base prices from the operations config. The route quote parses price, price1, price2, price3
     * and price4 as doubles, which is why operations is requested before any route for a new trip.
     */
    private String price = "";
    private String price1 = "";
    private String price2 = "";
    private String price3 = "";
    private String price4 = "";
    private String price5 = "";
    private String price6 = "";
    /**
     * Driver phone from the driver-info answer; while it is empty the call-driver button does
     * nothing.
     */
    private String phone = "";
    /**
     * friendPhone and friendName stay empty unless orderType is "2", and addOrder sends them
     * either way.
     */
    private String driverId = "",orderType = "",friendPhone = "",friendName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_driver);
        // Binding must follow setContentView so the annotated views exist when ButterKnife looks
        // them up.
        ButterKnife.bind(this);

        // fromType and orderType are required extras. "0" and "1" load an existing order by
        // orderId. "2" shows a quote with a "确认呼叫司机" button. "5" places the order with the chosen
        // driverId as soon as the quote and the user's cars are in.
        fromType = _Bundle.getString("fromType");
        orderType = _Bundle.getString("orderType");
        // orderType must be present in the extras, since equals is called on it directly.
        if (orderType.equals("2")){
            friendPhone = _Bundle.getString("friendPhone");
            friendName = _Bundle.getString("friendName");
        }
        // The MapView needs the activity lifecycle forwarded; onResume, onPause and onDestroy
        // below pass on the other three calls.
        map_mv.onCreate(savedInstanceState);
        aMap = map_mv.getMap();
        FileUtils.setCustomMap(_activity.getApplicationContext(), aMap);
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        isDay = Func.isCurrentInTimeScope(6, 0, 21, 59);//true 6:00--21:59 为白天时段
        if (fromType.equals("0")) {
            orderId = _Bundle.getString("orderId");
            orderDetail();
        } else if (fromType.equals("1")) {
            orderId = _Bundle.getString("orderId");
            orderDetail();
        } else if (fromType.equals("2")) {
            startObj = (PoiAddressBean) _Bundle.getSerializable("startObj");
            endObj = (PoiAddressBean) _Bundle.getSerializable("endObj");
            // The extras hold coordinates as strings and Double.parseDouble throws on a
            // non-numeric value; calculateCarRoute parses startObj and endObj again before
            // searching.
            startLatlon = new LatLonPoint(Double.parseDouble(startObj.getLatitude()), Double.parseDouble(startObj.getLongitude()));
            endlatlon = new LatLonPoint(Double.parseDouble(endObj.getLatitude()), Double.parseDouble(endObj.getLongitude()));
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("确认呼叫司机");
            ll_befre_order.setVisibility(View.VISIBLE);
        }else if (fromType.equals("5")) {
            startObj = (PoiAddressBean) _Bundle.getSerializable("startObj");
            endObj = (PoiAddressBean) _Bundle.getSerializable("endObj");
            startLatlon = new LatLonPoint(Double.parseDouble(startObj.getLatitude()), Double.parseDouble(startObj.getLongitude()));
            endlatlon = new LatLonPoint(Double.parseDouble(endObj.getLatitude()), Double.parseDouble(endObj.getLongitude()));
            // Only this entry path sets a chosen driver, and addOrder sends driverId only when
            // fromType is "5".
            driverId = _Bundle.getString("driverId");
            tv_confirm.setVisibility(View.VISIBLE);
            // This label matches no case in click, so the button is inert until the addOrder
            // answer relabels it 取消订单.
            tv_confirm.setText("正在下单...");
            ll_befre_order.setVisibility(View.VISIBLE);
        }
        // The route quote depends on the base prices this call loads, so its success asks for the
        // route of a new trip (fromType "2" and "5"). It also starts the order reload and the status
        // polling chain.
        getOperations();

        // Runs alongside the operations chain. For fromType "5" both this answer and the first
        // route answer must arrive before the order is placed.
        getUserCar();
    }

    /**
     * 获取用户车辆信息
     */
    private void getUserCar(){
        ac.api.getUserCr(this);
    }

    /**
     * 获取系统基础配置
     */
    private void getOperations(){
        ac.api.operations(this);
    }


    //0微信1支付宝2余额
    private void payOrder(String payType){
        PayOrderDo pod = new PayOrderDo();
        pod.setId(orderId);
        pod.setPayType(payType);
        // The server gets orderMoney from the last order answer and, when a coupon was picked, its
        // id; the discounted figure shown in tv_price2 is not sent.
        pod.setRealMoney(orderMoney);
        // distance is the last route length in kilometres, already rounded to two decimals by df.
        pod.setMileage(""+distance);
        if (!TextUtils.isEmpty(couponId)){
            pod.setUserCouponIds(couponId);
        }
        ac.api.payOrder(pod,this);
    }

    @Override
    public void onApiSuccess(Result result, String apiName) {
        super.onApiSuccess(result, apiName);
        if ("getUserCr".equals(apiName)) {
            UserCarBean bean = (UserCarBean) result;
            KLog.i("####车辆=" + bean.getData().size());
            // Only the first car is used. An empty list leaves userCarId empty, and addOrder then
            // leaves the car field unset.
            if (bean.getData().size() > 0){
                userCarId = bean.getData().get(0).getId();
            }
            // The route answer checks this flag and this branch checks totalPrice, so whichever of
            // the two arrives last places the order. The empty-orderId check skips it once an
            // order answer has set the id.
            carsLoaded = true;
            if (fromType.equals("5") && TextUtils.isEmpty(orderId) && totalPrice > 0) {
                addOrder();
            }
        } else if ("operations".equals(apiName)) {
            ContentBean bean = (ContentBean) result;

            try {
                // The config content is itself a JSON string. A missing key throws a JSONException
                // into the catch below, which keeps the prices already read but skips the route
                // and the order reload.
                JSONObject object = new JSONObject(bean.getData().getContent());
                price = object.getString("price");
                price1 = object.getString("price1");
                price2 = object.getString("price2");
                price3 = object.getString("price3");
                price4 = object.getString("price4");
                price5 = object.getString("price5");
                price6 = object.getString("price6");
                if (fromType.equals("2") || fromType.equals("5")) {
                    calculateCarRoute();
                }
                // Runs for every fromType, so a screen opened on an existing order also reaches
                // the status polling once the order data is in.
                getDriverDoneOrder();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("addOrder".equals(apiName)) {
            UIHelper.showToast("下单成功");
            play(getResources().openRawResourceFd(R.raw.addorder));
            // Setting orderId here stops the fromType "5" auto-order checks and lets
            // getOrderStatus send requests.
            orderId = ((AddOrderBean) result).getData().getId();
            ll_befre_order.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("取消订单");
            ac.setBoolean("isHaveOrder",true);
            // Reloads the new order so driverData is filled, then starts the 15 s open-order loop.
            getDriverDoneOrder();
            openOrders();
        } else if ("userDoneOrder".equals(apiName)) {
            UserDoneOrderBean bean = (UserDoneOrderBean) result;
            if (bean != null && bean.getData() != null) {
                // A non-empty money value wins over orderMoney for what payOrder later sends.
                if (!TextUtils.isEmpty(bean.getData().getMoney())){
                    orderMoney = bean.getData().getMoney();
                }else{
                    orderMoney = bean.getData().getOrderMoney();
                }
                driverData = bean.getData();
                startLatlon = new LatLonPoint(Double.parseDouble(bean.getData().getLat()), Double.parseDouble(bean.getData().getLon()));
                endlatlon = new LatLonPoint(Double.parseDouble(bean.getData().getEndLat()), Double.parseDouble(bean.getData().getEndLon()));
                startObj = new PoiAddressBean(bean.getData().getLon() + "", bean.getData().getLat() + "", bean.getData().getBeginAddress(), "", "", "", "");
                endObj = new PoiAddressBean(bean.getData().getEndLon() + "", bean.getData().getEndLat() + "", bean.getData().getEndAddress(), "", "", "", "");
                orderId = bean.getData().getId();
                driverId = bean.getData().getDriverId();
                orderNo = bean.getData().getOrderNo();
                orderStatus =  bean.getData().getStatus();
                tv_order_time.setText(bean.getData().getCreateTime());
                tv_start_addres.setText(bean.getData().getBeginAddress());
                tv_end_addres.setText(bean.getData().getEndAddress());
                // In status "1" the driver-location answer draws a route from the driver to the
                // pickup point; in status "6" the route runs from pickup to destination at once.
                if (orderStatus.equals("1")){
                    getDriverInfo(bean.getData().getDriverId());
                    getDriverLoc(bean.getData().getDriverId());//获取司机位置
                }else if (orderStatus.equals("6")){
                    calculateCarRoute();
                }
                if (!orderStatus.equals("0")){
                    tv_cancel_tip.setVisibility(View.VISIBLE);
                    // Free-cancel deadline is the last update time plus 180000 ms; an update at
                    // 10:00:00 shows 10:03:00.
                    long deadLine = Func.getStringToDate(bean.getData().getUpdateTime()) + (60 * 1000 * 3);//3分钟之内不收费
                    tv_cancel_tip.setText("若您改变行程，可在" + Func.getDateToString(deadLine) + "前免费取消");
                }else{
                    tv_cancel_tip.setVisibility(View.GONE);
                }

            }
            // The status answer reads the order's data: an empty answer that arrives after an order
            // was placed waits for the reload that order's answer asks for.
            if (driverData != null) {
                getOrderStatus();
            }
        } else if ("getOrderStatus".equals(apiName)) {
            OrderStatusBean bean = (OrderStatusBean) result;
            // An answer without data removes the pending status run, and nothing reposts it, so
            // the 5 s loop ends there.
            if (bean.getData() != null) {
                // Redraws the panels for the server's status before the field is updated; status
                // "5" opens the rating screen and finishes this one.
                initOrderStatus(bean.getData().getStatus());
                orderStatus =  bean.getData().getStatus();
                driverId = bean.getData().getDriverId();

                // While a driver is assigned or the trip is under way, the route runs from the
                // driver to the pickup point. If no location is known yet, it is requested
                // together with the driver's details, and that answer draws the route.
                if (orderStatus.equals("1") || orderStatus.equals("3") || orderStatus.equals("6")){
                    if (driverLocBean != null && driverLocBean.getData() != null){
                        startLatlon = new LatLonPoint(Double.parseDouble(driverLocBean.getData().getLat()), Double.parseDouble(driverLocBean.getData().getLon()));
                        endlatlon = new LatLonPoint(Double.parseDouble(driverData.getLat()), Double.parseDouble(driverData.getLon()));
                    }else{
                        getDriverLoc(driverId);//获取司机位置
                        getDriverInfo(driverId);
                    }
                }else {
                    // In the other statuses the endpoints are the order's pickup and destination.
                    startLatlon = new LatLonPoint(Double.parseDouble(driverData.getLat()), Double.parseDouble(driverData.getLon()));
                    endlatlon = new LatLonPoint(Double.parseDouble(driverData.getEndLat()), Double.parseDouble(driverData.getEndLon()));
                }
                KLog.i("###订单修改状态="+needUpdateInfo);
                // When the server's needUpdateInfo equals the current value, the order is reloaded
                // and the value becomes "2", so a later reload needs the server to report "2".
                if (bean.getData().getNeedUpdateInfo().equals(needUpdateInfo)){
                    needUpdateInfo = "2";
                    getDriverDoneOrder();
                }
                // updateRoute and updateBegon start as "1" and drop to "0" here, so the route is
                // redrawn once on the first poll that reports "3" and once on the first that
                // reports "6".
                if (updateRoute.equals("1") && orderStatus.equals("3")){
                    updateRoute = "0";
                    calculateCarRoute();
                }
                if (updateBegon.equals("1") && orderStatus.equals("6")){
                    updateBegon = "0";
                    calculateCarRoute();
                }
                // Removing before posting keeps at most one pending status run even when answers
                // overlap.
                socketHandler.removeCallbacks(socketRun);
                socketHandler.postDelayed(socketRun, 5 * 1000);// 隔5秒发送
            }else{
                socketHandler.removeCallbacks(socketRun);
            }

        } else if ("getDriverInfo".equals(apiName)) {
            DriverInfoBean bean = (DriverInfoBean) result;
            // The avatar is loaded only for a non-empty image address; otherwise the view keeps
            // what it had.
            if (!TextUtils.isEmpty(bean.getData().getImg())) {
                ac.setImage(iv_head, bean.getData().getImg());
            }
            phone = bean.getData().getPhone();
            tv_driver_name.setText(bean.getData().getName());
            tv_course.setText(bean.getData().getServicePoint());
            tv_nums.setText(bean.getData().getOrderNum());
            tv_year.setText(bean.getData().getDrivingYear());
            tv_city.setText(bean.getData().getNativePlace());
            // Applies the current status again now that the driver's fields are filled.
            initOrderStatus(orderStatus);
        }else if ("openOrders".equals(apiName)){
            // Reposting only from the success answer means a failed open-order call ends this 15 s
            // loop.
            openOrdersHandler.removeCallbacks(openOrdersRun);
            openOrdersHandler.postDelayed(openOrdersRun, 15 * 1000);// 隔15秒发送
        }else if ("getLonAndLat".equals(apiName)){
            AboutUsBean bean = (AboutUsBean) result;
            // Kept so later status polls in statuses 1, 3 and 6 use this location rather than
            // asking again, and so the car marker has a start point.
            driverLocBean = bean;
            KLog.i("###司机的位置="+bean.getData().getLat());
            startLatlon = new LatLonPoint(Double.parseDouble(bean.getData().getLat()), Double.parseDouble(bean.getData().getLon()));
            // The route goes from the driver to the order's pickup point, which is the case
            // calculateCarRoute repeats for status "1".
            endlatlon = new LatLonPoint(Double.parseDouble(driverData.getLat()), Double.parseDouble(driverData.getLon()));
            calculateCarRoute();

        }else if ("getOrderInfo".equals(apiName)) {//进来单详情
            UserDoneOrderBean bean = (UserDoneOrderBean) result;
            // Assigned before the null check, so an answer without data clears driverData.
            driverData = bean.getData();
            if (bean != null && bean.getData() != null) {
                orderMoney = bean.getData().getOrderMoney();//接单后需要支付金额
                initDetailPrice(bean);
                tv_confirm.setVisibility(View.VISIBLE);
                startLatlon = new LatLonPoint(Double.parseDouble(bean.getData().getLat()), Double.parseDouble(bean.getData().getLon()));
                endlatlon = new LatLonPoint(Double.parseDouble(bean.getData().getEndLat()), Double.parseDouble(bean.getData().getEndLon()));
                startObj = new PoiAddressBean(bean.getData().getLon() + "", bean.getData().getLat() + "", bean.getData().getBeginAddress(), "", "", "", "");
                endObj = new PoiAddressBean(bean.getData().getEndLon() + "", bean.getData().getEndLat() + "", bean.getData().getEndAddress(), "", "", "", "");
                driverId = bean.getData().getDriverId();
                orderId = bean.getData().getId();
                orderNo = bean.getData().getOrderNo();
                orderStatus =  bean.getData().getStatus();

                tv_order_time.setText(bean.getData().getCreateTime());
                tv_start_addres.setText(bean.getData().getBeginAddress());
                tv_end_addres.setText(bean.getData().getEndAddress());
                initOrderStatus(orderStatus);
                // Driver details and location are fetched only after acceptance and only when a
                // driver id is present.
                if (!orderStatus.equals("0") && !TextUtils.isEmpty(bean.getData().getDriverId())){
                    getDriverInfo(bean.getData().getDriverId());
                    getDriverLoc(bean.getData().getDriverId());//获取司机位置
                }
            }
        } else if ("payOrder".equals(apiName)){
            AlipayOrderInfoBean bean = (AlipayOrderInfoBean) result;
            if (bean.getData() != null){
                // payType was set by the dialog before payOrder, which is how this answer knows
                // which payment path to use. The body string goes to the Alipay SDK, and its
                // status "9000" means success; any other status leaves the screen open with no
                // message.
                if (payType.equals("1")) {//支付宝支付
                    String orderInfo = bean.getData().getBody();
                    new ALipayUtils1(_activity, new ALipayUtils1.PayCallBack() {
                        @Override
                        public void PayComplete(String PAYSTATUS) {
                            KLog.i("###支付结果回调111="+PAYSTATUS);
                            if (PAYSTATUS.equals("9000")) {// 支付成功
                                UIHelper.showToast("支付成功");
                                Bundle bundle = new Bundle();
                                bundle.putString("driverId",driverId);
                                bundle.putString("orderId",orderId);
                                bundle.putString("orderNo",orderNo);
                                UIHelper.jump(_activity, CommentOrderActivity.class,bundle);
                                finish();
                            }
                        }
                    }).toALiPay(orderInfo);
                } else if(payType.equals("0")){
                    WechatPayBean wechatBean = new WechatPayBean();
                    wechatBean.setAppId(bean.getData().getAppId());
                    wechatBean.setSign(bean.getData().getSign());
                    wechatBean.setPrepayId(bean.getData().getPrepayId());
                    wechatBean.setPartnerId(bean.getData().getPartnerId());
                    wechatBean.setPackageValue(bean.getData().getPackageValue());
                    wechatBean.setTimeStamp(bean.getData().getTimeStamp());
                    wechatBean.setNonceStr(bean.getData().getNonceStr());
                    // WeChat reports back through onSuccess, onError or onCancel of this activity.
                    new WechatPayManager(this).pay(wechatBean, this);
                }else if(payType.equals("2")){
                    UIHelper.showToast("订单已完成");
                    Bundle bundle = new Bundle();
                    bundle.putString("driverId",driverId);
                    bundle.putString("orderId",orderId);
                    bundle.putString("orderNo",orderNo);
                    UIHelper.jump(_activity, CommentOrderActivity.class,bundle);
                    finish();
                }
            }else{
                UIHelper.showToast("订单已完成");
                Bundle bundle = new Bundle();
                bundle.putString("driverId",driverId);
                bundle.putString("orderId",orderId);
                bundle.putString("orderNo",orderNo);
                UIHelper.jump(_activity, CommentOrderActivity.class,bundle);
                finish();
            }
        }else if ("getSysInfo".equals(apiName)){
            AboutUsBean bean = (AboutUsBean) result;
            // Dials the service number from the system info; an empty number only shows a toast.
            if (!TextUtils.isEmpty(bean.getData().getServicePhone())){
                TDevice.callPhone(_activity,bean.getData().getServicePhone());
            }else{
                UIHelper.showToast("系统未设置");
            }
        }else if ("getDriverMarkerLoc".equals(apiName)){
            AboutUsBean bean = (AboutUsBean) result;
            KLog.i("###司机的位置="+bean.getData().getLat());
            // Positions collect here until startMove has five to animate.
            points.add(new LatLng(Double.parseDouble(bean.getData().getLat()),Double.parseDouble(bean.getData().getLon())));
            startMove();
            // Reposted only on success, so a failed position call ends the 2 s loop.
            driverHandler.removeCallbacks(driverRun);
            driverHandler.postDelayed(driverRun, 2 * 1000);// 隔2秒发送

        }
    }

    private void orderDetail() {
        // Answers as getOrderInfo, which fills the order fields and the price breakdown.
        ac.api.getOrderInfo(orderId,this);
    }


    /**
     * Fills the price breakdown from the order's moneyDetail JSON. typeP "0" uses price with a 5
     * km start and any other value uses price2 with a 3 km start. A missing key or non-numeric
     * value jumps to the catch and leaves the labels already written; an empty moneyDetail changes
     * nothing.
     */
    private void initDetailPrice(UserDoneOrderBean bean) {
        if (!TextUtils.isEmpty(bean.getData().getMoneyDetail())){
            String moneyDetail = bean.getData().getMoneyDetail();
            try {
                JSONObject object = new JSONObject(moneyDetail);
                // df rounds to at most two decimals before parsing back, so "1.236" becomes 1.24.
                double lichengP = Double.parseDouble(df.format(Double.parseDouble(object.getString("lichengP"))));
                double timeP = Double.parseDouble(object.getString("timeP"));
                double fanchengP = Double.parseDouble(object.getString("fanchenP"));//返程费
                String typeP = object.getString("typeP");
                double lichengC = Double.parseDouble(df.format(Double.parseDouble(object.getString("lichengC"))));
                double timeC = Double.parseDouble(df.format(Double.parseDouble(object.getString("timeC"))));
                KLog.i("###订单详情状态typeP="+typeP);
                if (typeP.equals("0")){
                    // totalPrice takes the billed amount here, so a coupon picked afterwards is
                    // subtracted from what the order cost rather than from the quote.
                    totalPrice = Double.parseDouble(bean.getData().getOrderMoney());
                    tv_qbj_ms.setText("含时长10分钟，含里程5公里");
                    tv_qbj.setText(price + "元");
                    tv_lc.setText("里程费(" + bean.getData().getMileage() + "公里)");
                    tv_lcf.setText(CalcUtils.add(Double.valueOf(price), Double.valueOf(lichengP)) + "元)");
                    tv_qblc.setText("起步里程(5公里)");
                    tv_cclc.setText("超出里程(" + lichengC + "公里)");
                    tv_cclcf.setText(lichengP + "元)");

                    tv_scf.setText("时长费（" + timeC + "分钟）");
                    tv_scfy.setText(timeP + "元");

                    tv_ccsc.setText("超出时长(" + timeC + "分钟）");
                    tv_ccscf.setText(timeP +"元）");
                    tv_returns.setText(fanchengP + "元");

                    tv_price2.setText(bean.getData().getOrderMoney());
                    tv_price.setText(bean.getData().getOrderMoney());
                }else{
                    totalPrice = Double.parseDouble(bean.getData().getOrderMoney());
                    tv_qbj_ms.setText("含时长10分钟，含里程3公里");
                    tv_qbj.setText(price2 + "元");
                    tv_lc.setText("里程费(" + bean.getData().getMileage() + "公里)");
                    tv_lcf.setText(CalcUtils.add(Double.valueOf(price2), Double.valueOf(lichengP)) + "元)");
                    tv_qblc.setText("起步里程(3公里)");
                    tv_cclc.setText("超出里程(" + lichengC + "公里)");
                    tv_cclcf.setText(lichengP + "元)");

                    tv_scf.setText("时长费（" + timeC +"分钟）");

                    tv_ccsc.setText("超出时长(" + timeC + "分钟）");
                    tv_ccscf.setText(timeP +"元）");
                    tv_returns.setText(fanchengP + "元");

                    tv_price2.setText(bean.getData().getOrderMoney());
                    tv_price.setText(bean.getData().getOrderMoney());
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onApiFailure(String code, String message, String apiName) {
        super.onApiFailure(code, message, apiName);
        if ("operations".equals(apiName)) {
            UIHelper.showToast("获取基础价格失败");
            finish();
        }else {
            UIHelper.showToast(message);
        }
    }



    /**
     * Maps a status code onto panel visibility and the confirm button. A code outside "0" to "6",
     * such as the empty initial status, changes nothing.
     */
    private void initOrderStatus(String orderStatus) {
        if (orderStatus.equals("0")) {
            //待接单
            ll_befre_order.setVisibility(View.VISIBLE);
            tv_wait_tip.setVisibility(View.VISIBLE);//等待中状态
            rl_wait_driver.setVisibility(View.GONE);//出现司机状态
            ll_order_info.setVisibility(View.GONE);//订单显示
            ll_cancel.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);
            // This label makes the confirm button open the cancel screen.
            tv_confirm.setText("取消订单");
        } else if (orderStatus.equals("1")) {
            //已接单,待行驶
            ll_befre_order.setVisibility(View.GONE);
            rl_wait_driver.setVisibility(View.VISIBLE);//出现司机状态
            tv_order_status.setText("已接单");
            ll_order_info.setVisibility(View.GONE);//订单显示
            // Of all statuses, only "1" and "6" show the cancel row.
            ll_cancel.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
        } else if (orderStatus.equals("2")) {//订单取消
            ll_befre_order.setVisibility(View.GONE);
            rl_wait_driver.setVisibility(View.GONE);//出现司机状态
            ll_order_info.setVisibility(View.GONE);//订单显示
            ll_cancel.setVisibility(View.GONE);
            ll_cancel_ui.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
        } else if (orderStatus.equals("3")) {
            ll_befre_order.setVisibility(View.GONE);
            rl_wait_driver.setVisibility(View.VISIBLE);//出现司机状态
            tv_order_status.setText("行驶中");
            ll_order_info.setVisibility(View.GONE);//订单显示
            ll_cancel.setVisibility(View.GONE);
            ll_cancel_ui.setVisibility(View.GONE);
            ll_goings.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
        } else if (orderStatus.equals("4")) {
            ll_befre_order.setVisibility(View.GONE);
            //到达目的地既订单完成,待支付
            rl_wait_driver.setVisibility(View.VISIBLE);//出现司机状态
            tv_order_status.setText("待支付");
            ll_order_info.setVisibility(View.VISIBLE);//订单显示
            ll_cancel.setVisibility(View.GONE);
            ll_cancel_ui.setVisibility(View.GONE);
            ll_goings.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            // This label makes the confirm button open the pay-type dialog.
            tv_confirm.setText("确认付款");


        }else if (orderStatus.equals("5")){
            ll_befre_order.setVisibility(View.GONE);
            //已完成支付状态

            rl_wait_driver.setVisibility(View.GONE);
            tv_order_status.setText("已完成");
            ll_order_info.setVisibility(View.GONE);
            ll_cancel_ui.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            ll_goings.setVisibility(View.GONE);

            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("订单已完成");
            // Disabled as well, since the rating screen opens and this one finishes on the next
            // lines.
            tv_confirm.setEnabled(false);

            Bundle bundle = new Bundle();
            bundle.putString("driverId",driverId);
            bundle.putString("orderId",orderId);
            bundle.putString("orderNo",orderNo);
            UIHelper.jump(_activity, CommentOrderActivity.class,bundle);
            // Reached from any caller of initOrderStatus, so the status poll, the order-info
            // answer or the driver-info answer can each end this screen.
            finish();
        } else if (orderStatus.equals("6")){
            ll_befre_order.setVisibility(View.GONE);
            rl_wait_driver.setVisibility(View.VISIBLE);//出现司机状态
            tv_order_status.setText("已接单");
            ll_order_info.setVisibility(View.GONE);//订单显示
            ll_cancel.setVisibility(View.VISIBLE);
            ll_cancel_ui.setVisibility(View.GONE);
            ll_goings.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
        }
    }

    private void getDriverInfo(String driverId) {
        ac.api.getDriverInfo(driverId, this);
    }

    private void getDriverLoc(String driverId){
        // Answers as getLonAndLat, which stores the location and draws the driver-to-pickup route.
        ac.api.getLonAndLat(driverId,"1",this);
    }


    @OnClick({R.id.iv_back, R.id.tv_call_driver,R.id.tv_police,R.id.tv_open_detail,R.id.tv_confirm,R.id.tv_cancel,R.id.tv_coupon_select,R.id.tv_kefu})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_call_driver:
                if (!TextUtils.isEmpty(phone)){
                    TDevice.callPhone(_activity,phone);
                }
                break;
            case R.id.tv_kefu:
                getSysInfo();
                break;
            case R.id.tv_cancel://取消订单
                Bundle bundle1 = new Bundle();
                bundle1.putString("orderId",orderId);
                // Passes the order id, status and last update time on to the cancel screen.
                bundle1.putString("updateTime",driverData.getUpdateTime());
                bundle1.putString("orderStatus",orderStatus);
                UIHelper.jump(_activity,CancelOrderActivity.class,bundle1);
                break;
            case R.id.tv_open_detail://展开详情
                // Reloads order details on every tap, which refills the price breakdown before it
                // is shown.
                orderDetail();
                if (!isOpen) {
                    ll_price_detail.setVisibility(View.VISIBLE);
                    isOpen = true;
                }
                ll_order_info.setVisibility(View.GONE);
                break;
            case R.id.tv_confirm://呼叫、取消或支付
                // Compares the label text, so these strings must match the setText calls exactly.
                if (tv_confirm.getText().equals("确认呼叫司机")){
                    addOrder();
                }else if(tv_confirm.getText().equals("取消订单")){
                    // orderId stays empty until the addOrder answer, so an early tap only shows a
                    // toast.
                    if (TextUtils.isEmpty(orderId)){
                        UIHelper.showToast("未获取订单信息");
                        return;
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("orderId",orderId);
                    bundle2.putString("updateTime",driverData == null ? null : driverData.getUpdateTime());
                    bundle2.putString("orderStatus",orderStatus);
                    UIHelper.jump(_activity,CancelOrderActivity.class,bundle2);
                }else if (tv_confirm.getText().equals("确认付款")) {//确认付款
                    // Each choice stores payType before calling payOrder so the payOrder answer
                    // can pick the matching payment path.
                    PayTypeOrderDialog dialog = new PayTypeOrderDialog(_activity,R.style.bottom_dialog);
                    dialog.setListner(new PayTypeOrderDialog.OnShareListener() {
                        @Override
                        public void onWecatPay() {
                            payType = "0";
                            payOrder("0");
                        }

                        @Override
                        public void onAliPay() {
                            payType = "1";
                            payOrder("1");
                        }

                        @Override
                        public void onMoneyPay() {
                            payType = "2";
                            payOrder("2");
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tv_coupon_select://选择优惠劵
                Bundle bundle2 = new Bundle();
                bundle2.putString("type","2");
                // The coupon screen gets the current totalPrice as text, for example "76.5".
                bundle2.putString("money",""+totalPrice);
                UIHelper.jumpForResult(_activity,CouponListActivity.class,bundle2,301);
                break;
            case R.id.tv_police://打电话110
                TDevice.callPhone(_activity,"110");
                break;
            default:
                break;
        }
    }

    /**
     * Set from the coupon result; payOrder sends it only when it is not empty.
     */
    private String couponId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 301 && RESULT_OK == resultCode){
            couponId = "";
            double yhMoney = Double.parseDouble(data.getStringExtra("coupon"));
            couponId = data.getStringExtra("couponId");
            KLog.i("###原总价="+totalPrice+"###优惠券="+yhMoney);
            double aDouble = totalPrice - yhMoney;
            tv_coupon_select.setText("优惠已减 "+yhMoney);
            tv_price2.setText(df.format(aDouble));
        }
    }
    //下单
    private void addOrder(){
        AddOrderBean.DataObject object = new AddOrderBean.DataObject();
        // The user id comes from the stored property "id".
        object.setUserId(ac.getProperty("id"));

        object.setBeginAddress(startObj.detailAddress);
        object.setEndAddress(endObj.detailAddress);
        // mileage and preMoney come from the last route result. For fromType "5", addOrder is
        // called once both the first route result and the user's cars are in.
        object.setMileage(String.valueOf(distance));
        object.setPreMoney(String.valueOf(totalPrice));
        object.setLat(startObj.getLatitude());
        object.setLon(startObj.getLongitude());
        object.setEndLat(endObj.getLatitude());
        object.setEndLon(endObj.getLongitude());
        object.setFriendPhone(friendPhone);
        object.setFriendName(friendName);
        object.setType("0");
        // A chosen driver is attached only for fromType "5".
        if (fromType.equals("5")){
            object.setDriverId(driverId);
        }
        // The car is attached only when getUserCr returned at least one car.
        if (!TextUtils.isEmpty(userCarId)){
            object.setUserCarId(userCarId);
        }
        showWaitDialog();
        ac.api.addOrder(object, this);
    }

    /**
     * 获取司机位置-----图标移动的
     */
    private void getDriverMarkerLoc(String driverId){
        // Answers as getDriverMarkerLoc, which feeds the moving car marker and reposts itself
        // every 2 s.
        ac.api.getDriverMarkerLoc(driverId,"1",this);
    }

    private void getDriverDoneOrder() {
        // Takes no order id: the answer is the user's current order, which is how a fresh order's
        // data is loaded after addOrder.
        ac.api.userDoneOrder(this);
    }

    private void getOrderStatus() {
        // With no order id there is no request and so no answer to repost the poll; the 5 s loop
        // stops here.
        if (TextUtils.isEmpty(orderId)){
            KLog.i("###当前订单id为空");
            return;
        }
        ac.api.getOrderStatus(orderId,this);
    }


    /**
     * 开始计算路线
     */
    private void calculateCarRoute() {
        // Status "1" reads driverLocBean, which the getLonAndLat answer sets just before calling
        // here.
        if (orderStatus.equals("1")){
            startLatlon = new LatLonPoint( Double.parseDouble(driverLocBean.getData().getLat()),Double.parseDouble(driverLocBean.getData().getLon()));
            endlatlon = new LatLonPoint(Double.parseDouble(driverData.getLat()), Double.parseDouble(driverData.getLon()));
        }else{
            // All other statuses, including the empty status before an order exists, route from
            // pickup to destination.
            startLatlon = new LatLonPoint(Double.parseDouble(startObj.getLatitude()), Double.parseDouble(startObj.getLongitude()));
            endlatlon = new LatLonPoint(Double.parseDouble(endObj.getLatitude()), Double.parseDouble(endObj.getLongitude()));
        }
        _activity.isDestroyed();
        showWaitDialog("正在加载路线....", false);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatlon, endlatlon);
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 10,
                null, null, "");
        // The answer arrives later in onDriveRouteSearched, which hides the wait dialog.
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Draws the path with a colored overlay fitted to the screen, then adds two text markers made
     * by inflating item_map_ioc and turning the view into a bitmap: a start label and a
     * distance-and-time label at the end.
     */
    private void setDrivingRoute(DrivePath drivePath, LatLonPoint start, LatLonPoint end) {
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath, start, end);
        drivingRouteOverlay.setNodeIconVisibility(false);
        drivingRouteOverlay.setIsColorfulline(true);
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();
        drivingRouteOverlay.setRouteWidth(1f);
        KLog.i("###fromType="+fromType);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(_activity).inflate(R.layout.item_map_ioc, null);
        TextView tv_num = linearLayout.findViewById(R.id.tv_num);
        // A new trip labels the start as the user's own position. An existing order labels it as
        // the driver in status "1" and as the departure point otherwise.
        if (fromType.equals("2") || fromType.equals("5")){
            tv_num.setText("我的位置");
        }else{
            if (orderStatus.equals("1")){
                tv_num.setText("司机位置");
            }else{
                tv_num.setText("在这出发");
            }
        }
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(linearLayout);
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(start.getLatitude(), start.getLongitude())).icon(descriptor);
        options.autoOverturnInfoWindow(true);
        aMap.addMarker(options);


        LinearLayout linearLayout2 = (LinearLayout) LayoutInflater.from(_activity).inflate(R.layout.item_map_ioc, null);
        TextView tv_d = linearLayout2.findViewById(R.id.tv_num);
        // For a path of 12346 m taking 1250 s the label reads 距离12.346公里 20分钟, since the seconds
        // are divided as whole numbers.
        tv_d.setText("距离" + drivePath.getDistance() / 1000f + "公里 " + drivePath.getDuration() / 60 + "分钟");
        linearLayout2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        BitmapDescriptor descriptor2 = BitmapDescriptorFactory.fromView(linearLayout2);
        MarkerOptions options2 = new MarkerOptions()
                .position(new LatLng(end.getLatitude(), end.getLongitude())).icon(descriptor2);
        options2.autoOverturnInfoWindow(true);
        aMap.addMarker(options2);
        // In statuses 1, 3 and 6 this begins the 2 s polling for the car's position and places the
        // car marker at the driver's last known location.
        // The car is placed once the driver's location is known; its answer draws the route again.
        if ((orderStatus.equals("1") || orderStatus.equals("3") || orderStatus.equals("6")) && driverLocBean != null){
            getDriverMarkerLoc(driverId);
            initMoveMarker();
        }
    }
    /**
     * Created by initMoveMarker; startMove calls it and needs it set first.
     */
    private MoveUtils moveUtils;

    /**
     * Puts the car icon at the driver's last known location, anchored at its centre so rotation
     * turns it in place. Each position the mover reports moves and turns this marker.
     */
    private void initMoveMarker() {
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(driverLocBean.getData().getLat()),Double.parseDouble(driverLocBean.getData().getLon()))).
                icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_per)).anchor(0.5f, 0.5f);
        final Marker marker = aMap.addMarker(markerOptions);
        moveUtils = new MoveUtils();
        moveUtils.setCallBack(new MoveUtils.OnCallBack() {
            @Override
            public void onSetLatLng(LatLng latLng, float bearing) {//bearing转角度
                marker.setPosition(latLng);
                // With a path bearing of 90 and the camera bearing 0, the marker angle is 270; the
                // camera bearing is added so the car keeps its heading when the map is rotated.
                float angle = 360f - bearing + aMap.getCameraPosition().bearing;
                marker.setRotateAngle(angle);
            }
        });
    }

    /**
     * Car positions from the 2 s polls. aMap.clear() does not touch this list, so points gathered
     * before a redraw stay here.
     */
    List<LatLng> points = new ArrayList<>();
    private void startMove() {
        KLog.i("####坐标点="+points.size()+"###地图等级="+aMap.getCameraPosition().zoom);
        // Fewer than five positions wait for more polls before any animation.
        if (points.size() <5){
            return;
        }
        // The batch goes to MoveUtils, whose callback moves the marker; clearing the list starts
        // the next batch empty.
        moveUtils.startMove(points, 3000, true);
        points.clear();

    }

    /**
     * US symbols force a dot as the decimal point whatever the device locale, so
     * Double.parseDouble can read the text back; 12.346 formats as "12.35".
     */
    private DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Set by the pay-type dialog: "0" WeChat, "1" Alipay, "2" balance.
     */
    private String payType = "";
    /**
     * Handlers created in field initialisers are tied to the thread that builds the activity, so
     * each posted run calls the API from the main thread.
     */
    Handler openOrdersHandler = new Handler();
    Runnable openOrdersRun = new Runnable() {
        public void run() {
            openOrders();
        }
    };

    Handler socketHandler = new Handler();
    Runnable socketRun = new Runnable() {
        public void run() {
            getOrderStatus();
        }
    };
    Handler driverHandler = new Handler();
    Runnable driverRun = new Runnable() {
        public void run() {
            getDriverMarkerLoc(driverId);
        }
    };
    /**
     * Route length in kilometres with at most two decimals, from the last successful route answer.
     */
    private double distance = 0;
    private long duration = 0;//分钟
    /**
     * The route answer sets the computed quote here and initDetailPrice replaces it with the
     * billed amount; the coupon math and the coupon screen both read it.
     */
    double totalPrice = 0;
    String orderMoney = "";
    /**
     * Empty until an order answer arrives, so all status checks are false and a new trip routes
     * from startObj to endObj.
     */
    private String orderStatus = "";
    private String orderId = "",orderNo = "";
    private boolean isDay;//是否为白天时段
    private String userCarId = "";
    private boolean carsLoaded;
    /**
     * Holds the order's pickup coordinates, which are the route's end in statuses 1, 3 and 6.
     */
    private UserDoneOrderBean.DriverData driverData;
    private AboutUsBean driverLocBean;
    /**
     * One-shot flags for the first status "3" and status "6" redraws in the status answer.
     */
    private String updateRoute = "1",updateBegon = "1";
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        hideWaitDialog();
        aMap.clear();
        // Only the success code draws a route. Any other code closes the screen, so a failed search
        // in the middle of an order also ends this view. A result with no paths hides the dialog
        // and clears the map but leaves the prices as they were.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    setDrivingRoute(drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos());
                    String strategy = drivePath.getStrategy();
                    int trafficlight = drivePath.getTotalTrafficlights();

                    // The metres from the path become kilometres rounded to two decimals; 12346 m
                    // gives 12.35.
                    distance = Double.parseDouble(df.format(drivePath.getDistance() / 1000f));
                    // Seconds become whole minutes by integer division; 1250 s gives 20.
                    duration = drivePath.getDuration() / 60;
                    KLog.i("策略：" + strategy + "\n总的交通信号灯数/个：" + trafficlight + "\n距离/公里：" + distance + "\n时间/分："
                            + duration);
                    initPrice();

                    double mileage = 0;
                    double mileagePrice = 0;//里程费
                    double addPrice = 0;//起步价加里程费
                    double returnPrice = 0;//返程费
                    // The daytime window is checked again here at answer time rather than read
                    // from isDay.
                    if (Func.isCurrentInTimeScope(6, 0, 21, 59)) {
                        //白天时段
                        mileagePrice = (distance > 5 ? (distance - 5) : 0) * Double.parseDouble(price1);
                        mileage = (distance > 5 ? (distance - 5) : 0);
                        addPrice = Double.parseDouble(price) + mileagePrice + 0;
                        returnPrice = distance > 10 ? Double.parseDouble(price4) * addPrice : 0;

                        totalPrice = Double.parseDouble(price) + mileagePrice + 0 + returnPrice;
                    } else {//晚上10点到早6点
                        // Night: kilometres past 3 are charged at price3 on a base of price2, with
                        // the same return rule. With distance 4, price2 40 and price3 4: mileage
                        // fee 4, no return fee, total 44.
                        mileagePrice = (distance > 3 ? (distance - 3) : 0) * Double.parseDouble(price3);
                        mileage = (distance > 3 ? (distance - 3) : 0);
                        addPrice = Double.parseDouble(price2) + mileagePrice + 0;
                        returnPrice = distance > 10 ? Double.parseDouble(price4) * addPrice : 0;
                        totalPrice = Double.parseDouble(price2) + mileagePrice + 0 + returnPrice;
                    }
                    KLog.i("###总费用="+ totalPrice +"###超出里程="+mileage+"###返程费="+returnPrice+"###orderMoney="+orderMoney);
                    // Once the trip is finished the billed orderMoney is shown instead of the
                    // quote.
                    if (orderStatus.equals("4") || orderStatus.equals("5")){//等于4订单完成正在付款中，等于5订单已结束
                        tv_price.setText(String.format("%.2f", Double.parseDouble(orderMoney)));
                        tv_price2.setText(String.format("%.2f", Double.parseDouble(orderMoney)));
                    }else{
                        tv_price.setText(String.format("%.2f", totalPrice));
                        tv_price2.setText(String.format("%.2f", totalPrice));
                    }

                    tv_forecase.setText(String.format("%.2f", totalPrice));
                    tv_gotip.setText("全程" + distance + "公里 预估" + duration + "分钟到达目的地");
                    // The other half of the fromType "5" handshake: the order is placed here when
                    // the cars answer came first.
                    if (fromType.equals("5") && TextUtils.isEmpty(orderId) && carsLoaded) {
                        addOrder();
                    }

                }
            }
        } else {
            KLog.i("###路线规划失败");
            UIHelper.showToast("路线规划失败");
            finish();
        }
    }

    /**
     * Required by the listener interface; only driving queries are issued, so these three receive
     * nothing.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }


    /**
     * 开启呼叫司机
     */
    private void openOrders() {
        BaseRequestBean bean = new BaseRequestBean();
        // Sends status "0" with the app's current position held in AppContext.
        bean.setStatus("0");
        bean.setLat(AppContext.getInstance().lat);
        bean.setLon(AppContext.getInstance().lon);
        ac.api.openOrders(bean,this);
    }

    /**
     * 播放音乐
     *
     * @param fileDescriptor
     */
    private void play(AssetFileDescriptor fileDescriptor) {
        try {
            mediaPlayer = new MediaPlayer();
            if (mediaPlayer.isPlaying()) {//判断是否正在播放
                mediaPlayer.reset();//重置为初始状态
            }
            // A raw resource sits inside the package file, so the data source needs the
            // descriptor's offset and length rather than the whole file.
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // The player has read what it needs from the descriptor by now, so it can be closed
            // before prepare.
            fileDescriptor.close();
            // prepare blocks until the clip is ready, which is acceptable for a short local sound.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            KLog.e("没有找到这个文件");
            e.printStackTrace();
        }
    }

    private void getSysInfo(){
        ac.api.getSysInfo(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_mv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_mv.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the player created by the last play call.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
        map_mv.onDestroy();
        // Removing the pending runs stops the three polling loops from posting further calls
        // against a destroyed screen.
        if (socketHandler != null) {
            socketHandler.removeCallbacks(socketRun);
        }
        if (openOrdersHandler != null) {
            openOrdersHandler.removeCallbacks(openOrdersRun);
        }
        if (driverHandler != null){
            driverHandler.removeCallbacks(driverRun);
        }
    }

    @Override
    public void onSuccess() {
        KLog.a("支付回onSuccess");
        UIHelper.showToast("支付成功");
        Bundle bundle = new Bundle();
        bundle.putString("driverId",driverId);
        bundle.putString("orderId",orderId);
        bundle.putString("orderNo",orderNo);
        UIHelper.jump(_activity, CommentOrderActivity.class,bundle);
        finish();
    }

    @Override
    public void onError() {
        // The screen stays in status "4", so the 确认付款 button remains available to try again.
        UIHelper.showToast("支付失败");
    }

    @Override
    public void onCancel() {
        UIHelper.showToast("支付取消");
    }

    private void initPrice(){
    }
}
