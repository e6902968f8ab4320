/*
 * Replaces MPAndroidChart's per-data-set bar drawing with a path-based pass that draws each entry
 * as a rectangle with only its two top corners rounded. For every entry the inherited
 * prepareBarRect fills mBarRect in pixel space, and the shared paint gets either a vertical
 * gradient or the set's single colour. The reused path is then filled on the canvas. The paint's
 * shader is cleared at the end so later drawing by the base renderer is not tinted by the last
 * bar's gradient.
 */
package com.weltedor.tools.util.chartrenderer;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 柱状图渲染器：柱子顶部两角为圆角（半径为柱宽的一半），颜色为数据集的渐变色或单色
 */
public class CustomBarChartRenderer extends BarChartRenderer {

    /**
     * Reused for every bar so no path is allocated per entry; it is reset before each use.
     */
    private final Path mBarPath = new Path();

    public CustomBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float barWidth = mChart.getBarData().getBarWidth();
        int[] gradient = dataSet.getGradientColor();
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            prepareBarRect(trans, dataSet.getEntryForIndex(j), barWidth);
            // Bars with no pixel height are skipped entirely, so no paint or path work is done for
            // them.
            if (mBarRect.height() <= 0) {
                continue;
            }
            if (gradient != null) {
                // The gradient spans this bar only, from its bottom (first colour) to its top
                // (second colour), so every bar shows the full gradient whatever its height.
                mRenderPaint.setShader(new LinearGradient(mBarRect.left, mBarRect.bottom, mBarRect.left,
                        mBarRect.top, gradient[0], gradient[1], Shader.TileMode.MIRROR));
            } else {
                mRenderPaint.setShader(null);
                mRenderPaint.setColor(dataSet.getColor());
            }
            // 圆角半径不超过柱高，避免矮柱子画出半圆以外的部分
            float radius = Math.min(mBarRect.width() / 2f, mBarRect.height());
            mBarPath.reset();
            // The radii array holds x,y pairs for top-left, top-right, bottom-right and
            // bottom-left, so the zeros leave the bottom corners square.
            mBarPath.addRoundRect(mBarRect, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
            c.drawPath(mBarPath, mRenderPaint);
        }
        mRenderPaint.setShader(null);
    }
}
