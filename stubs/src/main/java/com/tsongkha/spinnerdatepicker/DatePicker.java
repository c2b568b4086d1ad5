// Stand-in for the spinnerdatepicker library (com.tsongkha:spinnerdatepicker, not served here):
// three spinners (day, month, year) holding a date no earlier than the minimum date.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePicker extends LinearLayout {

    private final NumberPicker day;
    private final NumberPicker month;
    private final NumberPicker year;
    private Calendar minDate;

    /**
     * The spinners always run day, month, year, with months shown as the numbers 1 to 12, whereas
     * the library orders them by the locale's date format and shows month names.
     */
    public DatePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        day = add(context, 1, 31);
        month = add(context, 1, 12);
        year = add(context, 1900, 2100);
    }

    private NumberPicker add(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> clamp());
        addView(picker);
        return picker;
    }

    void setMinDate(int year, int monthOfYear, int dayOfMonth) {
        minDate = Calendar.getInstance();
        minDate.clear();
        minDate.set(year, monthOfYear, dayOfMonth);
        clamp();
    }

    /** monthOfYear is zero-based, as in android.widget.DatePicker. */
    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
        this.year.setValue(year);
        this.month.setValue(monthOfYear + 1);
        this.day.setValue(dayOfMonth);
        clamp();
    }

    private void clamp() {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(date.getActualMaximum(Calendar.DAY_OF_MONTH));
        date.set(Calendar.DAY_OF_MONTH, day.getValue());
        if (minDate != null && date.before(minDate)) {
            year.setValue(minDate.get(Calendar.YEAR));
            month.setValue(minDate.get(Calendar.MONTH) + 1);
            day.setValue(minDate.get(Calendar.DAY_OF_MONTH));
        }
    }

    public int getYear() { return year.getValue(); }

    public int getMonth() { return month.getValue() - 1; }

    public int getDayOfMonth() { return day.getValue(); }
}
