/*
 * Static navigation helpers that the workout screens call to move between screens. Most methods
 * swap the content of the container with id R.id.fragment for a fragment built by its newInstance
 * factory. They give it a fixed tag and push the transaction on the back stack under the caller's
 * tag, so Back reverts the swap. Return paths hand the current fragment to
 * FragmentUtils.cleanFragments with true. The remaining methods build an Intent and start an
 * activity, two of them resolving the activity class by name at runtime. No state is kept between
 * calls, and the overload that runs is chosen by the static type of the fragment the caller
 * passes.
 */
package com.obveria.workouts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralleno.coredata.data.models.Exercise;
import com.obveria.api.domain.model.LibraryExercises;
import com.obveria.api.domain.model.ProgramLevel;
import com.ralleno.coredata.data.models.Summary;
import com.ralleno.coredata.data.models.Trainer;
import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.model.WorkoutExercise;
import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.mycoach.presentation.ui.activities.MyCoachChatActivity;
import com.obveria.share.FragmentUtils;
import com.obveria.wearables.presentation.ui.activities.WearablesActivity;
import com.obveria.workouts.presentation.ui.activities.PersonalizedTrainingActivity;
import com.obveria.workouts.presentation.ui.activities.VimeoExerciseActivity;
import com.obveria.workouts.presentation.ui.activities.WorkoutExcisePreviewActivity;
import com.obveria.workouts.presentation.ui.activities.YoutubeExerciseActivity;
import com.obveria.workouts.presentation.ui.fragments.CircuitExerciseFragment;
import com.obveria.workouts.presentation.ui.fragments.CircuitPageFragment;
import com.obveria.workouts.presentation.ui.fragments.ListExercisesFragment;
import com.obveria.workouts.presentation.ui.fragments.MyPersonalTrainerFragment;
import com.obveria.workouts.presentation.ui.fragments.PersonalizedTrainingFragment;
import com.obveria.workouts.presentation.ui.fragments.ProgramsFragment;
import com.obveria.workouts.presentation.ui.fragments.ProgramsLevelFragment;
import com.obveria.workouts.presentation.ui.fragments.SportWorkoutsFragment;
import com.obveria.workouts.presentation.ui.fragments.TrainingMenuFragment;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtFragment;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtTrainFragment;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtTrainGuiAFragment;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtValorationFragment;
import com.obveria.workouts.presentation.ui.fragments.WorkoutListExercisesFragment;
import com.obveria.workouts.presentation.ui.fragments.WorkoutListLevelFragment;
import com.obveria.workouts.presentation.ui.fragments.WorkoutsFragment;
import com.obveria.workouts.presentation.ui.fragments.WorkoutsLibraryFragment;

import java.util.List;

/**
 * Has no fields, and callers use only its static methods, passing the current fragment, activity
 * or context as the source of the FragmentManager or of the Context for the Intent.
 */
public class Actions {

