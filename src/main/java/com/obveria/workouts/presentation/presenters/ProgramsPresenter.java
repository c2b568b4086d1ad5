/*
 * The View refreshes the list of Program items, opens a chosen ProgramLevel or goes back. The
 * presenter receives the clicked ProgramLevel and back presses.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.api.domain.model.Program;
import com.obveria.api.domain.model.ProgramLevel;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import java.util.List;

/**
 * The training programs and their levels.
 */
public interface ProgramsPresenter extends BasePresenter {

    interface View extends BaseView {

        void refreshPrograms(List<Program> programsList);

        void showProgramLevelView(ProgramLevel programLevel);

        void goBack();
    }

    void onProgramLevelClicked(ProgramLevel programLevel);

    void onBackPressed();
}
