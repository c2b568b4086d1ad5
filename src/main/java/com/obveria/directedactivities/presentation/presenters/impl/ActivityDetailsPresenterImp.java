/*
 * Runs the activity details screen. On resume it shows a loading state and starts a details
 * download. It then fills in the view and picks which booking buttons to show from the interactor
 * callbacks. Button handlers start booking, cancellation and check-in interactors, or save and
 * remove local schedules, and each result comes back through the matching callback on this object.
 * A successful booking adds a device calendar event and an exact alarm two hours ahead; a
 * successful cancellation removes both. The view is held from construction until destroy clears
 * it, and pause cancels any interactor still running.
 */
package com.obveria.directedactivities.presentation.presenters.impl;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.api.Api;
import com.obveria.api.ApiService;
import com.ralleno.coredata.data.models.EventCalendar;
import com.obveria.api.domain.model.MyCalendar;
import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.authentication.Authentication;
import com.obveria.directedactivities.Actions;
import com.obveria.directedactivities.R;
import com.obveria.directedactivities.domain.interactors.BookActivityInteractor;
import com.obveria.directedactivities.domain.interactors.CancelActivityBookedInteractor;
import com.obveria.directedactivities.domain.interactors.CheckInActivityInteractor;
import com.obveria.directedactivities.domain.interactors.GetActivityDetailsInteractor;
import com.obveria.directedactivities.domain.interactors.impl.BookActivityInteractorImp;
import com.obveria.directedactivities.domain.interactors.impl.CancelActivityBookedInteractorImp;
import com.obveria.directedactivities.domain.interactors.impl.CheckInActivityInteractorImp;
import com.obveria.directedactivities.domain.interactors.impl.GetActivityDetailsInteractorImp;
import com.obveria.directedactivities.domain.repository.ActivitiesRepository;
import com.obveria.directedactivities.presentation.presenters.ActivityDetailsPresenter;
import com.obveria.directedactivities.presentation.ui.activities.ActivityDetailsActivity;
import com.obveria.share.CalendarUtils;
import com.obveria.share.LocalNotificationsPublisher;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.Executor;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.domain.repository.SharedRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Acts as the callback for all four interactors it creates, so every network result comes back
 * through the success and error methods further down.
 */
