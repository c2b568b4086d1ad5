/*
 * Reads the trainer from the launching intent and the club from the profile repository each time
 * send is tapped, so nothing is kept between taps. onOpenEmail is the later step: the view calls
 * it with the phone number the user typed, and it writes that number back to the stored profile.
 */
package com.obveria.mycoach.presentation.presenters.impl;

import com.obveria.api.domain.model.PersonalTrainer;
import com.obveria.api.domain.repository.impl.CentersRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.mycoach.presentation.presenters.MyCoachFormPresenter;
import com.obveria.mycoach.presentation.ui.activities.MyCoachFormActivity;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.ralleno.coredata.data.models.Center;
import com.ralleno.coredata.data.models.Profile;

/**
 * The contact form for a trainer (extra "trainer"): pre-filled from the stored profile; sending
 * composes the e-mail with the user's club, and the phone typed is kept in the profile.
 */
public class MyCoachFormPresenterImp extends AbstractPresenter implements MyCoachFormPresenter {

    private final MyCoachFormActivity view;
    private final CentersRepositoryImp centersRepository;
    private final ProfileRepositoryImp profileRepository;

    public MyCoachFormPresenterImp(Executor executor, MainThread mainThread, MyCoachFormActivity view,
                                   CentersRepositoryImp centersRepository, ProfileRepositoryImp profileRepository) {
        super(executor, mainThread);
        this.view = view;
        this.centersRepository = centersRepository;
        this.profileRepository = profileRepository;
    }

    @Override
    public void resume() {
        Profile profile = profileRepository.getProfile();
        // With no stored profile the form is left empty.
        if (profile != null) view.showData(profile);
    }

    @Override
    public void onSendButtonClicked() {
        // The trainer travels as a Serializable extra. A missing extra gives null, and then the
        // send does nothing.
        PersonalTrainer trainer = (PersonalTrainer) view.getIntent().getSerializableExtra("trainer");
        // The center is looked up before the trainer is checked and passed on exactly as the
        // repository returns it.
        Center center = centersRepository.getCenter(profileRepository.getUserClub());
        if (trainer != null) view.openComposeEmail(center, trainer);
    }

    @Override
    public void onOpenEmail(String phone) {
        Profile profile = profileRepository.getProfile();
        // A null or empty phone leaves the stored number unchanged, so clearing the field never
        // erases a saved number.
        if (profile != null && phone != null && !phone.isEmpty()) {
            profile.setPhone(phone);
            profileRepository.saveProfile(profile);
        }
    }

    @Override public void pause() {}

    @Override public void stop() {}

    @Override public void destroy() {}
}
