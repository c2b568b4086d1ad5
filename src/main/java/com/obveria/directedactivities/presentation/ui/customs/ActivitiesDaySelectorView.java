/*
 * Shows a row of seven DaySelector toggle buttons inflated from a layout and tracks one of them as
 * current through currentDaySelector. Callers first fill the buttons with date strings and
 * one-letter labels. They then move the selection by user taps, by matching a date, or by a
 * day-of-week offset from today. A tap resets the previous selector, selects the tapped one and
 * reports its date to the registered listener; the other selection methods change the highlight
 * without notifying anyone.
 */
package com.obveria.directedactivities.presentation.ui.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obveria.directedactivities.R;
import com.obveria.share.Utils;

import java.util.List;

public class ActivitiesDaySelectorView extends LinearLayout {
  private static final String TAG = ActivitiesDaySelectorView.class.getSimpleName();

  /* select day of week view */
  private DaySelector daySelectorOne;
  private DaySelector daySelectorTwo;
  private DaySelector daySelectorThree;
  private DaySelector daySelectorFour;
  private DaySelector daySelectorFive;
  private DaySelector daySelectorSix;
  private DaySelector daySelectorSeven;

  private int dayIdSelected = -1;
  private DaySelector currentDaySelector;
  /**
   * Optional; while it is null, taps still move the selection but nobody is notified.
   */
  private ActivitiesDaySelectorClickListener daySelectorClickListener;
  public ActivitiesDaySelectorView(Context context) {
    super(context);
    init(context);
  }

  public ActivitiesDaySelectorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public void setActivitiesDaySelectorClickListener(ActivitiesDaySelectorView.ActivitiesDaySelectorClickListener activitiesDaySelectorClickListener){
    this.daySelectorClickListener = activitiesDaySelectorClickListener;
  }

  private void init(Context context) {
    inflate(context, R.layout.view_activities_days_selector, this);
    daySelectorOne = (DaySelector) findViewById(R.id.btn1);
    daySelectorTwo = (DaySelector) findViewById(R.id.btn2);
    daySelectorThree = (DaySelector) findViewById(R.id.btn3);
    daySelectorFour = (DaySelector) findViewById(R.id.btn4);
    daySelectorFive = (DaySelector) findViewById(R.id.btn5);
    daySelectorSix = (DaySelector) findViewById(R.id.btn6);
    daySelectorSeven = (DaySelector) findViewById(R.id.btn7);

    // The inflated layout's first child is the row that holds the buttons. Every child of that row
    // gets the shared listener, and the listener casts the clicked view to DaySelector, so each
    // child must be one.
    ViewGroup layout = (LinearLayout) getChildAt(0);
    for(int i= 0; i < layout.getChildCount();i++){
      View view = layout.getChildAt(i);
      view.setOnClickListener(clickListener);
    }

    // Starts the current selector at the first button so the click listener and setFirstPosition
    // have a selector to reset before any date has been chosen.
    currentDaySelector = daySelectorOne;
  }

  private final View.OnClickListener clickListener = view -> {
    dayIdSelected = view.getId();
    // The old selector is reset before the new one is selected, so tapping the button that is
    // already current resets and then reselects it, leaving it checked.
    currentDaySelector.reset();
    currentDaySelector = (DaySelector) view;
    currentDaySelector.select();
    if (daySelectorClickListener != null) daySelectorClickListener.onDayClicked(currentDaySelector.getDate());
  };

  public void assignDatesToButtons(List<String> datesList){
    // Needs at least seven entries, placed in button order; a shorter list throws
    // IndexOutOfBoundsException and extra entries are ignored.
    daySelectorOne.setDate(datesList.get(0));
    daySelectorTwo.setDate(datesList.get(1));
    daySelectorThree.setDate(datesList.get(2));
    daySelectorFour.setDate(datesList.get(3));
    daySelectorFive.setDate(datesList.get(4));
    daySelectorSix.setDate(datesList.get(5));
    daySelectorSeven.setDate(datesList.get(6));
  }

  public void assignVisualDayToButtons(List<String> daysList){
    final DaySelector[] dayArray = {daySelectorOne, daySelectorTwo, daySelectorThree, daySelectorFour, daySelectorFive, daySelectorSix, daySelectorSeven};
    for(int i = 0; i < dayArray.length; i++){
      // The same label is used for the normal, checked and unchecked text, so toggling never
      // changes what the button shows.
      dayArray[i].setText(daysList.get(i));
      dayArray[i].setTextOn(daysList.get(i));
      dayArray[i].setTextOff(daysList.get(i));
    }
  }

  /**
   * Takes the first button in layout order whose date equals datecode; the previously current
   * button is not reset here, and no match leaves everything unchanged. Dates must already be
   * assigned, since getDate is compared on each button until a match.
   */
  public void selectCurrentDay(String datecode){
    LinearLayout layout = (LinearLayout) getChildAt(0);
    for(int i= 0; i < layout.getChildCount();i++){
      DaySelector view = (DaySelector) layout.getChildAt(i);
      if(view.getDate().equals(datecode)) {
        view.select();
        currentDaySelector = view;
        break;
      }
    }
  }

  public void setFirstPosition(){
    currentDaySelector.reset();
    currentDaySelector = daySelectorOne;
    currentDaySelector.select();
  }

  public void setLastPosition(String datecode){
    // An empty datecode leaves the current selection untouched.
    if(datecode.isEmpty()) return;
    currentDaySelector.reset();
    int optionDay = getOption(datecode);
    DaySelector[] daySelectorViews = new DaySelector[]{daySelectorOne,daySelectorTwo,daySelectorThree,daySelectorFour,daySelectorFive,daySelectorSix,daySelectorSeven};
    currentDaySelector = daySelectorViews[optionDay];
    currentDaySelector.select();
  }

  /* days between today and the given date, as an index 0..6 into the selectors */
  private int getOption(String daySelection) {
    int currentDay = Utils.getDayOfWeek(Utils.getCurrentDate());
    int daySelected = Utils.getDayOfWeek(daySelection);
    // Adding 7 keeps the difference non-negative before the modulo; with today at 6 and the
    // selected day at 2, (2 - 6 + 7) % 7 = 3, which picks the fourth button.
    return (daySelected - currentDay + 7) % 7 ;
  }

  public String getDaySelector(){
    return currentDaySelector.getDate();
  }

  public DaySelector getCurrentDaySelector(){
    return currentDaySelector;
  }

  public void enableDaySelector() {
    final DaySelector[] dayArray = {daySelectorOne, daySelectorTwo, daySelectorThree, daySelectorFour, daySelectorFive, daySelectorSix, daySelectorSeven};
    for(DaySelector selector:dayArray){
      selector.setClickable(true);
    }
  }

  public void disabledDaySelector(){
    final DaySelector[] dayArray = {daySelectorOne, daySelectorTwo, daySelectorThree, daySelectorFour, daySelectorFive, daySelectorSix, daySelectorSeven};
    for(DaySelector selector:dayArray){
      selector.setClickable(false);
    }
  }

  /**
   * Only unchecks the buttons; the text color and currentDaySelector stay as they were, unlike
   * DaySelector.reset(), which also restores the gray text.
   */
  public void resetDaySelector() {
    daySelectorOne.setChecked(false);
    daySelectorTwo.setChecked(false);
    daySelectorThree.setChecked(false);
    daySelectorFour.setChecked(false);
    daySelectorFive.setChecked(false);
    daySelectorSix.setChecked(false);
    daySelectorSeven.setChecked(false);
  }

  public interface ActivitiesDaySelectorClickListener{
    void onDayClicked(String date);
  }
}
