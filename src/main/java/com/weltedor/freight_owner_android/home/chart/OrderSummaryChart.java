/*
 * A BarChart styled once in init, drawn by CustomBarChartRenderer, with labels at the bottom, a
 * left axis starting at zero, and no legend, description, right axis or touch. Callers get an
 * empty gradient-colored set from createChartBarDataSet, add entries at x indices 0, 1, 2 and so
 * on, and pass the set and a label list to setChartBarDataSet. That method copies the labels into
 * mKey, which the x-axis formatter uses to turn each index back into its label.
 */
package com.weltedor.freight_owner_android.home.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.weltedor.tools.util.chartrenderer.CustomBarChartRenderer;

import java.util.ArrayList;
import java.util.List;

public class OrderSummaryChart extends BarChart {

    /**
     * Stays null until setChartBarDataSet runs; until then the formatter shows raw x values.
     */
    private List<String> mKey;

    public OrderSummaryChart(Context context) {
        super(context);
    }

    public OrderSummaryChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderSummaryChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // This is assigned after super.init(), which installs the library's default bar renderer,
        // so every bar is drawn by CustomBarChartRenderer.
        mRenderer = new CustomBarChartRenderer(this, mAnimator, mViewPortHandler);
        // x轴线设置
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);      // 设置x轴在底部
        xAxis.setDrawAxisLine(false);         // 设置x轴轴线不显示
        xAxis.setDrawGridLines(false);       // 设置x轴网格线不显示
        // With a granularity of 1, labels land only on whole x values, so each one names exactly
        // one bar.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(0xFF707070);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String key;
                try {
                    // The cast truncates the float index. A missing list or an out-of-range index
                    // is caught, and the number is printed instead, for example "7.0".
                    key = mKey.get((int) value);
                } catch (Exception e) {
                    key = String.valueOf(value);
                    e.printStackTrace();
                }
                return key;
            }
        });

        // y轴设置
        YAxis yAxisLeft = getAxisLeft();
        yAxisLeft.setDrawAxisLine(false);     // 设置左侧y轴轴线不显示
        yAxisLeft.setAxisMinimum(0);        // 左侧Y轴最小是0
        yAxisLeft.setTextColor(0xFF707070);
        yAxisLeft.setGridColor(0xFFE3E3E3); // 设置y轴显示网格线颜色
        getAxisRight().setEnabled(false);    // 右侧y轴不显示
        getLegend().setEnabled(false);      // 隐藏图例
        getDescription().setEnabled(false); // 隐藏描述标签
        setNoDataText("暂无数据");
        setNoDataTextColor(0xFFEE9200);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(14));
        setTouchEnabled(false);
    }

    // 创建柱状图数据集合
    public BarDataSet createChartBarDataSet() {
        BarDataSet barDataSet = new BarDataSet(new ArrayList<>(), null);
        // The two colors are passed as the gradient's start and end.
        barDataSet.setGradientColor(0xFFF9A92A, 0xFFEE9200);
        barDataSet.setValueTextColor(0xFF333333);
        barDataSet.setValueTextSize(10);
        return barDataSet;
    }

    // 设置柱状图数据集合
    public void setChartBarDataSet(BarDataSet barDataSet, List<String> key) {
        // A defensive copy of the labels, so later edits to the caller's list do not shift the bar
        // names; a null key throws here.
        mKey = new ArrayList<>(key);
        BarData barData = new BarData(barDataSet);
        // Bars are 0.15 x units wide, so with one bar per whole x value about 0.85 of each step
        // stays empty between bars.
        barData.setBarWidth(0.15F);
        setData(barData);
    }
}
