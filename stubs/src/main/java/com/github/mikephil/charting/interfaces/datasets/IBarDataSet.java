// Stand-in for MPAndroidChart (not served by the registry): a set of bars as the chart reads it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import java.util.List;

public interface IBarDataSet {

    List<BarEntry> getEntries();

    int getColor();

    boolean isDrawValuesEnabled();

    float getValueTextSize();
}
