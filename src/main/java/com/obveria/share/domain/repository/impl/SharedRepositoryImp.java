/*
 * Persists small app state in a private preferences file: a load flag, the app version string, and
 * a table of calendar events keyed by a long id. The events live as one JSON map under a single
 * key, so every save or removal reads the whole map through getCalendarEvents, changes it in
 * memory and writes it back whole, and the lookups scan that same decoded map.
 */
package com.obveria.share.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralleno.coredata.data.models.EventCalendar;
import com.obveria.share.domain.repository.SharedRepository;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SharedRepositoryImp implements SharedRepository {

    private SharedPreferences sharedStore;

    public SharedRepositoryImp(Context context) {
        this.sharedStore = context.getSharedPreferences("shared_store", Context.MODE_PRIVATE);
    }

    @Override
    public void setActivityLoad(boolean value) {
        this.sharedStore.edit().putBoolean("activity_load", value).apply();
    }

    @Override
    public boolean isActivityLoad() {
        return this.sharedStore.getBoolean("activity_load", false);
    }

    @Override
    public void cleanActivityLoad() {
        // Removing the key, rather than writing false, makes later reads fall back to the default
        // false.
        this.sharedStore.edit().remove("activity_load").apply();
    }


    @Override
    public void saveCalendarEvent(long id, EventCalendar eventCalendar) {
        //Get the event stored and save the new one
        HashMap<Long, EventCalendar> events = getCalendarEvents();
        // When nothing is stored yet the map decodes to null, so the first save starts from an
        // empty map.
        if(events == null) {
            events = new HashMap<>();
        }
        // An existing id is overwritten, so saving twice with the same id keeps only the latest
        // event.
        events.put(id, eventCalendar);

        //Convert to a json and save into the store
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic type so Gson writes and reads Long keys and
        // EventCalendar values for the map.
        Type type = new TypeToken<HashMap<Long, EventCalendar>>(){}.getType();
        String json = gson.toJson(events,type);
        this.sharedStore.edit().putString("calendar_events", json).apply();
    }

    @Override
    public Long getCalendarEvent(String uid, long idElement, String dateStart) {
        Long eventID = null;

        //Get the event and compare
        HashMap<Long, EventCalendar> events = getCalendarEvents();
        if(events != null) {
            for (Map.Entry<Long, EventCalendar> entry : events.entrySet()) {
                EventCalendar event = entry.getValue();
                // The title is matched against uid, and the first entry in HashMap iteration order
                // that matches all three fields wins; null comes back when none match or no events
                // are stored.
                if (event.getTitle().equals(uid) && event.getDateStart().equals(dateStart) && event.getIdElement() == idElement) {
                    eventID = entry.getKey();
                    break;
                }
            }
        }

        //Return the result
        return eventID;
    }

    @Override
    public Long getCalendarEvent(String uid, long idElement, String dateStart, String dateEnd) {
        Long eventID = null;

        //Get the event and compare
        HashMap<Long, EventCalendar> events = getCalendarEvents();
        if(events != null) {
            for (Map.Entry<Long, EventCalendar> entry : events.entrySet()) {
                EventCalendar event = entry.getValue();
                // Same scan as the three-argument form, with the end date also required to match.
                if (event.getTitle().equals(uid) && event.getDateStart().equals(dateStart) && event.getEndDate().equals(dateEnd) && event.getIdElement() == idElement) {
                    eventID = entry.getKey();
                    break;
                }
            }
        }

        //Return the result
        return eventID;
    }

    private HashMap<Long, EventCalendar> getCalendarEvents() {
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<Long, EventCalendar>>(){}.getType();
        String eventsStored = this.sharedStore.getString("calendar_events", null);
        return gson.fromJson(eventsStored, type);
    }

    @Override
    public void removeCalendarEvent(long eventID) {
        //Get the events
        HashMap<Long, EventCalendar> events = getCalendarEvents();
        if(events == null) {
            //No events found
            return;
        }

        //Prepare the store
        events.remove(eventID);
        // An id not in the map leaves it unchanged, yet the map is still written back.
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<Long, EventCalendar>>(){}.getType();
        String json = gson.toJson(events,type);

        //Save on the store
        this.sharedStore.edit().putString("calendar_events", json).apply();
    }

    @Override
    public String getVersionApp() {
        // null until setVersionApp has been called.
        return this.sharedStore.getString("version_app", null);
    }

    @Override
    public void setVersionApp(String version) {
        this.sharedStore.edit().putString("version_app", version).apply();
    }
}
