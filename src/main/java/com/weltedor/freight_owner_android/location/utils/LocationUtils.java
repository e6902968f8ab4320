/*
 * Drives an AMap map view: it sets up the controls, places a pin at the camera centre once the map
 * has loaded, shows an optional 2000 m circle around that pin, can make the pin hop, and forwards
 * camera events to a single OnLocationInfoListener. The pin and the circle are shared state.
 * showRange and markerJump need the pin that the map-loaded callback creates, and onCameraChange
 * drops the circle as soon as the camera target leaves it. It also normalises municipality city
 * names and asks the server for the distance between two points.
 */
package com.weltedor.freight_owner_android.location.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.location.bean.LocationDataBean;
import com.weltedor.freight_owner_android.location.listener.OnCalculateDistanceListener;
import com.weltedor.freight_owner_android.location.listener.OnLocationInfoListener;
import com.weltedor.freight_owner_android.location.request.CalculateDistanceRequest;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;

public class LocationUtils implements AMap.OnCameraChangeListener {
    /**
     * Fixed zoom applied by moveMapCamera, so every programmatic move also resets the zoom.
     */
    private static final float ZOOM_LEVEL = 19f;
    private final Context CONTEXT;
    /**
     * Stays null until the map-loaded callback in createAmap runs; before that, showRange only
     * shows a toast and markerJump does nothing.
     */
    private Marker mLocationMarker = null;
    private OnLocationInfoListener mOnLocationInfoListener;
    /**
     * Created lazily by showRange, hidden but kept by hideRange, and set back to null by
     * removeRange so that the next showRange builds a new circle.
     */
    private Circle mRange;

    public LocationUtils(Context context) {
        CONTEXT = context;
    }

