/*
 * Connects NotificationsFragment to NotificationConsentInteractorImpl: each switch change starts a
 * new interactor with the current language. The interactor's callbacks store the confirmed consent
 * and update the switch. The fragment supplies the context for the API client and repositories, so
 * it must already be attached when this presenter is built.
 */
package com.obveria.administrativeprofile.presentation.presenters.impl

import com.obveria.administrativeprofile.domain.interactors.NotificationConsentInteractor
import com.obveria.administrativeprofile.domain.interactors.impl.NotificationConsentInteractorImpl
import com.obveria.administrativeprofile.presentation.presenters.NotificationPresenter
import com.obveria.administrativeprofile.presentation.ui.fragments.NotificationsFragment
import com.obveria.api.ApiService
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.authentication.Authentication
import com.obveria.share.domain.executor.Executor
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp
import com.obveria.share.presentation.presenters.base.AbstractPresenter
import com.obveria.share.threading.MainThread

class NotificationPresenterImpl(
    private val view: NotificationsFragment,
    executor: Executor,
    mainThread: MainThread
) :
    AbstractPresenter(executor, mainThread),
    NotificationPresenter, NotificationConsentInteractor.Callback {

    /**
     * Only the most recently started interactor is kept, so pause can cancel only that one.
     */
    private var interactor: NotificationConsentInteractor? = null

    private val apiService: ApiService = ApiService(Authentication(view.requireContext()))

    private val languageRepository =
        LanguageRepositoryImp(view.requireContext())

    private val profile: ProfileRepositoryImp =
        ProfileRepositoryImp(view.requireContext())

    override fun onNotificatioSwitchClick(enabled: Boolean) {
        val language = languageRepository.getLanguage()
        interactor = NotificationConsentInteractorImpl(
            mExecutor,
            mMainThread,
            this,
            apiService,
            language,
            enabled,
            view.requireContext()
        )
        interactor!!.execute()
    }

    override fun resume() {}

    override fun pause() {
        if (interactor != null) {
            if (interactor!!.isRunning) {
                interactor!!.cancel()
            }
        }
    }

    override fun stop() {}

    override fun destroy() {}

    override fun create() {}



    /**
     * The stored consent changes only after the server has confirmed the request.
     */
    override fun onSuccess(consent: Boolean) {
        profile.setPushConsent(consent)
        view.setChecked(consent)
    }

    /**
     * Puts the switch back to the last confirmed consent, undoing the user's toggle.
     */
    override fun onFailure() {
        view.showError(profile.isPushConsent())
    }
}
