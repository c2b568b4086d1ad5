package com.ralleno.one_xperience.presenter

import com.obveria.share.presentation.presenters.base.BasePresenter
import com.obveria.share.presentation.ui.BaseView

/**
 * Contract between the OneExperience screen and the logic that fetches its logged-in URL.
 */
interface OneExperiencePresenter : BasePresenter {

    /**
     * View interface to access OneExperience view.
     */
    interface View : BaseView {
        /**
         * Display the newly loaded URL with a given address.
         *
         * @param url The url.
         */
        fun showUrl(url: String)

        /**
         * Display an error while loading the remote url
         * @param error - The related error on loading remote url
         */
        fun showError(error: String?)
    }
}
