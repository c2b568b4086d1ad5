package com.obveria.personalprofile.presentation.presenters.impl;

import android.app.Activity;

import com.obveria.api.ApiService;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.authentication.Authentication;
import com.obveria.personalprofile.domain.interactors.impl.ChangeImageProfileInteractorImp;
import com.obveria.personalprofile.presentation.presenters.PersonalProfilePresenter;
import com.obveria.personalprofile.presentation.ui.custom.ImageDialog;
import com.obveria.personalprofile.presentation.ui.fragments.PersonalProfileFragment;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.ralleno.coredata.data.models.Profile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Shows the stored profile; a picked picture becomes the profile photo: copied to
 * <externalFilesDir>/image/profile.jpg (where the screen reads it) and sent to the server.
 */
public class PersonalProfilePresenterImp extends AbstractPresenter implements PersonalProfilePresenter {

    private PersonalProfileFragment view;
    private final ProfileRepositoryImp profileRepository;

    public PersonalProfilePresenterImp(Executor executor, MainThread mainThread, PersonalProfileFragment view,
                                       ProfileRepositoryImp profileRepository) {
        super(executor, mainThread);
        this.view = view;
        this.profileRepository = profileRepository;
    }

    @Override
    public void resume() {
        Profile profile = profileRepository.getProfile();
        if (view != null && profile != null) view.showProfile(profile);
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        view = null;
    }

    /** The profile fields are read-only here: saving leaves for the main menu. */
    @Override
    public void onSaveButtonClicked() {
        if (view != null) view.showMainMenuView();
    }

    @Override
    public void onChangePasswordButtonClicked() {
        if (view != null) view.showChangePasswordView();
    }

    @Override
    public void onProfileImageClicked() {
        if (view != null) view.showImageDialogOrRequestPermissionsView();
    }

    @Override
    public void onPickImageResult(int requestCode, int resultCode, String path) {
        if (view == null || requestCode != ImageDialog.PICK_PHOTO || resultCode != PersonalProfileFragment.GALERIA || path == null) return;
        Activity activity = view.requireActivity();
        File photo = new File(activity.getExternalFilesDir(null), "image/profile.jpg");
        try {
            photo.getParentFile().mkdirs();
            Files.copy(new File(path).toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            view.showImageProfileUpdatedErrorToast(String.valueOf(e.getMessage()));
            return;
        }
        view.showProgress();
        new ChangeImageProfileInteractorImp(mExecutor, mMainThread, this,
                new ApiService(new Authentication(activity)), photo).execute();
    }

    public void onChangeImageProfileSuccess(File photo) {
        if (view == null) return;
        view.hideProgress();
        view.refreshImage(photo);
        view.showImageProfiledSuccessfullyToast();
    }

    public void onChangeImageProfileError(String message) {
        if (view == null) return;
        view.hideProgress();
        view.showImageProfileUpdatedErrorToast(message);
    }
}
