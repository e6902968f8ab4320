// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.utils.Transformer): turns data values (x, y) into pixels inside the content
// rectangle, for the current x and y axis ranges.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    private float mXMin, mXRange = 1f, mYMin, mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mXRange = deltaX == 0 ? 1f : deltaX;
        mYMin = yChartMin;
        mYRange = deltaY == 0 ? 1f : deltaY;
    }

    private float x(float value) {
        // No zoom or pan is applied here; the library also maps through the viewport's touch
        // matrix.
        return mViewPortHandler.contentLeft() + (value - mXMin) / mXRange * mViewPortHandler.contentWidth();
    }

    private float y(float value) {
        return mViewPortHandler.contentBottom() - (value - mYMin) / mYRange * mViewPortHandler.contentHeight();
    }

    /** pts holds x, y pairs; each is replaced by its pixel position. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = x(pts[i]);
            pts[i + 1] = y(pts[i + 1]);
        }
    }

    public void rectValueToPixel(RectF r) {
        float left = x(r.left), right = x(r.right), top = y(r.top), bottom = y(r.bottom);
        r.set(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom));
    }
}
