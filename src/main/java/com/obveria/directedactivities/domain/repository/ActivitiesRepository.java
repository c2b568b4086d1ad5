/*
 * Declares the storage contract for directed activities. Save methods take lists of activities,
 * availability, resources, photos and bookings, and getters return VitaminedActivity lists, some
 * narrowed by a date string. One occurrence of an activity is addressed by activity id, date and
 * start time, as in getAvailableActivityByIdAndDateAndTime,
 * getVitaminedActivityByIdAndDateAndStartTime and isWeekSchedule. Paired setters and getters hold
 * flags and a date string that callers share: last activity viewed modified, booking update and
 * activity date load. Schedule entries are added with saveSchedule and removed with either
 * removeSchedule overload, each taking an isForWeek flag.
 */
package com.obveria.directedactivities.domain.repository;

import android.content.Context;

import com.obveria.api.domain.model.Activity;
import com.obveria.api.domain.model.ActivityBooking;
import com.obveria.api.domain.model.ActivityPhoto;
import com.obveria.api.domain.model.ActivityResource;
import com.obveria.api.domain.model.AvailableActivity;
import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.directedactivities.domain.models.Schedule;

import java.util.List;

public interface ActivitiesRepository {

    void saveActivities(List<Activity> activities);

    void saveActivitiesAvailable(List<AvailableActivity> available);

    List<VitaminedActivity> getVitaminedActivities();

    List<VitaminedActivity> getVitaminedActivitiesByDate(String date);

    void setLastActivityViewedModified(boolean value);

    boolean isLastActivityViewedModified();

    void saveActivitiesResources(List<ActivityResource> resources);

    void saveActivitiesPhotos(List<ActivityPhoto> photos);

    void saveActivitiesBooking(List<ActivityBooking> activitiesBooking);

    void setBookingUpdate(boolean isBookingUpdate);

    void setActivityDateLoad(String activityDateLoad);

    AvailableActivity getAvailableActivityByIdAndDateAndTime(int activityId, String date, String startTime);

    int getBookingIdFromActivityId(int activityId);

    /**
     * Unlike getBookingIdFromActivityId, which takes the activity id alone, this lookup narrows
     * the booking to one occurrence by date and start time.
     */
    int getBookingIdAndDateAndStartTime(int activityId, String date, String startTime);

    int getBookedElementIdFromBookedActivity(int bookedActivityId);

    List<VitaminedActivity> getVitaminedActivitiesBooking();

    boolean isBookingUpdate();

    String getActivityDateLoad();

    List<VitaminedActivity> getVitaminedActivitiesBooking(String date);

    VitaminedActivity getVitaminedActivityByIdAndDateAndStartTime(int activityId, String date, String startTime);

    List<VitaminedActivity> getVitaminedActivitiesShedule(Context context, String date);

    void saveSchedule(VitaminedActivity item, boolean isForWeek);

    /**
     * This overload removes an entry from a full item. The other overload removes it from the id,
     * date and start time, the same triple isWeekSchedule takes.
     */
    void removeSchedule(VitaminedActivity item, String date, boolean isForWeek);

    void removeSchedule(int activityId, String date, String startTime, boolean isForWeek);

    List<VitaminedActivity> filterOfBookingNext(Context context, List<VitaminedActivity> activities);

    List<VitaminedActivity> filterOfBookingPast(Context context, List<VitaminedActivity> activities);

    List<Schedule> getSchedule();

    List<ActivityBooking> getActivitiesBooking(String date);

    boolean isWeekSchedule(int activityId, String date, String startTime);

}
