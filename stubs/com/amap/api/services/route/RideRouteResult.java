// Stand-in for com.amap.api.services.route.RideRouteResult (AMap search SDK): the stand-in plans driving routes only,
// so no ride result is ever made.
package com.amap.api.services.route;

public class RideRouteResult {

    private RideRouteResult() {
    }
}