public class ActivityDetailsPresenterImp extends AbstractPresenter implements ActivityDetailsPresenter,
        GetActivityDetailsInteractor.Callback, BookActivityInteractor.Callback, CancelActivityBookedInteractor.Callback,
        CheckInActivityInteractor.Callback {

    private static final String TAG = "ActivityDetailsPresenterImp";
    /**
     * Set to null by destroy; most callbacks test it for null before using the screen, because an
     * interactor may finish after the screen is gone.
     */
    private ActivityDetailsActivity view;
    private GetActivityDetailsInteractor activityDetailsInteractor;
    private BookActivityInteractor bookActivityInteractor;
    private CancelActivityBookedInteractor cancelActivityBookedInteractor;
    private CheckInActivityInteractor checkInActivityInteractor;
    /**
     * Compared against 0, 1 and 2: 2 keeps the booking button hidden, 0 saves schedules and skips
     * the button swap after a booking, and 1 removes schedules.
     */
    private int type;
    /**
     * Starts as the copy passed in and is replaced by the downloaded copy in onGetActivityDetails,
     * so later handlers read id, date and times from the freshest data.
     */
    private VitaminedActivity vitaminedActivity;
    /**
     * Gates both the booking and the unbooking button; when false, neither is shown.
     */
    private boolean bookable;
    private Api api;
    private ProfileRepository profileRepository;
    private LanguageRepository languageRepository;
    private ActivitiesRepository activitiesRepository;
    private SharedRepository sharedRepository;
    private boolean activityDetailsDownloaded = false;
    /**
     * Read with admitsElements in onGetActivityDetails to decide whether the details can be shown
     * yet or must wait.
     */
    private boolean activityElementsDownloaded = false;
    private boolean admitsElements = false;
    /**
     * Sent with booking and cancellation requests, but not with check-in.
     */
    private int clubId;
    private boolean activityStatusModified = false;
    private FirebaseAnalytics firebaseAnalytics;


    public ActivityDetailsPresenterImp(Executor executor, MainThread mainThread,
                                       final ActivityDetailsActivity activityDetailsActivity,
                                       final Api api, final int type, final boolean bookable,
                                       final int clubId,
                                       final VitaminedActivity vitaminedActivity,
                                       final LanguageRepository languageRepository,
                                       final ProfileRepository profileRepository,
                                       final ActivitiesRepository activitiesRepository,
                                       final SharedRepository sharedRepository) {
        // The base presenter keeps the executor and main thread as mExecutor and mMainThread,
        // which every interactor built here receives.
        super(executor, mainThread);
        this.view = activityDetailsActivity;
        this.api = api;
        this.vitaminedActivity = vitaminedActivity;
        this.bookable = bookable;
        this.type = type;
        this.activitiesRepository = activitiesRepository;
        this.profileRepository = profileRepository;
        this.languageRepository = languageRepository;
        this.sharedRepository = sharedRepository;
        this.clubId = clubId;
        // Analytics is bound to the activity as its context, so it lives as long as the screen
        // that created this presenter.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(activityDetailsActivity);
    }

    @Override
    public void resume() {
        // Puts the screen into a loading state with every action button hidden; the buttons come
        // back only through the callback once details arrive.
        this.view.showProgress();
        this.view.hideInfo();
        this.view.hideBookingBtn();
        this.view.hideUnBookingBtn();
        this.view.hideCheckInBtn();

        // A new interactor is built on every resume, so returning to the screen always downloads
        // again, keyed by id, date, start time and current language.
        this.activityDetailsInteractor = new GetActivityDetailsInteractorImp(
                mExecutor,
                mMainThread,
                this,
                api,
                this.activitiesRepository,
                vitaminedActivity.getId(),
                vitaminedActivity.getDate(),
                vitaminedActivity.getStartTime(),
                this.languageRepository.getLanguage()
        );

        this.activitiesRepository.getVitaminedActivityByIdAndDateAndStartTime(
                vitaminedActivity.getId(),
                vitaminedActivity.getDate(),
                vitaminedActivity.getStartTime());
        // Runs off the main thread; onGetActivityDetails or onErrorActivityDetails is later called
        // on the main thread with the result.
        this.activityDetailsInteractor.execute();
    }

    private String generateDateTimeActivityCode(VitaminedActivity vitaminedActivity) {
        String date = (vitaminedActivity.getDate().split("-"))[0] +
                (vitaminedActivity.getDate().split("-"))[1] +
                (vitaminedActivity.getDate().split("-"))[2];
        String time = (vitaminedActivity.getStartTime().split(":"))[0] +
                (vitaminedActivity.getStartTime().split(":"))[1] +
                (vitaminedActivity.getStartTime().split(":"))[2];
        return String.format("%s-%sT%s", vitaminedActivity.getId(), date, time);
    }

    /**
     * Returns the absolute gap in whole minutes, truncated by integer division; for example, 90
     * seconds gives 1 and 59 seconds gives 0, in either argument order.
     */
    private static long getDiffInMinutes(Calendar calendarStart, Calendar calendarEnd) {
        long miliSegundos = (calendarEnd.getTimeInMillis() - calendarStart.getTimeInMillis());
        Log.d(TAG, "getDiffInMinutes: DIFF: " + Math.abs(((miliSegundos / 1000) / 60)));
        return Math.abs(((miliSegundos / 1000) / 60));
    }

    @Override
    public void destroy() {
        // Only the view reference is dropped; running interactors are cancelled in pause, not
        // here.
        this.view = null;
    }

    @Override
    public void create() {

    }

    @Override
    public void stop() {

    }

    private void configureBookingButton() {
        // Booking is offered only for an activity that is not yet booked, is bookable and whose
        // type is not 2.
        if (!this.vitaminedActivity.isBooked() && this.bookable && type != 2) {
            this.view.showBookingBtn();
        } else {
            this.view.hideBookingBtn();
        }
    }

    @Override
    public void pause() {
        // Each interactor field may still be null if its action was never triggered, hence the
        // null test before isRunning.
        if (this.activityDetailsInteractor != null && activityDetailsInteractor.isRunning()) {
            this.activityDetailsInteractor.cancel();
        }

        if (this.bookActivityInteractor != null && this.bookActivityInteractor.isRunning()) {
            this.bookActivityInteractor.cancel();
        }

        if (this.cancelActivityBookedInteractor != null && this.cancelActivityBookedInteractor.isRunning()) {
            this.cancelActivityBookedInteractor.cancel();
        }

        if(this.checkInActivityInteractor != null && this.checkInActivityInteractor.isRunning()) {
            this.checkInActivityInteractor.cancel();
        }
    }

    private void configureUnBookingButton() {
        // Unlike booking, type plays no part here: any booked, bookable activity gets the
        // unbooking button.
        if (this.vitaminedActivity.isBooked() && bookable) {
            this.view.showUnBookingBtn();
        } else {
            this.view.hideUnBookingBtn();
        }
    }

    private void configureCheckInButton(final VitaminedActivity vitaminedActivity) {
        if (vitaminedActivity.isBooked() && showCheckInButton()) {
            this.view.showCheckInButton();
        }
    }

    @Override
    public void onErrorActivityDetails(String error) {
        if (this.view != null) {
            this.view.showMessage(error, false);
        }
    }

    /**
     * Stores the downloaded activity, then shows it only once nothing else is pending. That is
     * when elements have already been downloaded, or when the activity admits no elements, in
     * which case the element selector is also hidden. The try/catch logs any failure, such as the
     * view having been cleared by destroy, instead of letting it escape.
     */
    @Override
    public void onGetActivityDetails(VitaminedActivity vitaminedActivity) {
        try {
            this.activityDetailsDownloaded = true;

            this.vitaminedActivity = vitaminedActivity;

            if (activityElementsDownloaded) {
                this.view.hideProgress();
                this.view.showInfo(vitaminedActivity);
            } else if (!admitsElements) {
                this.view.hideProgress();
                this.view.showInfo(vitaminedActivity);
                this.view.hideElementsSelectorView();
            }

            // Buttons are set from the new copy even when the info panel stays hidden while
            // waiting for elements.
            configureBookingButton();
            configureUnBookingButton();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAgendarButtonClicked() {
        // The false flag marks the dialog as an add-schedule prompt; onDesagendarButtonClicked
        // passes true for the removal prompt.
        this.view.showAgendarDialog(this.view.getString(R.string.add_answer_week_allways), false);
    }

    @Override
    public void onDesagendarButtonClicked() {
        // If this exact occurrence is scheduled for the week, only that occurrence is removed at
        // once (false flag). Otherwise the user is asked through the dialog, which leads to
        // onAgendarAllways or onAgendarWeek.
        if (this.activitiesRepository.isWeekSchedule(this.vitaminedActivity.getId(), this.vitaminedActivity.getDate(), this.vitaminedActivity.getStartTime())) {
            this.activitiesRepository.removeSchedule(this.vitaminedActivity, this.vitaminedActivity.getDate(), false);
            this.view.showMessage(this.view.getString(R.string.booking_desagendar), true);
            // The activities list is opened 200 ms later on the main looper, after the
            // confirmation message has been shown.
            new Handler(Looper.getMainLooper()).postDelayed(() -> Actions.openActivities(this.view), 200);
        } else {
            this.view.showAgendarDialog(this.view.getString(R.string.delete_answer_week_allways), true);
        }
    }

    @Override
    public void onBookingActivityButtonClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("actividad",vitaminedActivity.getName());
        bundle.putString("fecha",vitaminedActivity.getDate());
        bundle.putString("hora",vitaminedActivity.getStartTime());
        // When the activity admits elements, an element must be chosen first; -1 from the view
        // means no selection, and then only a warning is shown.
        if (admitsElements) {
            if (this.view.getElementIdSelected() == -1) {
                this.view.showMessage(this.view.getString(R.string.no_element_selected_warning), true);
            } else {
                this.bookActivityInteractor = new BookActivityInteractorImp(
                        mExecutor,
                        mMainThread,
                        this,
                        new ApiService(new Authentication(this.view)),
                        clubId,
                        vitaminedActivity.getId(),
                        languageRepository.getLanguage()
                );
                // The confirmation message is shown as soon as the request starts, before
                // onBookActivitySuccess or onBookActivityError reports the outcome.
                this.bookActivityInteractor.execute();
                this.view.showMessage(this.view.getString(R.string.register_booking), true);
            }
        } else {
            this.bookActivityInteractor = new BookActivityInteractorImp(
                    mExecutor,
                    mMainThread,
                    this,
                    new ApiService(new Authentication(this.view)),
                    clubId,
                    vitaminedActivity.getId(),
                    languageRepository.getLanguage()
            );
            this.bookActivityInteractor.execute();
            this.view.showMessage(this.view.getString(R.string.register_booking), true);
        }
    }

    @Override
    public void onUnBookingActivityButtonClicked() {
        // Progress stays visible until onCancelActivityBookedSuccess or
        // onCancelActivityBookedError hides it.
        this.view.showProgress();
        Bundle bundle = new Bundle();
        bundle.putString("actividad", vitaminedActivity.getName());
        bundle.putString("fecha", vitaminedActivity.getDate());
        bundle.putString("hora", vitaminedActivity.getStartTime());
        // Logs the cancellation with the activity name, date and start time as event parameters.
        firebaseAnalytics.logEvent("aadd_cancel_booking", bundle);
        this.cancelActivityBookedInteractor = new CancelActivityBookedInteractorImp(
                mExecutor,
                mMainThread,
                this,
                new ApiService(new Authentication(this.view)),
                clubId,
                vitaminedActivity.getId(),
                this.languageRepository.getLanguage()
        );
        this.cancelActivityBookedInteractor.execute();
    }

    @Override
    public void onCheckingButtonClicked() {
        // Note the argument order: the service comes before the callback here, unlike the other
        // interactors.
        this.checkInActivityInteractor = new CheckInActivityInteractorImp(
                mExecutor,
                mMainThread,
                new ApiService(new Authentication(this.view)),
                this,
                vitaminedActivity.getId(),
                String.format("%s %s", vitaminedActivity.getDate(), vitaminedActivity.getStartTime())
        );
        this.checkInActivityInteractor.execute();
    }

    @Override
    public void onAgendarAllways() {
        // Type 0 saves the schedule and type 1 removes it; the true flag applies it to every week,
        // while onAgendarWeek passes false. Any other type changes nothing but still returns to
        // the list.
        if (this.type == 0) {
            this.activitiesRepository.saveSchedule(this.vitaminedActivity, true);
            this.view.showMessage(this.view.getString(R.string.booking_agendar), true);
        } else if (this.type == 1) {
            this.activitiesRepository.removeSchedule(this.vitaminedActivity, this.vitaminedActivity.getDate(), true);
            this.view.showMessage(this.view.getString(R.string.booking_desagendar), true);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> Actions.openActivities(this.view), 200);
    }

    @Override
    public void onAgendarWeek() {
        if (this.type == 0) {
            this.activitiesRepository.saveSchedule(this.vitaminedActivity, false);
            this.view.showMessage(this.view.getString(R.string.booking_agendar), true);
        } else if (this.type == 1) {
            this.activitiesRepository.removeSchedule(this.vitaminedActivity, this.vitaminedActivity.getDate(), false);
            this.view.showMessage(this.view.getString(R.string.booking_desagendar), true);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> Actions.openActivities(this.view), 200);
    }

    /**
     * Raises both repository flags so other screens know bookings changed. It then adds the
     * calendar event, or requests permission for it, and schedules the reminder alarm before
     * showing the booking dialog.
     */
    @Override
    public void onBookActivitySuccess(int bookingId) {
        this.activitiesRepository.setBookingUpdate(true);
        this.activitiesRepository.setLastActivityViewedModified(true);
        checkCalendarPermission();
        createAlarmNotification();
        this.view.showBookingDialog(this.vitaminedActivity);
        // For type 0 the buttons are left as they were; other types swap to the unbooking button.
        if (this.type != 0) {
            this.view.hideBookingBtn();
            this.view.showUnBookingBtn();
        }
    }

    @Override
    public void checkCalendarPermission() {
        // Both read and write calendar permission are required; if either is missing the view asks
        // for them and no event is added in this call.
        if (this.view.checkSelfPermission(android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                this.view.checkSelfPermission(android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            addEventCalendar(vitaminedActivity);
        } else {
            this.view.requestCalendarPermission();
        }
    }

    @Override
    public void onBookActivityError(String error) {
        if (this.view != null) {
            this.view.showMessage(error, false);
        }
    }

    @Override
    public void onCancelActivityBookedSuccess() {
        // Removes the alarm and the calendar event before raising the repository flags. It then
        // marks the activity with booking id -1 and returns to the activity list after 200 ms.
        if (this.view != null) {
            this.view.hideProgress();
            cancelAlarmNotification();
            cancelEventCalendar();
            this.activitiesRepository.setBookingUpdate(true);
            this.activitiesRepository.setLastActivityViewedModified(true);
            vitaminedActivity.setBookingId(-1);
            this.view.showMessage(this.view.getString(R.string.booking_cancel), true);
            new Handler(Looper.getMainLooper()).postDelayed(() -> Actions.openActivities(this.view), 200);
        }
    }

    @Override
    public void onCancelActivityBookedError(String error) {
        if (this.view != null) {
            this.view.hideProgress();
            this.view.showMessage(error, false);
        }
    }

    @Override
    public void onCheckInActivitySuccess() {
        if(this.view != null) {
            this.view.showMessage(this.view.getString(R.string.checking), true);
        }
    }

    @Override
    public void onCheckInActivityError(String error) {
        if(this.view != null) {
            this.view.showMessage(error, false);
        }
    }

    @Override
    public void onBackPressed() {
        this.view.goBack();
    }

    /**
     * Check-in is open from 60 minutes before the start until 10 minutes after the end. For a
     * 18:00:00 to 19:00:00 activity: at 17:10 the first branch gives 50 minutes, so true; at 18:30
     * the second branch is true; at 19:08 the third branch gives 8, so true; at 16:30 the gap is
     * 90, so every branch fails and the result is false.
     */
    private boolean showCheckInButton() {
        // Date is split as year-month-day and times as hour:minute:second; a string with fewer
        // parts throws ArrayIndexOutOfBoundsException, and a non-number throws
        // NumberFormatException.
        String[] date = vitaminedActivity.getDate().split("-");
        String[] start_time = vitaminedActivity.getStartTime().split(":");
        String[] end_time = vitaminedActivity.getEndTime().split(":");

        Calendar dateTimeStart = Calendar.getInstance();
        // Calendar months are zero-based, so month "03" becomes 2. The millisecond field keeps the
        // value it had from getInstance, since set does not touch it.
        dateTimeStart.set(
                Integer.parseInt(date[0]),
                Integer.parseInt(date[1]) - 1,
                Integer.parseInt(date[2]),
                Integer.parseInt(start_time[0]),
                Integer.parseInt(start_time[1]),
                Integer.parseInt(start_time[2])
        );

        Calendar dateTimeEnd = Calendar.getInstance();
        dateTimeEnd.set(
                Integer.parseInt(date[0]),
                Integer.parseInt(date[1]) - 1,
                Integer.parseInt(date[2]),
                Integer.parseInt(end_time[0]),
                Integer.parseInt(end_time[1]),
                Integer.parseInt(end_time[2])
        );

        Calendar now = Calendar.getInstance();
        Log.d(TAG, "showCheckInButton: NOW: BASQUE COUNTRY" + now);
        Log.d(TAG, "showCheckInButton: ACTIVITY START CALENDAR: " + dateTimeStart.getTimeInMillis());
        Log.d(TAG, "showCheckInButton: ACTIVITY END CALENDAR: " + dateTimeEnd.getTimeInMillis());

        // Because getDiffInMinutes truncates, a start 60 minutes and 59 seconds away still counts
        // as 60 and passes.
        if (dateTimeStart.getTimeInMillis() > now.getTimeInMillis() && getDiffInMinutes(now, dateTimeStart) <= 60) {
            return true;
        } else if (dateTimeStart.getTimeInMillis() <= now.getTimeInMillis() && now.getTimeInMillis() <= dateTimeEnd.getTimeInMillis()) {
            return true;
        } else return now.getTimeInMillis() > dateTimeEnd.getTimeInMillis() && getDiffInMinutes(dateTimeEnd, now) <= 10;
    }

    /**
     * Schedules a reminder broadcast two hours before the start, and only when the start is more
     * than 120 minutes away. For a start at 18:00, booking at 15:30 gives 150 minutes and an alarm
     * at 16:00; booking at 16:30 gives 90 minutes and no alarm.
     */
    private void createAlarmNotification() {
        if (this.view != null) {
            AlarmManager alarmManager = (AlarmManager) this.view.getSystemService(Context.ALARM_SERVICE);
            boolean canScheduleExactAlarms = true;
            // From Android 12 exact alarms need user permission; without it the user is sent to
            // the settings screen and nothing is scheduled in this call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                canScheduleExactAlarms = alarmManager.canScheduleExactAlarms();
                if(!alarmManager.canScheduleExactAlarms()) {
                    this.view.goToExactAlarms();
                }
            }

            if(canScheduleExactAlarms) {
                try {
                    Calendar activity_date_start = Calendar.getInstance();
                    // Unlike the other parsers here, the date is first normalised by
                    // Utils.getValidServerDate before splitting.
                    String[] date = Utils.getValidServerDate(vitaminedActivity.getDate()).split("-");
                    String[] start_time = this.vitaminedActivity.getStartTime().split(":");
                    activity_date_start.set(
                            Integer.parseInt(date[0]),
                            Integer.parseInt(date[1]) - 1,
                            Integer.parseInt(date[2]),
                            Integer.parseInt(start_time[0]),
                            Integer.parseInt(start_time[1]),
                            Integer.parseInt(start_time[2])
                    );
                    Date currentDate = Calendar.getInstance().getTime();
                    if(activity_date_start.getTime().after(currentDate)) {
                        long diffMillis = activity_date_start.getTime().getTime() - currentDate.getTime();
                        long minutes = (diffMillis / 1000) / 60;
                        if(minutes > 120) {
                            // Moves the trigger time back two hours; the 120-minute test above
                            // guarantees this is still in the future.
                            activity_date_start.add(Calendar.HOUR_OF_DAY, -2);
                            Intent myIntent = new Intent(this.view, LocalNotificationsPublisher.class);
                            myIntent.putExtra("activity_id", vitaminedActivity.getId());
                            myIntent.putExtra("activity_name", vitaminedActivity.getName());
                            myIntent.putExtra("activity_start", vitaminedActivity.getStartTime());
                            // The activity id is the request code, so one alarm exists per
                            // activity id. FLAG_UPDATE_CURRENT replaces the extras of an earlier
                            // one, and FLAG_IMMUTABLE is required on newer Android versions.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.view, vitaminedActivity.getId(), myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, activity_date_start.getTime().getTime(), pendingIntent);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void cancelAlarmNotification() {
        try {
            // The intent carries no extras, but PendingIntent matching ignores extras, so the same
            // component and the activity id as request code find the alarm set in
            // createAlarmNotification.
            Intent myIntent = new Intent(this.view, LocalNotificationsPublisher.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.view, vitaminedActivity.getId(), myIntent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) this.view.getSystemService(Context.ALARM_SERVICE);
            // From Android 12 the cancel runs only while exact alarm permission is granted;
            // earlier versions always cancel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.cancel(pendingIntent);
                }
            }
            else {
                alarmManager.cancel(pendingIntent);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void cancelEventCalendar(){
        String[] date = vitaminedActivity.getDate().split("-");
        String[] start_time = vitaminedActivity.getStartTime().split(":");
        String[] end_time = vitaminedActivity.getEndTime().split(":");

        Calendar dateTimeStart = Calendar.getInstance();
        dateTimeStart.set(
                Integer.parseInt(date[0]),
                Integer.parseInt(date[1]) - 1,
                Integer.parseInt(date[2]),
                Integer.parseInt(start_time[0]),
                Integer.parseInt(start_time[1]),
                Integer.parseInt(start_time[2])
        );

        Calendar dateTimeEnd = Calendar.getInstance();
        dateTimeEnd.set(
                Integer.parseInt(date[0]),
                Integer.parseInt(date[1]) - 1,
                Integer.parseInt(date[2]),
                Integer.parseInt(end_time[0]),
                Integer.parseInt(end_time[1]),
                Integer.parseInt(end_time[2])
        );
        // Looks up the stored calendar event id by name, activity id and formatted start and end,
        // the same values addEventCalendar saves.
        Long id = this.sharedRepository.getCalendarEvent(
                this.vitaminedActivity.getName(),
                this.vitaminedActivity.getId(),
                Utils.getDateTime(dateTimeStart.getTime()),
                Utils.getDateTime(dateTimeEnd.getTime()));
        try {
            ContentResolver cr = this.view.getContentResolver();
            // The id goes through String.valueOf, so a missing id becomes "null", fails to parse
            // and is caught, leaving both the provider and the repository unchanged.
            cr.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,Long.parseLong(String.valueOf(id))), null, null);
            // The stored mapping is removed only after the provider delete returns without
            // throwing.
            this.sharedRepository.removeCalendarEvent(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The only caller in this class is checkCalendarPermission, after both calendar permissions
     * are confirmed.
     */
    @SuppressLint("MissingPermission")
    private void addEventCalendar(VitaminedActivity vitaminedActivity){
        try {
            MyCalendar[] calendar = CalendarUtils.getCalendar(this.view);

            // With no calendar on the device there is nowhere to insert, so the method returns
            // without saving anything.
            if (calendar.length == 0) {
                return;
            }

            String[] date = vitaminedActivity.getDate().split("-");
            String[] start_time = vitaminedActivity.getStartTime().split(":");
            String[] end_time = vitaminedActivity.getEndTime().split(":");

            Calendar dateTimeStart = Calendar.getInstance();
            // Seconds are fixed to 0 here, while the hour and minute come from the activity times.
            dateTimeStart.set(
                    Integer.parseInt(date[0]),
                    Integer.parseInt(date[1]) - 1,
                    Integer.parseInt(date[2]),
                    Integer.parseInt(start_time[0]),
                    Integer.parseInt(start_time[1]),
                    0
            );

            Calendar dateTimeEnd = Calendar.getInstance();
            dateTimeEnd.set(
                    Integer.parseInt(date[0]),
                    Integer.parseInt(date[1]) - 1,
                    Integer.parseInt(date[2]),
                    Integer.parseInt(end_time[0]),
                    Integer.parseInt(end_time[1]),
                    0
            );

            ContentValues event = new ContentValues();
            ContentResolver cr = this.view.getContentResolver();

            event.put(CalendarContract.Events.TITLE, vitaminedActivity.getName());
            event.put(CalendarContract.Events.CALENDAR_ID, CalendarUtils.getCalendarId(this.view));
            event.put(CalendarContract.Events.EVENT_LOCATION, vitaminedActivity.getRoom());
            event.put(CalendarContract.Events.DTSTART, dateTimeStart.getTime().getTime());
            event.put(CalendarContract.Events.DTEND, dateTimeEnd.getTime().getTime());
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider requires a time zone for timed events; the device default is used,
            // matching how the Calendar fields were set.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, event);
            // The inserted row's id is the last path segment of the returned URI; a null URI
            // throws and is caught below.
            long eventID = Long.parseLong(uri.
                    getLastPathSegment());

            EventCalendar eventCalendar = new EventCalendar();
            eventCalendar.setId((int) eventID);
            eventCalendar.setIdElement(vitaminedActivity.getId());
            eventCalendar.setTitle(vitaminedActivity.getName());
            eventCalendar.setDateStart(Utils.getDateTime(dateTimeStart.getTime()));
            eventCalendar.setEndDate(Utils.getDateTime(dateTimeEnd.getTime()));

            // Stored keyed by the provider event id so cancelEventCalendar can later find and
            // delete the same event.
            this.sharedRepository.saveCalendarEvent(eventID, eventCalendar);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }
}
