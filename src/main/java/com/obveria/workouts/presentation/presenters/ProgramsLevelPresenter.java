/*
 * Contract for one program level. The View receives the ProgramLevel, an error message, or an
 * opened session given as its id, name, Summary and Exercise list. The presenter takes a clicked
 * ProgramWorkouts and the back button. The View's getProgramLevel receives data rather than
 * returning it.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.api.domain.model.ProgramLevel;
import com.obveria.api.domain.model.ProgramWorkouts;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import java.util.List;

/**
 * A level of a program: its sessions; one opens with its exercises.
 */
public interface ProgramsLevelPresenter extends BasePresenter {

    interface View extends BaseView {

        void getProgramLevel(ProgramLevel programWorkouts);

        void goBack();

        void showMessageError(String message);

        void showWorkoutProgram(int idSesion, String name, Summary summary, List<Exercise> exercises);
    }

    void onProgramWorkoutClicked(ProgramWorkouts workouts);

    void onBackButtonClicked();
}
