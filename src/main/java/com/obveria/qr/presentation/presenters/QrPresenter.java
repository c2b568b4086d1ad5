/*
 * Contract between the QR screen and its presenter: the screen forwards the generate-button click,
 * and the presenter calls back with a QR bitmap to display, a notice to put in the description, or
 * an error text to show in a dialog.
 */
package com.obveria.qr.presentation.presenters;

import android.graphics.Bitmap;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface QrPresenter extends BasePresenter {

    /**
     * Implementations may drop the click while an earlier request is still pending.
     */
    void onGenerateQrButtonClicked();

    interface View extends BaseView {

        void showQRView(Bitmap qr);

        /**
         * The view may fall back to its default description when given an empty string.
         */
        void showCovidMessage(String message);

        void showErrorGenerateQR(String message);

    }

}
