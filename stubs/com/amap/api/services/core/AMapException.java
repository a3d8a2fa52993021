// Stand-in for AMap search SDK's AMapException (com.amap.api.services.core): the result codes the search
// stand-ins answer with.
package com.amap.api.services.core;

public class AMapException {
    /** 请求正常 */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** 未知的错误: the reverse geocode answers it when no known place is within reach of the point. */
    public static final int CODE_AMAP_CLIENT_UNKNOWN_ERROR = 1900;
    /** 规划点（包括起点、终点、途经点）不在中国陆地范围内 */
    public static final int CODE_AMAP_ROUTE_OUT_OF_SERVICE = 3000;
}
