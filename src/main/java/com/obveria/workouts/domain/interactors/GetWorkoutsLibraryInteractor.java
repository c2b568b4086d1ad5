package com.obveria.workouts.domain.interactors;

import com.obveria.api.domain.model.WorkoutsLibrary;
import com.obveria.api.domain.model.WorkoutsLibraryResponse;
import java.util.List;
import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Fetches the workouts library: the workouts of the day, by date.
 */
public interface GetWorkoutsLibraryInteractor extends Interactor {

    interface Callback {
        void onGetWorkoutsLibrarySuccess(List<WorkoutsLibrary> workoutsLibrary);
        void onGetWorkoutsLibraryError(String message);
    }
}
