// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.data.BarDataSet): bars, in one colour or a vertical gradient.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private int[] mGradientColor;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** From startColor at the bottom of a bar to endColor at its top. */
    public void setGradientColor(int startColor, int endColor) {
        mGradientColor = new int[]{startColor, endColor};
    }

    /**
     * This returns a plain int array here; the library returns a GradientColor object.
     */
    @Override
    public int[] getGradientColor() {
        return mGradientColor;
    }
}
