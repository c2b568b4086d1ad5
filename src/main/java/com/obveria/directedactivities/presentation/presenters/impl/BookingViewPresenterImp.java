/*
 * Drives the bookings screen. On resume it loads activities from Utils.getLasDayMonthDate() up to
 * a fixed end date and stores them. It then loads the user's bookings for the same range and shows
 * them split into upcoming and past lists. The booking request starts only from the activities
 * success callback, so bookings are always fetched after the activities are stored. Deleting a
 * booking stores the chosen activity in the vitaminedActivity field and sends the cancel request.
 * On success, it uses that field to remove the activity's local alarm and calendar event before
 * reloading bookings.
 */
package com.obveria.directedactivities.presentation.presenters.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.CalendarContract;

import com.obveria.api.ApiService;
import com.obveria.api.domain.model.ActivityBooking;
import com.obveria.api.domain.model.AllActivities;
import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.api.domain.repository.CentersRepository;
import com.obveria.authentication.Authentication;
import com.obveria.directedactivities.domain.interactors.CancelActivityBookedInteractor;
import com.obveria.directedactivities.domain.interactors.GetAllActivitiesInteractor;
import com.obveria.directedactivities.domain.interactors.GetBookingInteractor;
import com.obveria.directedactivities.domain.interactors.impl.GetAllActivitiesBookingInteractorImp;
import com.obveria.directedactivities.domain.interactors.impl.GetBookingInteractorImp;
import com.obveria.directedactivities.domain.interactors.impl.PaperBinCancelActivityBookedInteractorImp;
import com.obveria.directedactivities.domain.repository.ActivitiesRepository;
import com.obveria.directedactivities.presentation.presenters.BookingViewPresenter;
import com.obveria.directedactivities.presentation.ui.fragments.BookingFragment;
import com.obveria.directedactivities.presentation.ui.fragments.GroupClassesFragment;
import com.obveria.share.LocalNotificationsPublisher;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.Executor;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.domain.repository.SharedRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

import java.util.Calendar;
import java.util.List;

public class BookingViewPresenterImp extends AbstractPresenter implements BookingViewPresenter, GetBookingInteractor.Callback, CancelActivityBookedInteractor.Callback, GetAllActivitiesInteractor.Callback {

    private static final String TAG = BookingViewPresenterImp.class.getSimpleName();

    private GetAllActivitiesInteractor getAllActivitiesInteractor;
    private GetBookingInteractor getBookingInteractor;
    private CancelActivityBookedInteractor cancelActivityBookedInteractor;

    private GroupClassesFragment groupClassesFragment;
    private BookingFragment view;
    private ActivitiesRepository activitiesRepository;
    private LanguageRepository languageRepository;
    private CentersRepository centersRepository;
    private SharedRepository sharedRepository;
    private Authentication authentication;
    /**
     * Set in onPaperBinClicked and read by cancelAlarmNotification and cancelEventCalendar after
     * the cancel succeeds. A second deletion started before the first returns replaces it.
     */
    private VitaminedActivity vitaminedActivity;
    private String currentDate, lastDate;
    private int clubID;

    public BookingViewPresenterImp(Executor executor, MainThread mainThread, BookingFragment view, int clubID, ActivitiesRepository activitiesRepository, LanguageRepository languageRepository, CentersRepository centersRepository, SharedRepository sharedRepository) {
        super(executor, mainThread);
        this.view = view;
        this.activitiesRepository = activitiesRepository;
        this.languageRepository = languageRepository;
        this.centersRepository = centersRepository;
        this.clubID = clubID;
        this.sharedRepository = sharedRepository;
        this.authentication = new Authentication(view.getContext());
        this.groupClassesFragment = (GroupClassesFragment) view.getParentFragment();

        if (lastDate == null) {
            initializeCurrentWeekView();
        }
    }

