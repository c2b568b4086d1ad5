/*
 * Declares storage for clinics, booking classes, appointments, members and schedules, each as a
 * save method taking a List paired with a getter returning one; getMember returns a single Member
 * and isUserTypeOne reports a user-type flag.
 */
package com.obveria.api.domain.repository;

import com.obveria.api.domain.model.Appoitment;
import com.obveria.api.domain.model.Classes;
import com.obveria.api.domain.model.Clinic;
import com.obveria.api.domain.model.Member;
import com.obveria.api.domain.model.Schedule;

import java.util.List;

public interface FitnessHutRepository {
    boolean isUserTypeOne();
    void saveClinics(List<Clinic> clinics);
    List<Clinic> getClinics();

    void saveBookingClasses(List<Classes> classes);
    List<Classes> getBookingClasses();

    void saveAppointments(List<Appoitment> appoitments);
    List<Appoitment> getAppointments();

    void saveMembers(List<Member> members);
    List<Member> getMembers();
    Member getMember();

    void saveSchedules(List<Schedule> schedules);
    List<Schedule> getSchedules();
}
