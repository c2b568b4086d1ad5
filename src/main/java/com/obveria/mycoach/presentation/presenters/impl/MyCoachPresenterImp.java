/*
 * Reads the trainer stored with the profile on each resume and fills the view from it, with no
 * network call. Without a stored trainer, the contact option and the image spinner are hidden and
 * nothing else is shown. Both the contact and back actions leave this screen through goBack.
 */
package com.obveria.mycoach.presentation.presenters.impl;

import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.mycoach.domain.repository.MyCoachRepository;
import com.obveria.mycoach.presentation.presenters.MyCoachPresenter;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.share.domain.repository.ThemeRepository;
import com.ralleno.coredata.data.models.Coach;

/**
 * The user's own trainer: name, rating and photo of the stored trainer; contact opens the chat
 * list, which is also where back goes.
 */
public class MyCoachPresenterImp extends AbstractPresenter implements MyCoachPresenter {

    private final MyCoachPresenter.View view;
    private final ProfileRepositoryImp profileRepository;
    private final MyCoachRepository myCoachRepository;
    private final ThemeRepository themeRepository;

    public MyCoachPresenterImp(Executor executor, MainThread mainThread, MyCoachPresenter.View view,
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
        Coach coach = profileRepository.getMyTrainer();
        // This early return skips showContact, so contact stays hidden while no trainer is stored.
        if (coach == null) {
            view.hideContact();
            view.hideCoachImageProgressBar();
            return;
        }
        // The view receives the trainer together with its id cast to int.
        view.showTrainerInfo(coach, (int) coach.getId());
        // A null or empty picture is skipped and the view keeps its current image. The spinner
        // below is hidden either way, so it never keeps spinning.
        if (coach.getPicture() != null && !coach.getPicture().isEmpty()) view.showCoachImage(coach.getPicture());
        view.hideCoachImageProgressBar();
        view.showContact();
    }

    @Override
    public void onContactButtonClickec() {
        view.goBack();
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

    @Override public void pause() {}

    @Override public void stop() {}

    @Override public void destroy() {}
}
