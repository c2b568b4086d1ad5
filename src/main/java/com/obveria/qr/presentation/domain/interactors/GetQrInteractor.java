package com.obveria.qr.presentation.domain.interactors;

import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Loads the member's QR content and delivers either the content or an error message to its
 * Callback.
 */
public interface GetQrInteractor extends Interactor {

    interface Callback {
        void onGetQrSuccess(String content);
        void onGetQrError(String message);
    }
}
