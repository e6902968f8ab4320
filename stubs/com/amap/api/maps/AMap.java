// Stand-in for com.amap.api.maps.AMap (AMap 3D map SDK): the map controller of the stand-in MapView. It keeps the
// camera (centre and zoom, Web Mercator), the markers, circles and lines it draws, and "my location" taken from the
// location stand-in; listeners hear of camera changes, taps and fixes on the main thread.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;
    public static final int MAP_TYPE_BUS = 5;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final double TILE_SIZE = 256.0D;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final Host host = new Host();

    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();

    // AMap opens on Beijing at zoom 10.
    private LatLng target = new LatLng(39.90923D, 116.397428D);
    private float zoom = 10f;
    private int mapType = MAP_TYPE_NORMAL;
    private int markerIds;

    private boolean loaded;
    private OnMapLoadedListener onMapLoadedListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;

    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private AMapLocationClient myLocationClient;
    private Location myLocation;

    AMap(MapView view) {
        this.view = view;
    }

    // ---- settings ----

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.applyMapType(mapType);
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    // ---- listeners ----

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
        if (loaded && listener != null) {
            handler.post(() -> {
                if (onMapLoadedListener == listener) {
                    listener.onMapLoaded();
                }
            });
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.onMyLocationChangeListener = listener;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        // Tilt and bearing are always 0 here, while the AMap SDK camera can also tilt and rotate.
        return new CameraPosition(target, zoom, 0f, 0f);
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        if (update.bounds != null) {
            fitBounds(update.bounds, update.padding);
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (update.zoom != null) {
                zoom = clampZoom(update.zoom);
            }
        }
        view.invalidate();
        notifyCameraChange(true);
    }

    private void fitBounds(LatLngBounds bounds, int padding) {
        target = bounds.getCenter();
        double w = Math.max(1, viewWidth() - 2 * padding);
        double h = Math.max(1, viewHeight() - 2 * padding);
        double spanX = Math.abs(worldX(bounds.northeast.longitude, 0) - worldX(bounds.southwest.longitude, 0));
        double spanY = Math.abs(worldY(bounds.southwest.latitude, 0) - worldY(bounds.northeast.latitude, 0));
        double zx = spanX > 0 ? log2(w / spanX) : MAX_ZOOM;
        double zy = spanY > 0 ? log2(h / spanY) : MAX_ZOOM;
        zoom = clampZoom((float) Math.min(zx, zy));
    }

    /**
     * Moves the centre by a drag of the given pixels (from MapView's touch handling).
     */
    void panBy(float dx, float dy) {
        Point c = new Point(viewWidth() / 2 + Math.round(-dx), viewHeight() / 2 + Math.round(-dy));
        target = fromScreen(c);
        view.invalidate();
        notifyCameraChange(false);
    }

    void notifyCameraChange(boolean finish) {
        final CameraPosition position = getCameraPosition();
        final OnCameraChangeListener listener = onCameraChangeListener;
        if (listener != null) {
            handler.post(() -> {
                listener.onCameraChange(position);
                if (finish) {
                    listener.onCameraChangeFinish(position);
                }
            });
        }
    }

    void onMapClick(float x, float y) {
        final OnMapClickListener listener = onMapClickListener;
        if (listener != null) {
            listener.onMapClick(fromScreen(new Point(Math.round(x), Math.round(y))));
        }
    }

    void onLaidOut() {
        if (!loaded) {
            loaded = true;
            final OnMapLoadedListener listener = onMapLoadedListener;
            if (listener != null) {
                handler.post(listener::onMapLoaded);
            }
        }
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, "Marker" + (++markerIds), options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(host, options);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(host, options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
        view.invalidate();
    }

    // ---- my location ----

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style == null ? new MyLocationStyle() : style;
    }

    /**
     * When enabled, locates through the location stand-in: once for the SHOW and LOCATE types, otherwise
     * continuously at the style's interval. LOCATE and the following types move the camera to the fix.
     */
    public void setMyLocationEnabled(boolean enabled) {
        stopMyLocation();
        if (!enabled) {
            return;
        }
        try {
            myLocationClient = new AMapLocationClient(view.getContext());
        } catch (Exception e) {
            myLocationClient = null;
            return;
        }
        int type = myLocationStyle.getMyLocationType();
        AMapLocationClientOption option = new AMapLocationClientOption();
        boolean once = type == MyLocationStyle.LOCATION_TYPE_SHOW || type == MyLocationStyle.LOCATION_TYPE_LOCATE;
        option.setOnceLocation(once);
        option.setInterval(myLocationStyle.getInterval());
        myLocationClient.setLocationOption(option);
        myLocationClient.setLocationListener(this::onMyLocation);
        myLocationClient.startLocation();
    }

    private void onMyLocation(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        boolean first = myLocation == null;
        myLocation = location;
        int type = myLocationStyle.getMyLocationType();
        if (type != MyLocationStyle.LOCATION_TYPE_SHOW && (first || type != MyLocationStyle.LOCATION_TYPE_LOCATE)) {
            target = new LatLng(location.getLatitude(), location.getLongitude());
            if (first) {
                zoom = 17f;
            }
            view.invalidate();
            notifyCameraChange(true);
        }
        if (onMyLocationChangeListener != null) {
            onMyLocationChangeListener.onMyLocationChange(location);
        }
    }

    void stopMyLocation() {
        if (myLocationClient != null) {
            myLocationClient.stopLocation();
            myLocationClient.onDestroy();
            myLocationClient = null;
        }
    }

    // ---- projection ----

    Point toScreen(LatLng latLng) {
        double x = worldX(latLng.longitude, zoom) - worldX(target.longitude, zoom) + viewWidth() / 2.0D;
        double y = worldY(latLng.latitude, zoom) - worldY(target.latitude, zoom) + viewHeight() / 2.0D;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    LatLng fromScreen(Point point) {
        double size = TILE_SIZE * Math.pow(2, zoom);
        double wx = worldX(target.longitude, zoom) + point.x - viewWidth() / 2.0D;
        double wy = worldY(target.latitude, zoom) + point.y - viewHeight() / 2.0D;
        double lon = wx / size * 360.0D - 180.0D;
        double n = Math.PI - 2.0D * Math.PI * wy / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lon);
    }

    /**
     * Ground metres covered by one pixel at a latitude, at the current zoom.
     */
    double metersPerPixel(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137.0D / (TILE_SIZE * Math.pow(2, zoom));
    }

    private static double worldX(double longitude, float zoom) {
        return (longitude + 180.0D) / 360.0D * TILE_SIZE * Math.pow(2, zoom);
    }

    private static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05D, Math.min(85.05D, latitude))));
        return (0.5D - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE_SIZE * Math.pow(2, zoom);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    private static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    int viewWidth() {
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return dm.widthPixels > 0 ? dm.widthPixels : 1080;
    }

    int viewHeight() {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return dm.heightPixels > 0 ? dm.heightPixels : 1920;
    }

    /**
     * Ties the overlays to this map.
     */
    private final class Host implements Marker.Host, Circle.Host, Polyline.Host {
        @Override
        public Point toScreen(LatLng latLng) {
            return AMap.this.toScreen(latLng);
        }

        @Override
        public LatLng fromScreen(Point point) {
            return AMap.this.fromScreen(point);
        }

        @Override
        public void redraw() {
            view.invalidate();
        }

        @Override
        public void removeMarker(Marker marker) {
            markers.remove(marker);
            view.invalidate();
        }

        @Override
        public void onInfoWindowShown(Marker marker) {
            // One info window at a time, as on the real map.
            for (Marker m : markers) {
                if (m != marker && m.isInfoWindowShown()) {
                    m.hideInfoWindow();
                }
            }
        }

        @Override
        public void removeCircle(Circle circle) {
            circles.remove(circle);
            view.invalidate();
        }

        @Override
        public void removePolyline(Polyline polyline) {
            polylines.remove(polyline);
            view.invalidate();
        }
    }
}
