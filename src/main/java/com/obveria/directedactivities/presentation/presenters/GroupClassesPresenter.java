/*
 * Declares a group classes presenter with the same center selection methods as
 * FitnessRoomPresenter, plus a CenterNode tree, a path of integer ids through it and tab selection
 * by position. Unlike the other View interfaces here, its View does not extend BaseView.
 */
package com.obveria.directedactivities.presentation.presenters;

import com.ralleno.coredata.data.models.Center;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.ralleno.coredata.data.models.CenterNode;

import java.util.ArrayList;
import java.util.List;

public interface GroupClassesPresenter extends BasePresenter {

    void onBackPressed();

    int getClubSelector();

    void onCenterSelectorButtonClicked();

    void onCenterChanged(int centerId);

    void disabledCenterSelector();
    void enabledCenterSelector();
    CenterNode getNode();
    List<Integer> getNodePath(ArrayList<Integer> list);
    List<CenterNode> getNodes();
    void onTabSelected(int position);

    interface View {
        void showCenterSelectorView(List<Center> centerList, int centerId);
        void updateCenterSelectorText(String text);
        void refreshCenter();
        void goBack();
    }

}
