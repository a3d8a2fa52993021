// Stand-in for AMap search SDK's WalkRouteResult (com.amap.api.services.route): the type of walk route answers, named by
// RouteSearch.OnRouteSearchListener; the project asks only for drive routes.
package com.amap.api.services.route;

public class WalkRouteResult {
}
