package com.obveria.personalprofile.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import com.ralleno.coredata.data.models.Profile;

import java.io.File;

/**
 * Contract between the personal profile screen and its presenter.
 */
public interface PersonalProfilePresenter extends BasePresenter {

    void onSaveButtonClicked();

    void onChangePasswordButtonClicked();

    void onProfileImageClicked();

    /** The result of the camera or gallery screen: path is the picked picture's file, or null. */
    void onPickImageResult(int requestCode, int resultCode, String path);

    interface View extends BaseView {
        void showProfile(Profile profile);
        void showChangePasswordView();
        void showImageDialogOrRequestPermissionsView();
        void showImageProfiledSuccessfullyToast();
        void showImageProfileUpdatedErrorToast(String error);
        void showMainMenuView();
        void refreshImage(File fileImage);
        void deleteImageView();
    }
}
