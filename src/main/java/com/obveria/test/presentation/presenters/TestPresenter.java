/*
 * Contract for the test overview. The presenter takes a click on each of seven measurement cards,
 * the last-measurement info and back. The view answers with the matching seven detail views, an
 * info text and button visibility, a message, going back, and either a test's values or the
 * defaults.
 */
package com.obveria.test.presentation.presenters;

import com.obveria.api.domain.model.Tanita;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface TestPresenter extends BasePresenter {

    void onCardWeightClicked();

    void onCardBodyFatClicked();

    void onCardBmiClicked();

    void onCardVisceralFatClicked();

    void onCardSkeletalMuscleClicked();

    void onCardRestingMetabolismClicked();

    void onCardMetabolicAgeClicked();

    void onInfoLastMeditionClicked();

    void onBackPressed();

    interface View extends BaseView {
        void showMessage(String message);

        void showWeightView();

        void showBodyFatView();

        void showBmiView();

        void showVisceralFatView();

        void showSkeletalMuscleView();

        void showRestingMetabolismView();

        void showMetabolicAgeView();

        void showInfoView(String description);

        void showInfoBtn(boolean value);

        void goBack();

        void printTestValues(Tanita test);

        void printDefaultValues();
    }
}