    /**
     * Call this before the other map methods: it creates the pin when loading finishes and
     * registers this object for camera events.
     */
    public AMap createAmap(MapView mapView) {
        AMap amap = mapView.getMap();
        amap.setMapType(AMap.MAP_TYPE_NORMAL);
        configAmapUiSettings(amap);
        amap.setOnMapLoadedListener(() -> {
            LatLng centerLatLng = amap.getCameraPosition().target;
            // The pin is placed by the screen pixel of the camera target instead of by LatLng, and
            // the 0.5/0.5 anchor centres the icon on that pixel.
            Point screenLocation = amap.getProjection().toScreenLocation(centerLatLng);
            mLocationMarker = amap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.mipmap.purple_pin)));
            mLocationMarker.setPositionByPixels(screenLocation.x, screenLocation.y);
            mLocationMarker.setZIndex(1f);
        });
        amap.setOnCameraChangeListener(this);
        return amap;
    }

    public boolean isShowRange() {
        if (null != mRange) {
            return mRange.isVisible();
        } else {
            return false;
        }
    }

    /**
     * On the first call it adds a circle with a radius of 2000 at the pin's current position.
     * Later calls move the existing circle to the pin and make it visible again. If the pin is
     * missing or hidden, it shows a toast and leaves the circle untouched.
     */
    public void showRange(AMap amap) {
        if (null != mLocationMarker && mLocationMarker.isVisible()) {
            if (null == mRange) {
                mRange = amap.addCircle(new CircleOptions()
                        .center(mLocationMarker.getPosition())
                        .radius(2000)
                        .strokeWidth(1f)
                        .strokeColor(Color.TRANSPARENT)
                        .fillColor(Color.parseColor("#556ca4ff")));
            } else {
                // The circle is moved only when the pin's position differs from the circle's
                // centre.
                if (!mRange.getCenter().equals(mLocationMarker.getPosition())) {
                    mRange.setCenter(mLocationMarker.getPosition());
                }
                mRange.setVisible(true);
            }
        } else {
            ToastUtils.show(1, "标记点状态异常，无法确定范围");
        }
    }

    public void hideRange() {
        if (null != mRange) {
            mRange.setVisible(false);
        }
    }

    public void removeRange() {
        if (null != mRange) {
            mRange.remove();
            mRange = null;
        }
    }

    /**
     * Jumps to the point without animation and always uses ZOOM_LEVEL, whatever the current zoom
     * is.
     */
    public void moveMapCamera(AMap amap, double latitude, double longitude) {
        amap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), ZOOM_LEVEL));
    }

    /**
     * Computes the hop target in screen space: the pin's pixel is moved 125 dp up and converted
     * back to a LatLng. The translate animation then runs for 600 ms.
     */
    public void markerJump(AMap amap) {
        if (null != mLocationMarker) {
            LatLng latLng = mLocationMarker.getPosition();
            Point startPoint = amap.getProjection().toScreenLocation(latLng);
            startPoint.y -= WindowUtils.dp2px(CONTEXT, 125);
            LatLng end = amap.getProjection().fromScreenLocation(startPoint);
            Animation animation = new TranslateAnimation(end);
            // Maps time to travel fraction so the pin rises and falls back. At input 0 the
            // fraction is 0, at 0.25 it is 0.375 and at 0.5 it is 0.5, so the pin peaks at half of
            // 125 dp. After that, 0.75 gives 0.5−√0.1875≈0.067 and 1.0 gives 0, which returns the
            // pin to where it started.
            animation.setInterpolator(input -> {
                if (input <= 0.5) {
                    return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                } else {
                    return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                }
            });
            animation.setDuration(600);
            mLocationMarker.setAnimation(animation);
            mLocationMarker.startAnimation();
        }
    }

    private void configAmapUiSettings(AMap amap) {
        UiSettings uiSettings = amap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);
    }

    public void setOnLocationInfoListener(OnLocationInfoListener listener) {
        mOnLocationInfoListener = listener;
    }

    public void removeOnLocationInfoListener() {
        mOnLocationInfoListener = null;
    }

    /**
     * Returns "" when DataUtils.isNullString flags cityName, and maps the four municipalities to
     * fixed labels. For 重庆市 the area name decides the label: "渝中区" ends with 区 and gives 重庆城区,
     * anything else gives 重庆郊县. areaName is read only in that case and must not be null there. Any
     * other city is returned unchanged.
     */
    public String cityNameTransform(String cityName, String areaName) {
        if (DataUtils.isNullString(cityName)) {
            return "";
        }
        switch (cityName) {
            case "北京市":
                return "北京城区";
            case "天津市":
                return "天津城区";
            case "上海市":
                return "上海城区";
            case "重庆市":
                if (areaName.endsWith("区")) {
                    return "重庆城区";
                } else {
                    return "重庆郊县";
                }
            default:
                return cityName;
        }
    }

    /**
     * If either point is illegal, it reports 0 right away and onStartCalculate is never called.
     * Otherwise it reports the start and sends both points as "longitude,latitude" strings, for
     * example 116.4 and 39.9 become "116.4,39.9". A failed request also reports 0, so the listener
     * gets 0 for both invalid input and failure.
     */
    public void calculateDistance(LocationDataBean fromBean, LocationDataBean toBean, OnCalculateDistanceListener listener) {
        if (fromBean.isIllegalLocationPoint() || toBean.isIllegalLocationPoint()) {
            if (null != listener) {
                listener.onCompleteCalculate(0);
            }
            return;
        }
        if (null != listener) {
            listener.onStartCalculate();
        }
        double latitudeFrom = fromBean.getLatitude();
        double longitudeFrom = fromBean.getLongitude();
        double latitudeTO = toBean.getLatitude();
        double longitudeTO = toBean.getLongitude();
        String from = String.valueOf(longitudeFrom) + "," + latitudeFrom;
        String to = String.valueOf(longitudeTO) + "," + latitudeTO;
        NetUtils.getInstance().startRequest(new CalculateDistanceRequest(CONTEXT, from, to), new OnResponseListener<Double>() {
            @Override
            public void onSuccess(String tag, Double data) {
                if (null != listener) {
                    listener.onCompleteCalculate(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (null != listener) {
                    listener.onCompleteCalculate(0f);
                }
            }
        });
    }

    /**
     * The circle is removed once the camera target leaves it, so panning more than 2000 m from its
     * centre drops it and a later showRange re-creates it. The target is then forwarded to the
     * listener, if one is set.
     */
    @Override
    public void onCameraChange(CameraPosition position) {
        if (null != mRange && !mRange.contains(position.target)) {
            removeRange();
        }
        if (null != mOnLocationInfoListener) {
            mOnLocationInfoListener.onCameraChange(position.target);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        if (null != mOnLocationInfoListener) {
            mOnLocationInfoListener.onCameraChangeFinish(position.target);
        }
    }
}
