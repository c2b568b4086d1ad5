/*
 * Backs the rating screen shown after a virtual trainer session. The fragment's selectors push a
 * like value and a hardness value into the presenter. Pressing finish sends both values, with the
 * session id, the personalized training id, the language and the current date and time, through a
 * new SendRatingsInteractorImp. The result comes back through onRatingsSuccess or onRatingsError,
 * and success opens a ratings dialog and logs an analytics event. Closing that dialog moves on to
 * the training menu, and the actionInProgress flag stops finish and back from both firing while a
 * send or a navigation is pending.
 */
package com.obveria.workouts.presentation.presenters.impl;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.api.ApiService;
import com.obveria.api.domain.model.Ratings;
import com.obveria.api.domain.repository.ObjectivesRepository;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.authentication.Authentication;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.Executor;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.Actions;
import com.obveria.workouts.domain.interactors.SendRatingsInteractor;
import com.obveria.workouts.domain.interactors.impl.SendRatingsInteractorImp;
import com.obveria.workouts.presentation.presenters.VirtualPtValorationPresenter;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtValorationFragment;
import com.vorlonsoft.android.rate.AppRate;

public class VirtualPtValorationPresenterImp extends AbstractPresenter implements VirtualPtValorationPresenter, SendRatingsInteractor.Callback {

    @SuppressWarnings("unused")
    private static final String TAG = VirtualPtValorationPresenterImp.class.getSimpleName();
    private VirtualPtValorationFragment view;
    private LanguageRepository languageRepository;
    private ThemeRepository themeRepository;
    private ObjectivesRepository objectivesRepository;
    private ProfileRepository profileRepository;
    private boolean fromGui;
    private int session;
    private String sessionName;
    private int personalizedTrainingId;
    private String tag;
    private int like, hard;
    /**
     * Set by onFinishButtonClicked and onBackButtonClicked. It is cleared only by pause and the
     * two rating callbacks, so after a back action it stays set until the next pause.
     */
    private boolean actionInProgress = false;
    private SendRatingsInteractor sendRatingsInteractor;
    private FirebaseAnalytics firebaseAnalytics;

    public VirtualPtValorationPresenterImp(Executor executor, MainThread mainThread,
                                           VirtualPtValorationFragment view, ProfileRepository profileRepository,
                                           int session, int personalizedTrainingId, String sessionName,
                                           boolean fromGui, String tag, LanguageRepository languageRepository,
                                           ObjectivesRepository objectivesRepository, ThemeRepository themeRepository) {
        super(executor, mainThread);
        // These starting values, like 1 and hard 2, are what gets sent if the user never touches
        // either selector.
        like=1;
        hard=2;
        this.view = view;
        this.profileRepository = profileRepository;
        this.session = session;
        this.sessionName = sessionName;
        this.personalizedTrainingId = personalizedTrainingId;
        this.languageRepository = languageRepository;
        this.objectivesRepository = objectivesRepository;
        this.themeRepository = themeRepository;
        this.fromGui = fromGui;
        this.tag = tag;
        // The fragment must already be attached to an activity here, because requireActivity
        // throws when it is not.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(view.requireActivity());
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        view.showLoadFragment(profileRepository.getProfile());
    }

    @Override
    public void pause() {
        // The flag is cleared before the cancel, so finish and back work again after resuming,
        // whatever the cancelled interactor does afterwards.
        actionInProgress = false;
        if (this.sendRatingsInteractor != null && this.sendRatingsInteractor.isRunning()) {
            this.sendRatingsInteractor.cancel();
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        // Every other method dereferences view, so none of them should run after this call.
        this.view = null;
    }

    @Override
    public void onFinishButtonClicked() {
        if (!actionInProgress) {
            actionInProgress = true;
            // A new interactor is built for each send and takes like, hard and the date at the
            // moment of the click. Selector changes made while it runs are not sent.
            this.sendRatingsInteractor = new SendRatingsInteractorImp(
                    this.mExecutor,
                    this.mMainThread,
                    this,
                    this.languageRepository.getLanguage(),
                    new ApiService(new Authentication(this.view.requireActivity())),
                    this.session,
                    this.like,
                    this.hard,
                    this.personalizedTrainingId,
                    Utils.getCurrentDateAndTime());
            this.sendRatingsInteractor.execute();
        }
    }

    @Override
    public void onBackButtonClicked() {
        if (!actionInProgress) {
            actionInProgress = true;
            Actions.openVirtualPtTrainOrTranGui(this.view);
        }
    }

    @Override
    public void onLikeChanged(int value) {
        this.like = value;
    }

    @Override
    public void onBarSelectedChanged(int value) {
        this.hard=value;
    }

    @Override
    public void onSharedButtonClicked(Ratings ratings) {
        if (ratings != null) {
            // The title depends on personalizedTrainingId. An id of 0 uses the sub-objective title
            // for the profile's goal, and any other id, such as 7, uses sessionName.
            String title = this.personalizedTrainingId == 0 ? String.valueOf(this.objectivesRepository.getSubObjectiveTitleFromId(profileRepository.getProfile().getGoal())) : this.sessionName;
            this.view.showCardShareView(ratings, title);
        }
    }

    @Override
    public void onCloseDialogClicked() {
        try {
            // Only a like value of exactly 1 counts toward the AppRate "like_virtual" event. If
            // anything here throws, the exception is printed and swallowed, and the move to the
            // training menu is skipped.
            if (this.like==1) AppRate.with(this.view.getActivity()).incrementEventCount("like_virtual");
            this.view.showTrainingMenuView(this.fromGui);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRatingsSuccess(Ratings ratings) {
        this.actionInProgress = false;
        this.view.showRatingsDialog(ratings);
        Bundle params = new Bundle();
        // Every analytics parameter is a string. like is sent as "si" for 1 and "no" for any other
        // value, and the event name is the tag followed by "_finalizado".
        params.putString("identificador", String.valueOf(this.session));
        params.putString("nombre", this.sessionName);
        params.putString("dureza", String.valueOf(this.hard));
        params.putString("like", this.like == 1 ? "si" : "no");
        this.firebaseAnalytics.logEvent(String.format("%s_finalizado", this.tag), params);
    }

    @Override
    public void onRatingsError(String error) {
        // A failed send only unlocks the buttons. Nothing is shown to the user, and finish can be
        // pressed again.
        this.actionInProgress = false;
    }

}
