// Stand-in for AMap search SDK's RideRouteResult (com.amap.api.services.route): the type of ride route answers, named by
// RouteSearch.OnRouteSearchListener; the project asks only for drive routes.
package com.amap.api.services.route;

public class RideRouteResult {
}
