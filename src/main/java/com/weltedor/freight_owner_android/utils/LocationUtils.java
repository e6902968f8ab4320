/*
 * Location helpers: a check of whether GPS or network location is switched on, a dialog that sends
 * the user to the system location settings, and a great-circle distance between two
 * latitude/longitude points.
 */
package com.weltedor.freight_owner_android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.weltedor.freight_owner_android.R;

public class LocationUtils {
    /**
     * 获取定位服务状态
     *
     * @return true 为已开启GPS或网络定位
     */

    public static boolean isLocServiceEnable(Context mContext) {
        LocationManager locationManager = (LocationManager)
                mContext.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough for the check at 552 to return true.
        boolean gps = locationManager.isProviderEnabled
                (LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled
                (LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * 弹框提示用户去开启位置服务
     */
    public static void ShowLoaction(final Context mContext) {
        // The dialog needs a context that can show windows, such as an Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("手机定位");
        builder.setMessage(mContext.getString(R.string.location));
        builder.setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent locationIntent = new Intent(Settings
                        .ACTION_LOCATION_SOURCE_SETTINGS);
                // Opens the system location settings screen, where the user can turn on a
                // provider.
                mContext.startActivity(locationIntent);
            }
        });
        // The negative button has an empty listener, so it only closes the dialog.
        builder.setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    /**
     * 直线距离.
     *
     */
    public static double calculateLineDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        // The factor is π/180, which converts degrees to radians.
        double lng1 = longitude1 * 0.01745329251994329;
        double lat1 = latitude1 * 0.01745329251994329;
        double lng2 = longitude2 * 0.01745329251994329;
        double lat2 = 0.01745329251994329 * latitude2;

        try {
            double sinLng1 = Math.sin(lng1);
            double sinLat1 = Math.sin(lat1);
            double cosLng1 = Math.cos(lng1);
            double cosLat1 = Math.cos(lat1);
            double sinLng2 = Math.sin(lng2);
            double sinLat2 = Math.sin(lat2);
            double cosLng2 = Math.cos(lng2);
            double cosLat2 = Math.cos(lat2);
            // Each point becomes a unit vector on the sphere: x = cosLat·cosLng, y =
            // cosLat·sinLng, z = sinLat.
            double[] point1 = new double[3];
            double[] point2 = new double[3];
            point1[0] = cosLng1 * cosLat1;
            point1[1] = cosLat1 * sinLng1;
            point1[2] = sinLat1;
            point2[0] = cosLng2 * cosLat2;
            point2[1] = cosLat2 * sinLng2;
            point2[2] = sinLat2;
            // The square root is the chord length c between the two unit vectors, the central
            // angle is 2·asin(c/2), and the factor 1.2742e7 is 2 × 6371000 m, so the result is in
            // metres. For example, two equator points 1° apart give about 111195 m.
            return Math.asin(Math.sqrt((point1[0] - point2[0]) * (point1[0] - point2[0]) +
                    (point1[1] - point2[1]) * (point1[1] - point2[1]) + (point1[2] - point2[2]) *
                    (point1[2] - point2[2])) / 2.0D) * 1.274200157985440E7D;
        } catch (Exception e) {

        }
        // Zero is returned both for identical points and when the computation throws.
        return 0;
    }

}
