/*
 * Declares the consent interactor and the callback through which it reports its result.
 */
package com.obveria.administrativeprofile.domain.interactors

import com.obveria.share.domain.interactors.base.Interactor

interface NotificationConsentInteractor : Interactor {
    interface Callback {
        fun onSuccess(consent: Boolean)
        fun onFailure()
    }
}
