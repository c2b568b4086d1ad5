// Stand-in for MPAndroidChart (not served by the registry): a vertical axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private Float mAxisMinimum;

    public void setAxisMinimum(float min) { mAxisMinimum = min; }

    /** The lowest value drawn: the one set, else the lower of 0 and the data's minimum. */
    public float getAxisMinimum(float dataMin) { return mAxisMinimum != null ? mAxisMinimum : Math.min(0f, dataMin); }
}
