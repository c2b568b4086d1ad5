/*
 * Drives the detail screen for one fitness-room slot. resume lists the repository's slots for the
 * same start, and the user can book or cancel any of them through BookSlotInteractorImp and
 * CancelSlotBookedInteractorImp. The shared field pendingSlot names the slot the last request was
 * about. On booking success it gets a calendar-permission check that adds a device calendar event,
 * an exact reminder alarm two hours before the start, and repository and view updates. On cancel
 * success its alarm and calendar event are removed and the repository and view updated. Errors
 * only show the code as a message.
 */
package com.obveria.directedactivities.presentation.presenters.impl;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.obveria.api.ApiService;
import com.ralleno.coredata.data.models.EventCalendar;
import com.ralleno.coredata.data.models.Slot;
import com.obveria.authentication.Authentication;
import com.obveria.directedactivities.domain.interactors.BookSlotInteractor;
import com.obveria.directedactivities.domain.interactors.CancelSlotBookedInteractor;
import com.obveria.directedactivities.domain.interactors.impl.BookSlotInteractorImp;
import com.obveria.directedactivities.domain.interactors.impl.CancelSlotBookedInteractorImp;
import com.obveria.directedactivities.domain.repository.SlotsRepository;
import com.obveria.directedactivities.presentation.presenters.FitnessRoomInfoSlotPresenter;
import com.obveria.directedactivities.presentation.ui.fragments.FitnessRoomInfoSlotFragment;
import com.obveria.share.CalendarUtils;
import com.obveria.share.LocalNotificationsPublisher;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.Executor;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.domain.repository.SharedRepository;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FitnessRoomInfoSlotPresenterImp extends AbstractPresenter implements FitnessRoomInfoSlotPresenter,
        BookSlotInteractor.Callback, CancelSlotBookedInteractor.Callback {

    private static final String TAG = FitnessRoomInfoSlotPresenterImp.class.getSimpleName();

    private SlotsRepository slotsRepository;
    private SharedRepository sharedRepository;
    private LanguageRepository languageRepository;

    private FitnessRoomInfoSlotFragment view;
    private Authentication authentication;
    private Slot slot;
    private int clubID;

    private BookSlotInteractor bookSlotInteractor;
    private CancelSlotBookedInteractor cancelSlotBookedInteractor;

    private Slot pendingSlot;

    public FitnessRoomInfoSlotPresenterImp(Executor executor, MainThread mainThread, FitnessRoomInfoSlotFragment view,
                                           SlotsRepository slotsRepository, SharedRepository sharedRepository) {
        super(executor, mainThread);

        this.view = view;
        this.slotsRepository = slotsRepository;
        this.sharedRepository = sharedRepository;

        languageRepository = new LanguageRepositoryImp(view.getContext());
        authentication = new Authentication(view.getContext());

        // Both values come from the fragment arguments; slot must be present because resume reads
        // its start date.
        slot = (Slot) view.getArguments().getSerializable("slot");
        clubID = view.getArguments().getInt("userClub");
    }

    @Override
    public void create() {
    }

    @Override
    public void resume() {
        view.hideProgress();
        view.showListView();
        view.showHeader(slot);
        // The list holds the repository slots matched to this slot's start date by
        // getSlotsByRangeDate.
        view.showSlots(slotsRepository.getSlotsByRangeDate(slot.getDateStart()));
    }

    @Override
    public void pause() {
        // Both kinds of request are cancelled, so no callback reaches a paused screen.
        if (bookSlotInteractor != null && bookSlotInteractor.isRunning()) {
            bookSlotInteractor.cancel();
        }

        if (cancelSlotBookedInteractor != null && cancelSlotBookedInteractor.isRunning()) {
            cancelSlotBookedInteractor.cancel();
        }
    }

    @Override
    public void destroy() {
        // Only the error callbacks check for a null view; the success paths rely on pendingSlot.
        view = null;
    }

    @Override
    public void stop() {
    }

    @Override
    public void onBookSlot(Slot slot) {
        // pendingSlot is the slot a request is about. Each request's callback sets it again to its
        // own slot before the success callbacks act on it.
        pendingSlot = slot;
        final Slot requested = slot;

        // An anonymous callback is passed instead of this, so it can first restore the slot it
        // captured and then forward to this class's handlers. Error results are forwarded
        // unchanged.
        bookSlotInteractor = new BookSlotInteractorImp(mExecutor, mMainThread, new BookSlotInteractor.Callback() {
            @Override
            public void onBookSlotSuccess(int slotBookingID) {
                pendingSlot = requested;
                FitnessRoomInfoSlotPresenterImp.this.onBookSlotSuccess(slotBookingID);
            }

            @Override
            public void onBookSlotError(String errorCode) {
                FitnessRoomInfoSlotPresenterImp.this.onBookSlotError(errorCode);
            }
        }, new ApiService(authentication), clubID, slot.getId(), languageRepository.getLanguage());
        bookSlotInteractor.execute();
    }

    @Override
    public void onCancelBookSlot(Slot slot) {
        pendingSlot = slot;
        final Slot requested = slot;

        cancelSlotBookedInteractor = new CancelSlotBookedInteractorImp(mExecutor, mMainThread, new CancelSlotBookedInteractor.Callback() {
            @Override
            public void onCancelSlotBookedSuccess() {
                pendingSlot = requested;
                FitnessRoomInfoSlotPresenterImp.this.onCancelSlotBookedSuccess();
            }

            @Override
            public void onCancelSlotBookedError(String errorCode) {
                FitnessRoomInfoSlotPresenterImp.this.onCancelSlotBookedError(errorCode);
            }
        }, new ApiService(authentication), clubID, slot.getId(), languageRepository.getLanguage());
        cancelSlotBookedInteractor.execute();
    }

    @Override
    public boolean isShowEndDateSlot() {
        return slotsRepository.isSlotEndDateShow();
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

    @Override
    public void onBookSlotSuccess(int slotBookingID) {
        if (pendingSlot != null) {
            // The permission check is asynchronous and captures pendingSlot at call time, so a
            // later request changing the field does not change which slot gets the calendar event.
            checkCalendarPermission();
            // Runs synchronously on pendingSlot before the repository and view are updated.
            createAlarmNotification();

            slotsRepository.bookSlot(pendingSlot);
            view.showBookingDialog(pendingSlot);
            // The repository is marked first, then the confirmation dialog and the list row are
            // updated for the same slot.
            view.bookSlot(pendingSlot);
        }
    }

    @Override
    public void onBookSlotError(String errorCode) {
        if (view != null)
            view.showMessage(errorCode);
    }

    @Override
    public void onCancelSlotBookedSuccess() {
        if (pendingSlot != null) {
            // Both removals rebuild their lookups from pendingSlot's id and dates.
            cancelAlarmNotification();
            cancelEventCalendar();

            // The repository and view are updated only after the alarm and calendar lookups, which
            // read pendingSlot, have run.
            slotsRepository.cancelSlot(pendingSlot);
            view.cancelBookSlot(pendingSlot);
        }
    }

    @Override
    public void onCancelSlotBookedError(String errorCode) {
        if (view != null)
            view.showMessage(errorCode);
    }

    private void createAlarmNotification(){
        try {
            // The alarm is skipped without error when the view or activity is gone.
            if (view != null && view.getActivity() != null) {
                AlarmManager am = (AlarmManager) view.getActivity().getSystemService(Context.ALARM_SERVICE);

                boolean canScheduleExact = true;
                // From Android 12 exact alarms need the user's allowance. When
                // canScheduleExactAlarms is false no reminder is scheduled, while the booking
                // itself still completes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    canScheduleExact = am.canScheduleExactAlarms();

                if (am != null && canScheduleExact) {
                    Calendar cal = Calendar.getInstance();
                    // The server start is split at "T" into date and time, then on "-" and ":". A
                    // time part "18:30:00" gives hour 18, minutes 30 and seconds 0. The month is
                    // reduced by one because Calendar months are zero-based.
                    String[] dateSlot = Utils.getValidServerDate(pendingSlot.getDateStart()).split("T");
                    String date = Utils.getValidServerDate(dateSlot[0]);
                    String time = dateSlot[1];

                    String[] infoDate = date.split("-");
                    int year = Integer.parseInt(infoDate[0]);
                    int month = Integer.parseInt(infoDate[1]) - 1;
                    int day = Integer.parseInt(infoDate[2]);

                    String[] infoTime = time.split(":");
                    int hour = Integer.parseInt(infoTime[0]);
                    int minutes = Integer.parseInt(infoTime[1]);
                    int seconds = Integer.parseInt(infoTime[2]);

                    // The fields are read in the device's default time zone.
                    cal.set(year, month, day, hour, minutes, seconds);

                    Date dateNow = Calendar.getInstance().getTime();
                    // Example: a start 3 hours away gives diff 180 minutes, which is above 120, so
                    // the alarm is set 1 hour from now. Integer division drops seconds, so a start
                    // 120 minutes 59 seconds away gives 120, and no alarm is set.
                    if (cal.getTime().after(dateNow)) {
                        long diff = cal.getTime().getTime() - dateNow.getTime();
                        // Only schedule the reminder when the slot starts more than two hours from now
                        if (diff / (60 * 1000) > 120) {
                            cal.add(Calendar.HOUR_OF_DAY, -2);

                            Intent intent = new Intent(view.getActivity(), LocalNotificationsPublisher.class);
                            intent.putExtra("activity_id", pendingSlot.getId());
                            intent.putExtra("activity_name", "Sala Fitness");
                            // The raw time pieces keep their leading zeros, so "08:05:00" is sent
                            // as "08:05".
                            intent.putExtra("activity_start", String.format("%s:%s", infoTime[0], infoTime[1]));
                            intent.putExtra("slot", true);

                            // The slot id is the request code, which gives each slot its own
                            // PendingIntent that cancelAlarmNotification can rebuild.
                            // FLAG_UPDATE_CURRENT replaces the extras if the same slot is booked
                            // again.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(view.getActivity(), pendingSlot.getId(),
                                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                            // RTC_WAKEUP with setExactAndAllowWhileIdle fires at wall-clock time
                            // even in idle mode.
                            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTime().getTime(), pendingIntent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or system failure is printed and the reminder is skipped; the booking flow
            // continues.
            e.printStackTrace();
        }
    }

    private void cancelAlarmNotification() {
        try {
            // PendingIntent matching ignores extras, so this bare intent with the same component
            // and request code finds the alarm set at booking.
            Intent intent = new Intent(view.getContext(), LocalNotificationsPublisher.class);
            PendingIntent sender = PendingIntent.getBroadcast(view.getContext(), pendingSlot.getId(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager alarmManager = (AlarmManager) view.getActivity().getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(sender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkCalendarPermission() {
        // The slot is captured now because the listener may run after pendingSlot has changed.
        final Slot booked = pendingSlot;
        Dexter.withContext(view.getActivity())
                .withPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        addEventCalendar(booked);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token lets the system permission dialog appear instead of
                        // stalling the request.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private void addEventCalendar(Slot slot) {
        try {
            ContentValues cvEvent;
            Uri uri;

            // With no calendar on the device nothing is inserted or saved.
            if (CalendarUtils.getCalendar(view.getContext()).length == 0)
                return;

            String[] activityStart = Utils.getValidServerDate(slot.getDateStart()).split("T");
            String date = Utils.getValidServerDate(activityStart[0]);
            String time = activityStart[1];

            String[] splitDate = date.split("-");
            String[] splitTime = time.split(":");

            String[] activityEnd = Utils.getValidServerDate(slot.getDateEnd()).split("T");
            String endDate = Utils.getValidServerDate(activityEnd[0]);
            String endTime = activityEnd[1];

            String[] splitEndDate = endDate.split("-");
            String[] splitEndTime = endTime.split(":");

            // event insert
            Calendar startDate = Calendar.getInstance();
            startDate.set(Integer.parseInt(splitDate[0]), Integer.parseInt(splitDate[1]) - 1, Integer.parseInt(splitDate[2]),
                    Integer.parseInt(splitTime[0]), Integer.parseInt(splitTime[1]), Integer.parseInt(splitTime[2]));

            Calendar endDateInfo = Calendar.getInstance();
            endDateInfo.set(Integer.parseInt(splitEndDate[0]), Integer.parseInt(splitEndDate[1]) - 1, Integer.parseInt(splitEndDate[2]),
                    Integer.parseInt(splitEndTime[0]), Integer.parseInt(splitEndTime[1]), Integer.parseInt(splitEndTime[2]));

            cvEvent = new ContentValues();
            ContentResolver cr = view.getContext().getContentResolver();
            cvEvent.put(CalendarContract.Events.TITLE, "Sala Fitness");
            // The target calendar is the id returned by CalendarUtils.getCalendarId.
            cvEvent.put(CalendarContract.Events.CALENDAR_ID, CalendarUtils.getCalendarId(view.getContext()));
            cvEvent.put(CalendarContract.Events.EVENT_LOCATION, "Gimnasio");
            cvEvent.put(CalendarContract.Events.DTSTART, startDate.getTime().getTime());
            cvEvent.put(CalendarContract.Events.DTEND, endDateInfo.getTime().getTime());
            cvEvent.put(CalendarContract.Events.HAS_ALARM, 1);
            cvEvent.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            // The provider returns the new event's URI, and its last path segment is the event row
            // id.
            uri = cr.insert(CalendarContract.Events.CONTENT_URI, cvEvent);
            long [] listEventCalendar = new long[1];
            listEventCalendar[0] = Long.parseLong(uri.getLastPathSegment());

            EventCalendar eventCalendar = new EventCalendar();
            eventCalendar.setId((int) listEventCalendar[0]);
            eventCalendar.setIdElement(slot.getId());
            // The title "ACCESO", the slot id and the formatted start and end are the same key
            // that cancelEventCalendar uses to find this record again.
            eventCalendar.setTitle("ACCESO");
            eventCalendar.setDateStart(Utils.getDateTime(startDate.getTime()));
            eventCalendar.setEndDate(Utils.getDateTime(endDateInfo.getTime()));

            // The record is stored under the provider row id, which removeCalendarEvent later
            // takes.
            sharedRepository.saveCalendarEvent(listEventCalendar[0], eventCalendar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelEventCalendar() {
        try {
            // The start and end are rebuilt exactly as in addEventCalendar, so the
            // Utils.getDateTime strings match the ones saved at booking.
            String[] activityStart = Utils.getValidServerDate(pendingSlot.getDateStart()).split("T");
            String date = Utils.getValidServerDate(activityStart[0]);
            String time = activityStart[1];

            String[] splitDate = date.split("-");
            String[] splitTime = time.split(":");

            String[] activityEnd = Utils.getValidServerDate(pendingSlot.getDateEnd()).split("T");
            String endDate = Utils.getValidServerDate(activityEnd[0]);
            String endTime = activityEnd[1];

            String[] splitEndDate = endDate.split("-");
            String[] splitEndTime = endTime.split(":");

            Calendar startDate = Calendar.getInstance();
            startDate.set(Integer.parseInt(splitDate[0]), Integer.parseInt(splitDate[1]) - 1, Integer.parseInt(splitDate[2]),
                    Integer.parseInt(splitTime[0]), Integer.parseInt(splitTime[1]), Integer.parseInt(splitTime[2]));

            Calendar endDateInfo = Calendar.getInstance();
            endDateInfo.set(Integer.parseInt(splitEndDate[0]), Integer.parseInt(splitEndDate[1]) - 1, Integer.parseInt(splitEndDate[2]),
                    Integer.parseInt(splitEndTime[0]), Integer.parseInt(splitEndTime[1]), Integer.parseInt(splitEndTime[2]));

            Long idEvent = sharedRepository.getCalendarEvent("ACCESO", pendingSlot.getId(), Utils.getDateTime(startDate.getTime()),
                    Utils.getDateTime(endDateInfo.getTime()));

            // If no saved event matches, idEvent is null, String.valueOf gives "null", and
            // parseLong throws. The catch then skips both deletions.
            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
                    Long.parseLong(String.valueOf(idEvent)));
            view.getContext().getContentResolver().delete(deleteUri, null, null);
            // The local record is removed only after the provider delete call returns.
            sharedRepository.removeCalendarEvent(idEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
