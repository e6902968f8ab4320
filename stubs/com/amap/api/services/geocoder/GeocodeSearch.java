// Stand-in for com.amap.api.services.geocoder.GeocodeSearch (AMap search SDK), answered from the places shipped with
// the stand-in (com.amap.api.services.PoiData), on the main thread. Reverse geocoding names the nearest place's
// province, city and district, and its street address when that place lies within the query radius. Geocoding finds
// the places whose name, address or area the text holds or is held in.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.PoiData;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER,
                    AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        LatLonPoint point = query.getPoint();
        // The query's coordinate type is never read, so a GPS point is matched as given, unlike
        // AMap's service, which converts GPS points first.
        PoiData.Place place = PoiData.nearest(point.getLatitude(), point.getLongitude());
        if (place == null) {
            return new RegeocodeAddress("", "", "", "", "", "");
        }
        double d = PoiData.distance(point.getLatitude(), point.getLongitude(), place.lat, place.lon);
        String street = d <= query.getRadius() ? place.address + place.name : "";
        return new RegeocodeAddress(place.area() + place.township + street, place.province,
                place.city, place.district, place.township, place.adcode);
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        handler.post(() -> {
            OnGeocodeSearchListener l = listener;
            if (l == null) {
                return;
            }
            try {
                l.onRegeocodeSearched(new RegeocodeResult(query, getFromLocation(query)), AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                l.onRegeocodeSearched(null, e.getErrorCode());
            }
        });
    }

    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) throws AMapException {
        if (query == null || query.getLocationName() == null || query.getLocationName().trim().isEmpty()) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER,
                    AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        String text = query.getLocationName().replace(" ", "");
        List<GeocodeAddress> found = new ArrayList<>();
        for (PoiData.Place place : PoiData.places()) {
            String full = place.area() + place.address + place.name;
            boolean hit = full.contains(text) || text.contains(place.area()) || text.contains(place.name);
            if (hit && place.inArea(query.getCity())) {
                found.add(new GeocodeAddress(full, place.adcode, new LatLonPoint(place.lat, place.lon)));
            }
        }
        return found;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        handler.post(() -> {
            OnGeocodeSearchListener l = listener;
            if (l == null) {
                return;
            }
            try {
                l.onGeocodeSearched(new GeocodeResult(query, getFromLocationName(query)), AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                l.onGeocodeSearched(null, e.getErrorCode());
            }
        });
    }
}
