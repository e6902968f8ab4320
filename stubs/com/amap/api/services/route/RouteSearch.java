// Stand-in for com.amap.api.services.route.RouteSearch (AMap search SDK): plans a driving route as the straight
// legs from the start through the waypoints to the end, with their ground length and a time at 60 km/h;
// the answer comes on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.PoiData;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {

    public static final int DrivingDefault = 0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        /**
         * The mode, the avoid polygons and the avoid road are kept but never read by
         * calculateDriveRoute, unlike AMap, where they shape the route.
         */
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidpolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidpolygons = avoidpolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }

        public List<List<LatLonPoint>> getAvoidpolygons() {
            return avoidpolygons;
        }

        public String getAvoidRoad() {
            return avoidRoad;
        }
    }

    private static final double SPEED_METRES_PER_SECOND = 60000.0D / 3600.0D;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) throws AMapException {
        if (query == null || query.getFromAndTo() == null || query.getFromAndTo().getFrom() == null
                || query.getFromAndTo().getTo() == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER,
                    AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) {
            points.addAll(query.getPassedByPoints());
        }
        points.add(query.getFromAndTo().getTo());
        List<DriveStep> steps = new ArrayList<>();
        float total = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint a = points.get(i - 1);
            LatLonPoint b = points.get(i);
            float d = (float) PoiData.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
            total += d;
            steps.add(new DriveStep("直行" + Math.round(d) + "米", "", d, (float) (d / SPEED_METRES_PER_SECOND),
                    Arrays.asList(a.copy(), b.copy())));
        }
        List<DrivePath> paths = new ArrayList<>();
        paths.add(new DrivePath(steps, total, Math.round(total / SPEED_METRES_PER_SECOND)));
        return new DriveRouteResult(query, paths);
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        // The listener is read when the answer is made, so one set just after this call still hears it.
        handler.post(() -> {
            OnRouteSearchListener l = listener;
            if (l == null) {
                return;
            }
            try {
                // The route is worked out on the main thread itself, unlike AMap, which plans it
                // on a worker thread and only delivers the answer on the main thread.
                l.onDriveRouteSearched(calculateDriveRoute(query), AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                l.onDriveRouteSearched(null, e.getErrorCode());
            }
        });
    }
}
