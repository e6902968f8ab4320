// Stand-in for com.amap.api.maps.model.Marker (AMap 3D map SDK): a point drawn on the stand-in map. A marker
// placed by pixels keeps its screen spot, so its position follows the camera.
package com.amap.api.maps.model;

import android.animation.ValueAnimator;
import android.graphics.Point;

import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

/**
 * Title, icon, anchor and rotation are fixed at creation here, while the SDK's Marker also has
 * setters for them.
 */
public final class Marker {

    /**
     * The map that drew this marker; it answers the pixel/coordinate questions and is told to redraw.
     */
    public interface Host {
        Point toScreen(LatLng latLng);

        LatLng fromScreen(Point point);

        void redraw();

        void removeMarker(Marker marker);

        void onInfoWindowShown(Marker marker);
    }

    private final Host host;
    private final String id;
    private LatLng position;
    private Point pixelPosition;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private boolean visible;
    private boolean clickable = true;
    private float rotateAngle;
    private float zIndex;
    private boolean infoWindowShown;
    private boolean removed;
    private Animation animation;
    // Pixel offset while an animation runs.
    private float offsetX;
    private float offsetY;

    public Marker(Host host, String id, MarkerOptions options) {
        this.host = host;
        this.id = id;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.visible = options.visible;
        this.rotateAngle = options.rotateAngle;
        this.zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        if (pixelPosition != null) {
            return host.fromScreen(new Point(pixelPosition));
        }
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixelPosition = null;
        host.redraw();
    }

    public void setPositionByPixels(int x, int y) {
        this.pixelPosition = new Point(x, y);
        host.redraw();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        host.redraw();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isVisible() {
        return visible && !removed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.redraw();
    }

    /**
     * The flag is only stored and nothing here reads it, whereas in the SDK a marker that is not
     * clickable ignores taps.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        host.redraw();
    }

    public void showInfoWindow() {
        if (!removed) {
            infoWindowShown = true;
            host.onInfoWindowShown(this);
            host.redraw();
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        host.redraw();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown && !removed;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Runs the set animation: a TranslateAnimation moves the drawn marker toward its target, following the
     * animation's interpolator over its duration.
     */
    public boolean startAnimation() {
        // Only TranslateAnimation runs here; the SDK's alpha, scale, rotate and set animations
        // make this stub return false.
        if (!(animation instanceof TranslateAnimation) || removed) {
            return false;
        }
        LatLng target = ((TranslateAnimation) animation).getTarget();
        LatLng from = getPosition();
        if (target == null || from == null) {
            return false;
        }
        Point start = host.toScreen(from);
        Point end = host.toScreen(target);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animation.getDuration());
        if (animation.getInterpolator() != null) {
            animator.setInterpolator(animation.getInterpolator());
        }
        animator.addUpdateListener(a -> {
            float f = (Float) a.getAnimatedValue();
            offsetX = (end.x - start.x) * f;
            offsetY = (end.y - start.y) * f;
            host.redraw();
        });
        animator.start();
        return true;
    }

    public float getAnimationOffsetX() {
        return offsetX;
    }

    public float getAnimationOffsetY() {
        return offsetY;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.removeMarker(this);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker && ((Marker) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
