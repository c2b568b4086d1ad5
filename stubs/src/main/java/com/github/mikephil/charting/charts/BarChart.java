// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registry): a
// bar chart view that draws its BarData on a Canvas: one bar per entry, scaled between the left
// axis minimum and the highest value, with value labels above the bars and X labels below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws only the bars, their value labels, X labels below the bars and the left axis's lowest and
 * highest labels; the library also draws the legend, the description, grid lines and right-axis
 * labels, and places X labels by the axis position, which is TOP by default.
 */
public class BarChart extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private BarData data;
    private boolean fitBars;
    private boolean touchEnabled = true;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() { return data; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public Description getDescription() { return description; }

    public void setDescription(Description description) { this.description = description; }

    /** Bars fill their whole slot on the X axis instead of leaving half a bar at each end. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    /** Draws again; the stand-in does not animate. */
    public void animateXY(int durationMillisX, int durationMillisY) { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) return;
        float density = getResources().getDisplayMetrics().density;
        float labelSpace = 14 * density;
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? 24 * density : 0);
        float top = getPaddingTop() + labelSpace;
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? 24 * density : 0);
        float bottom = getHeight() - getPaddingBottom() - (xAxis.isEnabled() ? labelSpace : 0);
        if (right <= left || bottom <= top) return;

        float min = axisLeft.getAxisMinimum(data.getYMin());
        float max = Math.max(data.getYMax(), min + 1f);
        int slots = (int) data.getXMax() + 1;
        float slot = (right - left) / slots;
        // Bars take 0.7 of their slot, or 0.85 with fitBars, whereas the library's bar width is
        // 0.85 of an X unit either way.
        float barWidth = slot * (fitBars ? 0.85f : 0.7f) / data.getDataSets().size();

        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            barPaint.setColor(set.getColor());
            textPaint.setTextSize(set.getValueTextSize() * density);
            textPaint.setColor(data.getValueTextColor());
            for (BarEntry entry : set.getEntries()) {
                float x = left + entry.getX() * slot + (slot - barWidth * data.getDataSets().size()) / 2 + s * barWidth;
                float y = bottom - (bottom - top) * (entry.getY() - min) / (max - min);
                canvas.drawRect(x, Math.min(y, bottom), x + barWidth, bottom, barPaint);
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(data.getFormattedValue(entry.getY()), x + barWidth / 2, y - 2 * density, textPaint);
                }
            }
        }
        textPaint.setTextSize(10 * density);
        if (xAxis.isEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            for (int i = 0; i < slots; i++) {
                canvas.drawText(xAxis.getFormattedLabel(i), left + i * slot + slot / 2, bottom + labelSpace - 2 * density, textPaint);
            }
        }
        if (axisLeft.isEnabled()) {
            textPaint.setColor(axisLeft.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(axisLeft.getFormattedLabel(max), left - 2 * density, top + 10 * density, textPaint);
            canvas.drawText(axisLeft.getFormattedLabel(min), left - 2 * density, bottom, textPaint);
        }
    }
}
