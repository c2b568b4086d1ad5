/*
 * Keeps the app's activity data in one private SharedPreferences file as Gson JSON lists, one key
 * per kind: activities, availability slots, resources, photos, bookings and the user's schedule,
 * plus a few flags. Read methods re-parse the stored JSON on every call and join availability
 * slots to activities by id into VitaminedActivity objects, adding the resource abbreviation, the
 * free places and, where a booking matches id, date and start time, its booking id. Booked entries
 * are split into past and upcoming by comparing their date and start time with now. Upcoming and
 * scheduled entries get an exact alarm two hours before start when more than two hours remain. The
 * schedule is a list of weekday entries that reloadSchedule prunes and re-enables before they are
 * listed.
 */
package com.obveria.directedactivities.domain.repository.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveria.api.domain.model.Activity;
import com.obveria.api.domain.model.ActivityBooking;
import com.obveria.api.domain.model.ActivityPhoto;
import com.obveria.api.domain.model.ActivityResource;
import com.obveria.api.domain.model.AvailableActivity;
import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.directedactivities.domain.models.Schedule;
import com.obveria.directedactivities.domain.repository.ActivitiesRepository;
import com.obveria.share.LocalNotificationsPublisher;
import com.obveria.share.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state besides the store and caches nothing between calls, so a change saved through one
 * method is seen by the next read.
 */
public class ActivitiesRepositoryImp implements ActivitiesRepository {
    private static final String TAG = "ActivitiesRepositoryImp";
    /**
     * Shared by every method: JSON strings written by the save methods and the schedule code, and
     * plain booleans or strings for the flags.
     */
    private SharedPreferences activitiesStore;

    public ActivitiesRepositoryImp(Context context) {
        // MODE_PRIVATE limits the file to this app, and every instance opened with this name reads
        // and writes the same data.
        activitiesStore = context.getSharedPreferences("activities_store", Context.MODE_PRIVATE);
    }

    @Override
    public void saveActivities(List<Activity> activities) {
        // The TypeToken carries the generic element type so Gson writes each element's fields; the
        // same pattern is used for every list key, and each save replaces the whole stored list.
        String json = new Gson().toJson(activities, new TypeToken<List<Activity>>() {
        }.getType());
        // apply writes to disk in the background but updates the in-memory copy at once, so a read
        // right after this call already sees the new list.
        activitiesStore.edit().putString("activities", json).apply();
    }

    @Override
    public void saveActivitiesAvailable(List<AvailableActivity> activitiesAvailable) {
        String json = new Gson().toJson(activitiesAvailable, new TypeToken<List<AvailableActivity>>() {
        }.getType());
        // Read back by getAvailableActivitiesByDate, getVitaminedActivities and
        // getAvailableActivityByIdAndDateAndTime.
        activitiesStore.edit().putString("availability", json).apply();
    }

    @Override
    public void saveActivitiesResources(List<ActivityResource> activitiesResources) {
        String json = new Gson().toJson(activitiesResources, new TypeToken<List<ActivityResource>>() {
        }.getType());
        // Resources are looked up by id in getActivityResource to supply each slot's abbreviation.
        activitiesStore.edit().putString("resources", json).apply();
    }

    @Override
    public void saveActivitiesPhotos(List<ActivityPhoto> activitiesPhotos) {
        String json = new Gson().toJson(activitiesPhotos, new TypeToken<List<ActivityPhoto>>() {
        }.getType());
        activitiesStore.edit().putString("photos", json).apply();
    }

