// Stand-in for com.amap.api.maps.model.BitmapDescriptorFactory (AMap 3D map SDK): marker pictures from a bitmap,
// a resource or a view (the view is measured and drawn into a bitmap).
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.MapsInitializer;

/**
 * Only three factory methods are offered; the SDK's defaultMarker, fromAsset, fromFile and
 * fromPath are absent here.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int resId) {
        Context context = MapsInitializer.getContext();
        if (context == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromView(View view) {
        if (view == null) {
            return null;
        }
        int w = 0;
        int h = 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            w = Math.max(lp.width, 0);
            h = Math.max(lp.height, 0);
        }
        int ws = w > 0 ? View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hs = h > 0 ? View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(ws, hs);
        int mw = Math.max(view.getMeasuredWidth(), 1);
        int mh = Math.max(view.getMeasuredHeight(), 1);
        view.layout(0, 0, mw, mh);
        Bitmap bitmap = Bitmap.createBitmap(mw, mh, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}
