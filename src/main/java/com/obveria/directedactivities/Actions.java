/*
 * Static navigation helpers for the directed-activities screens. Three methods swap the fragment
 * in R.id.fragment and push the change onto the back stack. One starts the activity-details screen
 * with its data as intent extras, and one finishes that screen. The remaining four hand the
 * calling fragment to FragmentUtils.cleanFragments with true.
 */
package com.obveria.directedactivities;

import android.content.Context;
import android.content.Intent;

import com.ralleno.coredata.data.models.Slot;
import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.directedactivities.presentation.ui.activities.ActivityDetailsActivity;
import com.obveria.directedactivities.presentation.ui.fragments.AllActivitiesFragment;
import com.obveria.directedactivities.presentation.ui.fragments.DirectedActivitiesMenuFragment;
import com.obveria.directedactivities.presentation.ui.fragments.FitnessRoomFragment;
import com.obveria.directedactivities.presentation.ui.fragments.FitnessRoomInfoSlotFragment;
import com.obveria.directedactivities.presentation.ui.fragments.GroupClassesFragment;
import com.obveria.share.FragmentUtils;

public class Actions {

    /**
     * Uses the caller's tag as the back-stack entry name, so pressing back pops this transaction
     * and shows the menu fragment again.
     */
    public static void openFitnessRoom(DirectedActivitiesMenuFragment fragment) {
        fragment.getFragmentManager().beginTransaction()
                .replace(R.id.fragment, FitnessRoomFragment.newInstance(), "fitness_room").addToBackStack(fragment.getTag()).commit();
    }

    /**
     * userClub and slot reach the new fragment only through newInstance; commit() schedules the
     * transaction rather than running it at once.
     */
    public static void openSlot(FitnessRoomFragment fragment, Slot slot, int userClub) {
        fragment.getFragmentManager().beginTransaction()
                .replace(R.id.fragment, FitnessRoomInfoSlotFragment.newInstance(userClub, slot), "fitness_info_room").addToBackStack(fragment.getTag()).commit();
    }

    public static void openDirectedActivities(DirectedActivitiesMenuFragment fragment) {
        fragment.getFragmentManager().beginTransaction()
                .replace(R.id.fragment, GroupClassesFragment.newInstance(), "directed_activities").addToBackStack(fragment.getTag()).commit();
    }

    /**
     * The extra keys type, bookable, activity, club and isGooglePlayServices must match what
     * ActivityDetailsActivity reads. VitaminedActivity must be Parcelable or Serializable for this
     * putExtra to compile.
     */
    public static void openActivityDetails(Context context, VitaminedActivity vitaminedActivity, boolean bookable, int type, int clubId, boolean isGooglePlayServices) {
        Intent intent = new Intent(context, ActivityDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bookable", bookable);
        intent.putExtra("activity", vitaminedActivity);
        intent.putExtra("club", clubId);
        intent.putExtra("isGooglePlayServices", isGooglePlayServices);
        context.startActivity(intent);
    }

    /**
     * Going back to the list means finishing the details screen, which brings back whatever is
     * below it on the task's back stack.
     */
    public static void openActivities(ActivityDetailsActivity activity) {
        activity.finish();
    }

    public static void openMenuHours(FitnessRoomInfoSlotFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    /**
     * The openMenu overloads differ only in parameter type; the compile-time type of the argument
     * picks one, and all make the same call.
     */
    public static void openMenu(AllActivitiesFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openMenu(GroupClassesFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openMenu(FitnessRoomFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }
}
