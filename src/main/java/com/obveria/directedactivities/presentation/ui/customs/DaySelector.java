/*
 * Toggle button that carries a date string next to its visible label. select and reset switch the
 * checked state together with the text color, white when checked and gray when not, so the color
 * stays in step only when these two methods are used instead of plain setChecked.
 */
package com.obveria.directedactivities.presentation.ui.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.obveria.share.R;

public class DaySelector extends ToggleButton {
  private String date;

  public DaySelector(Context context) {
    super(context);
  }

  public DaySelector(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DaySelector(Context context, String date, String day) {
    super(context);
    this.date = date;
    setText(day);
    setTextOn(day);
    setTextOff(day);
    setTextColor(getResources().getColor(R.color.black_gray));
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void reset(){
    setChecked(false);
    setTextColor(getResources().getColor(R.color.black_gray));
  }

  public void select(){
    setChecked(true);
    setTextColor(getResources().getColor(R.color.white));
  }
}
