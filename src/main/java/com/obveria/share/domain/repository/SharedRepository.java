/*
 * Stores small app-wide flags, the app version string and the ids of device-calendar events the
 * app created, looked up by uid, element id and start date, optionally with an end date.
 */
package com.obveria.share.domain.repository;

import com.ralleno.coredata.data.models.EventCalendar;

/**
 * Small app-wide flags and the device-calendar events the app created (shared_store).
 */
public interface SharedRepository {

    void setActivityLoad(boolean value);

    boolean isActivityLoad();

    void cleanActivityLoad();

    void saveCalendarEvent(long id, EventCalendar eventCalendar);

    Long getCalendarEvent(String uid, long idElement, String dateStart);

    Long getCalendarEvent(String uid, long idElement, String dateStart, String dateEnd);

    void removeCalendarEvent(long eventID);

    String getVersionApp();

    void setVersionApp(String version);
}
