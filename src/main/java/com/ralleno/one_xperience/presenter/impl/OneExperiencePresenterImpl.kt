/*
 * Fetches a logged-in URL for a destination path and hands it to the view. The interactor is built
 * once, at construction, with the saved language, an authenticated ApiService and dest prefixed
 * with a slash. resume starts it and stop cancels it while it is still running. Its callbacks send
 * the URL to showUrl and failures to showError.
 */
package com.ralleno.one_xperience.presenter.impl

import android.content.Context
import com.obveria.api.ApiService
import com.obveria.authentication.Authentication
import com.obveria.share.domain.executor.Executor
import com.obveria.share.domain.interactors.GetLoggedUrlInteractor
import com.obveria.share.domain.interactors.impl.GetLoggedUrlInteractorImpl
import com.obveria.share.threading.MainThread
import com.ralleno.one_xperience.presenter.OneExperiencePresenter
import com.ralleno.shared.data.repository.LanguageRepositoryImp

class OneExperiencePresenterImpl(executor: Executor,
                                 mainThread: MainThread,
                                 private val view: OneExperiencePresenter.View,
                                 context: Context,
                                 dest: String = "clipcards",
                                 moduleId: String? = null) : OneExperiencePresenter,
    GetLoggedUrlInteractor.Callback {

    /**
     * With the default dest, the path passed is "/clipcards".
     */
    private val getLoggedUrlInteractor: GetLoggedUrlInteractor =
        GetLoggedUrlInteractorImpl(executor, mainThread,
            LanguageRepositoryImp(context).getLanguage(), this,
            ApiService(Authentication(context)), "/$dest", moduleId)

    override fun create() {

    }

    override fun resume() {
        getLoggedUrlInteractor.execute()
    }

    override fun pause() {

    }

    override fun stop() {
        // isRunning is checked first so cancel is only called on a request that is in flight.
        if (getLoggedUrlInteractor.isRunning) {
            getLoggedUrlInteractor.cancel()
        }
    }

    override fun destroy() {

    }

    override fun onSuccess(url: String) {
        if (url != null) {
            view.showUrl(url)
        } else {
            onError("")
        }
    }

    override fun onError(error: String) {
        view.showError(error)
    }
}
