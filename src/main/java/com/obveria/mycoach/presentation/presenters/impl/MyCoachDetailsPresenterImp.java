/*
 * Loads one trainer when the screen resumes, through a background interactor that reports back to
 * this presenter, then makes contact depend on the consent flag in the stored profile. The loaded
 * trainer is cached in personalTrainer, and both contact actions do nothing until that field is
 * set. Accepting consent runs a second interactor. Its success callback writes the returned value
 * into the profile before opening the form. destroy cancels whichever interactors were started.
 */
package com.obveria.mycoach.presentation.presenters.impl;

import com.obveria.api.ApiService;
import com.obveria.api.domain.model.PersonalTrainer;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.authentication.Authentication;
import com.obveria.mycoach.R;
import com.obveria.mycoach.domain.interactors.RepositoryInteractor;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.mycoach.presentation.presenters.MyCoachDetailsPresenter;
import com.obveria.mycoach.presentation.ui.activities.MyCoachDetailsActivity;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.workouts.domain.interactors.AcceptLOPDInteractor;
import com.obveria.workouts.domain.interactors.impl.AcceptLOPDInteractorImp;
import com.ralleno.coredata.data.models.Profile;

/**
 * A trainer's profile (extra "id"), loaded in the app language. Contact asks for the health-data
 * consent first, until the profile holds it; once accepted, sent and stored, the contact form
 * opens for that trainer.
 */
public class MyCoachDetailsPresenterImp extends AbstractPresenter implements MyCoachDetailsPresenter,
        RepositoryInteractor.Callback<PersonalTrainer>, AcceptLOPDInteractor.Callback {

    private final MyCoachDetailsActivity view;
    private final LanguageRepositoryImp languageRepository;
    private final ProfileRepositoryImp profileRepository;
    /**
     * Set only by a successful load. While it is null the trainer is not on screen, and both
     * contact actions return at once.
     */
    private PersonalTrainer personalTrainer;
    private RepositoryInteractor<PersonalTrainer> interactor;
    private AcceptLOPDInteractor acceptLOPDInteractor;

    public MyCoachDetailsPresenterImp(Executor executor, MainThread mainThread, MyCoachDetailsActivity view,
                                      LanguageRepositoryImp languageRepository, ProfileRepositoryImp profileRepository) {
        super(executor, mainThread);
        this.view = view;
        this.languageRepository = languageRepository;
        this.profileRepository = profileRepository;
    }

    @Override
    public void resume() {
        // A trainer that is already loaded is not fetched again when the screen comes back. After
        // an error the field stays null, so the next resume tries again.
        if (personalTrainer != null) return;
        String id = view.getIntent().getStringExtra("id");
        String locale = languageRepository.getLanguage();
        // The repository is built from the view on each resume rather than passed in, so every
        // load gets its own instance.
        MyCoachRepositoryImp repository = new MyCoachRepositoryImp(view);
        view.showProgress();
        // The lambda captures the locale and id read above, so the request uses the values from
        // resume time.
        interactor = new RepositoryInteractor<>(mExecutor, mMainThread, () -> repository.getPersonalTrainer(locale, id), this);
        interactor.execute();
    }

    @Override
    public void onDataReceived(PersonalTrainer data) {
        personalTrainer = data;
        view.hideProgress();
        view.showPersonalTrainer(data);
    }

    @Override
    public void onErrorDataReceived(String error) {
        view.hideProgress();
        // The error text from the repository is dropped, and the user always sees the same
        // localized message.
        view.showMessageDialog(view.getString(R.string.mycoach_trainer_error));
    }

    @Override
    public void onButtonContactClicked() {
        if (personalTrainer == null) return;
        // The profile is dereferenced without a null check, so a stored profile must exist here. A
        // consent value of 0 opens the consent dialog, and any other value goes straight to the
        // form.
        if (profileRepository.getProfile().getLopd() == 0) view.showLopd();
        else view.showMyCoachForm(personalTrainer);
    }

    @Override
    public void onAcceptLopdClicked() {
        if (personalTrainer == null) return;
        // Each tap builds a new interactor and API client from this view's context. Its result
        // comes back to the two callbacks below.
        acceptLOPDInteractor = new AcceptLOPDInteractorImp(mExecutor, mMainThread, this, new ApiService(new Authentication(view)), true);
        acceptLOPDInteractor.execute();
    }

    /** The value the server keeps is stored on the profile, so later contacts skip the dialog. */
    @Override
    public void onAcceptLOPDSuccess(int lopdAccepted) {
        Profile profile = profileRepository.getProfile();
        profile.setLopd(lopdAccepted);
        profileRepository.saveProfile(profile);
        view.showMyCoachForm(personalTrainer);
    }

    @Override
    public void onAcceptLOPDError(String message) {
        // Unlike the load error, the consent call's message is shown as it is, and the form stays
        // closed.
        view.showMessageDialog(message);
    }

    @Override
    public void onRrssButtonClicked(String url) {
        // Null or empty links are ignored, so a button for an unset social profile does nothing.
        if (url != null && !url.isEmpty()) view.showWebView(url);
    }

    @Override public void pause() {}

    @Override public void stop() {}

    @Override
    public void destroy() {
        // Each interactor is cancelled only if it was started. Either one stays null when its
        // action never ran.
        if (interactor != null) interactor.cancel();
        if (acceptLOPDInteractor != null) acceptLOPDInteractor.cancel();
    }
}
