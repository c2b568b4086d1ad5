package com.obveria.wearables.presentation.presenters;

import com.obveria.api.domain.model.Wearable;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

import java.util.List;

/**
 * Contract between the wearables screen (activity or fragment) and its presenter.
 */
public interface WearablesPresenter extends BasePresenter {

    interface View extends BaseView {
        void showWearables(List<Wearable> wearables);
        void showWearableConnection(String wearableUrl);
        void showMessage(String message);
        void goBack();
    }

    /** A switch turned on: open the wearable's connection page. */
    void onWearableChecked(String url);

    /** A switch turned off: remove the connection named by its slug. */
    void onWearableUnChecked(String connectionSlug);

    void onBackPressed();
}