    /**
     * Builds today's date in the same year-month-day form as the weekly view: day 7 of the first
     * month gives the year, then 1, then 07.
     */
    private void initializeCurrentWeekView() {

        String formattedDay;
        Calendar calendar = Calendar.getInstance();

        if (String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)).length() == 1) {
            formattedDay = "0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            formattedDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        }

        currentDate = String.format("%s-%s-%s", calendar.get(Calendar.YEAR), String.valueOf(calendar.get(Calendar.MONTH) + 1), formattedDay);

        lastDate = currentDate;
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        if (groupClassesFragment != null) {
            groupClassesFragment.disabledCenterSelector();
        }

        // Activities are requested from Utils.getLasDayMonthDate() to 2099-01-01. Every booking
        // request below reuses the same range, so activities and bookings cover the same dates.
        getAllActivitiesInteractor = new GetAllActivitiesBookingInteractorImp(mExecutor, mMainThread, this, new ApiService(new Authentication(view.getActivity())), clubID, Utils.getLasDayMonthDate(), "2099-01-01",
                languageRepository.getLanguage(), authentication.isExerp());
        getAllActivitiesInteractor.execute();
    }

    @Override
    public void pause() {

        // All three interactors are checked, including a pending delete request, and each is
        // cancelled only while it is running.
        if (getAllActivitiesInteractor != null && getAllActivitiesInteractor.isRunning()) {
            getAllActivitiesInteractor.cancel();
        }

        if (getBookingInteractor != null && getBookingInteractor.isRunning()) {
            getBookingInteractor.cancel();
        }

        if (cancelActivityBookedInteractor != null && cancelActivityBookedInteractor.isRunning()) {
            cancelActivityBookedInteractor.cancel();
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        // Only the reference is dropped. The null checks in the error callbacks rely on this.
        view = null;
    }

    @Override
    public void onGetAllActivitiesSuccess(AllActivities allActivities) {
        activitiesRepository.saveActivities(allActivities.getActivities());
        activitiesRepository.saveActivitiesAvailable(allActivities.getAvailableActivities());
        activitiesRepository.saveActivitiesResources(allActivities.getActivitiesResources());

        // The booking request starts only once activities are stored, so the booking list is built
        // after the activity data is saved.
        getBookingInteractor = new GetBookingInteractorImp(mExecutor, mMainThread, this, new ApiService(authentication), languageRepository.getLanguage(), clubID, Utils.getLasDayMonthDate(), "2099-01-01");
        getBookingInteractor.execute();
    }

    @Override
    public void onGetAllActivitiesError(String error) {
        // On error the center selector is re-enabled and the spinner stops; no booking request is made.
        if (groupClassesFragment != null) {
            groupClassesFragment.enabledCenterSelector();
        }
        view.hideProgress();
    }

    @Override
    public void onGetBookingSuccess(List<ActivityBooking> activitiesBooking) {
        // The selector is re-enabled here rather than after the activities load, so it stays
        // disabled across both requests.
        if (groupClassesFragment != null) {
            groupClassesFragment.enabledCenterSelector();
        }

        // ALMACENAMOS LAS RESERVAS
        activitiesRepository.saveActivitiesBooking(activitiesBooking);

        // HACEMOS UN FILTRO PARA TRABAJAR CON DATOS AGRUPADOS
        List<VitaminedActivity> vitaminedActivities = activitiesRepository.getVitaminedActivitiesBooking();

        // PARAMOS SPINNER
        this.view.hideProgress();

        // ENVIAMOS LA INFORMACION AL FRAGMENT
        view.refreshActivities(activitiesRepository.filterOfBookingNext(view.getActivity(), vitaminedActivities), activitiesRepository.filterOfBookingPast(view.getActivity(), vitaminedActivities));
        // Shows the list again after onCancelActivityBookedSuccess hid it for the reload.
        view.showListView();
    }

    @Override
    public void onGetBookingError(String error) {
        // view is null after destroy, so an error that arrives late is dropped instead of shown.
        if (view != null) {
            view.showMessage(error);
        }
    }

    @Override
    public void onActivityClicked(int id, String activityDate, String startTime, boolean enableBooking, int source) {
        VitaminedActivity vitaminedActivity = activitiesRepository.getVitaminedActivityByIdAndDateAndStartTime(id, activityDate, startTime);

        // As in the weekly view, a source of 2 marks the activity as booked before its details
        // open.
        if (source == 2) {
            vitaminedActivity.setBooked(true);
        }

        view.showActivityDetailsView(vitaminedActivity, enableBooking, source, clubID);
    }

    @Override
    public void onPaperBinClicked(int id, String activityDate, String startTime, int lateCancellations) {
        // Kept in a field because the cancel callback takes no parameters, and the cleanup steps
        // need this activity's id, name, date and times.
        vitaminedActivity = activitiesRepository.getVitaminedActivityByIdAndDateAndStartTime(id, activityDate, startTime);

        // The request carries clubID, the activity id and the language. The date and start time
        // serve only the lookup above.
        cancelActivityBookedInteractor = new PaperBinCancelActivityBookedInteractorImp(mExecutor, mMainThread, this, new ApiService(new Authentication(view.getActivity())),
                clubID, id, languageRepository.getLanguage());
        cancelActivityBookedInteractor.execute();
    }

    @Override
    public void onCancelActivityBookedSuccess() {
        // Local cleanup runs before the reload, and both steps read the vitaminedActivity set by
        // onPaperBinClicked.
        cancelAlarmNotification();
        cancelEventCalendar();

        // Hides the list and shows the spinner while bookings reload. onGetBookingSuccess undoes
        // both.
        view.hideListView();

        getBookingInteractor = new GetBookingInteractorImp(mExecutor, mMainThread, this, new ApiService(authentication), languageRepository.getLanguage(), clubID, Utils.getLasDayMonthDate(), "2099-01-01");
        getBookingInteractor.execute();

        view.showProgress();
    }

    @Override
    public void onCancelActivityBookedError(String error) {
        if (view != null) {
            view.showMessage(error);
        }
    }

    private void cancelAlarmNotification() {
        try {
            Intent intent = new Intent(view.getContext(), LocalNotificationsPublisher.class);
            // AlarmManager.cancel matches a PendingIntent by request code and intent, so using the
            // activity id as the request code targets the alarm for this activity. Any failure is
            // printed and ignored.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(view.getContext(), vitaminedActivity.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) view.getActivity().getSystemService(view.getContext().ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelEventCalendar() {

        // The date must be year-month-day and the times hour:minute:second; a start of 18:30:00
        // splits into 18, 30 and 0. Parsing runs outside the try, so a value with fewer parts
        // throws from here.
        String[] rawDate = vitaminedActivity.getDate().split("-");
        String[] rawStartTime = vitaminedActivity.getStartTime().split(":");
        String[] rawEndTime = vitaminedActivity.getEndTime().split(":");

        Calendar startCalendarEvent = Calendar.getInstance();
        // Calendar months are zero-based, hence the -1: month 3 becomes index 2. Milliseconds keep
        // the value from getInstance, because set does not change them.
        startCalendarEvent.set(Integer.parseInt(rawDate[0]), Integer.parseInt(rawDate[1]) - 1, Integer.parseInt(rawDate[2]), Integer.parseInt(rawStartTime[0]), Integer.parseInt(rawStartTime[1]), Integer.parseInt(rawStartTime[2]));

        Calendar endCalendarEvent = Calendar.getInstance();
        endCalendarEvent.set(Integer.parseInt(rawDate[0]), Integer.parseInt(rawDate[1]) - 1, Integer.parseInt(rawDate[2]), Integer.parseInt(rawEndTime[0]), Integer.parseInt(rawEndTime[1]), Integer.parseInt(rawEndTime[2]));

        // The stored event id is looked up by name, id and the formatted start and end times, so
        // all four must match the stored entry.
        Long eventID = sharedRepository.getCalendarEvent(vitaminedActivity.getName(), vitaminedActivity.getId(), Utils.getDateTime(startCalendarEvent.getTime()), Utils.getDateTime(endCalendarEvent.getTime()));

        try {
            // String.valueOf on a null eventID gives the text null, which Long.parseLong rejects.
            // A missing event therefore skips both the delete and removeCalendarEvent, and the
            // stack trace is printed.
            view.getContext().getContentResolver().delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(String.valueOf(eventID))), null, null);
            // The stored id is removed only after the calendar delete returns without an
            // exception.
            sharedRepository.removeCalendarEvent(eventID);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
