/*
 * Draws one planned driving route on an AMap 2D map as a single polyline through the start point,
 * every step's points in order and the end point, plus an azure marker at each step's first point,
 * orange markers for through points and optional green and red start and end markers. Every marker
 * and polyline added is kept in a list so removeFromMap can take it all off again, and zoomToSpan
 * fits the camera to the start, end and step points. setNodeIconVisibility called before addToMap
 * decides how step markers start out; called after, it toggles the ones already drawn.
 */
package com.weltedor.freight_owner_android.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 在高德2D地图上画一条驾车路线：路线折线、起终点和(可选)每一段的节点标记
 */
public class DrivingRouteOverlay {
    private final Context mContext;
    private final AMap mAMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPointList;
    /**
     * Read when step markers are created; later changes reach them through setNodeIconVisibility.
     */
    private boolean nodeIconVisible = true;
    /**
     * Holds through-point, start and end markers; step markers sit in their own list so visibility
     * toggles touch only them.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Marker> stepMarkers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    /**
     * Line width in pixels from 6 dp, e.g. density 3.0 gives 18 px.
     */
    private final float routeWidth;

    /**
     * @param context  context
     * @param amap     地图
     * @param path     路线规划的一条驾车路线
     * @param start    起点
     * @param end      终点
     * @param throughPointList 途经点，可为null
     */
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        this.mContext = context;
        this.mAMap = amap;
        this.drivePath = path;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPointList = throughPointList;
        this.routeWidth = 6 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 是否显示每一段路的节点标记
     */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
        for (Marker marker : stepMarkers) {
            if (marker != null) {
                marker.setVisible(visible);
            }
        }
    }

    /**
     * 把路线画到地图上
     *
     * @param showStartAndEnd 是否显示起点和终点标记
     */
    public void addToMap(boolean showStartAndEnd) {
        // Without a map or a path nothing is drawn and the lists stay empty.
        if (mAMap == null || drivePath == null) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        // A null start point is left out of the line instead of added as null.
        if (startPoint != null) {
            points.add(startPoint);
        }
        List<DriveStep> steps = drivePath.getSteps();
        if (steps != null) {
            for (DriveStep step : steps) {
                List<LatLonPoint> line = step.getPolyline();
                // Steps with no points get neither a marker nor any line points.
                if (line == null || line.isEmpty()) {
                    continue;
                }
                // Azure node marker at the step's first point, titled with its instruction and
                // road, centred on the point.
                stepMarkers.add(mAMap.addMarker(new MarkerOptions()
                        .position(toLatLng(line.get(0)))
                        .title(step.getInstruction())
                        .snippet(step.getRoad())
                        .anchor(0.5f, 0.5f)
                        .visible(nodeIconVisible)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))));
                // Step points are appended one step after another, so the polyline runs start,
                // step 1 points, step 2 points and so on, then end.
                for (LatLonPoint point : line) {
                    points.add(toLatLng(point));
                }
            }
        }
        if (endPoint != null) {
            points.add(endPoint);
        }
        // Single polyline for the whole route, stored so removeFromMap can remove it.
        polylines.add(mAMap.addPolyline(new PolylineOptions().addAll(points).width(routeWidth)
                .color(Color.parseColor("#2F6BFF"))));
        // Through points are only marked; they add no points to the polyline.
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(point)).title("途经点")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))));
            }
        }
        if (showStartAndEnd) {
            if (startPoint != null) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(startPoint).title("起点")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
            }
            if (endPoint != null) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(endPoint).title("终点")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))));
            }
        }
    }

    /**
     * 去掉这条路线画过的全部标记和折线
     */
    public void removeFromMap() {
        // Each list is removed from the map and then cleared, so a later addToMap starts from
        // empty lists.
        for (Marker marker : markers) {
            if (marker != null) {
                marker.remove();
            }
        }
        markers.clear();
        for (Marker marker : stepMarkers) {
            if (marker != null) {
                marker.remove();
            }
        }
        stepMarkers.clear();
        for (Polyline polyline : polylines) {
            if (polyline != null) {
                polyline.remove();
            }
        }
        polylines.clear();
    }

    /**
     * 移动镜头，让整条路线都在视野内
     */
    public void zoomToSpan() {
        // Both endpoints are needed because the bounds always include them.
        if (mAMap == null || startPoint == null || endPoint == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(startPoint);
        builder.include(endPoint);
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                for (LatLonPoint point : step.getPolyline()) {
                    builder.include(toLatLng(point));
                }
            }
        }
        // Padding of 50 dp around the bounds, e.g. 100 px at density 2.0.
        int padding = (int) (50 * mContext.getResources().getDisplayMetrics().density);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    /**
     * Converts a services-package point to a map LatLng, passing null through as null.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }
}