    /**
     * Builds the entries offered on one day. Each slot of that day whose id matches an activity
     * becomes one entry, so an activity with three slots that day yields three entries. The result
     * is sorted by start and is empty, never null, when nothing is stored.
     */
    @Override
    public List<VitaminedActivity> getVitaminedActivitiesByDate(final String date) {
        List<VitaminedActivity> vitaminedActivitiesByDate = new ArrayList<VitaminedActivity>();

        //get list des activités disponibles pour le parent à la date concernée
        List<AvailableActivity> availableActivitiesByDate = getAvailableActivitiesByDate(Utils.getValidServerDate(date));

        //get liste de toutes les activités
        List<Activity> allActivities = getAllActivities();

        // Either stored list is null when its key was never saved; the empty list is then returned
        // unsorted.
        if (availableActivitiesByDate != null && allActivities != null) {

            //Parcour l'ensemble des activités de l'établissement
            for (int i = 0; i < getAllActivities().size(); i++) {

                //get des availables activités sous la forme d'une VitaminedActivity
                for (int j = 0; j < availableActivitiesByDate.size(); j++) {
                    // Joins a slot to its activity by id: name, room, code, color, capacity and
                    // intensity come from the activity; times and free places come from the slot.
                    if (availableActivitiesByDate.get(j).getId() == allActivities.get(i).getId()) {
                        VitaminedActivity vitaminedActivity = new VitaminedActivity();
                        vitaminedActivity.setRoom(allActivities.get(i).getRoom());
                        vitaminedActivity.setCode(allActivities.get(i).getCode());
                        vitaminedActivity.setId(allActivities.get(i).getId());
                        vitaminedActivity.setName(allActivities.get(i).getName());
                        // The converted date, not the caller's string, is stored here and then
                        // passed to isActivityBooked and getBookingIdAndDateAndStartTime below, so
                        // bookings must carry their date in that same form to match.
                        vitaminedActivity.setDate(Utils.getValidServerDate(date));
                        ActivityResource resource = getActivityResource(availableActivitiesByDate.get(j).getResourceId());
                        // A missing resource, or one without an abbreviation, gives an empty
                        // string rather than null.
                        vitaminedActivity.setAbbreviation(resource != null && resource.getAbbreviation() != null ? resource.getAbbreviation() : "");
                        vitaminedActivity.setStartTime(availableActivitiesByDate.get(j).getStartTime());
                        vitaminedActivity.setEndTime(availableActivitiesByDate.get(j).getEndTime());
                        vitaminedActivity.setColor(allActivities.get(i).getColor());
                        vitaminedActivity.setMaxNumPlaces(allActivities.get(i).getMaxNumPlaces());
                        // A null free-places count becomes 0.
                        vitaminedActivity.setNumPlaces(availableActivitiesByDate.get(j).getFreePlaces() != null ? availableActivitiesByDate.get(j).getFreePlaces() : 0);
                        vitaminedActivity.setIntensityId(allActivities.get(i).getIntensityId());

                        // Booked is only set true here; entries with no matching booking keep the
                        // VitaminedActivity default.
                        if (isActivityBooked(vitaminedActivity.getId(), vitaminedActivity.getDate(), vitaminedActivity.getStartTime())) {
                            // The booking id is that of the booking on this date and start time.
                            vitaminedActivity.setBookingId(getBookingIdAndDateAndStartTime(vitaminedActivity.getId(), vitaminedActivity.getDate(), vitaminedActivity.getStartTime()));
                            vitaminedActivity.setBooked(true);
                        }
                        vitaminedActivitiesByDate.add(vitaminedActivity);
                    }
                }
            }

            //tri de la liste
            try {
                // Orders by date and start time, earliest first, and equal date-times compare as
                // 1. If Utils.getDatetime throws for any entry, the exception is printed and the
                // list is still returned.
                Collections.sort(vitaminedActivitiesByDate, (o1, o2) -> Utils.getDatetime(o1.getDate() + "T" + o1.getStartTime()).before(Utils.getDatetime(o2.getDate() + "T" + o2.getStartTime())) ? -1 : 1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return vitaminedActivitiesByDate;
    }

    /**
     * Returns a filled-in entry for one slot and never returns null. Activity fields come from
     * getActivityById and slot fields from the matching availability; either group stays unset
     * when its lookup finds nothing.
     */
    @Override
    public VitaminedActivity getVitaminedActivityByIdAndDateAndStartTime(final int id, final String date, final String startTime) {
        AvailableActivity activity = getAvailableActivityByIdAndDateAndTime(id, date, startTime);
        Activity al = getActivityById(id);
        VitaminedActivity vActivity = new VitaminedActivity();
        if (al != null) {
            vActivity.setCode(al.getCode());
            vActivity.setName(al.getName());
            vActivity.setId(id);
            vActivity.setRoom(al.getRoom());
            vActivity.setColor(al.getColor());
            vActivity.setIntensityId(al.getIntensityId());
            vActivity.setMaxNumPlaces(al.getMaxNumPlaces());
        }
        if (activity != null) {
            // The resource is found by the slot's resource id, and the result is an empty string
            // when it is absent or has no abbreviation.
            vActivity.setAbbreviation(getActivityResource(activity.getResourceId()) != null && getActivityResource(activity.getResourceId()).getAbbreviation() != null ? getActivityResource(activity.getResourceId()).getAbbreviation() : "");
            vActivity.setDate(activity.getDate());
            vActivity.setStartTime(activity.getStartTime());
            vActivity.setEndTime(activity.getEndTime());
            vActivity.setNumPlaces(activity.getFreePlaces() != null ? activity.getFreePlaces() : 0);
            // In the shown code only this method copies admitElementsReserve; the list builders
            // leave it at its default.
            vActivity.setAdmitElementsReserve(activity.isAdmitElementsReserve());
        }
        // Uses the caller's date and start time as given, so the booking check still runs when no
        // availability slot was found.
        if (isActivityBooked(id, date, startTime)) {
            vActivity.setBookingId(getBookingIdAndDateAndStartTime(id, date, startTime));
            vActivity.setBooked(true);
        }

        return vActivity;
    }

    /**
     * True when a booking on that day has this activity id and its start date-time splits into
     * exactly this date and start time. The day's bookings come from getActivitiesBooking, which
     * is empty when none are stored.
     */
    private boolean isActivityBooked(final int id, final String date, final String startTime) {
        List<ActivityBooking> bookings = getActivitiesBooking(date);
        for (int i = 0; i < bookings.size(); i++) {
            ActivityBooking booking = bookings.get(i);
            // Both parts are compared as strings, so a start time written with seconds does not
            // match one written without.
            if (booking.getSctivityId() == id && extractDate(booking.getStartDate()).equals(date)
                    && extractTime(booking.getStartDate()).equals(startTime)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear search of all stored slots for the first with this id, date and start time, comparing
     * the date as given. Returns null when nothing is stored or no slot matches.
     */
    @Override
    public AvailableActivity getAvailableActivityByIdAndDateAndTime(final int id, final String date, final String startTime) {
        // An empty stored value makes Gson return null, which the check below handles.
        List<AvailableActivity> finalActivitiesAvailable = new Gson().fromJson(activitiesStore.getString("availability", ""), new TypeToken<List<AvailableActivity>>() {
        }.getType());
        if (finalActivitiesAvailable != null) {
            for (int i = 0; i < finalActivitiesAvailable.size(); i++) {
                if (finalActivitiesAvailable.get(i).getId() == id &&
                        finalActivitiesAvailable.get(i).getDate().equals(date) &&
                        finalActivitiesAvailable.get(i).getStartTime().equals(startTime)) {

                    return finalActivitiesAvailable.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Replaces all stored bookings; every booking lookup in this class reads this key.
     */
    @Override
    public void saveActivitiesBooking(List<ActivityBooking> activitiesBooking) {
        String json = new Gson().toJson(activitiesBooking, new TypeToken<List<ActivityBooking>>() {
        }.getType());
        activitiesStore.edit().putString("booking", json).apply();
    }

    /**
     * Lists the day's entries that have a booking, one per booking-slot match, each tagged with
     * the booking's element id. The entries come from getVitaminedActivitiesByDate, so they
     * already carry the booking id and booked flag.
     */
    @Override
    public List<VitaminedActivity> getVitaminedActivitiesBooking(final String date) {
        List<VitaminedActivity> allVActivities = getVitaminedActivitiesByDate(date);
        List<VitaminedActivity> finalActivitiesBooked = new ArrayList<VitaminedActivity>();

        List<ActivityBooking> allBooking = getBooking();


        // allVActivities is always a new list, so only a missing booking list skips the loops.
        if (allBooking != null && allVActivities != null) {
            for (int i = 0; i < allBooking.size(); i++) {
                ActivityBooking booking = allBooking.get(i);

                for (int j = 0; j < allVActivities.size(); j++) {
                    // Matches the booking's start date against the day and its start time against
                    // the slot. The entries added are the same objects held in allVActivities, and
                    // the element id is set on them.
                    if (booking.getSctivityId() == allVActivities.get(j).getId() && extractDate(booking.getStartDate()).equals(date) && extractTime(booking.getStartDate()).equals(allVActivities.get(j).getStartTime())) {
                        VitaminedActivity vitaminedActivity = allVActivities.get(j);
                        vitaminedActivity.setElemententSelectedId(booking.getElementId());
                        finalActivitiesBooked.add(vitaminedActivity);

                    }
                }
            }
        }
        return finalActivitiesBooked;
    }

    /**
     * Returns the entry with the same id, date and start time. Otherwise it falls back to a copy
     * of the first entry with the same id, given the booking's date and start time, so the entry
     * listed for another booking keeps its own. Returns null when the id is absent.
     */
    private VitaminedActivity searchActivityBooking(final int id, final String date, final String startTime, final List<VitaminedActivity> allActivities) {
        VitaminedActivity vitaminedActivity = null;
        for (int j = 0; j < allActivities.size(); j++) {
            if (id == allActivities.get(j).getId() && allActivities.get(j).getDate().equals(date) && allActivities.get(j).getStartTime().equals(startTime)) {
                vitaminedActivity = allActivities.get(j);
                return vitaminedActivity;
            }
        }
        // Reached only when no entry has this date and start. The first entry of the activity in
        // list order is used as the template, which is the earliest one because
        // getVitaminedActivities sorts by start.
        for (int j = 0; j < allActivities.size(); j++) {
            if (id == allActivities.get(j).getId()) {
                vitaminedActivity = new Gson().fromJson(new Gson().toJson(allActivities.get(j)), VitaminedActivity.class);
                vitaminedActivity.setDate(date);
                vitaminedActivity.setStartTime(startTime);
                return vitaminedActivity;
            }
        }
        return null;
    }

    /**
     * Lists every booking on any date as an entry. Each booking is resolved with
     * searchActivityBooking against all slots. A later booking with the same id, date and start is
     * dropped by isAddedToBookingList, so the first booking in stored order wins.
     */
    @Override
    public List<VitaminedActivity> getVitaminedActivitiesBooking() {
        List<VitaminedActivity> finalActivitiesBooked = new ArrayList<VitaminedActivity>();

        List<ActivityBooking> allBooking = getBooking();
        // Built fresh from the store on each call, so the setters below change only these objects
        // and not stored data.
        List<VitaminedActivity> allActivities = getVitaminedActivities();

        if (allBooking != null) {
            for (int i = 0; i < allBooking.size(); i++) {
                ActivityBooking booking = allBooking.get(i);
                // The booking's start date-time is split at T into the date and start time used
                // for matching.
                VitaminedActivity vitaminedActivity = searchActivityBooking(booking.getSctivityId(), extractDate(booking.getStartDate()), extractTime(booking.getStartDate()), allActivities);

                if (vitaminedActivity != null && !isAddedToBookingList(vitaminedActivity.getId(), vitaminedActivity.getDate(), vitaminedActivity.getStartTime(), finalActivitiesBooked)) {
                    // The end time is replaced by the booking's own end time, which may differ
                    // from the slot's.
                    vitaminedActivity.setEndTime(extractTime(booking.getEndDate()));
                    vitaminedActivity.setElemententSelectedId(booking.getElementId());
                    finalActivitiesBooked.add(vitaminedActivity);
                }

            }
        }
        return finalActivitiesBooked;
    }

    /**
     * Scans the whole list without stopping early and returns true when any entry has the same id,
     * date and start time; an empty list gives false.
     */
    private boolean isAddedToBookingList(final int id, final String date, final String startTime, final List<VitaminedActivity> listVitaminedActivities) {
        boolean isAdded = false;
        for (int i = 0; i < listVitaminedActivities.size(); i++) {
            if (listVitaminedActivities.get(i).getId() == id && listVitaminedActivities.get(i).getDate().equals(date) && listVitaminedActivities.get(i).getStartTime().equals(startTime)) {
                isAdded = true;
            }

        }
        return isAdded;
    }

    /**
     * Keeps the entries whose date and start time are strictly before now and returns them newest
     * first. The input list is not changed, and context is not used.
     */
    @Override
    public List<VitaminedActivity> filterOfBookingPast(Context context, final List<VitaminedActivity> pastActivities) {

        List<VitaminedActivity> finalActivities = new ArrayList<VitaminedActivity>();
        // date format
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");

        // date actuelles
        Date now = new Date();

        for (int i = 0; i < pastActivities.size(); i++) {
            VitaminedActivity activity = pastActivities.get(i);
            String dateActivity = activity.getDate() + "T" + activity.getStartTime();

            try {
                Date dateOfActivity = simpleDate.parse(dateActivity);
                // An activity at 09:00 today is past from any moment after 09:00. At exactly 09:00
                // now.after is false, so it goes to filterOfBookingNext instead.
                if (now.after(dateOfActivity)) {
                    finalActivities.add(activity);
                }
            } catch (ParseException e) {
                // An entry whose date or time cannot be parsed is left out of the result.
                e.printStackTrace();
            }
        }

        //tri de la liste
        try {
            // Returns 1 when o1 is earlier, which reverses the order so the most recent past
            // activity comes first.
            Collections.sort(finalActivities, (o1, o2) -> Utils.getDatetime(o1.getDate() + "T" + o1.getStartTime()).before(Utils.getDatetime(o2.getDate() + "T" + o2.getStartTime())) ? 1 : -1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return finalActivities;
    }

    /**
     * Keeps the entries starting now or later and returns them earliest first. A reminder alarm is
     * attempted for each through createAlarmNotification as the entry is kept.
     */
    @Override
    public List<VitaminedActivity> filterOfBookingNext(Context context, final List<VitaminedActivity> futurActivities) {

        List<VitaminedActivity> finalActivities = new ArrayList<VitaminedActivity>();
        // date format
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");

        // date actuelles
        Date now = new Date();

        for (int i = 0; i < futurActivities.size(); i++) {
            VitaminedActivity activity = futurActivities.get(i);
            String dateActivity = activity.getDate() + "T" + activity.getStartTime();

            try {
                Date dateOfActivity = simpleDate.parse(dateActivity);
                // The complement of the past filter: among entries that parse, each lands in
                // exactly one of the two lists.
                if (!now.after(dateOfActivity)) {
                    finalActivities.add(activity);
                    // Alarms are attempted before the permission check below. Without permission
                    // none is set on this call, and a later call after the user grants it sets
                    // them.
                    createAlarmNotification(context, activity);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // From Android 12 exact alarms need the user's permission. When it is missing, the
        // settings screen is opened once for all upcoming activities.
        if (context != null && !finalActivities.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (!alarmManager.canScheduleExactAlarms()) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                context.startActivity(intent);
            }
        }

        //tri de la liste
        try {
            Collections.sort(finalActivities, (o1, o2) -> Utils.getDatetime(o1.getDate() + "T" + o1.getStartTime()).before(Utils.getDatetime(o2.getDate() + "T" + o2.getStartTime())) ? -1 : 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return finalActivities;
    }

    /**
     * Sets one exact wake-up alarm two hours before the activity's start when the start is more
     * than 120 minutes away. For example, an 18:00:00 start checked at 15:30 is 150 minutes away,
     * so the alarm is set for 16:00; checked at 16:30 it is 90 minutes away, so no alarm is set.
     * Nothing is set for a null context, a missing permission or a start already past.
     */
    private void createAlarmNotification(Context context, VitaminedActivity vitaminedActivity) {
        boolean canScheduleExactAlarms = true;
        if (context == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // From Android 12 exact alarms need the user's permission. When it is missing, no alarm
        // is set in this call; filterOfBookingNext opens the settings screen once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            canScheduleExactAlarms = alarmManager.canScheduleExactAlarms();
        }

        if (alarmManager != null && canScheduleExactAlarms) {
            Calendar calendar = Calendar.getInstance();

            String newDate = Utils.getValidServerDate(vitaminedActivity.getDate());
            // The converted date must split into year, month and day, and the start time into
            // hours, minutes and seconds. Fewer parts throw ArrayIndexOutOfBoundsException and
            // non-digits throw NumberFormatException, and neither is caught here.
            String[] dateValues = newDate.split("-");
            String[] timeValues = vitaminedActivity.getStartTime().split(":");
            // Calendar months start at 0, hence the minus one.
            calendar.set(Integer.parseInt(dateValues[0]), Integer.parseInt(dateValues[1]) - 1, Integer.parseInt(dateValues[2]), Integer.parseInt(timeValues[0]), Integer.parseInt(timeValues[1]), Integer.parseInt(timeValues[2]));

            // date now
            Date now = Calendar.getInstance().getTime();
            Date start = calendar.getTime();

            if (start.after(now)) {
                // Whole minutes, rounded down by integer division.
                long diff = (start.getTime() - now.getTime()) / (1000 * 60);
                if (diff > 120) {
                    // Moves the alarm back two hours; because diff is above 120, the alarm time is
                    // still in the future.
                    calendar.add(Calendar.HOUR_OF_DAY, -2);

                    // Prepare an intent with data to share with the BroadcastReceiver
                    Intent intent = new Intent(context, LocalNotificationsPublisher.class);
                    intent.putExtra("activity_id", vitaminedActivity.getId());
                    intent.putExtra("activity_name", vitaminedActivity.getName());
                    intent.putExtra("activity_start", vitaminedActivity.getStartTime());
                    // Intent equality ignores extras, so the activity id as request code gives one
                    // alarm per activity (the one the details and bookings screens cancel), and
                    // FLAG_UPDATE_CURRENT keeps its extras current.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, vitaminedActivity.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // RTC_WAKEUP uses wall-clock time and wakes the device, and
                    // setExactAndAllowWhileIdle lets the alarm fire while the device is idle.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTime().getTime(), pendingIntent);
                }
            }
        }
    }

    /**
     * Joins every stored slot, of any date, with its activity, like getVitaminedActivitiesByDate
     * but without a date filter and without code, booking id or booked flag. The result is sorted
     * earliest first.
     */
    @Override
    public List<VitaminedActivity> getVitaminedActivities() {
        List<VitaminedActivity> finalActivities = new ArrayList<VitaminedActivity>();

        List<AvailableActivity> allActivitiesAvailable = new Gson().fromJson(activitiesStore.getString("availability", ""), new TypeToken<List<AvailableActivity>>() {
        }.getType());

        //get liste de toutes les activités
        List<Activity> allActivities = getAllActivities();

        if (allActivities != null && allActivitiesAvailable != null) {
            for (int i = 0; i < allActivities.size(); i++) {
                for (int j = 0; j < allActivitiesAvailable.size(); j++) {
                    if (allActivitiesAvailable.get(j).getId() == allActivities.get(i).getId()) {
                        VitaminedActivity vitaminedActivity = new VitaminedActivity();
                        vitaminedActivity.setId(allActivities.get(i).getId());
                        vitaminedActivity.setRoom(allActivities.get(i).getRoom());
                        vitaminedActivity.setName(allActivities.get(i).getName());
                        vitaminedActivity.setDate(allActivitiesAvailable.get(j).getDate());
                        ActivityResource resource = getActivityResource(allActivitiesAvailable.get(j).getResourceId());
                        vitaminedActivity.setAbbreviation(resource != null && resource.getAbbreviation() != null ? resource.getAbbreviation() : "");
                        vitaminedActivity.setStartTime(allActivitiesAvailable.get(j).getStartTime());
                        vitaminedActivity.setEndTime(allActivitiesAvailable.get(j).getEndTime());
                        vitaminedActivity.setColor(allActivities.get(i).getColor());
                        vitaminedActivity.setNumPlaces(allActivitiesAvailable.get(j).getFreePlaces() != null ? allActivitiesAvailable.get(j).getFreePlaces() : 0);
                        vitaminedActivity.setMaxNumPlaces(allActivities.get(i).getMaxNumPlaces());
                        vitaminedActivity.setIntensityId(allActivities.get(i).getIntensityId());
                        finalActivities.add(vitaminedActivity);
                    }
                }
            }

            //tri de la liste
            try {
                Collections.sort(finalActivities, (o1, o2) -> Utils.getDatetime(o1.getDate() + "T" + o1.getStartTime()).before(Utils.getDatetime(o2.getDate() + "T" + o2.getStartTime())) ? -1 : 1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return finalActivities;
    }

    /**
     * Adds the activity to the stored schedule or refreshes a matching entry. The match uses name,
     * weekday of the activity's date, start and end; the id is not part of it, so a matched entry
     * takes the new id.
     */
    @Override
    public void saveSchedule(final VitaminedActivity activity, boolean hasRepeatTomorrow) {
        boolean findActivity = false;
        List<Schedule> listSchedules = getSchedule();

        // A missing or empty list starts a new one holding this single entry.
        if (listSchedules == null || listSchedules.size() == 0) {
            listSchedules = new ArrayList<Schedule>();

            Schedule schedule = new Schedule();
            schedule.setDisabled(false);
            schedule.setId(activity.getId());
            // With hasRepeatTomorrow the date is empty, so reloadSchedule never drops the entry
            // and isWeekSchedule returns false for it. Otherwise the date ties the entry to that
            // day.
            schedule.setDate(hasRepeatTomorrow ? "" : activity.getDate());
            schedule.setName(activity.getName());
            schedule.setStart(activity.getStartTime());
            schedule.setEnd(activity.getEndTime());
            schedule.setDayOfWeek(Utils.getDayOfWeek(activity.getDate()));
            schedule.setDateDisabled("");
            listSchedules.add(schedule);
        } else {
            //parcours de la liste pour voir si l'activité existe déjà
            for (Schedule s : listSchedules) {
                if (s.getName().equals(activity.getName())
                        && s.getDayOfWeek() == Utils.getDayOfWeek(activity.getDate())
                        && s.getStart().equals(activity.getStartTime())
                        && s.getEnd().equals(activity.getEndTime())) {

                    findActivity = true;

                    // A match is re-enabled and its disabled date cleared, which undoes an earlier
                    // single-day removeSchedule.
                    s.setDisabled(false);
                    s.setId(activity.getId());
                    s.setDate(hasRepeatTomorrow ? "" : activity.getDate());
                    s.setName(activity.getName());
                    s.setStart(activity.getStartTime());
                    s.setEnd(activity.getEndTime());
                    s.setDayOfWeek(Utils.getDayOfWeek(activity.getDate()));
                    s.setDateDisabled("");

                    // Only the first matching entry is updated.
                    break;
                }
            }

            if (!findActivity) {
                //ajout de l'activité car elle n'existe pas
                Schedule schedule = new Schedule();
                schedule.setDisabled(false);
                schedule.setId(activity.getId());
                schedule.setDate(hasRepeatTomorrow ? "" : activity.getDate());
                schedule.setName(activity.getName());
                schedule.setStart(activity.getStartTime());
                schedule.setEnd(activity.getEndTime());
                schedule.setDayOfWeek(Utils.getDayOfWeek(activity.getDate()));
                schedule.setDateDisabled("");
                listSchedules.add(schedule);
            }
        }

        String json = new Gson().toJson(listSchedules, new TypeToken<List<Schedule>>() {
        }.getType());
        // The whole list is written back, replacing the stored schedule.
        activitiesStore.edit().putString("schedule", json).apply();
    }

    @Override
    public List<Schedule> getSchedule() {
        // With no stored value the default is null, and Gson returns null for null input, so
        // callers get null rather than an empty list.
        return new Gson().fromJson(activitiesStore.getString("schedule", null), new TypeToken<List<Schedule>>() {
        }.getType());
    }

    /**
     * Cleans the stored schedule before it is listed and writes it back. Dated entries whose date
     * and start have passed are removed. Entries disabled for a date are re-enabled once that
     * date's start has passed, unless today falls on the entry's weekday.
     */
    private List<Schedule> reloadSchedule() {
        List<Schedule> listSchedule = getSchedule();
        if (listSchedule != null) {
            for (int i = 0; i < listSchedule.size(); i++) {
                Schedule schedule = listSchedule.get(i);
                // A dated entry is kept only until its start time on that date.
                if (!schedule.getDate().equals("")) {

                    // Date d'aujourd'hui
                    Date date = Calendar.getInstance().getTime();

                    Date dateA = Utils.getDatetime(schedule.getDate() + "T" + schedule.getStart());

                    if (date.after(dateA)) {
                        listSchedule.remove(i);
                        // Steps back after the removal so the entry that moved into slot i is not
                        // skipped.
                        i--;
                    }
                } else if (!schedule.getDateDisabled().equals("")) {
                    // On the entry's own weekday the disable is kept even when the disabled date
                    // has passed, and the reset waits for another weekday.
                    if (Utils.getDayOfWeek(Utils.getCurrentDate()) != schedule.getDayOfWeek()) {
                        // Date d'aujourd'hui
                        Date date = Calendar.getInstance().getTime();

                        Date dateA = Utils.getDatetime(schedule.getDateDisabled() + "T" + schedule.getStart());
                        if (date.after(dateA)) {
                            schedule.setDisabled(false);
                            schedule.setDateDisabled("");
                        }
                    }
                }
            }

            String json = new Gson().toJson(listSchedule, new TypeToken<List<Schedule>>() {
            }.getType());
            // Writes whenever a list was stored, whether or not anything changed.
            activitiesStore.edit().putString("schedule", json).apply();
        }

        return listSchedule;
    }

    /**
     * True only when a schedule for this activity id, weekday and start exists and carries a
     * non-empty date.
     */
    @Override
    public boolean isWeekSchedule(int activityId, String date, String startTime) {
        Schedule schedule = getScheduleByIdAndDateAndStartTime(activityId, date, startTime);
        return !(schedule == null || schedule.getDate().equals(""));
    }

    /**
     * Finds the schedule of the activity on the weekday of the given date at the given start time.
     */
    private Schedule getScheduleByIdAndDateAndStartTime(int activityId, String date, String startTime) {
        List<Schedule> listSchedule = getSchedule();
        if (listSchedule != null) {
            for (int i = 0; i < listSchedule.size(); i++) {
                Schedule schedule = listSchedule.get(i);
                // The date only picks the weekday, so the same weekday in any week matches, and
                // the first entry in stored order wins.
                if (schedule.getId() == activityId
                        && Utils.getDayOfWeek(date) == schedule.getDayOfWeek()
                        && schedule.getStart().equals(startTime))
                    return schedule;
            }
        }
        return null;
    }

    /**
     * Lists the scheduled entries for one date and sets their reminder alarms. The schedule is
     * first pruned through reloadSchedule. Each entry on the date's weekday that is neither
     * disabled nor disabled for this exact date is built from stored data with
     * getVitaminedActivityByIdAndDateAndStartTime, and the list is sorted earliest first.
     */
    @Override
    public List<VitaminedActivity> getVitaminedActivitiesShedule(Context context, String date) {
        // Captured once, so every entry's 120-minute check uses the same now.
        Calendar nowDate = Calendar.getInstance();

        List<Schedule> listSchedule = reloadSchedule();
        List<VitaminedActivity> finalActivities = new ArrayList<VitaminedActivity>();
        VitaminedActivity vitaminedActivity;

        //AlarmManager
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        boolean canScheduleExactAlarms = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            canScheduleExactAlarms = alarmManager.canScheduleExactAlarms();
            // Without permission the settings screen opens on every call, and the list is still
            // built.
            if (!canScheduleExactAlarms) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                context.startActivity(intent);
            }
        }


        if (listSchedule != null) {

            for (int i = 0; i < listSchedule.size(); i++) {
                Schedule schedule = listSchedule.get(i);
                // dateDisabled holds the date passed to removeSchedule and is compared as a raw
                // string with this date.
                if (schedule.getDayOfWeek() == Utils.getDayOfWeek(date) && !schedule.isDisabled() && !schedule.getDateDisabled().equals(date)) {
                    // The date is converted with Utils.getValidServerDate before the lookup, the
                    // same form the alarm below splits.
                    vitaminedActivity = getVitaminedActivityByIdAndDateAndStartTime(schedule.getId(), Utils.getValidServerDate(date), schedule.getStart());

                    finalActivities.add(vitaminedActivity);

                    // The activity is still listed when alarms cannot be set or its slot has no
                    // start time; only the reminder is skipped.
                    if (context == null || !canScheduleExactAlarms || vitaminedActivity.getStartTime() == null)
                        continue;


                    //Alarm, notification
                    Calendar calendar = Calendar.getInstance();

                    String newDate = Utils.getValidServerDate(date);

                    String[] dateValues = newDate.split("-");
                    String[] timeValues = vitaminedActivity.getStartTime().split(":");

                    calendar.set(Integer.parseInt(dateValues[0]), Integer.parseInt(dateValues[1]) - 1, Integer.parseInt(dateValues[2]), Integer.parseInt(timeValues[0]), Integer.parseInt(timeValues[1]), Integer.parseInt(timeValues[2]));


                    Date start = calendar.getTime();
                    Date now = nowDate.getTime();
                    if (start.after(now)) {
                        // Same rule as createAlarmNotification: more than 120 whole minutes ahead
                        // gives an alarm two hours before start.
                        long diff = (start.getTime() - now.getTime()) / (1000 * 60);
                        if (diff > 120) {
                            calendar.add(Calendar.HOUR_OF_DAY, -2);

                            // Prepare an intent with data to share with the BroadcastReceiver
                            Intent intent = new Intent(context, LocalNotificationsPublisher.class);
                            intent.putExtra("activity_id", vitaminedActivity.getId());
                            intent.putExtra("activity_name", vitaminedActivity.getName());
                            intent.putExtra("activity_start", vitaminedActivity.getStartTime());
                            // The activity id as request code gives one alarm per activity, as in
                            // createAlarmNotification, and FLAG_UPDATE_CURRENT keeps its extras
                            // current.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, vitaminedActivity.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            // setExact, unlike the setExactAndAllowWhileIdle used in
                            // createAlarmNotification, can be deferred while the device is idle.
                            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTime().getTime(), pendingIntent);
                        }
                    }
                }
            }

            //tri de la liste
            try {
                Collections.sort(finalActivities, (o1, o2) -> Utils.getDatetime(o1.getDate() + "T" + o1.getStartTime()).before(Utils.getDatetime(o2.getDate() + "T" + o2.getStartTime())) ? -1 : 1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return finalActivities;
    }

    /**
     * Finds the stored schedule entry for this activity by id, start, end, name and weekday, then
     * disables it for the date or removes it. Nothing happens when no entry matches.
     */
    @Override
    public void removeSchedule(VitaminedActivity activity, String date, boolean hasRepeatTomorrow) {
        Schedule schedule = getScheduleByActivity(activity);
        if (schedule != null) {
            saveSchedule(schedule, date, hasRepeatTomorrow);
        }
    }

    /**
     * Rebuilds the entry from stored activity and slot data so the schedule can be matched on name
     * and end time, which the caller does not pass.
     */
    @Override
    public void removeSchedule(int id, String date, String startTime, boolean hasRepeatTomorrow) {
        VitaminedActivity vitaminedActivity = getVitaminedActivityByIdAndDateAndStartTime(id, date, startTime);
        removeSchedule(vitaminedActivity, date, hasRepeatTomorrow);
    }

    /**
     * Disables the matching schedule for the given date, or removes it when hasRepeatTomorrow is set.
     */
    private void saveSchedule(final Schedule schedule, String date, boolean hasRepeatTomorrow) {

        // Reached only after getScheduleByActivity found an entry, so a stored list exists here.
        List<Schedule> listSchedules = getSchedule();

        //parcours de la liste pour voir si l'activité existe déjà
        for (Iterator<Schedule> it = listSchedules.iterator(); it.hasNext(); ) {
            Schedule s = it.next();
            if (schedule.getId() == s.getId()
                    && schedule.getStart().equals(s.getStart())
                    && schedule.getEnd().equals(s.getEnd())
                    && schedule.getName().equals(s.getName())
                    && schedule.getDayOfWeek() == s.getDayOfWeek()) {

                if (!hasRepeatTomorrow) {
                    //mise à jour de l'activité
                    s.setDisabled(true);
                    // The date is stored as given. getVitaminedActivitiesShedule then skips the
                    // entry for that exact date string, and reloadSchedule re-enables it once that
                    // date's start has passed on another weekday.
                    s.setDateDisabled(date);
                } else {
                    it.remove();
                }
            }
        }

        String json = new Gson().toJson(listSchedules, new TypeToken<List<Schedule>>() {
        }.getType());
        activitiesStore.edit().putString("schedule", json).apply();
    }

    /**
     * Returns the first stored entry equal to the activity in id, start, end, name and weekday of
     * its date, or null.
     */
    private Schedule getScheduleByActivity(VitaminedActivity activity) {
        List<Schedule> listSchedule = getSchedule();
        if (listSchedule != null) {
            for (Schedule schedule : listSchedule) {
                if (activity.getId() == schedule.getId()
                        && activity.getStartTime().equals(schedule.getStart())
                        && activity.getEndTime().equals(schedule.getEnd())
                        && activity.getName().equals(schedule.getName())
                        && Utils.getDayOfWeek(activity.getDate()) == schedule.getDayOfWeek())
                    return schedule;
            }
        }
        return null;
    }


    /**
     * Filters all stored bookings to those whose start date-time has this date before the T. Never
     * returns null, and is empty when nothing is stored.
     */
    @Override
    public List<ActivityBooking> getActivitiesBooking(String date) {
        List<ActivityBooking> bookings = new ArrayList<ActivityBooking>();
        List<ActivityBooking> allBooking = getBooking();
        if (allBooking != null) {
            for (int i = 0; i < allBooking.size(); i++) {
                if (extractDate(allBooking.get(i).getStartDate()).equals(date)) {
                    bookings.add(allBooking.get(i));
                }
            }
        }
        return bookings;
    }

    /**
     * Id of the first stored booking for the activity on any date, or -1. When an activity has
     * several bookings, the earliest stored one wins.
     */
    @Override
    public int getBookingIdFromActivityId(int activityId) {
        List<ActivityBooking> allBooking = new Gson().fromJson(activitiesStore.getString("booking", ""), new TypeToken<List<ActivityBooking>>() {
        }.getType());
        if (allBooking != null) {
            for (int i = 0; i < allBooking.size(); i++) {
                if (allBooking.get(i).getSctivityId() == activityId) {
                    return allBooking.get(i).getId();
                }
            }
        }
        return -1;
    }

    /**
     * Booking id for one slot, matched on the activity id and the date and time parts of the
     * booking start; -1 when none matches.
     */
    @Override
    public int getBookingIdAndDateAndStartTime(int activityId, String date, String startTime) {
        List<ActivityBooking> allBooking = getBooking();
        if (allBooking != null) {
            for (int i = 0; i < allBooking.size(); i++) {
                if (allBooking.get(i).getSctivityId() == activityId && extractDate(allBooking.get(i).getStartDate()).equals(date) && extractTime(allBooking.get(i).getStartDate()).equals(startTime)) {
                    return allBooking.get(i).getId();
                }
            }
        }
        return -1;
    }

    /**
     * Element id of the first stored booking for the activity on any date, or -1.
     */
    @Override
    public int getBookedElementIdFromBookedActivity(int activityId) {
        List<ActivityBooking> allBooking = new Gson().fromJson(activitiesStore.getString("booking", ""), new TypeToken<List<ActivityBooking>>() {
        }.getType());
        if (allBooking != null) {
            for (int i = 0; i < allBooking.size(); i++) {
                if (allBooking.get(i).getSctivityId() == activityId) {
                    return allBooking.get(i).getElementId();
                }
            }
        }
        return -1;
    }


    @Override
    public void setLastActivityViewedModified(boolean hasModified) {
        // A plain flag in the same store; isLastActivityViewedModified reads false until it is
        // set.
        activitiesStore.edit().putBoolean("last_activity_modified", hasModified).apply();
    }

    @Override
    public boolean isLastActivityViewedModified() {
        return activitiesStore.getBoolean("last_activity_modified", false);
    }

    @Override
    public void setActivityDateLoad(String dateLoad) {
        activitiesStore.edit().putString("activities_date_load", dateLoad).apply();
    }

    @Override
    public String getActivityDateLoad() {
        // Empty string until a load date has been stored.
        return activitiesStore.getString("activities_date_load", "");
    }

    @Override
    public void setBookingUpdate(boolean updateNow) {
        activitiesStore.edit().putBoolean("activities_booking_date_update", updateNow).apply();
    }

    @Override
    public boolean isBookingUpdate() {
        // Defaults to true, so this returns true until setBookingUpdate(false) has been called.
        return activitiesStore.getBoolean("activities_booking_date_update", true);
    }

    private String extractDate(final String dateTime) {
        // The part before the first T; a value with no T comes back whole.
        return dateTime.split("T")[0];
    }

    private String extractTime(final String dateTime) {
        // The part after the first T and before any second one. A value with no T has no element
        // 1, so split leads to ArrayIndexOutOfBoundsException.
        return dateTime.split("T")[1];
    }


    /**
     * Null when no bookings were ever saved; callers check for it.
     */
    private List<ActivityBooking> getBooking() {
        return new Gson().fromJson(activitiesStore.getString("booking", ""), new TypeToken<List<ActivityBooking>>() {
        }.getType());
    }

    /**
     * Parses the full activity list on each call and returns the first entry with this id, or
     * null.
     */
    private Activity getActivityById(final int id) {
        List<Activity> allActivities = new Gson().fromJson(activitiesStore.getString("activities", ""), new TypeToken<List<Activity>>() {
        }.getType());
        if (allActivities != null) {
            for (int i = 0; i < allActivities.size(); i++) {
                if (allActivities.get(i).getId() == id) {
                    return allActivities.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Null when nothing was saved under activities; callers check before looping.
     */
    private List<Activity> getAllActivities() {
        return new Gson().fromJson(activitiesStore.getString("activities", ""), new TypeToken<List<Activity>>() {
        }.getType());
    }

    /**
     * Stored slots whose date string equals the given one exactly; empty when none are stored.
     */
    private List<AvailableActivity> getAvailableActivitiesByDate(final String date) {
        List<AvailableActivity> activitiesAvailableByDate = new ArrayList<AvailableActivity>();
        List<AvailableActivity> allActivitiesAvailable = new Gson().fromJson(activitiesStore.getString("availability", ""), new TypeToken<List<AvailableActivity>>() {
        }.getType());
        if (allActivitiesAvailable != null) {
            for (int i = 0; i < allActivitiesAvailable.size(); i++) {
                if (allActivitiesAvailable.get(i).getDate().equals(date)) {
                    activitiesAvailableByDate.add(allActivitiesAvailable.get(i));
                }
            }
        }
        return activitiesAvailableByDate;
    }

    /**
     * Re-reads the resources list on each call. Returns null when none are stored or no id
     * matches, and callers turn that into an empty abbreviation.
     */
    private ActivityResource getActivityResource(final int resourceId) {
        List<ActivityResource> allActivityResources = new Gson().fromJson(activitiesStore.getString("resources", ""), new TypeToken<List<ActivityResource>>() {
        }.getType());
        if (allActivityResources != null) {
            for (int i = 0; i < allActivityResources.size(); i++) {
                if (allActivityResources.get(i).getId() == resourceId) {
                    return allActivityResources.get(i);
                }
            }
        }
        return null;
    }
}
