/*
 * Fetches the booking URL for a locale on the executor thread and hands the result to the
 * profile-menu presenter on the main thread. run stores the request in a field before executing
 * it, so that cancel, called from another thread, can abort that same request. A 200 posts the
 * parsed body, and every other status posts the HTTP message as an error. An I/O failure posts its
 * message unless the request was cancelled, in which case nothing reaches the presenter.
 */
package com.obveria.administrativeprofile.domain.interactors.impl;

import android.util.Log;

import com.obveria.administrativeprofile.domain.interactors.GetBookingUrlInteractor;
import com.obveria.administrativeprofile.presentation.presenters.impl.ProfileMenuPresenterImpl;
import com.obveria.api.Api;
import com.obveria.api.domain.model.UrlReservas;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class GetBookingUrlInteractorImp extends AbstractInteractor implements GetBookingUrlInteractor {

    private static final String TAG = "GetBookingUrlInteractorImp";

    private final Api api;
    private final ProfileMenuPresenterImpl callback;
    private final String locale;
    /**
     * Written by run and read by cancel; it stays null until run starts, so a cancel before then
     * does nothing.
     */
    private Call<UrlReservas> call;

    public GetBookingUrlInteractorImp(Executor threadExecutor, MainThread mainThread, ProfileMenuPresenterImpl callback, Api api, String locale) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.locale = locale;
    }

    private void notifyError(String error) {
        mMainThread.post(() -> callback.onGetBookingUrlError(error));
    }

    private void postGetBookingUrlSuccess(UrlReservas response) {
        mMainThread.post(() -> callback.onGetBookingUrlSuccess(response));
    }

    @Override
    public void run() {
        call = api.getUrlBooking(this.locale);

        try {
            Response<UrlReservas> response = call.execute();
            Log.d(TAG, "run: RESPONSE CODE: " + response.code());

            int statusCode = response.code();

            // 200 posts the body, which may be null; any other code posts the HTTP message as the
            // error.
            switch (statusCode) {

                case 200: {
                    postGetBookingUrlSuccess(response.body());
                    break;
                }

                case 400: {
                    Log.e(TAG, "run: ERROR CODE 400");
                    notifyError(response.message());
                    break;
                }

                case 404: {
                    Log.e(TAG, "run: ERROR CODE 404");
                    notifyError(response.message());
                    break;
                }

                case 500:
                default: {
                    // The log says 500 for every unlisted code too, because default shares this
                    // branch.
                    Log.e(TAG, "run: ERROR CODE 500");
                    notifyError(response.message());
                    break;
                }
            }

        } catch (IOException e) {
            // An aborted call surfaces here as an IOException. Checking isCanceled keeps the
            // presenter from receiving an error for a request it asked to stop, for example when
            // the menu screen pauses.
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
        // Covers the window before run has created the call.
        if (call != null) {
            call.cancel();
        }
    }

}