    /**
     * The available flag and sessionName are passed through unchanged, unlike the overloads for
     * VirtualPtFragment, PersonalizedTrainingFragment, WorkoutsLibraryFragment and
     * ProgramsLevelFragment, which fix available to true. Every entry into
     * VirtualPtTrainGuiAFragment in this class uses the tag "virtual_pt_train". There is no
     * try/catch, so a null FragmentManager or a commit after the host saved its state throws to
     * the caller.
     */
    public static void openVirtualPtSportWorkout(SportWorkoutsFragment fragment, Summary summary, int session, int personalized, List<Exercise> exercises, String sessionName, boolean available, String tag) {
        fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, VirtualPtTrainGuiAFragment.newInstance(summary, session, personalized, exercises, sessionName, available, tag), "virtual_pt_train").addToBackStack(fragment.getTag()).commit();
    }

    /**
     * Plain commit with no try/catch: calling this after the host activity has saved its state
     * throws IllegalStateException to the caller.
     */
    public static void openSportWorkouts(TrainingMenuFragment fragment) {
        fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, SportWorkoutsFragment.newInstance(), "sports_workouts").addToBackStack(fragment.getTag()).commit();
    }

    /**
     * commitAllowingStateLoss lets the transaction run even after the host's state is saved, at
     * the cost that it can be lost if the activity is later recreated from that saved state.
     */
    public static void openTransformationsPlans(TrainingMenuFragment fragment) {
        fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, ProgramsFragment.newInstance(), "programs_workouts").addToBackStack(fragment.getTag()).commitAllowingStateLoss();
    }

    public static void openPersonalized(MyPersonalTrainerFragment fragment) {
        // The try/catch turns any failure here, such as getFragmentManager() returning null for a
        // detached fragment or commit after state save, into a printed stack trace and leaves the
        // current screen in place.
        try {
            fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, PersonalizedTrainingFragment.newInstance(), "personalized").addToBackStack(fragment.getTag()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openVirtualPt(TrainingMenuFragment fragment) {
        try {
            fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, VirtualPtFragment.newInstance(), "virtual_pt").addToBackStack(fragment.getTag()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void openLibrary(TrainingMenuFragment fragment) {
        try {
            fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, ListExercisesFragment.newInstance(), "library_workouts").addToBackStack(fragment.getTag()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openWorkouts(TrainingMenuFragment fragment) {
        try {
            fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, WorkoutsFragment.newInstance(), "workouts").addToBackStack(fragment.getTag()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chosen level reaches WorkoutListLevelFragment only through its factory arguments;
     * nothing is stored here.
     */
    public static void openLevel(WorkoutsFragment fragment, WorkoutLevel level) {
        try {
            fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, WorkoutListLevelFragment.newInstance(level), "workouts_level").addToBackStack(fragment.getTag()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This and every other return path in the class is a single call to
     * FragmentUtils.cleanFragments with true. The overloads differ only in the fragment type the
     * caller holds, so where the user lands depends on that helper and the back stack, not on the
     * method name.
     */
    public static void openTrainingMenu(SportWorkoutsFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openPrograms(ProgramsLevelFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openTrainingMenu(ProgramsFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openTrainingMenu(WorkoutsLibraryFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openTrainingMenu(WorkoutsFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openWorkouts(WorkoutListLevelFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openTrain(WorkoutListExercisesFragment fragment, Workout workout, WorkoutLevel level) {
        Intent intent = null;
        // The activity class is looked up by name with Class.forName. If it is not found, the
        // ClassNotFoundException is caught, and neither startActivity nor cleanFragments runs,
        // because both follow the lookup inside the try.
        try {
            intent = new Intent(fragment.getActivity(), Class.forName("com.obveria.workouts.presentation.ui.activities.WorkoutGroupExercisesActivity"));
            // SINGLE_TOP with CLEAR_TOP: if the target activity already runs in this task, the
            // activities above it are finished, and that instance gets the new extras through
            // onNewIntent instead of a second copy being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Workout and WorkoutLevel travel as extras, so both must be Parcelable or
            // Serializable for these putExtra calls to compile.
            intent.putExtra("work", workout);
            intent.putExtra("work_level", level);
            fragment.requireActivity().startActivity(intent);
            // Reached only after startActivity returns without throwing.
            FragmentUtils.cleanFragments(fragment, true);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openMenu(PersonalizedTrainingFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openMenu(MyPersonalTrainerFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openMenu(ListExercisesFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openExercise(ListExercisesFragment fragment, LibraryExercises libraryExercises) {
        Intent intent = null;
        // This is a switch on a String, so a null provider throws NullPointerException. A provider
        // other than exactly "youtube" or "vimeo" (the match is case-sensitive) leaves intent
        // null, and nothing opens.
        switch (libraryExercises.getVideoProvider()) {
            case "youtube":
                intent = new Intent(fragment.getActivity(), YoutubeExerciseActivity.class);
                // Both players receive the same video code, but under different keys: "ejercicio"
                // for YouTube and "video_url" for Vimeo. Each also gets "segundos" set to 0.
                intent.putExtra("ejercicio", libraryExercises.getVideoCode());
                intent.putExtra("segundos", 0);
                break;
            case "vimeo":
                intent = new Intent(fragment.getActivity(), VimeoExerciseActivity.class);
                intent.putExtra("video_url", libraryExercises.getVideoCode());
                intent.putExtra("segundos", 0);
                break;
        }
        if (intent != null) {
            fragment.getActivity().startActivity(intent);
        }
    }

    public static void openPreviewExercise(WorkoutListExercisesFragment fragment, WorkoutExercise workoutExercise) {
        // Builds the Intent from getContext() but starts it through requireContext(), which throws
        // IllegalStateException if the fragment is no longer attached.
        Intent intent = new Intent(fragment.getContext(), WorkoutExcisePreviewActivity.class);
        intent.putExtra("exercise", workoutExercise);
        fragment.requireContext().startActivity(intent);
    }

    public static void openLevel(WorkoutListExercisesFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openWorkoutsLevelExercises(WorkoutListLevelFragment fragment, Workout workout, WorkoutLevel level) {
        try {
            fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, WorkoutListExercisesFragment.newInstance(workout, level), "workout_level_exercise").addToBackStack(fragment.getTag()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openTrainingMenu(VirtualPtFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openVirtualPtTrainGui(VirtualPtTrainFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openVirtualPt(VirtualPtTrainFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    /**
     * No session name is available from this caller, so an empty string is passed, and available
     * is fixed to true.
     */
    public static void openVirtualPtTrainGui(VirtualPtFragment fragment, Summary summary, int session, int personalized, List<Exercise> exercises, String tag) {
        try {
            fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, VirtualPtTrainGuiAFragment.newInstance(summary, session, personalized, exercises, "", true, tag), "virtual_pt_train").addToBackStack(fragment.getTag()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards exactly the arguments VirtualPtTrainGuiAFragment received to
     * VirtualPtTrainFragment, under the tag "virtual_pt_train_gui".
     */
    public static void openVirtualPtTrain(VirtualPtTrainGuiAFragment fragment, Summary summary, int session, int personalized, List<Exercise> exercises, String sessionName, boolean available, String tag) {
        try {
            fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, VirtualPtTrainFragment.newInstance(summary, session, personalized, exercises, sessionName, available, tag), "virtual_pt_train_gui").addToBackStack(fragment.getTag()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openVirtualPtPersonalized(PersonalizedTrainingFragment fragment, Summary summary, int session, int personalized, List<Exercise> exercises, String sessionName, String tag) {
        try {
            fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, VirtualPtTrainGuiAFragment.newInstance(summary, session, personalized, exercises, sessionName, true, tag), "virtual_pt_train").addToBackStack(fragment.getTag()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts any Fragment, so any screen can open a circuit; CircuitExerciseFragment and
     * CircuitPageFragment come back through the openVirtualTrainPt overloads.
     */
    public static void openCircuit(Fragment fragment, int sessionId, Exercise exercise) {
        try {
            fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, CircuitExerciseFragment.newInstance(sessionId, exercise), "circuit").addToBackStack(fragment.getTag()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openVirtualTrainPt(CircuitExerciseFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openVirtualTrainPt(CircuitPageFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openVirtualTrainPt(VirtualPtTrainGuiAFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    /**
     * Passes true as the fourth factory argument, while the overload for VirtualPtTrainFragment
     * passes false. That flag is the only thing in the new fragment's arguments that tells the two
     * origins apart, since both use the same tag.
     */
    public static void openVirtualPtValoration(VirtualPtTrainGuiAFragment fragment, int session, int personalized, String sessionName, String tag) {
        try {
            fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, VirtualPtValorationFragment.newInstance(session, personalized, sessionName, true, tag), "virtual_pt_valoration").addToBackStack(fragment.getTag()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openVirtualPtValoration(VirtualPtTrainFragment fragment, int session, int personalized, String sessionName, String tag) {
        try {
            fragment.getFragmentManager().beginTransaction().replace(R.id.fragment, VirtualPtValorationFragment.newInstance(session, personalized, sessionName, false, tag), "virtual_pt_valoration").addToBackStack(fragment.getTag()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openDashboard(VirtualPtValorationFragment fragment) {

        FragmentUtils.cleanFragments(fragment, true);

    }

    public static void openVirtualPtTrainOrTranGui(VirtualPtValorationFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    /**
     * The tag "training_of_the_day" is attached to a WorkoutsLibraryFragment. Like
     * openTransformationsPlans, this uses commitAllowingStateLoss rather than commit.
     */
    public static void openTrainingOfTheDayView(TrainingMenuFragment fragment) {
        fragment.getFragmentManager().beginTransaction()
            .replace(R.id.fragment, WorkoutsLibraryFragment.newInstance(), "training_of_the_day")
            .addToBackStack(fragment.getTag()).commitAllowingStateLoss();
    }

    /**
     * Same body as openProgramWorkoutsLibrary apart from the caller's type: it opens
     * VirtualPtTrainGuiAFragment with available fixed to true and no try/catch.
     */
    public static void openWorkoutsLibrary(WorkoutsLibraryFragment fragment, Summary summary, int session, int personalized, List<Exercise> exercises, String sessionName, String tag) {
        fragment.getFragmentManager().beginTransaction()
            .replace(R.id.fragment, VirtualPtTrainGuiAFragment.newInstance(summary, session, personalized, exercises, sessionName, true, tag), "virtual_pt_train")
            .addToBackStack(fragment.getTag()).commit();
    }


    public static void openProgramWorkoutsLibrary(ProgramsLevelFragment fragment, Summary summary, int session, int personalized, List<Exercise> exercises, String sessionName, String tag) {
        fragment.getFragmentManager().beginTransaction()
            .replace(R.id.fragment, VirtualPtTrainGuiAFragment.newInstance(summary, session, personalized, exercises, sessionName, true, tag), "virtual_pt_train")
            .addToBackStack(fragment.getTag()).commit();
    }


    /**
     * The selected ProgramLevel is handed to ProgramsLevelFragment through its factory; a plain
     * commit, with no try/catch.
     */
    public static void openProgramLevel(ProgramsFragment fragment, ProgramLevel level) {
        fragment.getFragmentManager().beginTransaction()
            .replace(R.id.fragment, ProgramsLevelFragment.newInstance(level), "program_level")
            .addToBackStack(fragment.getTag()).commit();
    }

    public static void openWearables(TrainingMenuFragment fragment) {
        // getActivity() is called twice and returns null once the fragment is detached, so this
        // must run while the fragment is attached.
        Intent intent = new Intent(fragment.getActivity(), WearablesActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    public static void openMyPersonalTrainer(TrainingMenuFragment fragment) {
        fragment.getFragmentManager().beginTransaction()
            .replace(R.id.fragment, MyPersonalTrainerFragment.newInstance(), "my_personal_trainer")
            .addToBackStack(fragment.getTag()).commit();
    }

    public static void openChat(Activity activity, Trainer trainer) {
        // The keys below are the ones MyCoachChatActivity reads for a conversation with a
        // single user. trainer must be non-null.
        Intent intent = new Intent(activity, MyCoachChatActivity.class);
        // Only uid, avatar and name come from the Trainer; "status" and "type" are the same
        // constants for every trainer.
        Bundle bundle = new Bundle();
        bundle.putString("uid", trainer.getUid());
        bundle.putString("avatar", trainer.getImage());
        bundle.putString("status", "offline");
        bundle.putString("name", trainer.getName());
        bundle.putString("type", "user");
        intent.putExtras(bundle);
        // Same SINGLE_TOP and CLEAR_TOP pairing as openTrain, so an existing chat activity in the
        // task is reused and gets these extras through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void openSelectedTrainer(Activity activity) {
        try {
            // Resolved by name like openTrain; if the class is missing, only a stack trace is
            // printed and no screen opens.
            Intent intent = new Intent(activity, Class.forName("com.obveria.mycoach.presentation.ui.activities.SelectMyCoachActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openPersonalTrainer(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers need to pass an Activity context;
        // starting an activity from a non-Activity context normally requires that flag.
        Intent intent = new Intent(context, PersonalizedTrainingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
