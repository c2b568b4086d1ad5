/*
 * Defines the presenter contract and a view that receives either a URL to show or an error.
 */
package com.obveria.share.presentation.presenters.webview

import com.obveria.share.presentation.presenters.base.BasePresenter
import com.obveria.share.presentation.ui.BaseView

interface DestinationWebViewPresenter : BasePresenter {

    interface View : BaseView {

        fun showUrl(url: String?)

        fun showError(error: String?)
    }
}
