// Stand-in for com.amap.api.services.route.BusRouteResult (AMap search SDK): the stand-in plans driving routes only,
// so no bus result is ever made.
package com.amap.api.services.route;

public class BusRouteResult {

    private BusRouteResult() {
    }
}
