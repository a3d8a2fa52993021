/*
 * Runs the screen for one chauffeur order, from fare estimate through driver pickup, the trip,
 * payment and the hand-off to the review screen. onCreate requests the pricing parameters and the
 * user's car, and initViews runs only after the parameters arrive, because the estimate needs
 * them. Every server reply comes back through onApiSuccess, keyed by API name, which rewrites the
 * shared order fields (orderId, orderStatus, driverData, driverLocBean and the route end points)
 * and reschedules three Handler polls: order status every 5 s, driver position every 2 s, and
 * openOrders every 15 s. initOrderStatus maps each status code to panel visibility, and the text
 * on tv_confirm then decides what a tap on it does.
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
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 等待司机接单
 */
public class WaitingDriverActivity1 extends BaseActivity implements RouteSearch.OnRouteSearchListener, PayActionListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.map_mv)
    MapView map_mv;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.ll_befre_order)
    LinearLayout ll_befre_order;
    @BindView(R.id.tv_start_addres)
    TextView tv_start_addres;
    @BindView(R.id.tv_end_addres)
    TextView tv_end_addres;
    @BindView(R.id.tv_gotip)
    TextView tv_gotip;
    @BindView(R.id.tv_forecase)
    TextView tv_forecase;
    @BindView(R.id.rl_wait_driver)
    RelativeLayout rl_wait_driver;
    @BindView(R.id.tv_wait_tip)
    TextView tv_wait_tip;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;
    @BindView(R.id.tv_course)
    TextView tv_course;
    @BindView(R.id.tv_nums)
    TextView tv_nums;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_call_driver)
    TextView tv_call_driver;
    @BindView(R.id.tv_police)
    TextView tv_police;
    @BindView(R.id.tv_cancel_tip)
    TextView tv_cancel_tip;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.ll_order_info)
    LinearLayout ll_order_info;
    @BindView(R.id.ll_cancel)
    LinearLayout ll_cancel;
    @BindView(R.id.ll_cancel_ui)
    LinearLayout ll_cancel_ui;
    @BindView(R.id.ll_goings)
    LinearLayout ll_goings;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_kefu)
    TextView tv_kefu;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.ll_price_yugu)
    LinearLayout ll_price_yugu;
    @BindView(R.id.tv_open_detail)
    TextView tv_open_detail;

    @BindView(R.id.ll_price_detail)
    LinearLayout ll_price_detail;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_price2)
    TextView tv_price2;
    @BindView(R.id.tv_qbj)
    TextView tv_qbj;
    @BindView(R.id.tv_lc)
    TextView tv_lc;
    @BindView(R.id.tv_lcf)
    TextView tv_lcf;
    @BindView(R.id.tv_qblc)
    TextView tv_qblc;
    @BindView(R.id.tv_cclc)
    TextView tv_cclc;
    @BindView(R.id.tv_cclcf)
    TextView tv_cclcf;
    @BindView(R.id.tv_qbj_ms)
    TextView tv_qbj_ms;
    @BindView(R.id.tv_scf)
    TextView tv_scf;
    @BindView(R.id.tv_scfy)
    TextView tv_scfy;
    @BindView(R.id.tv_ccsc)
    TextView tv_ccsc;
    @BindView(R.id.tv_ccscf)
    TextView tv_ccscf;
    @BindView(R.id.tv_returns)
    TextView tv_returns;
    @BindView(R.id.tv_coupon_select)
    TextView tv_coupon_select;
    /**
     * Map controller taken from map_mv in onCreate; onDriveRouteSearched clears it before each
     * route is drawn, so old markers and overlays never pile up.
     */
    private AMap aMap;
    private MediaPlayer mediaPlayer;
    private RouteSearch routeSearch;
    private String fromType;//判断当前页面需要触发的事件,fromType 1引导进入,2搜索进入,5约车约驾进入
    private boolean isDay;
    private boolean isOpen = false;
    //运营计价参数
    private String price = "", price1 = "", price2 = "", price3 = "", price4 = "", price5 = "", price6 = "";
    /**
     * Driver phone filled from the getDriverInfo reply; the call-driver button does nothing while
     * it is empty.
     */
    private String phone = "";
    private String driverId = "";//司机id
    private String orderType = "";//下单类型,2代叫
    private String friendPhone = "";//代叫电话
    private String friendName = "";//代叫姓名
    private String orderId = "";//订单id
    private String orderNo = "";//订单编号
    private String userCarId = "";
    /**
     * Route length in kilometres from the last driving route, at most two decimals, and 0.1 for
     * any route under 100 m; it is sent with addOrder and payOrder.
     */
    private double distance = 0;
    /**
     * Route time in whole minutes, from integer division of the route's seconds by 60; it is shown
     * only in the estimate tip.
     */
    private long duration = 0;
    private double totalPrice = 0D;//费用
    private String orderMoney = "";//实际费用
    /**
     * Pickup and destination. They come from the Bundle for fromType "2" and "5" and are rebuilt
     * from the order reply for fromType "1"; calculateCarRoute reads them for every status except
     * "1".
     */
    private PoiAddressBean startObj, endObj;
    /**
     * Current route end points, overwritten in several reply handlers and again inside
     * calculateCarRoute just before each query is built.
     */
    private LatLonPoint startLatlon, endlatlon;
    private String orderStatus = "";//订单状态,0无人接单1已接单2已取消3行驶中4待支付5已完成6已接单
    public String needUpdateInfo = "1";
    private String payType = "";//支付类型,0微信1支付宝2余额
    private String couponId = "";
    /**
     * Last order reply data. Its lat/lon give the pickup point and its end lat/lon the destination
     * in the status and route handlers, so those handlers rely on getOrderInfo having answered
     * first.
     */
    private UserDoneOrderBean.DriverData driverData;
    private String updateRoute = "1";//设置一个标志,只画出1次路线
    /**
     * Once-flag like updateRoute, but for status "6": the first poll that sees "6" draws one route
     * and later "6" polls do not.
     */
    private String updateBegon = "1";
    /**
     * Once-flag for status "4": the first poll that sees it re-fetches the order detail, so
     * initDetailPrice can fill in the final fee breakdown.
     */
    private String updatePrice = "1";
    /**
     * Always formats with a dot as the decimal mark, because several formatted results are fed
     * back into Double.parseDouble, which would fail on a comma from other locales.
     */
    DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Last driver position reply. It must be non-null before calculateCarRoute runs with status
     * "1", and initMoveMarker returns early while it is still null.
     */
    private AboutUsBean driverLocBean;
    /**
     * Buffer of polled driver positions. startMove waits until it holds five and then clears it.
     */
    private List<LatLng> points = new ArrayList<LatLng>();
    private MoveUtils moveUtils;

    /**
     * Starts the map view's lifecycle before getMap so the map is usable. The screen content is
     * built later, because initViews runs only from the operations reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_driver);
        ButterKnife.bind(this);
        map_mv.onCreate(savedInstanceState);
        aMap = map_mv.getMap();
        // Applies the app's custom map style to this map before anything is drawn on it.
        FileUtils.setCustomMap(_activity.getApplicationContext(), aMap);
        routeSearch = new RouteSearch(this);
        // Route results come back asynchronously to onDriveRouteSearched on this activity.
        routeSearch.setRouteSearchListener(this);
        moveUtils = new MoveUtils();
        // fromType must be "1", "2" or "5" for initViews to do anything; any other value leaves
        // the screen without order data or a route.
        fromType = _Bundle.getString("fromType");
        // Starts the chain: the operations reply parses the prices and then calls initViews.
        getOperations();
        getUserCar();
    }

    /**
     * Asks for the user's cars. The reply handler keeps the id of the first car, which addOrder
     * then attaches to a new order.
     */
    private void getUserCar() {
        ac.api.getUserCr(this);
    }

    private void getOperations() {
        ac.api.operations(this);
    }

    /**
     * Branches on how the screen was opened. "1" loads an existing order by id and lets its status
     * drive the UI. "2" and "5" prepare a new order with status "0", show the call-driver button
     * and request a route whose result produces the estimate; "5" also keeps the chosen driverId,
     * and "2" reads the friend's name and phone when orderType is "2".
     */
    private void initViews() {
        //判断进入类型
        //fromType 1引导进入,2搜索进入,5约车约驾进入
        if (fromType.equals("1")) {//引导页面进入
            orderId = _Bundle.getString("orderId");
            orderDetail();
        } else if (fromType.equals("2")) {//搜索页面进入
            orderStatus = "0";
            orderType = _Bundle.getString("orderType");
            if (orderType.equals("2")) {//代叫
                friendPhone = _Bundle.getString("friendPhone");
                friendName = _Bundle.getString("friendName");
            }
            startObj = (PoiAddressBean) _Bundle.getSerializable("startObj");
            endObj = (PoiAddressBean) _Bundle.getSerializable("endObj");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("确认呼叫司机");
            ll_befre_order.setVisibility(View.VISIBLE);
            // Coordinates arrive as strings; a missing or non-numeric value throws
            // NumberFormatException here and stops the screen setup.
            startLatlon = new LatLonPoint(Double.parseDouble(startObj.getLatitude()), Double.parseDouble(startObj.getLongitude()));
            endlatlon = new LatLonPoint(Double.parseDouble(endObj.getLatitude()), Double.parseDouble(endObj.getLongitude()));
            calculateCarRoute();
        } else if (fromType.equals("5")) {
            startObj = (PoiAddressBean) _Bundle.getSerializable("startObj");
            endObj = (PoiAddressBean) _Bundle.getSerializable("endObj");
            orderStatus = "0";
            driverId = _Bundle.getString("driverId");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("确认呼叫司机");
            ll_befre_order.setVisibility(View.VISIBLE);
            startLatlon = new LatLonPoint(Double.parseDouble(startObj.getLatitude()), Double.parseDouble(startObj.getLongitude()));
            endlatlon = new LatLonPoint(Double.parseDouble(endObj.getLatitude()), Double.parseDouble(endObj.getLongitude()));
            calculateCarRoute();
        }
    }

    /**
     * Fetches the full order; the reply lands in the getOrderInfo branch of onApiSuccess, which
     * then starts the status poll.
     */
    private void orderDetail() {
        ac.api.getOrderInfo(orderId, this);
    }

    /**
     * Single dispatch point for every API reply. The api tag picks the branch, and branches call
     * one another only through new requests, so each step waits for the previous reply before it
     * runs.
     */
    @Override
    public void onApiSuccess(Result result, String api) {
        super.onApiSuccess(result, api);
        if ("operations".equals(api)) {
            ContentBean bean = (ContentBean) result;
            try {
                // The pricing parameters arrive as a JSON string inside the content field; a
                // missing key throws, which is caught below and closes the screen, because no
                // estimate can be made without them.
                JSONObject jsonObject = new JSONObject(bean.getData().getContent());
                price = jsonObject.getString("price");
                price1 = jsonObject.getString("price1");

                price2 = jsonObject.getString("price2");
                price3 = jsonObject.getString("price3");
                price4 = jsonObject.getString("price4");

                price5 = jsonObject.getString("price5");
                price6 = jsonObject.getString("price6");
                // initViews runs only after all seven prices are set, so initPrice never reads the
                // empty defaults.
                initViews();
            } catch (Exception e) {
                e.printStackTrace();
                UIHelper.showToast("运营数据异常");
                finish();
            }
        } else if ("addOrder".equals(api)) {//下单
            UIHelper.showToast("下单成功");
            // Plays the bundled order-placed sound; the sound is played before the order id is
            // read from the reply.
            play(getResources().openRawResourceFd(R.raw.addorder));
            AddOrderBean bean = (AddOrderBean) result;
            // From here on the order exists on the server, so the button switches to its cancel
            // role and the status poll can run.
            orderId = bean.getData().getId();//创建订单id
            ll_befre_order.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("取消订单");
            // Stores a flag in app storage so other screens can see an order is open.
            ac.setBoolean("isHaveOrder", true);
            // Starts the 15 s openOrders loop; each success reschedules it.
            openOrders();
            // Reloads the new order so its status, addresses and the status poll all come from the
            // server.
            orderDetail();
        } else if ("getOrderInfo".equals(api)) {
            UserDoneOrderBean bean = (UserDoneOrderBean) result;
            driverData = bean.getData();
            if (bean.getData() != null) {
                orderMoney = bean.getData().getOrderMoney();
                tv_confirm.setVisibility(View.VISIBLE);
                // Rebuilds the end points from the order, passing lon first and lat second into
                // the PoiAddressBean constructor, in the order the code gives them.
                startObj = new PoiAddressBean(bean.getData().getLon() + "", bean.getData().getLat() + "", bean.getData().getBeginAddress(), "", "", "", "");
                endObj = new PoiAddressBean(bean.getData().getEndLon() + "", bean.getData().getEndLat() + "", bean.getData().getEndAddress(), "", "", "", "");
                driverId = bean.getData().getDriverId();
                orderId = bean.getData().getId();
                orderNo = bean.getData().getOrderNo();
                orderStatus = bean.getData().getStatus();
                tv_order_time.setText(bean.getData().getCreateTime());
                tv_start_addres.setText(bean.getData().getBeginAddress());
                tv_end_addres.setText(bean.getData().getEndAddress());
                // Starts the status poll. Its reply reschedules itself every 5 s, so one call here
                // keeps it running.
                getOrderStatus();
                // Fee breakdown exists only for status "4" (awaiting payment) and "5" (completed).
                if (orderStatus.equals("4") || orderStatus.equals("5")) {
                    initDetailPrice(bean);

                }

                // Any status other than "0" has a driver, so the driver card is filled in.
                if (!orderStatus.equals("0")) {
                    getDriverInfo(driverId);
                }
                if (!orderStatus.equals("0")) {
                    tv_cancel_tip.setVisibility(View.VISIBLE);
                    String deadline = bean.getData().getUpdateTime();
                    long canceTime = Func.getStringToDate(deadline);
                    // Free-cancel deadline is the order's update time plus 3 minutes, since 3 * 60
                    // * 1000 = 180000 ms; for example an update at 10:00:00 shows 10:03:00, in
                    // whatever format Func.getDateToString uses.
                    canceTime = canceTime + 3 * 60 * 1000L;
                    String date = Func.getDateToString(canceTime);
                    tv_cancel_tip.setText("若您改变行程，可在" + date + "前免费取消");
                } else {
                    tv_cancel_tip.setVisibility(View.GONE);
                }
            }

        } else if ("getOrderStatus".equals(api)) {
            OrderStatusBean bean = (OrderStatusBean) result;
            if (bean.getData() != null) {
                // The UI switches using the new status before the field is updated, so
                // initOrderStatus always sees the server value.
                initOrderStatus(bean.getData().getStatus());
                orderStatus = bean.getData().getStatus();
                driverId = bean.getData().getDriverId();
                //1已接单,2已取消,3行驶中,4待支付,6已接单
                if (orderStatus.equals("1")) {//计算路线,得到司机当前在的位置
                    if (driverLocBean != null && driverLocBean.getData() != null) {
                        startLatlon = new LatLonPoint(Double.parseDouble(driverLocBean.getData().getLat()), Double.parseDouble(driverLocBean.getData().getLon()));
                        endlatlon = new LatLonPoint(Double.parseDouble(driverData.getLat()), Double.parseDouble(driverData.getLon()));
                    } else {
                        // getLonAndLat and getDriverMarkerLoc are separate requests: the first
                        // triggers a route, the second feeds the moving car marker.
                        getDriverLoc(driverId);
                        getDriverInfo(driverId);
                    }
                } else {
                    // For every status other than "1" the route runs from pickup to destination,
                    // both read from driverData.
                    startLatlon = new LatLonPoint(Double.parseDouble(driverData.getLat()), Double.parseDouble(driverData.getLon()));
                    endlatlon = new LatLonPoint(Double.parseDouble(driverData.getEndLat()), Double.parseDouble(driverData.getEndLon()));
                }
                // Draws the trip route only on the first poll that reports "3", not on every 5 s
                // poll.
                if (updateRoute.equals("1") && orderStatus.equals("3")) {//根据标志,只计算一次路线
                    updateRoute = "0";
                    calculateCarRoute();
                }
                if (updateBegon.equals("1") && orderStatus.equals("6")) {//根据标志,只计算一次路线
                    updateBegon = "0";
                    calculateCarRoute();
                }
                // On the first "4" poll the order is fetched again; its reply calls
                // initDetailPrice for the final fee.
                if (updatePrice.equals("1") && orderStatus.equals("4")) {
                    updatePrice = "0";
                    orderDetail();
                }
                // Removing any pending run before posting keeps a single 5 s status poll, even
                // when replies come back close together.
                socketHandler.removeCallbacks(socketRun);
                socketHandler.postDelayed(socketRun, 5000);
            } else {
                // A reply with no data stops the status poll, and nothing restarts it unless
                // getOrderStatus is called again.
                socketHandler.removeCallbacks(socketRun);
            }
        } else if ("getDriverMarkerLoc".equals(api)) {
            AboutUsBean bean = (AboutUsBean) result;
            driverLocBean = bean;
            KLog.i("###司机的位置=" + bean.getData().getLat());
            // Each 2 s poll adds one sample, so about five polls, roughly 10 s, build up before
            // the car marker moves.
            points.add(new LatLng(Double.parseDouble(bean.getData().getLat()), Double.parseDouble(bean.getData().getLon())));
            // Returns at once until five points are buffered.
            startMove();
            driverHandler.removeCallbacks(driverRun);
            // Re-polls the driver position every 2 s, with only one pending run at a time.
            driverHandler.postDelayed(driverRun, 2000);
        } else if ("getLonAndLat".equals(api)) {
            AboutUsBean bean = (AboutUsBean) result;
            driverLocBean = bean;
            KLog.i("###司机的位置=" + bean.getData().getLat());
            // Driver position becomes the route start and the order's pickup point the end;
            // calculateCarRoute reads driverLocBean again for status "1".
            startLatlon = new LatLonPoint(Double.parseDouble(bean.getData().getLat()), Double.parseDouble(bean.getData().getLon()));
            endlatlon = new LatLonPoint(Double.parseDouble(driverData.getLat()), Double.parseDouble(driverData.getLon()));
            calculateCarRoute();
        } else if ("getUserCr".equals(api)) {
            UserCarBean bean = (UserCarBean) result;
            KLog.i("####车辆=" + bean.getData().size());
            // With no cars, userCarId stays empty and addOrder leaves it off the request.
            if (bean.getData().size() > 0) {
                userCarId = bean.getData().get(0).getId();
            }
        } else if ("openOrders".equals(api)) {//循环接单
            // Keeps the openOrders loop going every 15 s for as long as its replies succeed.
            openOrdersHandler.removeCallbacks(openOrdersRun);
            openOrdersHandler.postDelayed(openOrdersRun, 15000);
        } else if ("payOrder".equals(api)) {
            // Reply to payOrder. payType, set when a payment option is picked, decides whether
            // Alipay, WeChat or balance handling follows.
            AlipayOrderInfoBean bean = (AlipayOrderInfoBean) result;
            if (bean.getData() != null) {
                //支付成功后进入评论界面
                if (payType.equals("1")) {//支付宝调用
                    String authInfo = bean.getData().getBody();
                    ALipayUtils1 aLipayUtils = new ALipayUtils1(_activity, new ALipayUtils1.PayCallBack() {
                        @Override
                        public void PayComplete(String result) {
                            KLog.i("###支付结果回调111=" + result);
                            //回调支付成功进入评论界面
                            if (result.equals("9000")) {
                                UIHelper.showToast("支付成功");
                                Bundle bundle = new Bundle();
                                bundle.putString("driverId", driverId);
                                bundle.putString("orderId", orderId);
                                bundle.putString("orderNo", orderNo);
                                UIHelper.jump(_activity, CommentOrderActivity.class, bundle);
                                finish();
                            }
                        }
                    });
                    aLipayUtils.toALiPay(authInfo);
                } else if (payType.equals("0")) {//微信支付
                    WechatPayBean wxPayBean1 = new WechatPayBean();
                    wxPayBean1.setAppId(bean.getData().getAppId());
                    wxPayBean1.setSign(bean.getData().getSign());
                    wxPayBean1.setPrepayId(bean.getData().getPrepayId());
                    wxPayBean1.setPartnerId(bean.getData().getPartnerId());
                    wxPayBean1.setPackageValue(bean.getData().getPackageValue());
                    wxPayBean1.setTimeStamp(bean.getData().getTimeStamp());
                    wxPayBean1.setNonceStr(bean.getData().getNonceStr());
                    WechatPayManager mWeChatPayManager = new WechatPayManager(this);
                    mWeChatPayManager.pay(wxPayBean1, this);
                } else if (payType.equals("2")) {//余额支付
                    UIHelper.showToast("订单已完成");
                    Bundle bundle = new Bundle();
                    bundle.putString("driverId", driverId);
                    bundle.putString("orderId", orderId);
                    bundle.putString("orderNo", orderNo);
                    UIHelper.jump(_activity, CommentOrderActivity.class, bundle);
                    finish();
                }
            } else {
                // A reply with no data is treated as an already completed order and goes to the
                // review screen.
                UIHelper.showToast("订单已完成");
                Bundle bundle = new Bundle();
                bundle.putString("driverId", driverId);
                bundle.putString("orderId", orderId);
                bundle.putString("orderNo", orderNo);
                UIHelper.jump(_activity, CommentOrderActivity.class, bundle);
                finish();
            }
        } else if ("getSysInfo".equals(api)) {
            AboutUsBean bean = (AboutUsBean) result;
            // Dials the service phone from the system info reply, or shows a toast when none is
            // set.
            if (!TextUtils.isEmpty(bean.getData().getServicePhone())) {
                TDevice.callPhone(_activity, bean.getData().getServicePhone());
            } else {
                UIHelper.showToast("系统未设置");
            }
        } else if ("getDriverInfo".equals(api)) {
            DriverInfoBean bean = (DriverInfoBean) result;
            // The avatar is loaded only when the image path is non-empty; the text fields are set
            // unchecked.
            if (!TextUtils.isEmpty(bean.getData().getImg())) {
                ac.setImage(iv_head, bean.getData().getImg());
            }
            phone = bean.getData().getPhone();
            tv_driver_name.setText(bean.getData().getName());
            tv_course.setText(bean.getData().getServicePoint());
            tv_nums.setText(bean.getData().getOrderNum());
            tv_year.setText(bean.getData().getDrivingYear());
            tv_city.setText(bean.getData().getNativePlace());
        }
    }

    @Override
    public void onApiFailure(String tag, String errorMessage, String api) {
        super.onApiFailure(tag, errorMessage, api);
        if ("operations".equals(api)) {
            UIHelper.showToast("获取运营信息失败");
            finish();
        } else {
            UIHelper.showToast(errorMessage);
        }
    }

    /**
     * Fills the final fee breakdown from the order's moneyDetail JSON. Any parse error is
     * swallowed, leaving the views as they were.
     */
    private void initDetailPrice(UserDoneOrderBean bean) {
        if (!TextUtils.isEmpty(bean.getData().getMoneyDetail())) {
            String str = bean.getData().getMoneyDetail();
            try {
                JSONObject jsonObject = new JSONObject(str);
                // Parsing, formatting to two decimals and parsing again rounds the value; for
                // example "12.345" gives a value with at most two decimals.
                double kmPriceP = Double.parseDouble(df.format(Double.parseDouble(jsonObject.getString("lichengP"))));
                double timePriceP = Double.parseDouble(jsonObject.getString("timeP"));
                double returnPriceP = Double.parseDouble(jsonObject.getString("fanchenP"));
                String typeP = jsonObject.getString("typeP");
                //超出里程
                double kmPriceC = Double.parseDouble(df.format(Double.parseDouble(jsonObject.getString("lichengC"))));
                //超出时长
                double timePriceC = Double.parseDouble(df.format(Double.parseDouble(jsonObject.getString("timeC"))));
                KLog.i("###订单详情状态typeP=" + typeP);
                // typeP "0" uses the base fare in price with 5 included kilometres; any other
                // value uses price2 with 3 included kilometres, matching the two branches of
                // initPrice.
                if (typeP.equals("0")) {
                    totalPrice = Double.parseDouble(bean.getData().getOrderMoney());
                    tv_qbj_ms.setText("含时长10分钟，含里程5公里");
                    tv_qbj.setText(price + "元");

                    tv_lc.setText("里程费(" + bean.getData().getMileage() + "公里)");
                    // Mileage fee shown is base fare plus the over-distance fee; with price "20"
                    // and lichengP 14 it shows 34.0 (CalcUtils.add result as returned).
                    tv_lcf.setText(CalcUtils.add(Double.valueOf(Double.parseDouble(price)), Double.valueOf(kmPriceP)) + "元)");
                    tv_qblc.setText("起步里程(5公里)");
                    tv_cclc.setText("超出里程(" + kmPriceC + "公里)");
                    tv_cclcf.setText(kmPriceP + "元)");
                    tv_scf.setText("时长费（" + timePriceC + "分钟）");
                    tv_scfy.setText(timePriceP + "元");
                    tv_ccsc.setText("超出时长(" + timePriceC + "分钟）");
                    tv_ccscf.setText(timePriceP + "元）");
                    tv_returns.setText(returnPriceP + "元");
                    tv_price2.setText(bean.getData().getOrderMoney());
                    tv_price.setText(bean.getData().getOrderMoney());
                } else {
                    totalPrice = Double.parseDouble(bean.getData().getOrderMoney());
                    tv_qbj_ms.setText("含时长10分钟，含里程3公里");
                    tv_qbj.setText(price2 + "元");

                    tv_lc.setText("里程费(" + bean.getData().getMileage() + "公里)");
                    tv_lcf.setText(CalcUtils.add(Double.valueOf(Double.parseDouble(price2)), Double.valueOf(kmPriceP)) + "元)");
                    tv_qblc.setText("起步里程(3公里)");
                    tv_cclc.setText("超出里程(" + kmPriceC + "公里)");
                    tv_cclcf.setText(kmPriceP + "元)");
                    tv_scf.setText("时长费（" + timePriceC + "分钟）");
                    tv_ccsc.setText("超出时长(" + timePriceC + "分钟）");
                    tv_ccscf.setText(timePriceP + "元）");
                    tv_returns.setText(returnPriceP + "元");
                    tv_price2.setText(bean.getData().getOrderMoney());
                    tv_price.setText(bean.getData().getOrderMoney());
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Shared click handler for the bound views. tv_confirm's current text, set by initViews, the
     * addOrder reply and initOrderStatus, decides its action.
     */
    @OnClick({R.id.iv_back, R.id.tv_call_driver, R.id.tv_police, R.id.tv_cancel, R.id.tv_confirm, R.id.tv_coupon_select, R.id.tv_kefu, R.id.tv_open_detail})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // The call-driver label places the order, the cancel label opens the cancel
                // screen, and the confirm-payment label opens the payment type dialog; any other
                // label, such as the completed one, does nothing.
                if (tv_confirm.getText().equals("确认呼叫司机")) {
                    addOrder();
                } else if (tv_confirm.getText().equals("取消订单")) {
                    if (TextUtils.isEmpty(orderId)) {
                        UIHelper.showToast("未获取订单信息");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    // Passes null updateTime when no order reply has arrived yet, for example
                    // right after placing an order.
                    bundle.putString("updateTime", driverData == null ? null : driverData.getUpdateTime());
                    bundle.putString("orderStatus", orderStatus);
                    UIHelper.jump(_activity, CancelOrderActivity.class, bundle);
                } else if (tv_confirm.getText().equals("确认付款")) {
                    // Each option records payType before payOrder runs, because the payOrder reply
                    // reads the field to pick the payment path.
                    PayTypeOrderDialog payTypeDialog = new PayTypeOrderDialog(_activity, R.style.bottom_dialog);
                    payTypeDialog.setListner(new PayTypeOrderDialog.OnShareListener() {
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
                    payTypeDialog.show();
                }
                break;
            case R.id.tv_police:
                // Dials the fixed number 110 through TDevice.callPhone.
                TDevice.callPhone(_activity, "110");
                break;
            case R.id.tv_coupon_select:
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");//类型2支付
                // Sends the unreduced total to the coupon list; the result comes back in
                // onActivityResult with request code 301.
                bundle.putString("money", totalPrice + "");//支付时需要的价格
                UIHelper.jumpForResult(_activity, CouponListActivity.class, bundle, 301);
                break;
            case R.id.tv_cancel:
                Bundle bundle2 = new Bundle();
                bundle2.putString("orderId", orderId);
                // Reads driverData directly, so this needs an order reply to have arrived first.
                bundle2.putString("updateTime", driverData.getUpdateTime());
                bundle2.putString("orderStatus", orderStatus);
                UIHelper.jump(_activity, CancelOrderActivity.class, bundle2);
                break;
            case R.id.tv_kefu:
                getSysInfo();
                break;
            case R.id.tv_open_detail:
                // Refreshes the order so the breakdown is current. The detail panel is shown once
                // and not hidden again here, and the order info panel is hidden.
                orderDetail();
                if (!isOpen) {
                    ll_price_detail.setVisibility(View.VISIBLE);
                    isOpen = true;
                }
                ll_order_info.setVisibility(View.GONE);
                break;
            case R.id.tv_call_driver:
                // Does nothing until getDriverInfo has supplied a phone.
                if (!TextUtils.isEmpty(phone))
                    TDevice.callPhone(_activity, phone);
                break;
        }
    }

    /**
     * Applies a chosen coupon. -1 is Activity.RESULT_OK, so a cancelled coupon screen changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 301 && -1 == resultCode) {
            couponId = "";
            double coupon = Double.parseDouble(data.getStringExtra("coupon"));
            couponId = data.getStringExtra("couponId");
            KLog.i("###原总价=" + totalPrice + "###优惠券=" + coupon);
            // Subtracts from the unchanged totalPrice, so picking another coupon replaces the
            // discount instead of stacking it; for example 36.0 - 5.0 gives 31. This local price2
            // shadows the field price2.
            double price2 = totalPrice - coupon;
            tv_coupon_select.setText("优惠已减 " + coupon);
            // Only the displayed amount changes; payOrder still sends orderMoney and passes the
            // coupon separately through couponId.
            tv_price2.setText(df.format(price2));
        }
    }

    /**
     * 支付订单
     */
    private void payOrder(String payType) {
        // Builds the payment request from the order id, the chosen type, the order money from the
        // server and the route distance; the reply arrives in the payOrder branch.
        PayOrderDo payOrderDo = new PayOrderDo();
        payOrderDo.setId(orderId);
        payOrderDo.setPayType(payType);
        payOrderDo.setRealMoney(orderMoney);
        payOrderDo.setMileage(distance + "");
        // The coupon is sent only when one was picked in onActivityResult.
        if (!TextUtils.isEmpty(couponId))
            payOrderDo.setUserCouponIds(couponId);
        ac.api.payOrder(payOrderDo, this);
    }

    /**
     * 按订单状态初始化界面
     */
    private void initOrderStatus(String status) {
        // Each status shows one set of panels and gives tv_confirm its role: "0" keeps the cancel
        // button, "4" switches it to payment, and "1", "3" and "6" hide it.
        if (status.equals("0")) {//无人接单
            ll_befre_order.setVisibility(View.VISIBLE);
            tv_wait_tip.setVisibility(View.VISIBLE);
            rl_wait_driver.setVisibility(View.GONE);
            ll_order_info.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("取消订单");
        } else if (status.equals("1")) {//已接单
            ll_befre_order.setVisibility(View.GONE);
            rl_wait_driver.setVisibility(View.VISIBLE);
            tv_order_status.setText("已接单");
            ll_order_info.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
        } else if (status.equals("2")) {//已取消
            ll_befre_order.setVisibility(View.GONE);
            rl_wait_driver.setVisibility(View.GONE);
            ll_order_info.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            ll_cancel_ui.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
        } else if (status.equals("3")) {//行驶中
            ll_befre_order.setVisibility(View.GONE);
            rl_wait_driver.setVisibility(View.VISIBLE);
            tv_order_status.setText("行驶中");
            ll_order_info.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            ll_cancel_ui.setVisibility(View.GONE);
            ll_goings.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
        } else if (status.equals("4")) {//待支付
            ll_befre_order.setVisibility(View.GONE);
            rl_wait_driver.setVisibility(View.VISIBLE);
            tv_order_status.setText("待支付");
            ll_order_info.setVisibility(View.VISIBLE);
            ll_cancel.setVisibility(View.GONE);
            ll_cancel_ui.setVisibility(View.GONE);
            ll_goings.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("确认付款");
        } else if (status.equals("5")) {//完成
            ll_befre_order.setVisibility(View.GONE);
            rl_wait_driver.setVisibility(View.GONE);
            tv_order_status.setText("已完成");
            ll_order_info.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            ll_cancel_ui.setVisibility(View.GONE);
            ll_goings.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("订单已完成");
            tv_confirm.setEnabled(false);//订单完成后不让重复提交订单,由于跳转了,所以这里的设置无效果

            // Status "5" leaves for the review screen and closes this one, which also ends the
            // polls through onDestroy.
            Bundle bundle = new Bundle();
            bundle.putString("driverId", driverId);
            bundle.putString("orderId", orderId);
            bundle.putString("orderNo", orderNo);
            UIHelper.jump(_activity, CommentOrderActivity.class, bundle);
            finish();
        } else if (status.equals("6")) {//已接单
            ll_befre_order.setVisibility(View.GONE);
            rl_wait_driver.setVisibility(View.VISIBLE);
            tv_order_status.setText("已接单");
            ll_order_info.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            ll_cancel_ui.setVisibility(View.GONE);
            ll_goings.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
        }
    }


    /**
     * Sends the new order with addresses, coordinates, distance and the estimated total as
     * preMoney; the estimate must already exist, so this relies on a finished route search.
     */
    private void addOrder() {
        AddOrderBean.DataObject dataObject = new AddOrderBean.DataObject();
        dataObject.setUserId(ac.getProperty("id"));
        dataObject.setBeginAddress(startObj.detailAddress);
        dataObject.setEndAddress(endObj.detailAddress);
        dataObject.setMileage(String.valueOf(distance));
        dataObject.setPreMoney(String.valueOf(totalPrice));
        dataObject.setLat(startObj.getLatitude());
        dataObject.setLon(startObj.getLongitude());
        dataObject.setEndLat(endObj.getLatitude());
        dataObject.setEndLon(endObj.getLongitude());
        dataObject.setFriendPhone(friendPhone);
        dataObject.setFriendName(friendName);
        // Order type is always sent as "0" here; the separate orderType field, read in initViews,
        // is not sent.
        dataObject.setType("0");
        // A driver is named only when the screen was opened with fromType "5"; other orders go out
        // without one.
        if (fromType.equals("5"))
            dataObject.setDriverId(driverId);
        // Car id is attached only when getUserCr found at least one car.
        if (!TextUtils.isEmpty(userCarId))
            dataObject.setUserCarId(userCarId);
        showWaitDialog();
        ac.api.addOrder(dataObject, this);
    }

    //循环接单
    private void openOrders() {
        // Sends status "0" with the app's current location from AppContext; the success branch
        // re-posts this every 15 s.
        BaseRequestBean dataObject = new BaseRequestBean();
        dataObject.setStatus("0");
        dataObject.setLat(AppContext.getInstance().lat);
        dataObject.setLon(AppContext.getInstance().lon);

        ac.api.openOrders(dataObject, this);
    }

    private void getSysInfo() {
        ac.api.getSysInfo(this);
    }

    /**
     * Queries the order status. With no orderId it logs and returns, and because no reply comes
     * the 5 s poll stops.
     */
    private void getOrderStatus() {
        if (TextUtils.isEmpty(orderId)) {
            KLog.i("###当前订单id为空");
            return;
        }
        ac.api.getOrderStatus(orderId, this);
    }

    /**
     * Status "1" routes from the driver's position to the pickup point; every other status routes
     * from startObj to endObj, overwriting whatever the caller set.
     */
    private void calculateCarRoute() {
        if (orderStatus.equals("1")) {
            startLatlon = new LatLonPoint(Double.parseDouble(driverLocBean.getData().getLat()), Double.parseDouble(driverLocBean.getData().getLon()));
            endlatlon = new LatLonPoint(Double.parseDouble(driverData.getLat()), Double.parseDouble(driverData.getLon()));
        } else {
            startLatlon = new LatLonPoint(Double.parseDouble(startObj.getLatitude()), Double.parseDouble(startObj.getLongitude()));
            endlatlon = new LatLonPoint(Double.parseDouble(endObj.getLatitude()), Double.parseDouble(endObj.getLongitude()));
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatlon, endlatlon);
        // The mode 10 is passed unchanged to the AMap route search, with no waypoints or avoid
        // areas; the result arrives in onDriveRouteSearched.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 10, null,
                null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    /**
     * Handles each route result. Clearing the map removes the previous route, markers and car
     * marker, so redrawing never leaves duplicates.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        hideWaitDialog();
        aMap.clear();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                DrivePath drivePath = result.getPaths().get(0);
                setDrivingRoute(drivePath, result.getStartPos(), result.getTargetPos());
                String strategy = drivePath.getStrategy();//导航方案
                int totalTraffollights = drivePath.getTotalTrafficlights();//红灯个数
                // getDistance is in metres, so 12340 m becomes 12.34 km after formatting to two
                // decimals and parsing back.
                distance = Double.parseDouble(df.format(drivePath.getDistance() / 1000));//距离
                if (drivePath.getDistance() < 100) {//不足100米按0.1公里计
                    distance = 0.1;
                }
                // getDuration is in seconds and the division is integer; for example 1790 s gives
                // 29 minutes.
                duration = drivePath.getDuration() / 60;//时间,分钟
                KLog.i("策略：" + strategy + "\n" +
                        "总的交通信号灯数/个：" + totalTraffollights + "\n" +
                        "距离/公里：" + distance + "\n" +
                        "时间/分：" + duration);
                // The estimate is computed only while no driver has taken the order, so later
                // routes do not change the quoted price.
                if (orderStatus.equals("0"))
                    initPrice();

            }
        } else {
            // Any failed search closes the screen, including the later driver and trip routes.
            KLog.i("###路线规划失败");
            UIHelper.showToast("路线规划失败");
            finish();
        }
    }


    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }

    /**
     * Computes the fare estimate from distance. Inside the Func.isCurrentInTimeScope(6, 0, 21, 59)
     * window it uses base price, 5 included km and price1 per extra km; otherwise base price2, 3
     * included km and price3 per km; both add price4 per km beyond 10 km. For example, with price
     * 20, price1 2 and price4 1, a 12 km daytime route gives 20 + 2*7 + 1*2 = 36.
     */
    private void initPrice() {
        //算出超出
        double outDistance = 0;
        double travelFee = 0;
        double longdistance = 0;
        double fanchen = 0;
        if (Func.isCurrentInTimeScope(6, 0, 21, 59)) {
            if (distance > 5) {
                outDistance = CalcUtils.sub(distance, 5);
            }
            // Extra distance times the per-km price, rounded half-up to 2 decimals; outDistance
            // stays 0 for routes within the included kilometres.
            travelFee = CalcUtils.multiply(Double.valueOf(Double.parseDouble(price1)), Double.valueOf(outDistance), 2, RoundingMode.HALF_UP);

            if (distance > 10) {//超过10公里计返程费

                // Return fee covers only the kilometres beyond 10, so 10.5 km with price4 1 adds
                // 0.5.
                fanchen = CalcUtils.multiply(Double.valueOf(Double.parseDouble(price4)), CalcUtils.sub(Double.valueOf(distance), Double.valueOf(10)), 2, RoundingMode.HALF_UP);
            }
            // longdistance stays 0 on both branches.
            totalPrice = Double.parseDouble(price) + travelFee + longdistance + fanchen;
        } else {
            if (distance > 3) {
                outDistance = CalcUtils.sub(distance, 3);
            }
            travelFee = CalcUtils.multiply(Double.valueOf(Double.parseDouble(price3)), Double.valueOf(outDistance), 2, RoundingMode.HALF_UP);
            if (distance > 10) {//超过10公里计返程费
                fanchen = CalcUtils.multiply(Double.valueOf(Double.parseDouble(price4)), CalcUtils.sub(Double.valueOf(distance), Double.valueOf(10)), 2, RoundingMode.HALF_UP);
            }
            // Night formula; for example 8 km with price2 15 and price3 3 gives 15 + 3*5 = 30.
            totalPrice = Double.parseDouble(price2) + travelFee + longdistance + fanchen;
        }
        KLog.i("###总费用=" + totalPrice + "###超出里程=" + outDistance + "###返程费=" + fanchen + "###orderMoney=" + orderMoney);
        // The same total, shown with two decimals, fills the three price views and is later sent
        // as preMoney.
        tv_price.setText(String.format("%.2f", totalPrice));
        tv_price2.setText(String.format("%.2f", totalPrice));
        tv_forecase.setText(String.format("%.2f", totalPrice));
        tv_gotip.setText("全程" + distance + "公里 预估" + duration + "分钟到达目的地");
    }

    /**
     * Draws the route overlay and the two labelled markers, and for statuses with a moving driver
     * starts position polling and the car marker.
     */
    private void setDrivingRoute(DrivePath drivingRouteResult, LatLonPoint startPoint, LatLonPoint endPoint) {
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivingRouteResult, startPoint,
                endPoint);
        drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
        drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
        // Removing before adding keeps one copy of this overlay on the map; zoomToSpan then fits
        // the camera to the route.
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();
        drivingRouteOverlay.setRouteWidth(1);

        /*******************1.添加起点************************/
        LinearLayout start_infowindow = (LinearLayout) LayoutInflater.from(_activity).inflate(R.layout.item_map_ioc, null);
        TextView start_text = (TextView) start_infowindow.findViewById(R.id.tv_num);
        // For status "1" the start point is the driver, so its label says driver position instead
        // of departure point.
        if (orderStatus.equals("1"))
            start_text.setText("司机位置");
        else
            start_text.setText("在这出发");
        ViewGroup.LayoutParams start_text_layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        start_infowindow.setLayoutParams(start_text_layout);
        // The inflated layout is turned into a bitmap for the marker icon, so later changes to the
        // view do not update the marker.
        BitmapDescriptor start_des = BitmapDescriptorFactory.fromView(start_infowindow);
        //标记为起点
        MarkerOptions startMarkerOptions = new MarkerOptions().position(new LatLng(startPoint.getLatitude(), startPoint.getLongitude())).icon(start_des);
        startMarkerOptions.autoOverturnInfoWindow(true);
        aMap.addMarker(startMarkerOptions);

        /*******************2.添加终点************************/
        LinearLayout end_infowindow = (LinearLayout) LayoutInflater.from(_activity).inflate(R.layout.item_map_ioc, null);
        TextView end_text = (TextView) end_infowindow.findViewById(R.id.tv_num);
        // Float division gives fractional kilometres, while the minutes are whole because the long
        // seconds are divided as an integer.
        end_text.setText("距离" + drivingRouteResult.getDistance() / 1000 + "公里 " + drivingRouteResult.getDuration() / 60 + "分钟");

        ViewGroup.LayoutParams end_text_layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        end_infowindow.setLayoutParams(end_text_layout);
        BitmapDescriptor end_des = BitmapDescriptorFactory.fromView(end_infowindow);
        //标记为终点
        MarkerOptions endMarkerOptions = new MarkerOptions().position(new LatLng(endPoint.getLatitude(), endPoint.getLongitude())).icon(end_des);
        endMarkerOptions.autoOverturnInfoWindow(true);
        aMap.addMarker(endMarkerOptions);
        // Statuses "1", "3" and "6" have a driver on the move, so polling starts here; each redraw
        // triggers one fresh getDriverMarkerLoc request.
        if (orderStatus.equals("1") || orderStatus.equals("3") || orderStatus.equals("6")) {
            getDriverMarkerLoc(driverId);
            initMoveMarker();
        }


    }

    /**
     * Requests driver details; the reply fills the driver card and the phone field.
     */
    private void getDriverInfo(String id) {
        ac.api.getDriverInfo(id, this);
    }

    /**
     * Requests the driver position with type "1"; the getLonAndLat reply draws the
     * driver-to-pickup route.
     */
    private void getDriverLoc(String id) {
        ac.api.getLonAndLat(id, "1", this);
    }

    /**
     * Requests the driver position for the moving marker; the reply buffers points and reschedules
     * itself every 2 s.
     */
    private void getDriverMarkerLoc(String id) {
        ac.api.getDriverMarkerLoc(id, "1", this);
    }

    /**
     * Adds the car marker at the last known driver position and points the MoveUtils callback at
     * it. The marker is removed by the next aMap.clear, and the callback is replaced on the next
     * call.
     */
    private void initMoveMarker() {
        if (driverLocBean == null) return;
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(Double.parseDouble(driverLocBean.getData().getLat()), Double.parseDouble(driverLocBean.getData().getLon())))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_per))
                .anchor(0.5f, 0.5f);
        final Marker marker = aMap.addMarker(options);
        // moveUtils is created in onCreate; this check only guards the null case.
        if (moveUtils == null)
            moveUtils = new MoveUtils();
        moveUtils.setCallBack(new MoveUtils.OnCallBack() {

            @Override
            public void onSetLatLng(LatLng latLng, float rotate) {
                marker.setPosition(latLng);
                // Turns the heading reported by MoveUtils into the marker angle, adjusted by the
                // camera bearing; for example rotate 90 with bearing 0 gives 270.
                float per_rotate = 360 - rotate + aMap.getCameraPosition().bearing;
                marker.setRotateAngle(per_rotate);
            }
        });
    }

    /**
     * Drives the openOrders loop; the openOrders reply posts this runnable again after 15 s.
     */
    Handler openOrdersHandler = new Handler();
    Runnable openOrdersRun = new Runnable() {
        @Override
        public void run() {
            openOrders();
        }
    };

    //轮询更新订单状态
    Handler socketHandler = new Handler();
    /**
     * Each run makes one status request, and the reply decides whether to post the next run.
     */
    Runnable socketRun = new Runnable() {
        @Override
        public void run() {
            getOrderStatus();
        }
    };
    //司机位置更新
    Handler driverHandler = new Handler();
    /**
     * Each run makes one driver position request for the driverId current at that moment.
     */
    Runnable driverRun = new Runnable() {
        @Override
        public void run() {
            getDriverMarkerLoc(driverId);
        }
    };

    //开始移动
    private void startMove() {
        // Animates the car marker along the buffered points, then empties the buffer so the next
        // move starts from fresh samples.
        KLog.i("####坐标点="+points.size()+"###地图等级="+aMap.getCameraPosition().zoom);
        if (points.size() < 5) return;
        // Moves through the five or more buffered points with duration argument 3000 and true as
        // the last argument, as passed to MoveUtils.
        moveUtils.startMove(points, 3000, true);
        points.clear();
    }

    /**
     * Plays a raw resource from its file descriptor. Any IOException is logged and no sound plays.
     */
    private void play(AssetFileDescriptor assetFileDescriptor) {
        try {
            mediaPlayer = new MediaPlayer();
            // A player created on the line above is not yet playing, so reset runs only if that
            // were ever not the case.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The descriptor is closed once the data source is set; preparing and starting do not
            // need it.
            assetFileDescriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            KLog.e("没有找到这个文件");
            e.printStackTrace();
        }
    }

    /**
     * WeChat payment success callback; it goes to the review screen with the same driver, order id
     * and order number as the other success paths.
     */
    @Override
    public void onSuccess() {
        KLog.a("支付回onSuccess");
        //支付成功后跳转评论
        UIHelper.showToast("支付成功");
        Bundle bundle = new Bundle();
        bundle.putString("driverId", driverId);
        bundle.putString("orderId", orderId);
        bundle.putString("orderNo", orderNo);
        UIHelper.jump(_activity, CommentOrderActivity.class, bundle);
        finish();
    }

    /**
     * WeChat payment failed; the screen stays open so the user can pick a payment type again.
     */
    @Override
    public void onError() {
        UIHelper.showToast("支付失败");
    }

    @Override
    public void onCancel() {
        UIHelper.showToast("支付取消");
    }

    /**
     * The MapView must follow the activity lifecycle, so resume and pause are forwarded to it.
     */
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

    /**
     * Releases the last media player and stops all three polls, so no runnable fires an API call
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        //回收MediaPlayer
        if (mediaPlayer != null)
            mediaPlayer.release();
        // The map view is destroyed after the base class, and the handler callbacks are removed
        // after both.
        super.onDestroy();
        map_mv.onDestroy();
        //关闭定时器
        if (socketHandler != null)
            socketHandler.removeCallbacks(socketRun);
        if (openOrdersHandler != null)
            openOrdersHandler.removeCallbacks(openOrdersRun);
        if (driverHandler != null)
            driverHandler.removeCallbacks(driverRun);

    }

}
