// Stand-in for the spinnerdatepicker library (com.tsongkha:spinnerdatepicker, not served here):
// an AlertDialog around a DatePicker; OK reports the picked date to the OnDateSetListener.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;

public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker datePicker;

    DatePickerDialog(Context context, int theme, OnDateSetListener callback, DatePicker datePicker) {
        super(context, theme);
        this.datePicker = datePicker;
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            if (callback != null) {
                callback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> cancel());
    }

    public DatePicker getDatePicker() { return datePicker; }
}
