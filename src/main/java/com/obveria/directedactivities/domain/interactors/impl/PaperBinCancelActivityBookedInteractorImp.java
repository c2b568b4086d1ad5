/*
 * Sends a request to cancel a booked class and tells BookingViewPresenterImp whether it worked. A
 * 200 response is not enough: its JSON body may hold an "Errores" array, and a non-empty one turns
 * the reply into an error carrying the first entry's "Descripcion". Every other status, and any
 * I/O failure other than a cancellation, posts an error. Both outcomes are posted through
 * mMainThread. cancel() aborts the stored call so that the blocked execute() throws.
 */
package com.obveria.directedactivities.domain.interactors.impl;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obveria.api.Api;
import com.obveria.directedactivities.domain.interactors.CancelActivityBookedInteractor;
import com.obveria.directedactivities.presentation.presenters.impl.BookingViewPresenterImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class PaperBinCancelActivityBookedInteractorImp extends AbstractInteractor implements
                                                                                CancelActivityBookedInteractor {

    /**
     * The booking-screen presenter that receives the result of the cancellation.
     */
    private final BookingViewPresenterImp callback;
    private final Api api;
    /**
     * The constructor takes clubId before classId, but run() passes them to the API in the reverse
     * order.
     */
    private final int clubId, classId;
    private String locale;
    /**
     * The body is typed as a raw Gson JsonObject, so run() checks the error fields by hand.
     */
    private Call<JsonObject> call;
    private static final String TAG = PaperBinCancelActivityBookedInteractorImp.class.getSimpleName();

    public PaperBinCancelActivityBookedInteractorImp(Executor threadExecutor, MainThread mainThread,
                                                     BookingViewPresenterImp callback, Api api,
                                                     int clubId, int classId, String locale) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.clubId = clubId;
        this.classId = classId;
        this.locale = locale;
    }

    @Override
    public void run() {
        // The arguments are classId, clubId, locale, which is not the order of the constructor.
        call = api.cancelBookedActivity(classId, clubId, locale);
        try {
            Response<JsonObject> response = call.execute();
            // 200 is handled on its own; any other status is reported as an error.
            switch (response.code()) {
                case HttpURLConnection.HTTP_OK:
                    JsonObject body = response.body();
                    // Gson's JsonObject.get returns null when "Errores" is not present.
                    JsonElement error = body.get("Errores");
                    // A missing key, a JSON null and an empty array all count as success; for
                    // example {"Errores":[]} leads to postUnBookActivitySuccess().
                    if(error != null && !error.isJsonNull() && error.getAsJsonArray().size() > 0){
                        // getAsString() gives the text, so abc arrives as abc, without JSON quotes.
                        String description = error.getAsJsonArray().get(0).getAsJsonObject().get("Descripcion").getAsString();
                        // Only the first entry is reported; with two errors, the second
                        // description is dropped.
                        notifyError(description);
                    }else{
                        postUnBookActivitySuccess();
                    }
                    break;
                // 404 shares the default branch, which posts the HTTP reason phrase.
                case HttpURLConnection.HTTP_NOT_FOUND:
                default:
                    notifyError(response.message());
                    break;
            }
        } catch (final IOException e) {
            // Cancellation only logs; other I/O errors are printed and reported to the presenter.
            if (call.isCanceled())
                Log.d(TAG, "run: Call was cancelled");
            else {
                e.printStackTrace();
                // An exception with no message posts null as the error.
                notifyError(e.getMessage());
            }
        }
    }

    @Override
    public void cancel() {
        // While execute() is blocked, cancelling makes it throw, and run() then only logs.
        if (call != null)
            call.cancel();
    }

    private void postUnBookActivitySuccess() {
        // The method reference carries no data, since success needs no payload.
        mMainThread.post(callback::onCancelActivityBookedSuccess);
    }

    private void notifyError(String error) {
        mMainThread.post(() -> callback.onCancelActivityBookedError(error));
    }

}
