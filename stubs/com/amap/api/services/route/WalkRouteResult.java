// Stand-in for com.amap.api.services.route.WalkRouteResult (AMap search SDK): the stand-in plans driving routes only,
// so no walk result is ever made.
package com.amap.api.services.route;

public class WalkRouteResult {

    private WalkRouteResult() {
    }
}
