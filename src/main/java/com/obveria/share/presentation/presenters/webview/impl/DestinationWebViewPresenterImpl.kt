/*
 * Connects a DestinationWebViewFragment to GetLoggedUrlInteractorImpl. The presenter builds the
 * interactor once at construction, starts it on every resume and cancels it on stop only while it
 * is still running. The interactor answers through this presenter's callback methods, which pass
 * the URL or error text straight to the view. Construction reads the fragment's context, so the
 * fragment must already be attached when the presenter is created.
 */
package com.obveria.share.presentation.presenters.webview.impl

import com.obveria.api.Api
import com.obveria.api.ApiService
import com.obveria.authentication.Authentication
import com.obveria.share.domain.executor.Executor
import com.obveria.share.domain.interactors.GetLoggedUrlInteractor
import com.obveria.share.domain.interactors.impl.GetLoggedUrlInteractorImpl
import com.obveria.share.presentation.presenters.base.AbstractPresenter
import com.obveria.share.presentation.presenters.webview.DestinationWebViewPresenter
import com.obveria.share.presentation.ui.webview.DestinationWebViewFragment
import com.obveria.share.threading.MainThread
import com.ralleno.shared.data.repository.LanguageRepositoryImp

class DestinationWebViewPresenterImpl(
    executor: Executor,
    mainThread: MainThread,
    private val view: DestinationWebViewFragment,
    destination: String = "",
    moduleId: String? = null
) : AbstractPresenter(executor, mainThread),
    DestinationWebViewPresenter,
    GetLoggedUrlInteractor.Callback {

    companion object {
        private const val TAG = "DestinationWebViewPresenterImpl"
    }

    /**
     * Inside with, this is mExecutor, so the presenter itself is named explicitly as the callback;
     * the language is read once here, not per request.
     */
    private val getLoggedUrlInteractor: GetLoggedUrlInteractor? = with(mExecutor) {
        GetLoggedUrlInteractorImpl(
            this,
            mainThread,
            LanguageRepositoryImp(view.requireContext()).getLanguage(),
            this@DestinationWebViewPresenterImpl,
            ApiService(Authentication(view.context)),
            destination,
            moduleId
        )
    }

    override fun create() {
        // NOP
    }

    override fun resume() {
        // Each resume runs another request, so returning to the screen fetches a fresh URL.
        getLoggedUrlInteractor?.execute()
    }

    override fun pause() {
        // NOP
    }

    override fun stop() {
        if (getLoggedUrlInteractor?.isRunning() == true) getLoggedUrlInteractor.cancel()
    }

    override fun destroy() {
        // NOP
    }

    override fun onSuccess(url: String) {
        view.showUrl(url)
    }

    override fun onError(error: String) {
        view.showError(error)
    }
}
