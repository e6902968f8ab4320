// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.charts.BarLineChartBase): a chart with an x axis and left/right y axes: it
// sizes the data area around the axis labels, draws grid lines, axis lines and labels, then the data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected Paint mGridPaint;
    protected Paint mAxisLabelPaint;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        // Both y axes take the extremes of all data here, while the real chart gives each axis
        // only the extremes of the data sets bound to that side.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) {
            // Only the axis ranges are recomputed here, while the real method also rebuilds the
            // legend, the renderer buffers and the content offsets.
            calcMinMax();
        }
    }

    private float[] yLabelValues(YAxis axis) {
        int count = axis.getLabelCount();
        float[] values = new float[count];
        // Labels are spread evenly from minimum to maximum, so a count of 6 on 0..100 gives 0, 20,
        // 40, 60, 80, 100; the real y axis renderer rounds to a nice interval unless the count is
        // forced.
        float step = (axis.mAxisMaximum - axis.mAxisMinimum) / (count - 1);
        for (int i = 0; i < count; i++) {
            values[i] = axis.mAxisMinimum + step * i;
        }
        return values;
    }

    private float widestLabel(YAxis axis) {
        if (!axis.isEnabled()) {
            return 0f;
        }
        mAxisLabelPaint.setTextSize(axis.getTextSize());
        float widest = 0f;
        for (float value : yLabelValues(axis)) {
            widest = Math.max(widest, mAxisLabelPaint.measureText(axis.getFormattedLabel(value)));
        }
        return widest + Utils.convertDpToPixel(8f);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcMinMax();
        float space = Utils.convertDpToPixel(10f);
        float xLabelHeight = mXAxis.isEnabled() ? mXAxis.getTextSize() + Utils.convertDpToPixel(8f) : 0f;
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mViewPortHandler.restrainViewPort(Math.max(space, widestLabel(mAxisLeft)),
                space + (xBottom ? 0f : xLabelHeight), Math.max(space, widestLabel(mAxisRight)),
                space + (xBottom ? xLabelHeight : 0f));
        float xRange = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, xRange,
                mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, xRange,
                mAxisRight.mAxisMaximum - mAxisRight.mAxisMinimum, mAxisRight.mAxisMinimum);
        drawYAxis(canvas, mAxisLeft, mLeftAxisTransformer, true);
        drawYAxis(canvas, mAxisRight, mRightAxisTransformer, false);
        drawXAxis(canvas, xBottom);
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            mRenderer.drawValues(canvas);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, Transformer trans, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        mAxisLabelPaint.setColor(axis.getTextColor());
        mAxisLabelPaint.setTextSize(axis.getTextSize());
        mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = left ? mViewPortHandler.contentLeft() - Utils.convertDpToPixel(4f)
                : mViewPortHandler.contentRight() + Utils.convertDpToPixel(4f);
        for (float value : yLabelValues(axis)) {
            float[] pt = {mXAxis.mAxisMinimum, value};
            trans.pointValuesToPixel(pt);
            if (axis.isDrawGridLinesEnabled()) {
                mGridPaint.setColor(axis.getGridColor());
                canvas.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1],
                        mGridPaint);
            }
            canvas.drawText(axis.getFormattedLabel(value), labelX, pt[1] + axis.getTextSize() / 3f,
                    mAxisLabelPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(axis.getGridColor());
            float x = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    private void drawXAxis(Canvas canvas, boolean bottom) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        // X labels fall on every multiple of the step inside the range, so -0.5..3.5 with step 1
        // gives 0, 1, 2, 3; the real x axis renderer spaces them by label count and uses
        // granularity only as the smallest step.
        float step = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
        float first = (float) Math.ceil(mXAxis.mAxisMinimum / step) * step;
        float labelY = bottom ? mViewPortHandler.contentBottom() + mXAxis.getTextSize() + Utils.convertDpToPixel(4f)
                : mViewPortHandler.contentTop() - Utils.convertDpToPixel(4f);
        for (float value = first; value <= mXAxis.mAxisMaximum; value += step) {
            float[] pt = {value, mAxisLeft.mAxisMinimum};
            mLeftAxisTransformer.pointValuesToPixel(pt);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mGridPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(),
                        mGridPaint);
            }
            canvas.drawText(mXAxis.getFormattedLabel(value), pt[0], labelY, mAxisLabelPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(mXAxis.getGridColor());
            float y = bottom ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
        }
    }
}
