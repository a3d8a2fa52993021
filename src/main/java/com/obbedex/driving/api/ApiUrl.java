/*
 * Holds the relative endpoint paths of the server API as string constants, one per request. None
 * carries a scheme or host, and each begins with a slash. Constant names mix upper case, camel
 * case and snake case, so search by path value rather than by naming pattern.
 */
package com.obbedex.driving.api;

public class ApiUrl {
    public static final String SEND_CODE = "/api/code";//发送验证码
    public static final String LOGIN = "/api/user/login";//登录
    public static final String logout = "/api/user/logout";//退出登录
    /**
     * This path and getLonAndLat are the two that sit under /api/user/open/, apart from the other
     * user paths.
     */
    public static final String open_orders = "/api/user/open/orders";
    public static final String getUserInfo = "/api/user";//获取用户信息

    public static final String getNewsList = "/api/notice/queryPage";
    /**
     * Unlike every other path here, this one ends with a slash, so it works as a prefix: anything
     * joined after it becomes a further path segment with no separator needed.
     */
    public static final String getNewsDetail = "/api/notice/";
    public static final String getPayRecord = "/api/user/pay/record/page";//获取支付记录
    public static final String user_done_order = "/api/user/be/done/order";//获取是否有订单完成
    public static final String getCoupon = "/api/user/coupon/page";//获取优惠券
    /**
     * getCoupon and get_coupon differ only in naming style but point to different paths, a paged
     * list and a claim action, so check which one a call site uses.
     */
    public static final String get_coupon = "/api/user/coupon/get";//领取优惠券
    public static final String advertising = "/api/sys/advertising";//获取广告
    public static final String UPDATEPWD = "/api/user/pwd/update";//修改密码
    public static final String apply_driver = "/api/user/apply/driver";//申请司机
    public static final String apply_driver_info = "/api/user/driver/info";//获取申请司机状态
    public static final String getDriverInfo = "/api/driver/prefix/info";//获取司机基本信息
    public static final String close_account = "/api/user/close/account";//注销用户
    public static final String sys_info = "/api/sys/info";//获取系统详情
    public static final String feedback = "/api/sys/feedback";//意见反馈
    public static final String user_car = "/api/user/car";//获取车辆信息
    public static final String getUserOrderList = "/api/user/order/page";//获取订单分页
    public static final String saveCar = "/api/user/saveCar";//保存用户车辆信息
    public static final String updateInfo = "/api/user/update/info";//修改用户信息
    public static final String be_invoices = "/api/user/order/be/invoices";//获取可开票订单
    public static final String save_invoice = "/api/user/order/invoice/save";//保存发票信息
    public static final String updateAddress = "/api/user/updateAddress";//修改地址
    public static final String user_address = "/api/user/address";//获取地址列表
    public static final String saveAddress = "/api/user/saveAddress";//保存地址
    public static final String driver_near_list = "/api/driver/near/list";//附近司机列表
    public static final String save_comment = "/api/user/comment/driver";//评论司机
    public static final String uploadFile = "/api/upload/file";//上传图片
    /**
     * Order actions are split between /api/order/ and /api/user/.../order paths, so the prefix
     * alone does not tell which group handles a given order action.
     */
    public static final String cancel_order = "/api/order/user/cancel";//用户取消订单
    public static final String del_order = "/api/order/del";//删除订单
    public static final String getLonAndLat = "/api/user/open/lonAndLat";
    public static final String order_status = "/api/order/status";//获取订单状态
    public static final String operations = "/api/order/operations";//取消或完成代驾操作
    public static final String order_info = "/api/order/info";//获取订单详情
    public static final String add_order = "/api/user/add/order";//发单
    public static final String payOrder = "/api/order/payOrder";//支付订单
}
