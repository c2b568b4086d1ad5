/*
 * Cancels a fitness-room slot booking through api.cancelBookedActivity, using the same logic as
 * the class cancellation. run() executes the call synchronously and treats 200 as success unless
 * its "Errores" array holds entries. Every other outcome is reported as an error string. Callbacks
 * go to a CancelSlotBookedInteractor.Callback through mMainThread, and cancel() stops the stored
 * call.
 */
package com.obveria.directedactivities.domain.interactors.impl;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obveria.api.Api;
import com.obveria.directedactivities.domain.interactors.CancelSlotBookedInteractor;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class CancelSlotBookedInteractorImp extends AbstractInteractor implements CancelSlotBookedInteractor {

    private static final String TAG = "CancelSlotBookedInteractorImp";
    private final CancelSlotBookedInteractor.Callback callback;
    private final Api api;

    private final int classId;
    private final int clubId;
    private String locale;

    /**
     * Null until run() builds the request; cancel() skips it while null.
     */
    private Call<JsonObject> call;

    /**
     * clubId is taken before classId, while cancelBookedActivity receives classId first, so keep
     * this argument order when calling.
     */
    public CancelSlotBookedInteractorImp(
            Executor threadExecutor,
            MainThread mainThread,
            CancelSlotBookedInteractor.Callback callback,
            Api api,
            int clubId,
            int classId,
            String locale) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.clubId = clubId;
        this.classId = classId;
        this.locale = locale;
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onCancelSlotBookedError(message));
    }

    /**
     * Posts the success callback as a method reference, so it carries no value.
     */
    private void postUnBookActivitySuccess() {
        mMainThread.post(callback::onCancelSlotBookedSuccess);
    }

    @Override
    public void run() {
        call = api.cancelBookedActivity(classId, clubId, locale);
        try {
            Response<JsonObject> response = call.execute();
            switch (response.code()) {
                case 200:
                    JsonObject obj = response.body();
                    // Success when "Errores" is absent, null or empty. Otherwise the first entry's
                    // "Descripcion" is sent as the error.
                    JsonElement err = obj.get("Errores");
                    // A non-array "Errores" value makes getAsJsonArray() throw; only an array with
                    // entries gives an error. Example: [] posts success, while
                    // [{"Descripcion":"Closed"}] posts "Closed".
                    if(err != null && !err.isJsonNull() && err.getAsJsonArray().size() > 0) {
                        // getAsString() yields the text itself, without JSON quotes.
                        notifyError(err.getAsJsonArray().get(0).getAsJsonObject().get("Descripcion").getAsString());
                    }
                    else {
                        postUnBookActivitySuccess();
                    }
                    break;
                case 404:
                default:
                    // The HTTP reason phrase becomes the error text, for 404 and for any
                    // other status besides 200.
                    notifyError(response.message());
                    break;
            }
        } catch (IOException e) {
            // A cancelled call also throws IOException here; it is only logged, so the callback
            // hears nothing.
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
        if (call != null) {
            call.cancel();
        }
    }
}
