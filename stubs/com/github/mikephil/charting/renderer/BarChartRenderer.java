// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.renderer.BarChartRenderer): draws each bar (its colour or vertical gradient)
// and its value label above it.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {

    protected final BarDataProvider mChart;
    protected final RectF mBarRect = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            drawDataSet(c, barData.getDataSetByIndex(i), i);
        }
    }

    /** The pixel rectangle of one bar. */
    protected void prepareBarRect(Transformer trans, BarEntry e, float barWidth) {
        float y = e.getY() * mAnimator.getPhaseY();
        mBarRect.set(e.getX() - barWidth / 2f, Math.max(y, 0f), e.getX() + barWidth / 2f, Math.min(y, 0f));
        trans.rectValueToPixel(mBarRect);
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float barWidth = mChart.getBarData().getBarWidth();
        int[] gradient = dataSet.getGradientColor();
        // Every entry is drawn here, with no shadow, border or viewport culling; the library draws
        // only the share given by the animator's x phase.
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            prepareBarRect(trans, dataSet.getEntryForIndex(j), barWidth);
            if (gradient != null) {
                mRenderPaint.setShader(new LinearGradient(mBarRect.left, mBarRect.bottom, mBarRect.left,
                        mBarRect.top, gradient[0], gradient[1], Shader.TileMode.MIRROR));
            } else {
                mRenderPaint.setShader(null);
                mRenderPaint.setColor(dataSet.getColor());
            }
            c.drawRect(mBarRect, mRenderPaint);
        }
        mRenderPaint.setShader(null);
    }

    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        float offset = Utils.convertDpToPixel(4.5f);
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet dataSet = barData.getDataSetByIndex(i);
            if (!dataSet.isDrawValuesEnabled()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mValuePaint.setColor(dataSet.getValueTextColor());
            mValuePaint.setTextSize(dataSet.getValueTextSize());
            for (int j = 0; j < dataSet.getEntryCount(); j++) {
                BarEntry e = dataSet.getEntryForIndex(j);
                prepareBarRect(trans, e, barData.getBarWidth());
                String text = dataSet.getValueFormatter().getBarLabel(e);
                if (text != null) {
                    // Labels of negative bars also go above the bar here, at the zero line; by
                    // default the library puts them below such bars.
                    c.drawText(text, mBarRect.centerX(), mBarRect.top - offset, mValuePaint);
                }
            }
        }
    }
}
