// Stand-in for com.amap.api.maps.MapView (AMap 3D map SDK): a plain view with a solid background on which the map's
// circles, lines, markers and open info window are drawn; a drag pans the camera and a tap reports a map click.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends FrameLayout {

    private static final int COLOR_NORMAL = 0xFFEAE6DC;
    private static final int COLOR_SATELLITE = 0xFF3E4A3A;
    private static final int COLOR_NIGHT = 0xFF1F2A3A;

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MapsInitializer.setContext(context);
        map = new AMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setClickable(true);
        applyMapType(AMap.MAP_TYPE_NORMAL);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls are empty in this stub, and onDestroy only stops location. AMap needs
     * them forwarded from the host, onCreate first, before its map renders.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        map.stopMyLocation();
    }

    /**
     * A map type only sets a solid background colour here. AMap draws different map imagery for
     * normal, satellite and night.
     */
    void applyMapType(int mapType) {
        switch (mapType) {
            case AMap.MAP_TYPE_SATELLITE:
                setBackgroundColor(COLOR_SATELLITE);
                break;
            case AMap.MAP_TYPE_NIGHT:
                setBackgroundColor(COLOR_NIGHT);
                break;
            default:
                setBackgroundColor(COLOR_NORMAL);
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (right - left > 0 && bottom - top > 0) {
            map.onLaidOut();
        }
    }

    /**
     * Only a one-finger drag pans and a tap clicks here. The pinch, double-tap and rotate gestures
     * that zoom or turn AMap's map have no effect in this stub.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.panBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.panBy(event.getX() - lastX, event.getY() - lastY);
                    map.notifyCameraChange(true);
                } else {
                    map.onMapClick(event.getX(), event.getY());
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Circle circle : new ArrayList<>(map.circles)) {
            if (!circle.isVisible() || circle.getCenter() == null) {
                continue;
            }
            Point c = map.toScreen(circle.getCenter());
            float r = (float) (circle.getRadius() / map.metersPerPixel(circle.getCenter().latitude));
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(c.x, c.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(c.x, c.y, r, paint);
        }
        for (Polyline line : new ArrayList<>(map.polylines)) {
            List<LatLng> points = line.getPoints();
            if (!line.isVisible() || points.size() < 2) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                Point p = map.toScreen(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            paint.setPathEffect(line.isDottedLine() ? new DashPathEffect(new float[]{line.getWidth(), line.getWidth()}, 0) : null);
            canvas.drawPath(path, paint);
        }
        paint.setPathEffect(null);
        List<Marker> markers = new ArrayList<>(map.markers);
        Collections.sort(markers, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        Marker infoMarker = null;
        for (Marker marker : markers) {
            LatLng position = marker.getPosition();
            if (!marker.isVisible() || position == null) {
                continue;
            }
            Point p = map.toScreen(position);
            float x = p.x + marker.getAnimationOffsetX();
            float y = p.y + marker.getAnimationOffsetY();
            Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (bitmap != null) {
                canvas.save();
                canvas.rotate(-marker.getRotateAngle(), x, y);
                canvas.drawBitmap(bitmap, x - bitmap.getWidth() * marker.getAnchorU(),
                        y - bitmap.getHeight() * marker.getAnchorV(), null);
                canvas.restore();
            } else {
                // A marker with no icon is drawn as a plain red dot here, where AMap draws its
                // default marker image.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y - 12, 12, paint);
            }
            if (marker.isInfoWindowShown()) {
                infoMarker = marker;
            }
        }
        if (infoMarker != null) {
            drawInfoWindow(canvas, infoMarker);
        }
    }

    private void drawInfoWindow(Canvas canvas, Marker marker) {
        String title = marker.getTitle() == null ? "" : marker.getTitle();
        String snippet = marker.getSnippet() == null ? "" : marker.getSnippet();
        if (title.isEmpty() && snippet.isEmpty()) {
            return;
        }
        Point p = map.toScreen(marker.getPosition());
        float textSize = 14 * getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize);
        String[] lines = (title + (title.isEmpty() || snippet.isEmpty() ? "" : "\n") + snippet).split("\n");
        float w = 0;
        for (String line : lines) {
            w = Math.max(w, paint.measureText(line));
        }
        float pad = textSize / 2;
        float h = lines.length * textSize * 1.3f;
        int iconH = marker.getIcon() == null ? 24 : marker.getIcon().getHeight();
        float bottom = p.y - iconH * marker.getAnchorV() - pad;
        RectF box = new RectF(p.x - w / 2 - pad, bottom - h - pad, p.x + w / 2 + pad, bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(box, pad, pad, paint);
        paint.setColor(Color.DKGRAY);
        float y = box.top + pad + textSize;
        for (String line : lines) {
            canvas.drawText(line, box.left + pad, y, paint);
            y += textSize * 1.3f;
        }
    }
}
