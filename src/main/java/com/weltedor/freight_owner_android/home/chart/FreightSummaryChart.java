/*
 * A LineChart styled once in init: labels at the bottom, a left axis starting at zero, no legend,
 * description, right axis or touch, and an orange "no data" message. Callers get an empty styled
 * set from createChartLineDataSet and fill it with entries whose x values are indices 0, 1, 2 and
 * so on. They then pass the set and a label list to setChartLineDataSet. That method copies the
 * labels into mKey, and the x-axis formatter maps each index back to its label.
 */
package com.weltedor.freight_owner_android.home.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FreightSummaryChart extends LineChart {

    /**
     * Stays null until setChartLineDataSet runs; until then the formatter falls back to printing
     * the raw x value.
     */
    private List<String> mKey;

    public FreightSummaryChart(Context context) {
        super(context);
    }

    public FreightSummaryChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreightSummaryChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // x轴线设置
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);      // 设置x轴在底部
        xAxis.setDrawAxisLine(false);         // 设置x轴轴线不显示
        xAxis.setDrawGridLines(false);       // 设置x轴网格线不显示
        // Pads 0.3 x units on each side, so points at x=0 and x=4 are drawn inside a range of -0.3
        // to 4.3 and their markers are not clipped at the edges.
        xAxis.setSpaceMin(0.3F);
        xAxis.setSpaceMax(0.3F);
        // A granularity of 1 keeps labels on whole x values, so each label falls on exactly one
        // index into mKey.
        xAxis.setGranularity(1F);
        xAxis.setTextColor(0xFF707070);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String key;
                try {
                    // The cast truncates the float, so 2.0 reads mKey[2]. A null mKey or an index
                    // outside the list throws; the catch then shows the number itself, for example
                    // "5.0".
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
        yAxisLeft.setLabelCount(4);         // 设置y轴显示个数
        yAxisLeft.setGridColor(0xFFE3E3E3); // 设置y轴显示网格线颜色
        getAxisRight().setEnabled(false);    // 右侧y轴不显示
        getLegend().setEnabled(false);      // 隐藏图例
        getDescription().setEnabled(false); // 隐藏描述标签
        setNoDataText("暂无数据");
        setNoDataTextColor(0xFFEE9200);
        // mInfoPaint draws the no-data text; 14 dp is converted to pixels so the text keeps its
        // size across screen densities.
        mInfoPaint.setTextSize(Utils.convertDpToPixel(14));
        setTouchEnabled(false);
    }

    // 创建图表数据集合
    public LineDataSet createChartLineDataSet() {
        LineDataSet lineDataSet = new LineDataSet(new ArrayList<>(), null);
        lineDataSet.setColor(0xFFEE9200);
        lineDataSet.setLineWidth(3);
        lineDataSet.setCircleRadius(6.5F);
        lineDataSet.setCircleHoleRadius(4.5F);
        lineDataSet.setCircleColor(0xFFEE9200);
        lineDataSet.setCircleHoleColor(0xFFFFFFFF);
        lineDataSet.setValueTextColor(0xFF333333);
        lineDataSet.setValueTextSize(10);
        return lineDataSet;
    }

    // 设置图表数据集合
    public void setChartLineDataSet(LineDataSet lineDataSet, List<String> key) {
        // The labels are copied, so later changes to the caller's list do not alter the axis. A
        // null key throws before any data is set.
        mKey = new ArrayList<>(key);
        setData(new LineData(lineDataSet));
    }
}
