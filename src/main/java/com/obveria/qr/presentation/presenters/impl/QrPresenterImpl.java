/*
 * Fetches QR content and a localized notice through two interactors, renders the QR content into a
 * black-and-white bitmap, and pushes results to the activity. The activity's resume() starts both
 * requests, and each result comes back through the interactors' callback methods implemented here.
 * A click guard flag, shared by the click handler, resume and the QR callbacks, keeps a second QR
 * request from starting while one is pending. After destroy() the view reference is null, so late
 * callbacks update nothing on screen.
 */
package com.obveria.qr.presentation.presenters.impl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obveria.api.ApiService;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.authentication.Authentication;
import com.obveria.qr.presentation.domain.interactors.GetCovidProperties;
import com.obveria.qr.presentation.domain.interactors.GetQrInteractor;
import com.obveria.qr.presentation.domain.interactors.impl.GetCovidPropertiesImp;
import com.obveria.qr.presentation.domain.interactors.impl.GetQrInteractorImp;
import com.obveria.qr.presentation.domain.model.CovidProperties;
import com.obveria.qr.presentation.presenters.QrPresenter;
import com.obveria.qr.presentation.ui.activities.QrActivity;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

import java.util.Locale;

/**
 * Acts as its own callback for both interactors, so every result lands in the on...Success and
 * on...Error methods below.
 */
public class QrPresenterImpl extends AbstractPresenter implements QrPresenter, GetCovidProperties.Callback, GetQrInteractor.Callback {

    private static final String TAG = "QrPresenterImpl";

    private GetQrInteractor getQrInteractor;
    private GetCovidProperties getCovidProperties;
    /**
     * Set to null by destroy(); every callback checks it before touching the screen.
     */
    private QrActivity view;
    /**
     * True from a button-triggered request until that request succeeds or fails, or until resume()
     * resets it.
     */
    private boolean actionInProgress;

    public QrPresenterImpl(Executor mExecutor, MainThread mMainThread, QrActivity view, Authentication authentication, ProfileRepository profileRepository) {
        super(mExecutor, mMainThread);
        this.view = view;
        // Each interactor gets its own ApiService built from the same Authentication.
        getQrInteractor = new GetQrInteractorImp(mExecutor, mMainThread, this, new ApiService(authentication));
        // The notice request is tied to the device language and the user's club, both read once
        // here, so a language change is not picked up until the presenter is recreated.
        getCovidProperties = new GetCovidPropertiesImp(mExecutor, mMainThread, this, Locale.getDefault().getLanguage(), profileRepository.getUserClub(), new ApiService(authentication));
    }

    @Override
    public void resume() {
        // Clears any guard left set when a request was cancelled in pause(), since a cancelled
        // request may never report back.
        actionInProgress = false;
        // The QR is fetched on every resume, not only on a button click.
        getQrInteractor.execute();
        getCovidProperties.execute();
    }

    @Override
    public void pause() {
        // Only the QR request is cancelled; the notice request keeps running.
        if (getQrInteractor != null && getQrInteractor.isRunning()) {
            getQrInteractor.cancel();
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        // Drops the activity reference so callbacks that arrive after the screen is gone skip
        // every view call.
        view = null;
    }

    @Override
    public void create() {

    }

    @Override
    public void onGenerateQrButtonClicked() {
        // Ignores repeated clicks while a request is pending. The guard is cleared on success, on
        // error and on resume.
        if (!actionInProgress) {
            actionInProgress = true;
            getQrInteractor.execute();
        }
    }


    /**
     * Returns a 512 by 512 ARGB bitmap with black pixels for set modules and white elsewhere, or
     * null if encoding or bitmap creation throws.
     */
    private Bitmap generateQR(String content) {
        QRCodeWriter writer = new QRCodeWriter();

        try {
            // QRCodeWriter scales the code to fill the requested 512 by 512 size, so the matrix
            // width and height match it.
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, 512, 512);
            Bitmap bitmap = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(), Bitmap.Config.ARGB_8888);


            for (int i = 0; i < bitmap.getHeight(); i++) {
                for (int j = 0; j < bitmap.getWidth(); j++) {
                    // The matrix is square, so taking i as x and j as y covers every pixel.
                    bitmap.setPixel(i, j, bitMatrix.get(i, j) ? Color.BLACK : Color.WHITE);
                }
            }

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null return makes onGetQrSuccess show the error dialog instead of an image.
        return null;
    }


    @Override
    public void onGetQrSuccess(String content) {
        // Cleared before rendering so the button works again even if bitmap creation fails.
        actionInProgress = false;
        // A null content clears the guard but leaves the screen unchanged, with no image and no
        // error.
        if (content != null){
            Bitmap qr = generateQR(content);

            if (view != null) {
                if (qr != null){
                    view.showQRView(qr);
                } else
                    view.showErrorGenerateQR("No se ha podido generar el código QR");
            }
        }
    }

    @Override
    public void onGetQrError(String message) {
        // Shows the same fixed text as the bitmap-failure path, not the message received here.
        actionInProgress = false;
        if (view != null) {
            view.showErrorGenerateQR("No se ha podido generar el código QR");
        }
    }

    @Override
    public void onGetCovidPropertiesSuccess(CovidProperties covidProperties) {
        // A missing view or a null message shows nothing; the QR state and click guard are left
        // untouched.
        if (view != null && covidProperties.getMessage() != null) {
            view.showCovidMessage(covidProperties.getMessage());
        } else
            Log.d(TAG, "onGetCovidPropertiesSuccess: no message to show");
    }

    @Override
    public void onGetCovidPropertiesError(String message) {
        // A failed notice request is only logged, so the description keeps its default text.
        Log.d(TAG, "onGetCovidPropertiesError: " + message);
    }

}
