/*
 * Shows one ride order on a map and switches the screen's panels to match the order's status. When
 * started with fromType "1", onCreate reads orderId and requests the order; the "getOrderInfo"
 * response in onApiSuccess fills the fee fields, addresses and status, starts an asynchronous
 * drive-route search and applies the status to the panels. onDriveRouteSearched clears the map,
 * draws the first returned path with start and end markers, and stores its distance and duration.
 * click() acts on the orderId, orderStatus and driverData left by that response, and the map view
 * gets the activity's lifecycle calls.
 */
package com.obbedex.driving.ui;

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
import com.obbedex.driving.bean.AddOrderBean;
import com.obbedex.driving.bean.BaseRequestBean;
import com.obbedex.driving.bean.DriverInfoBean;
import com.obbedex.driving.bean.PoiAddressBean;
import com.obbedex.driving.bean.UserDoneOrderBean;
import com.obbedex.driving.utils.FileUtils;
import com.obbedex.driving.utils.Func;
import com.obbedex.driving.utils.TDevice;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.CircleImageView;
import com.obbedex.driving.widget.DrivingRouteOverlay;
import com.socks.library.KLog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 等待司机接单以及司机已接单界面
 */
public class WaitingDriverOkActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    @BindView(R.id.map_mv)
    MapView map_mv;
    @BindView(R.id.tv_start_addres)
    TextView tv_start_addres;
    @BindView(R.id.tv_end_addres)
    TextView tv_end_addres;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.ll_befre_order)
    LinearLayout ll_befre_order;
    @BindView(R.id.rl_wait_driver)
    RelativeLayout rl_wait_driver;
    @BindView(R.id.ll_order_info)
    LinearLayout ll_order_info;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.ll_cancel)
    LinearLayout ll_cancel;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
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
    @BindView(R.id.tv_wait_tip)
    TextView tv_wait_tip;
    @BindView(R.id.ll_cancel_ui)
    LinearLayout ll_cancel_ui;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_returns)
    TextView tv_returns;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_open_detail)
    TextView tv_open_detail;
    @BindView(R.id.ll_price_detail)
    LinearLayout ll_price_detail;
    @BindView(R.id.tv_forecase)
    TextView tv_forecase;
    @BindView(R.id.ll_goings)
    LinearLayout ll_goings;
    @BindView(R.id.ll_price_yugu)//预估费用详情
            LinearLayout ll_price_yugu;
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_lcf)
    TextView tv_lcf;
    @BindView(R.id.tv_cclcf)
    TextView tv_cclcf;
    @BindView(R.id.tv_ccscf)
    TextView tv_ccscf;
    @BindView(R.id.tv_scfy)
    TextView tv_scfy;
    @BindView(R.id.tv_lc)
    TextView tv_lc;
    @BindView(R.id.tv_cclc)
    TextView tv_cclc;
    @BindView(R.id.tv_ccsc)
    TextView tv_ccsc;
    @BindView(R.id.tv_scf)
    TextView tv_scf;
    @BindView(R.id.tv_price2)
    TextView tv_price2;
    @BindView(R.id.tv_qbj)
    TextView tv_qbj;
    @BindView(R.id.tv_qbj_ms)
    TextView tv_qbj_ms;
    @BindView(R.id.tv_qblc)
    TextView tv_qblc;
    @BindView(R.id.tv_gotip)
    TextView tv_gotip;
    @BindView(R.id.tv_police)
    TextView tv_police;
    @BindView(R.id.tv_call_driver)//拨打司机电话
            TextView tv_call_driver;

    /**
     * Pickup and destination addresses, rebuilt from the order response; calculateCarRoute parses
     * their coordinate strings, so both must be set before it runs.
     */
    private PoiAddressBean startObj, endObj;
    private LatLonPoint startLatlon, endlatlon;
    /**
     * Launch mode from the bundle: "1" loads an existing order, "2" and "5" change the marker
     * labels, and "5" also adds driverId in addOrder. equals is called on it directly, so the
     * bundle has to carry it.
     */
    private String fromType;

    private AMap aMap;
    private RouteSearch routeSearch;
    private boolean isOpen = false;//是否已展开订单详情
    private String price = "";
    private String price1 = "";
    private String price2 = "";
    private String price3 = "";
    private String price4 = "";
    private String price5 = "";
    private String price6 = "";
    /**
     * Driver phone from the "getDriverInfo" response; the call button dials it only when it is
     * non-empty.
     */
    private String phone = "";
    /**
     * Driver id from the order response; addOrder sends it only when fromType is "5".
     */
    private String driverId = "";
    private String orderType = "";
    /**
     * Sent unchanged with addOrder, together with friendName.
     */
    private String friendPhone = "";
    private String friendName = "";
    /**
     * Order id, either from the launch bundle or from the order response; the cancel and status
     * paths refuse to proceed while it is empty.
     */
    private String orderId = "";
    /**
     * Computed once in onCreate from a 6:00 to 21:59 window; in this class it is only written to
     * the log.
     */
    private boolean isDay = false;//当前是否处于白天时段

    /**
     * Order data from the latest "getOrderInfo" response; both cancel paths read its updateTime,
     * so they rely on that response having arrived.
     */
    private UserDoneOrderBean.DriverData driverData;
    /**
     * At most two decimals with a '.' separator whatever the device locale, so Double.parseDouble
     * can read the output back. Example: 12.3456 becomes "12.35".
     */
    DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Fee and overage values parsed from the order's moneyDetail JSON by initDetailPrice; they
     * stay 0 until that succeeds.
     */
    private double lichengP = 0;//超里程费用
    private double timeP = 0;//超时长费用
    private double fanchenP = 0;//返程费用
    private String typeP = "0";
    private double lichengC = 0;//超里程数
    private double timeC = 0;//超时长分钟数

    /**
     * The map must be created and the route listener registered before any search, because the
     * order response starts a route search straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_driver);
        ButterKnife.bind(this);
        fromType = _Bundle.getString("fromType");
        orderType = _Bundle.getString("orderType");
        // MapView needs this forwarded before getMap so the map can restore its state.
        map_mv.onCreate(savedInstanceState);
        aMap = map_mv.getMap();
        FileUtils.setCustomMap(_activity.getApplicationContext(), aMap);
        // Registering this activity as listener routes every drive-search result to
        // onDriveRouteSearched.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        isDay = Func.isCurrentInTimeScope(6, 0, 21, 59);
        // Only mode "1" loads an order here; other modes leave every panel as the layout defines
        // it.
        if (fromType.equals("1")) {
            orderId = _Bundle.getString("orderId");
            orderDetail();
        }
    }

    /**
     * 规划起点到终点的驾车路线
     */
    private void calculateCarRoute() {
        // Coordinates are stored as strings, so non-numeric values throw NumberFormatException
        // before any search starts.
        startLatlon = new LatLonPoint(Double.parseDouble(startObj.getLatitude()), Double.parseDouble(startObj.getLongitude()));
        endlatlon = new LatLonPoint(Double.parseDouble(endObj.getLatitude()), Double.parseDouble(endObj.getLongitude()));
        // The dialog stays up until onDriveRouteSearched hides it, whatever the result code.
        showWaitDialog("正在加载路线....", false);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startLatlon, endlatlon);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 10, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // Returns at once; the route and its distance arrive later in onDriveRouteSearched.
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * Responses are told apart by the service name passed as url; other names only get the base
     * handling.
     */
    @Override
    public void onApiSuccess(Result result, String url) {
        super.onApiSuccess(result, url);
        if ("getDriverInfo".equals(url)) {
            DriverInfoBean data = (DriverInfoBean) result;
            if (!TextUtils.isEmpty(data.getData().getImg()))
                ac.setImage(iv_head, data.getData().getImg());
            phone = data.getData().getPhone();
            tv_driver_name.setText(data.getData().getName());
            tv_course.setText(data.getData().getServicePoint());
            // The count field is cleared rather than filled from the response.
            tv_nums.setText("");
            tv_year.setText(data.getData().getDrivingYear());
            tv_city.setText(data.getData().getNativePlace());
            // Reapplies the status already stored, so the driver panel matches the order loaded
            // earlier.
            initOrderStatus(orderStatus);
        } else if ("getOrderInfo".equals(url)) {
            UserDoneOrderBean bean = (UserDoneOrderBean) result;
            driverData = bean.getData();
            // An empty response leaves the screen unchanged.
            if (bean == null || bean.getData() == null)
                return;
            initDetailPrice(bean);
            tv_confirm.setVisibility(View.VISIBLE);
            // Server coordinates are numeric strings, parsed here and again inside
            // calculateCarRoute.
            startLatlon = new LatLonPoint(Double.parseDouble(bean.getData().getLat()), Double.parseDouble(bean.getData().getLon()));
            endlatlon = new LatLonPoint(Double.parseDouble(bean.getData().getEndLat()), Double.parseDouble(bean.getData().getEndLon()));
            // Address beans are rebuilt so calculateCarRoute and addOrder read the same
            // coordinates as the order.
            startObj = new PoiAddressBean(bean.getData().getLon() + "", bean.getData().getLat() + "", bean.getData().getBeginAddress(), "", "", "", "");
            endObj = new PoiAddressBean(bean.getData().getEndLon() + "", bean.getData().getEndLat() + "", bean.getData().getEndAddress(), "", "", "", "");
            orderId = bean.getData().getId();
            driverId = bean.getData().getDriverId();
            // The status is stored before the route search starts because setDrivingRoute reads it
            // later to pick the marker labels.
            orderStatus = bean.getData().getStatus();
            tv_order_time.setText(bean.getData().getCreateTime());
            tv_start_addres.setText(bean.getData().getBeginAddress());
            tv_end_addres.setText(bean.getData().getEndAddress());
            // The route search runs asynchronously while initOrderStatus switches the panels right
            // away.
            calculateCarRoute();
            initOrderStatus(orderStatus);
        }
    }

    /**
     * The response comes back to onApiSuccess under "getOrderInfo"; the detail button calls this
     * again to refresh the fees.
     */
    private void orderDetail() {
        ac.api.getOrderInfo(orderId, this);
    }

    /**
     * 订单详情费用明细
     */
    private void initDetailPrice(UserDoneOrderBean bean) {
        // An empty moneyDetail leaves every fee field at its previous value.
        if (!TextUtils.isEmpty(bean.getData().getMoneyDetail())) {
            String moneyDetail = bean.getData().getMoneyDetail();
            try {
                JSONObject object = new JSONObject(moneyDetail);
                // Values are rounded to two decimals through df and parsed back, so "3.456" is
                // stored as 3.46; timeP and fanchenP are kept unrounded.
                lichengP = Double.parseDouble(df.format(Double.parseDouble(object.getString("lichengP"))));
                timeP = Double.parseDouble(object.getString("timeP"));
                fanchenP = Double.parseDouble(object.getString("fanchenP"));
                typeP = object.getString("typeP");
                lichengC = Double.parseDouble(df.format(Double.parseDouble(object.getString("lichengC"))));
                timeC = Double.parseDouble(df.format(Double.parseDouble(object.getString("timeC"))));
                KLog.i("###订单详情状态typeP=" + typeP);
                tv_forecase.setText(bean.getData().getOrderMoney());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onApiFailure(String service, String message, String code) {
        // The server message is shown as a toast after the base handling.
        super.onApiFailure(service, message, code);
        UIHelper.showToast(message);
    }

    /**
     * 初始化订单模式界面ui等
     */
    private void initOrderStatus(String orderStatus) {
        // Each branch shows and hides the panels for one status; a status outside "0" to "6"
        // changes nothing, and branches "0" and "1" leave ll_cancel_ui and ll_goings as they were.
        if (orderStatus.equals("0")) {//等待接单
            ll_befre_order.setVisibility(View.VISIBLE);
            tv_wait_tip.setVisibility(View.VISIBLE);
            rl_wait_driver.setVisibility(View.GONE);
            ll_order_info.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);
            // This label is what click() matches to open the cancel screen.
            tv_confirm.setText("取消订单");
        } else if (orderStatus.equals("1")) {//司机已接单（司机赶来）
            ll_befre_order.setVisibility(View.GONE);
            rl_wait_driver.setVisibility(View.VISIBLE);
            ll_order_info.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
        } else if (orderStatus.equals("2")) {//订单已取消
            ll_befre_order.setVisibility(View.GONE);
            rl_wait_driver.setVisibility(View.GONE);
            ll_order_info.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            ll_cancel_ui.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
        } else if (orderStatus.equals("3")) {//司机已到达起点
            ll_befre_order.setVisibility(View.GONE);
            rl_wait_driver.setVisibility(View.VISIBLE);
            ll_order_info.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            ll_cancel_ui.setVisibility(View.GONE);
            ll_goings.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
        } else if (orderStatus.equals("4")) {//行车中
            ll_befre_order.setVisibility(View.GONE);
            rl_wait_driver.setVisibility(View.VISIBLE);
            ll_order_info.setVisibility(View.VISIBLE);
            ll_cancel.setVisibility(View.GONE);
            ll_cancel_ui.setVisibility(View.GONE);
            ll_goings.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("确认付款");
        } else if (orderStatus.equals("5")) {//订单已完成
            // Completed orders reuse the pre-order panel, relabelled as the actual fee.
            tv_tip.setText("实际");
            ll_befre_order.setVisibility(View.VISIBLE);
            rl_wait_driver.setVisibility(View.GONE);
            ll_order_info.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            ll_cancel_ui.setVisibility(View.GONE);
            ll_goings.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("订单已完成");
            // Disabled so the completed label cannot be tapped.
            tv_confirm.setEnabled(false);
        } else if (orderStatus.equals("6")) {
            // Sets the same visibility as status "3".
            ll_befre_order.setVisibility(View.GONE);
            rl_wait_driver.setVisibility(View.VISIBLE);
            ll_order_info.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            ll_cancel_ui.setVisibility(View.GONE);
            ll_goings.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
        }
    }

    /**
     * The confirm button has no fixed action; what it does depends on the label initOrderStatus
     * gave it.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.iv_back, R.id.tv_open_detail, R.id.tv_police, R.id.tv_call_driver})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                // The cancel screen receives the order id, the order's update time and the current
                // status.
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putString("updateTime", driverData.getUpdateTime());
                bundle.putString("orderStatus", orderStatus);
                UIHelper.jump(_activity, CancelOrderActivity.class, bundle);

                break;
            case R.id.tv_police:
                // Dials the police number directly.
                TDevice.callPhone(_activity, "110");
                break;
            case R.id.tv_confirm:
                // "确认呼叫司机" submits a new order and "取消订单" opens cancellation; any other label does
                // nothing.
                if (tv_confirm.getText().equals("确认呼叫司机"))
                    addOrder();
                else if (tv_confirm.getText().equals("取消订单")) {
                    // Guards cancellation before the order response has set an id.
                    if (TextUtils.isEmpty(orderId)) {
                        UIHelper.showToast("未获取订单信息");
                        return;
                    }
                    Bundle b = new Bundle();
                    b.putString("orderId", orderId);
                    b.putString("updateTime", driverData.getUpdateTime());
                    b.putString("orderStatus", orderStatus);
                    UIHelper.jump(_activity, CancelOrderActivity.class, b);
                }

                break;
            case R.id.tv_open_detail:
                // Each tap refetches the order so the fee breakdown is current; isOpen is only
                // ever set to true, so the panel opens once and the button then hides.
                orderDetail();
                if (!isOpen) {
                    ll_price_detail.setVisibility(View.VISIBLE);
                    isOpen = true;
                }
                tv_open_detail.setVisibility(View.GONE);
                break;
            case R.id.tv_call_driver://拨打司机电话
                if (!TextUtils.isEmpty(phone))
                    TDevice.callPhone(_activity, phone);
                break;
        }
    }


    /**
     * 确认叫车后提交订单信息
     */
    private void addOrder() {
        // Builds the request from the two address beans plus the distance and price left by
        // earlier route and price steps, so it sends 0 if no route search has succeeded.
        AddOrderBean.DataObject bean = new AddOrderBean.DataObject();
        bean.setUserId(ac.getProperty("id"));
        bean.setBeginAddress(startObj.detailAddress);
        bean.setEndAddress(endObj.detailAddress);
        // Distance in kilometres, as rounded in onDriveRouteSearched.
        bean.setMileage(String.valueOf(distance));
        bean.setPreMoney(String.valueOf(totalPrice));
        bean.setLat(startObj.getLatitude());
        bean.setLon(startObj.getLongitude());
        bean.setEndLat(endObj.getLatitude());
        bean.setEndLon(endObj.getLongitude());
        bean.setFriendPhone(friendPhone);
        bean.setFriendName(friendName);
        bean.setType("0");
        // A driver is named in the request only in mode "5".
        if (fromType.equals("5"))
            bean.setDriverId(driverId);
        showWaitDialog();
        // The wait dialog shown here is left to the response callbacks.
        ac.api.addOrder(bean, this);
    }

    /**
     * 最后一次完成的订单
     */
    private void getDriverDoneOrder() {
        // Requests the user's last completed order; the reply comes back through this activity's
        // api callbacks.
        ac.api.userDoneOrder(this);
    }

    /**
     * Empty until the order response sets it; initOrderStatus and setDrivingRoute read it.
     */
    private String orderStatus = "";

    /**
     * onDestroy removes socketRun from this handler so a pending status poll cannot run after the
     * activity is gone.
     */
    Handler socketHandler = new Handler();

    /**
     * 获取订单状态
     */
    private void getOrderStatus() {
        // Without an order id there is nothing to ask about, so the request is skipped and only
        // logged.
        if (TextUtils.isEmpty(orderId)) {
            KLog.i("###当前订单id为空");
            return;
        }
        ac.api.getOrderStatus(orderId, this);
    }

    Runnable socketRun = new Runnable() {
        @Override
        public void run() {
            getOrderStatus();
        }
    };

    /**
     * Sent as preMoney by addOrder.
     */
    double totalPrice = 0;
    private double distance = 0;//距离 KM
    /**
     * Whole minutes, truncated from the route's seconds.
     */
    private long duration = 0;//时间 分钟

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int i) {
        // The dialog from calculateCarRoute is closed before the result is checked, so it
        // disappears on failure too.
        hideWaitDialog();
        // Clearing first keeps repeated searches from stacking routes and markers.
        aMap.clear();// 清理地图上的所有覆盖物
        // Any code other than success leaves distance and duration at their previous values.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first path is drawn and measured; an empty list leaves the map
                    // cleared and the old distance kept.
                    final DrivePath drivePath = result.getPaths().get(0);
                    setDrivingRoute(drivePath, result.getStartPos(),
                            result.getTargetPos());
                    String strategyName = drivePath.getStrategy();//策略名称
                    int totalTrafficlights = drivePath.getTotalTrafficlights();//总的交通信号灯数/个
                    // Metres become kilometres and df rounds to two decimals: 12340 m gives 12.34.
                    distance = Double.parseDouble(df.format(drivePath.getDistance() / 1000));
                    // Integer division truncates: 1799 s gives 29 minutes.
                    duration = (drivePath.getDuration() / 60);
                    KLog.i("策略：" + strategyName + "\n总的交通信号灯数/个：" + totalTrafficlights + "\n距离/公里：" + distance + "\n时间/分：" + duration);
                    KLog.i("###是否在白天=" + isDay + "###超出里程=" + lichengC + "###返程费=" + fanchenP);
                }
            }
        } else {
            KLog.i("###路线规划失败");
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * 地图绘制路线及起点、终点标记
     */
    private void setDrivingRoute(DrivePath drivePath, LatLonPoint start, LatLonPoint end) {
        // Draws the route overlay, then adds custom start and end markers built from an inflated
        // layout.
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                this, aMap, drivePath, start, end);
        drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
        drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
        // Removing before adding keeps this overlay's lines from being drawn twice.
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();
        drivingRouteOverlay.setRouteWidth((float) 1.0);

        KLog.i("###fromType=" + fromType);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(_activity).inflate(
                R.layout.item_map_ioc, null);
        TextView textView = (TextView) linearLayout.findViewById(R.id.tv_num);
        // Modes "2" and "5" label the start as the user's position; otherwise status "1" marks it
        // as the driver's position.
        if (fromType.equals("2") || fromType.equals("5")) {
            textView.setText("我的位置");
        } else {
            if (orderStatus.equals("1")) {
                textView.setText("司机位置");
            } else {
                textView.setText("在这出发");
            }
        }
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The inflated layout is rendered into a bitmap, so label text must be set before this
        // call.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(linearLayout);
        MarkerOptions smarkerOptions = new MarkerOptions().position(new LatLng(start.getLatitude(), start.getLongitude())).icon(descriptor);
        smarkerOptions.autoOverturnInfoWindow(true);
        aMap.addMarker(smarkerOptions);

        LinearLayout linearLayout1 = (LinearLayout) LayoutInflater.from(_activity).inflate(
                R.layout.item_map_ioc, null);
        TextView textView1 = (TextView) linearLayout1.findViewById(R.id.tv_num);

        if (fromType.equals("2") || fromType.equals("5")) {
            // Unlike the distance field, this text is not rounded through df, so the raw float
            // kilometre value is shown.
            textView1.setText("距离" + drivePath.getDistance() / 1000 + "公里 " + (drivePath.getDuration() / 60) + "分钟");
        } else {
            // With status "1" outside modes "2" and "5", the end marker shows the user's position
            // instead of distance and time.
            if (orderStatus.equals("1")) {
                textView1.setText("我的位置");
            } else {
                textView1.setText("距离" + drivePath.getDistance() / 1000 + "公里 " + (drivePath.getDuration() / 60) + "分钟");
            }
        }
        linearLayout1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        BitmapDescriptor descriptor1 = BitmapDescriptorFactory.fromView(linearLayout1);
        MarkerOptions markerOptions1 = new MarkerOptions().position(new LatLng(end.getLatitude(), end.getLongitude())).icon(descriptor1);
        markerOptions1.autoOverturnInfoWindow(true);
        aMap.addMarker(markerOptions1);
    }

    /**
     * Requests open orders with status "0" at the app's current coordinates; the reply arrives
     * through this activity's api callbacks.
     */
    private void openOrders() {
        BaseRequestBean bean = new BaseRequestBean();
        bean.setStatus("0");
        bean.setLat(AppContext.getInstance().lat);
        bean.setLon(AppContext.getInstance().lon);
        ac.api.openOrders(bean, this);
    }

    /**
     * onDestroy removes openOrdersRun from this handler so a pending request cannot run after the
     * activity is gone.
     */
    Handler openOrdersHandler = new Handler();
    Runnable openOrdersRun = new Runnable() {
        @Override
        public void run() {
            openOrders();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume, pause and destroy forwarded to manage its
        // rendering.
        map_mv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_mv.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map_mv.onDestroy();
        // Removes any pending poll runnables so no request is issued for a destroyed screen.
        if (socketHandler != null)
            socketHandler.removeCallbacks(socketRun);
        if (openOrdersHandler != null)
            openOrdersHandler.removeCallbacks(openOrdersRun);
    }
}
