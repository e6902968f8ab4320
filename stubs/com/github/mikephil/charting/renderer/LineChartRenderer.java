// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.renderer.LineChartRenderer): draws each line with a circle (and hole) on every
// point and the value label above it.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {

    protected final LineDataProvider mChart;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
    }

    private float[] pixels(LineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float[] pts = new float[dataSet.getEntryCount() * 2];
        // Every entry is converted here; the library limits the entries to the share given by the
        // animator's x phase.
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            Entry e = dataSet.getEntryForIndex(j);
            pts[j * 2] = e.getX();
            pts[j * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        trans.pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        for (LineDataSet dataSet : lineData.getDataSets()) {
            float[] pts = pixels(dataSet);
            if (pts.length == 0) {
                continue;
            }
            Path path = new Path();
            path.moveTo(pts[0], pts[1]);
            for (int i = 2; i < pts.length; i += 2) {
                // This is always a straight polyline with no fill; the library also draws cubic,
                // horizontal-bezier and stepped lines, by the set's mode.
                path.lineTo(pts[i], pts[i + 1]);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
            mRenderPaint.setColor(dataSet.getColor());
            c.drawPath(path, mRenderPaint);
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < pts.length; i += 2) {
                mRenderPaint.setColor(dataSet.getCircleColor());
                c.drawCircle(pts[i], pts[i + 1], dataSet.getCircleRadius(), mRenderPaint);
                mRenderPaint.setColor(dataSet.getCircleHoleColor());
                c.drawCircle(pts[i], pts[i + 1], dataSet.getCircleHoleRadius(), mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        for (LineDataSet dataSet : lineData.getDataSets()) {
            if (!dataSet.isDrawValuesEnabled()) {
                continue;
            }
            float[] pts = pixels(dataSet);
            mValuePaint.setColor(dataSet.getValueTextColor());
            mValuePaint.setTextSize(dataSet.getValueTextSize());
            // The library instead raises labels by 1.75 times the circle radius.
            float offset = dataSet.getCircleRadius() + Utils.convertDpToPixel(4f);
            for (int j = 0; j < dataSet.getEntryCount(); j++) {
                String text = dataSet.getValueFormatter().getPointLabel(dataSet.getEntryForIndex(j));
                if (text != null) {
                    c.drawText(text, pts[j * 2], pts[j * 2 + 1] - offset, mValuePaint);
                }
            }
        }
    }
}
