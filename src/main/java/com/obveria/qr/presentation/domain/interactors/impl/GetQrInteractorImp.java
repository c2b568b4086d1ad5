/*
 * Requests the QR code from the API as a string and posts it to the QR presenter on the main
 * thread, or posts an error. run does the blocking request on the executor's thread and keeps the
 * call so cancel can abort it. Only status 200 counts as success.
 */
package com.obveria.qr.presentation.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.obveria.qr.presentation.domain.interactors.GetQrInteractor;
import com.obveria.qr.presentation.presenters.impl.QrPresenterImpl;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class GetQrInteractorImp extends AbstractInteractor implements GetQrInteractor {
    private static final String TAG = "GetQrInteractorImp";

    private QrPresenterImpl callback;
    private Api api;
    /**
     * run writes this field and cancel reads it. It is null until run starts.
     */
    private Call<String> call;

    public GetQrInteractorImp(Executor mExecutor,
                              MainThread mMainThread,
                              QrPresenterImpl callback,
                              Api api) {
        super(mExecutor, mMainThread);
        this.callback = callback;
        this.api = api;
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onGetQrError(message));
    }

    private void postQrSuccess(String qrBase64) {
        mMainThread.post(() -> callback.onGetQrSuccess(qrBase64));
    }

    @Override
    public void run() {
        // A new Call is built on each run, because a Retrofit Call executes only once.
        call = api.getQR();

        try {
            Response<String> response = call.execute();

            Log.d(TAG, "run: RESPONSE CODE: " + response.code());
            switch (response.code()) {
                case 404: {
                    notifyError(response.message());
                    break;
                }
                case 400: {
                    notifyError(response.message());
                    break;
                }
                case 200: {
                    // The body string is passed on unchanged, null included when the response has
                    // no body.
                    postQrSuccess(response.body());
                    break;
                }
                // Status codes other than 200, 400, 404 and 500 are reported as errors.
                case 500: {
                    notifyError(response.message());
                    break;
                }
                default: {
                    notifyError(response.message());
                    break;
                }
            }
        } catch (IOException e) {
            // Cancellation does not notify the callback; a network failure is reported as an error.
            // The stack trace is only printed when the call was not cancelled.
            if (call.isCanceled()) {
                Log.d(TAG, "run: Call was cancelled");
            } else {
                e.printStackTrace();
                notifyError(e.getMessage());
            }
        }
    }

    @Override
    public void cancel() {
        // Calling cancel before run has assigned call does nothing, so a later run still makes the
        // request. Cancelling during execute makes execute throw the IOException that run catches.
        if (call != null) {
            call.cancel();
        }
    }
}
