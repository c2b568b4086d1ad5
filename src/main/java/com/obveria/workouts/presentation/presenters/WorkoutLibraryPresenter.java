/*
 * The View receives today's WorkoutsLibrary entry together with the earlier list, the same types
 * WorkoutsLibraryRepositoryImp's getWorkoutToday and filterWorkoutsLibrary return. It can open one
 * entry or go back.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.api.domain.model.WorkoutsLibrary;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import java.util.List;

/**
 * Today's workout and the earlier ones of the library.
 */
public interface WorkoutLibraryPresenter extends BasePresenter {

    interface View extends BaseView {

        void getWorkoutLibrary(WorkoutsLibrary workoutLibraryToday, List<WorkoutsLibrary> workoutsLibraries);

        void openWorkoutLibrary(WorkoutsLibrary workoutLibrary);

        void goBack();
    }

    void onHeaderClicked();

    void onBackButtonClicked();
}
