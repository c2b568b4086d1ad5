/*
 * Caches a member's data in the private "hut_repository" preferences file. Members, clinics,
 * booking classes, appointments and schedules are each kept as one Gson JSON list under their own
 * key. Each save serializes the whole list and replaces the previous value with apply. Each get
 * parses the stored string anew, so callers receive fresh objects and must save again to persist
 * any change. A getter whose key was never written returns null, because getString yields null and
 * Gson maps null input to null. getMember and isUserTypeOne build on getMembers and use the first
 * stored member.
 */
package com.obveria.api.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveria.api.domain.model.Appoitment;
import com.obveria.api.domain.model.Classes;
import com.obveria.api.domain.model.Clinic;
import com.obveria.api.domain.model.Member;
import com.obveria.api.domain.model.Schedule;
import com.obveria.api.domain.repository.FitnessHutRepository;

import java.util.List;

public class FitnessHutRepositoryImp implements FitnessHutRepository {

    private static final String HUT_STORE_NAME = "hut_repository";
    private static final String HUT_LOGIN_STORE_TOKEN = "hut_login_token";
    private static final String HUT_LOGIN_STORE_MEMBERS = "hut_login_members";
    private static final String HUT_STORE_CLINICS = "hut_clinics";
    private static final String HUT_STORE_BOOKING_CLASSES = "hut_classes";
    private static final String HUT_STORE_APPOITMENTS = "hut_appoitment";
    private static final String HUT_STORE_SCHEDULES = "hut_schedules";

    /**
     * Every key constant below names an entry in this one preferences file; each save replaces
     * only its own key.
     */
    private final SharedPreferences hutStore;
    private final Context context;

    public FitnessHutRepositoryImp(Context context) {
        this.context = context;
        hutStore = context.getSharedPreferences(HUT_STORE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public List<Member> getMembers() {
        String stringJson = hutStore.getString(HUT_LOGIN_STORE_MEMBERS, null);
        return new Gson().fromJson(stringJson, new TypeToken<List<Member>>() {
        }.getType());
    }

    @Override
    public void saveMembers(List<Member> members) {
        // Passing the TypeToken type keeps the element type for Gson. A null list is written as
        // the JSON text null, which getMembers then reads back as null.
        String stringJson = new Gson().toJson(members, new TypeToken<List<Member>>() {
        }.getType());
        hutStore.edit().putString(HUT_LOGIN_STORE_MEMBERS, stringJson).apply();
    }

    @Override
    public List<Clinic> getClinics() {
        String stringJson = hutStore.getString(HUT_STORE_CLINICS, null);
        // Element type comes from the TypeToken, so each entry is parsed into a Clinic rather than
        // a generic map.
        return new Gson().fromJson(stringJson, new TypeToken<List<Clinic>>() {
        }.getType());
    }

    @Override
    public void saveClinics(List<Clinic> clinics) {
        String stringJson = new Gson().toJson(clinics, new TypeToken<List<Clinic>>() {
        }.getType());
        hutStore.edit().putString(HUT_STORE_CLINICS, stringJson).apply();
    }

    @Override
    public Member getMember() {
        // Returns the first stored member, or null if the stored list is null or empty.
        List<Member> members = getMembers();
        if (members != null && !members.isEmpty()) {
            return members.get(0);
        }
        return null;
    }

    @Override
    public void saveBookingClasses(List<Classes> classes) {
        String stringJson = new Gson().toJson(classes, new TypeToken<List<Classes>>() {
        }.getType());
        hutStore.edit().putString(HUT_STORE_BOOKING_CLASSES, stringJson).apply();
    }

    @Override
    public List<Classes> getBookingClasses() {
        String stringJson = hutStore.getString(HUT_STORE_BOOKING_CLASSES, null);
        // Returns null until saveBookingClasses has written the key.
        return new Gson().fromJson(stringJson, new TypeToken<List<Classes>>() {
        }.getType());
    }

    @Override
    public List<Appoitment> getAppointments() {
        String stringJson = hutStore.getString(HUT_STORE_APPOITMENTS, null);
        return new Gson().fromJson(stringJson, new TypeToken<List<Appoitment>>() {
        }.getType());
    }

    @Override
    public void saveAppointments(List<Appoitment> appoitments) {
        String stringJson = new Gson().toJson(appoitments, new TypeToken<List<Appoitment>>() {
        }.getType());
        hutStore.edit().putString(HUT_STORE_APPOITMENTS, stringJson).apply();
    }

    @Override
    public List<Schedule> getSchedules() {
        String stringJson = hutStore.getString(HUT_STORE_SCHEDULES, null);
        // Returns null until saveSchedules has written the key.
        return new Gson().fromJson(stringJson, new TypeToken<List<Schedule>>() {
        }.getType());
    }

    @Override
    public void saveSchedules(List<Schedule> schedules) {
        String stringJson = new Gson().toJson(schedules, new TypeToken<List<Schedule>>() {
        }.getType());
        hutStore.edit().putString(HUT_STORE_SCHEDULES, stringJson).apply();
    }

    @Override
    public boolean isUserTypeOne() {
        // Needs a stored first member with a non-null membership; with no stored members getMember
        // returns null and this call throws NullPointerException.
        String membership = getMember().getMembership();
        // The log line calls getMember again, which parses the stored member list a second time.
        Log.d("Debug", "isUserTypeOne: " + getMember().getMembership());

        // Exact, case-sensitive match against five membership names: for example "One Off" returns
        // true, while "one" or "Premium" returns false.
        if (membership.equals("One") || membership.equals("Offer") || membership.equals("One Off") || membership.equals("Weekend") || membership.equals("Corporate")) {
            return true;
        }
        return false;
    }
}
