/*
 * Reads the stored trainer on each resume and keeps it in a field, so the rating button can save
 * against its id. The previous rating is read from the coach repository by that id and shown with
 * the trainer. With no stored trainer the dialog closes at once. Saving and closing both end by
 * dismissing the dialog.
 */
package com.obveria.mycoach.presentation.presenters.impl;

import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.mycoach.domain.repository.MyCoachRepository;
import com.obveria.mycoach.presentation.presenters.MyCoachValorationPresenter;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.share.domain.repository.ThemeRepository;
import com.ralleno.coredata.data.models.Coach;

/**
 * Rates the user's own trainer: shows the stored trainer with the rating given before, and keeps
 * the new one.
 */
public class MyCoachValorationPresenterImp extends AbstractPresenter implements MyCoachValorationPresenter {

    private final MyCoachValorationPresenter.View view;
    private final ProfileRepositoryImp profileRepository;
    private final MyCoachRepository myCoachRepository;
    private final ThemeRepository themeRepository;
    /**
     * Null until resume finds a stored trainer. While it is null, the rating button closes the
     * dialog without saving.
     */
    private Coach coach;

    public MyCoachValorationPresenterImp(Executor executor, MainThread mainThread, MyCoachValorationPresenter.View view,
                                         ProfileRepositoryImp profileRepository, MyCoachRepository myCoachRepository,
                                         ThemeRepository themeRepository) {
        super(executor, mainThread);
        this.view = view;
        this.profileRepository = profileRepository;
        this.myCoachRepository = myCoachRepository;
        this.themeRepository = themeRepository;
    }

    @Override
    public void resume() {
        coach = profileRepository.getMyTrainer();
        if (coach == null) {
            view.closeDialog();
            return;
        }
        // The earlier rating is read by the trainer's id, the same key saveRating writes under.
        view.showTrainerInfo(coach, myCoachRepository.getRating(coach.getId()));
        // A missing or empty picture is skipped, but the image spinner is hidden in both cases.
        if (coach.getPicture() != null && !coach.getPicture().isEmpty()) view.showCoachImage(coach.getPicture());
        view.hideCoachImageProgressBar();
    }

    @Override
    public void onValorateButtonClicked(int rating) {
        if (coach != null) myCoachRepository.saveRating(coach.getId(), rating);
        // The dialog closes even when nothing was saved.
        view.closeDialog();
    }

    @Override
    public void onCloseButtonClicked() {
        view.closeDialog();
    }

    @Override public void pause() {}

    @Override public void stop() {}

    @Override public void destroy() {}
}
