package com.obveria.workouts.domain.interactors;

import com.obveria.api.domain.model.Program;
import java.util.List;
import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Fetches the training programs in the user's language.
 */
public interface GetProgramsInteractor extends Interactor {

    interface Callback {
        void onProgramsSuccess(List<Program> programs);
        void onErrorPrograms(String error);
    }
}
