// Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK): no positioning; the position comes from
// the system property "foa.location" ("lat,lon", default 30.27,120.15) and is delivered to the listeners on the
// main thread, once or every interval until stopped. An unreadable setting is reported as error code 1.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    public static final String LOCATION_PROPERTY = "foa.location";
    private static final String DEFAULT_LOCATION = "30.27,120.15";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private AMapLocation lastKnownLocation;
    private final Runnable tick = this::deliver;

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
    }

    /**
     * Both consent calls do nothing here; in the AMap SDK, making a client before privacy show and
     * agree are set throws, a check this constructor lacks.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option.clone();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener参数不能为null");
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void deliver() {
        if (!started) {
            return;
        }
        AMapLocation location = readLocation();
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            lastKnownLocation = location;
        }
        if (option.isOnceLocation()) {
            started = false;
        } else {
            handler.postDelayed(tick, option.getInterval());
        }
        for (AMapLocationListener l : new ArrayList<>(listeners)) {
            l.onLocationChanged(location);
        }
    }

    private static AMapLocation readLocation() {
        AMapLocation location = new AMapLocation("lbs");
        String setting = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION);
        try {
            String[] parts = setting.split(",");
            double lat = Double.parseDouble(parts[0].trim());
            double lon = Double.parseDouble(parts[1].trim());
            location.setLatitude(lat);
            location.setLongitude(lon);
            location.setAccuracy(30f);
            location.setTime(System.currentTimeMillis());
        } catch (RuntimeException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_INVALID_PARAMETER);
            location.setErrorInfo("定位设置无法读取: " + LOCATION_PROPERTY + "=" + setting);
        }
        return location;
    }
}
