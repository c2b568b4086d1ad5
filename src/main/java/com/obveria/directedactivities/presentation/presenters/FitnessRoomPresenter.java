/*
 * Declares the fitness room presenter for center selection: the View shows a selector from a
 * center list and the current center id, and the presenter receives the chosen id through
 * onCenterChanged and can enable or disable the selector.
 */
package com.obveria.directedactivities.presentation.presenters;

import com.ralleno.coredata.data.models.Center;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

import java.util.List;

public interface FitnessRoomPresenter extends BasePresenter {

    void onBackPressed();

    int getClubSelector();

    void onCenterSelectorButtonClicked();

    void onCenterChanged(int centerId);

    void disabledCenterSelector();
    void enabledCenterSelector();

    interface View extends BaseView {
        void showCenterSelectorView(List<Center> centerList, int centerId);
        void updateCenterSelectorText(String text);
        void showSlot();
        void refreshCenter();
        void onCenterClicked(int centerId);
        void goBack();
    }

}
