// Stand-in for MPAndroidChart (not served by the registry): a labelled list of bars with their
// colour and value text.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> mEntries;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private boolean mDrawValues = true;
    private float mValueTextSize = 17f;
    private float mBarBorderWidth;

    public BarDataSet(List<BarEntry> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : entries;
        mLabel = label;
    }

    public String getLabel() { return mLabel; }

    @Override
    public List<BarEntry> getEntries() { return mEntries; }

    public void setColor(int color) { mColor = color; }

    @Override
    public int getColor() { return mColor; }

    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }

    @Override
    public boolean isDrawValuesEnabled() { return mDrawValues; }

    /** In dp, as the library takes it. */
    public void setValueTextSize(float size) { mValueTextSize = size; }

    @Override
    public float getValueTextSize() { return mValueTextSize; }

    public void setBarBorderWidth(float width) { mBarBorderWidth = width; }
}
