package com.obveria.workouts.presentation.presenters;

import com.obveria.api.domain.model.Tag;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import java.util.List;

/**
 * The exercise library's filters: every tag by category, the chosen ones checked.
 */
public interface FiltersPresenter extends BasePresenter {

    interface View extends BaseView {

        void showFilters(List<Tag> tagList);

        void showLibrary();
    }

    void onSaveActionClicked();

    void onBackPressed();
}
