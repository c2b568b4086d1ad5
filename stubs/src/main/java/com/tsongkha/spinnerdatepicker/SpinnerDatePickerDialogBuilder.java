// Stand-in for the spinnerdatepicker library (com.tsongkha:spinnerdatepicker, not served here):
// builds a DatePickerDialog at the default date, never earlier than the minimum date. Months are
// zero-based, as in the library.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class SpinnerDatePickerDialogBuilder {

    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private int dialogTheme;
    private int spinnerTheme;
    private int[] defaultDate = {1980, 0, 1};
    private int[] minDate;

    public SpinnerDatePickerDialogBuilder context(Context context) { this.context = context; return this; }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) { this.callback = callback; return this; }

    public SpinnerDatePickerDialogBuilder dialogTheme(int dialogTheme) { this.dialogTheme = dialogTheme; return this; }

    public SpinnerDatePickerDialogBuilder spinnerTheme(int spinnerTheme) { this.spinnerTheme = spinnerTheme; return this; }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthOfYear, int dayOfMonth) {
        defaultDate = new int[]{year, monthOfYear, dayOfMonth};
        return this;
    }

    public SpinnerDatePickerDialogBuilder minDate(int year, int monthOfYear, int dayOfMonth) {
        minDate = new int[]{year, monthOfYear, dayOfMonth};
        return this;
    }

    public DatePickerDialog build() {
        if (context == null) throw new IllegalArgumentException("Context must not be null");
        DatePicker picker = new DatePicker(spinnerTheme == 0 ? context : new ContextThemeWrapper(context, spinnerTheme));
        picker.updateDate(defaultDate[0], defaultDate[1], defaultDate[2]);
        if (minDate != null) picker.setMinDate(minDate[0], minDate[1], minDate[2]);
        return new DatePickerDialog(context, dialogTheme, callback, picker);
    }
}
