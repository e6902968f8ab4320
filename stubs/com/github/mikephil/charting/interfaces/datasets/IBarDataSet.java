// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.interfaces.datasets.IBarDataSet): what a bar renderer reads from a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    int getColor();

    /** null unless setGradientColor was called; else {start, end}. */
    int[] getGradientColor();

    int getValueTextColor();

    float getValueTextSize();

    boolean isDrawValuesEnabled();

    ValueFormatter getValueFormatter();

    YAxis.AxisDependency getAxisDependency();
}
