/*
 * Static helper that turns raw GPS (WGS-84) latitude and longitude into the map SDK's GCJ-02
 * coordinates, using a new CoordinateConverter for each call.
 */
package com.weltedor.location;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

/**
 * @Description: 坐标工具类
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * 把 GPS（WGS-84）坐标转换为高德地图（GCJ-02）坐标
     *
     * @param context   上下文
     * @param latitude  GPS 纬度
     * @param longitude GPS 经度
     * @return 高德坐标
     */
    public static LatLng getLatLngFromGps(Context context, double latitude, double longitude) {
        CoordinateConverter converter = new CoordinateConverter(context);
        // Marking the source as GPS makes the input point be read as WGS-84 before convert
        // produces the result.
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(latitude, longitude));
        return converter.convert();
    }
}
