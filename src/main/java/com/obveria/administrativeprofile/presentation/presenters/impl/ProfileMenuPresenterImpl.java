/*
 * Drives the profile menu screen. Each resume fills in the optional items from stored profile data
 * and server properties. Card clicks log analytics events. The more-options click first resolves a
 * booking URL by starting a GetBookingUrlInteractor for the current language. Its result arrives
 * on the main thread, and both the success and error paths open more-options, using a fixed URL
 * when none is returned. pause cancels an unfinished lookup, and destroy drops the view so that
 * later results are ignored.
 */
package com.obveria.administrativeprofile.presentation.presenters.impl;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.administrativeprofile.domain.interactors.GetBookingUrlInteractor;
import com.obveria.administrativeprofile.domain.interactors.impl.GetBookingUrlInteractorImp;
import com.obveria.administrativeprofile.presentation.presenters.ProfileMenuPresenter;
import com.obveria.administrativeprofile.presentation.ui.fragments.ProfileMenuFragment;
import com.obveria.api.ApiService;
import com.obveria.api.domain.model.UrlReservas;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.api.domain.repository.PropertiesRepository;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.authentication.Authentication;
import com.obveria.share.domain.executor.Executor;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

public class ProfileMenuPresenterImpl extends AbstractPresenter implements ProfileMenuPresenter, GetBookingUrlInteractor.Callback {

    private ProfileMenuFragment view;
    private GetBookingUrlInteractor getBookingUrlInteractor;
    private LanguageRepository languageRepository;
    private ProfileRepository profileRepository;
    private PropertiesRepository propertiesRepository;
    private FirebaseAnalytics firebaseAnalytics;

    public ProfileMenuPresenterImpl(Executor threadExecutor, MainThread mainThread, ProfileMenuFragment view, LanguageRepository languageRepository) {
        super(threadExecutor, mainThread);
        this.view = view;
        this.languageRepository = languageRepository;
        // The fragment's context is read once, here at construction, to build both repositories
        // and the analytics instance.
        this.profileRepository = new ProfileRepositoryImp(view.getContext());
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
        this.propertiesRepository = new PropertiesRepositoryImp(view.getContext());
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        // Passes true on every resume, so the cards animate each time the screen returns.
        view.showCardMenus(true);
        String pin = profileRepository.getPin();

        if (pin != null) {
            view.showPin(pin);
        } else {
            view.hidePin();
        }

        String memberCode = profileRepository.getMemberCode();

        if (memberCode != null) {
            view.showMemberCode(memberCode);
        } else {
            view.hideMemberCode();
        }

        // A missing property and an empty string both hide the medical info.
        String medicalInfo = propertiesRepository.getPropertyByName("medical-info");

        if (medicalInfo != null && !medicalInfo.isEmpty()) {
            view.showMedicalInfo(medicalInfo);
        } else {
            view.hideMedicalInfo();
        }

        String isAgilic = propertiesRepository.getPropertyByName("agilic");

        // Only the exact string "1" shows notifications; a value such as "true" or "01" hides
        // them.
        if (isAgilic != null && isAgilic.equals("1")) {
            view.showNotifications();
        } else {
            view.hideNotifications();
        }
    }

    @Override
    public void pause() {
        // Cancelling stops a pending lookup from opening more-options after the screen has paused;
        // the interactor posts nothing for a cancelled call.
        if (getBookingUrlInteractor != null && getBookingUrlInteractor.isRunning()) {
            getBookingUrlInteractor.cancel();
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void onCardSportProfileClicked() {
        view.showSportProfile();

        // A null bundle logs the event without parameters.
        firebaseAnalytics.logEvent("boton_perfilpersonal_objetivos", null);
    }

    @Override
    public void onCardHealthDataClicked() {
        view.showHealthData();

        firebaseAnalytics.logEvent("boton_perfilpersonal_consentimiento", null);
    }

    @Override
    public void onCardMoreOptionsClicked() {
        // Every click starts a new lookup, and the field keeps only the latest one for pause to
        // cancel. The URL request uses the app language from the repository.
        getBookingUrlInteractor = new GetBookingUrlInteractorImp(mExecutor, mMainThread, this, new ApiService(new Authentication(view.getActivity())), languageRepository.getLanguage());
        getBookingUrlInteractor.execute();
    }

    @Override
    public boolean onBackPressed() {
        view.goBack();

        return true;
    }

    @Override
    public void onGetBookingUrlSuccess(UrlReservas response) {
        if (view != null) {
            // A null body and a body without a URL both fall through to the fixed URL.
            if (response != null && response.getUrlReservas() != null) {
                view.showMoreOptions(response.getUrlReservas());
            } else {
                // Fallback when the server returns no booking URL
                view.showMoreOptions("https://booking.example/payments");
            }
        }
    }

    @Override
    public void onGetBookingUrlError(String error) {
        // A failed request falls back the same way as a missing URL.
        if (view != null) {
            view.showMoreOptions("https://booking.example/payments");
        }
    }

}
