// Stand-in for MPAndroidChart (not served by the registry): the bar sets a chart draws, with the
// colour and formatter of their value labels.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.ArrayList;
import java.util.List;

public class BarData {

    private final List<IBarDataSet> mDataSets;
    private int mValueTextColor = Color.BLACK;
    private ValueFormatter mValueFormatter;

    public BarData(List<IBarDataSet> dataSets) { mDataSets = new ArrayList<>(dataSets); }

    public List<IBarDataSet> getDataSets() { return mDataSets; }

    public void setValueTextColor(int color) { mValueTextColor = color; }

    public int getValueTextColor() { return mValueTextColor; }

    public void setValueFormatter(ValueFormatter formatter) { mValueFormatter = formatter; }

    /** The label drawn over a bar of this height. */
    public String getFormattedValue(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value) : String.valueOf(value);
    }

    /**
     * Starts from 0, so data with only negative heights gives 0, whereas the library gives the
     * largest height itself.
     */
    public float getYMax() {
        float max = 0f;
        for (IBarDataSet set : mDataSets) for (BarEntry e : set.getEntries()) max = Math.max(max, e.getY());
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (IBarDataSet set : mDataSets) for (BarEntry e : set.getEntries()) min = Math.min(min, e.getY());
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getXMax() {
        float max = 0f;
        for (IBarDataSet set : mDataSets) for (BarEntry e : set.getEntries()) max = Math.max(max, e.getX());
        return max;
    }
}
