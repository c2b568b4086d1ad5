/*
 * Declares a presenter contract whose View draws a fetched Stats object with render or shows an
 * error text with showError.
 */
package com.obveria.stats.presentation.presenters;

import com.obveria.api.domain.model.Stats;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface StatsByDayPresenter extends BasePresenter {

    interface View extends BaseView {
        void render(Stats stats);

        void showError(String error);
    }
}
