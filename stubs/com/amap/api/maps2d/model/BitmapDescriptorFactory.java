// Stand-in for com.amap.api.maps2d.model.BitmapDescriptorFactory (AMap 2D map SDK): marker pictures; the default
// marker is a plain dot of the given hue.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0.0F;
    public static final float HUE_ORANGE = 30.0F;
    public static final float HUE_YELLOW = 60.0F;
    public static final float HUE_GREEN = 120.0F;
    public static final float HUE_CYAN = 180.0F;
    public static final float HUE_AZURE = 210.0F;
    public static final float HUE_BLUE = 240.0F;
    public static final float HUE_VIOLET = 270.0F;
    public static final float HUE_MAGENTA = 300.0F;
    public static final float HUE_ROSE = 330.0F;

    private static final int SIZE = 36;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor defaultMarker() {
        return defaultMarker(HUE_RED);
    }

    /**
     * Draws a 36-pixel round dot of the given hue, unlike AMap's SDK, which gives its own pin
     * picture in that colour.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.HSVToColor(new float[]{hue % 360, 0.85f, 0.95f}));
        new Canvas(bitmap).drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f - 2, paint);
        return new BitmapDescriptor(bitmap);
    }
}
