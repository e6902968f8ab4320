// Stand-in for com.amap.api.maps.CoordinateConverter (AMap 3D map SDK): converts GPS (WGS-84) or Baidu (BD-09)
// coordinates to AMap's GCJ-02 with the published formulas; other sources pass through unchanged.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        BAIDU, MAPBAR, GPS, MAPABC, SOSOMAP, ALIYUN, GOOGLE
    }

    private static final double A = 6378245.0D;
    private static final double EE = 0.00669342162296594323D;

    private CoordType type;
    private LatLng source;

    public CoordinateConverter(Context context) {
        MapsInitializer.setContext(context);
    }

    public CoordinateConverter from(CoordType type) {
        this.type = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.source = latLng;
        return this;
    }

    public LatLng convert() {
        if (source == null || type == null) {
            return null;
        }
        switch (type) {
            case GPS:
                return wgs84ToGcj02(source.latitude, source.longitude);
            case BAIDU:
                return bd09ToGcj02(source.latitude, source.longitude);
            // MAPBAR points, which the AMap SDK converts with their own offset, come back
            // unchanged here; the other remaining types are GCJ-02 already and pass through there
            // too.
            default:
                return source;
        }
    }

    /**
     * True when the point lies in the box where GCJ-02 differs from WGS-84 (China).
     */
    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return longitude >= 72.004D && longitude <= 137.8347D && latitude >= 0.8293D && latitude <= 55.8271D;
    }

    static LatLng wgs84ToGcj02(double lat, double lon) {
        if (!isAMapDataAvailable(lat, lon)) {
            return new LatLng(lat, lon);
        }
        double dLat = transformLat(lon - 105.0D, lat - 35.0D);
        double dLon = transformLon(lon - 105.0D, lat - 35.0D);
        double radLat = lat / 180.0D * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0D) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0D) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new LatLng(lat + dLat, lon + dLon);
    }

    static LatLng bd09ToGcj02(double lat, double lon) {
        double x = lon - 0.0065D;
        double y = lat - 0.006D;
        double z = Math.sqrt(x * x + y * y) - 0.00002D * Math.sin(y * Math.PI * 3000.0D / 180.0D);
        double theta = Math.atan2(y, x) - 0.000003D * Math.cos(x * Math.PI * 3000.0D / 180.0D);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0D + 2.0D * x + 3.0D * y + 0.2D * y * y + 0.1D * x * y + 0.2D * Math.sqrt(Math.abs(x));
        ret += (20.0D * Math.sin(6.0D * x * Math.PI) + 20.0D * Math.sin(2.0D * x * Math.PI)) * 2.0D / 3.0D;
        ret += (20.0D * Math.sin(y * Math.PI) + 40.0D * Math.sin(y / 3.0D * Math.PI)) * 2.0D / 3.0D;
        ret += (160.0D * Math.sin(y / 12.0D * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0D)) * 2.0D / 3.0D;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0D + x + 2.0D * y + 0.1D * x * x + 0.1D * x * y + 0.1D * Math.sqrt(Math.abs(x));
        ret += (20.0D * Math.sin(6.0D * x * Math.PI) + 20.0D * Math.sin(2.0D * x * Math.PI)) * 2.0D / 3.0D;
        ret += (20.0D * Math.sin(x * Math.PI) + 40.0D * Math.sin(x / 3.0D * Math.PI)) * 2.0D / 3.0D;
        ret += (150.0D * Math.sin(x / 12.0D * Math.PI) + 300.0D * Math.sin(x / 30.0D * Math.PI)) * 2.0D / 3.0D;
        return ret;
    }
}
