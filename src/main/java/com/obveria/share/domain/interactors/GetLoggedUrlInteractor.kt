/*
 * Declares an interactor that reports either a URL or an error string through a callback.
 */
package com.obveria.share.domain.interactors

import com.obveria.share.domain.interactors.base.Interactor

interface GetLoggedUrlInteractor : Interactor {

    interface Callback {

        fun onError(error: String)

        fun onSuccess(url: String)
    }
}
