/*
 * Cancels a class booking by sending api.cancelBookedActivity synchronously in run(). On HTTP 200
 * it inspects the body's "Errores" array, since a 200 response can still carry errors there. Other
 * statuses send the reason phrase, and I/O failures send the exception text unless the call was
 * cancelled through cancel(). Results reach ActivityDetailsPresenterImp as Runnables posted to
 * mMainThread.
 */
package com.obveria.directedactivities.domain.interactors.impl;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obveria.api.Api;
import com.obveria.directedactivities.domain.interactors.CancelActivityBookedInteractor;
import com.obveria.directedactivities.presentation.presenters.impl.ActivityDetailsPresenterImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class CancelActivityBookedInteractorImp extends AbstractInteractor implements CancelActivityBookedInteractor {

    private static final String TAG = "CancelActivityBookedInteractorImp";
    private final ActivityDetailsPresenterImp callback;
    private final Api api;

    private final int classId;
    private final int clubId;
    private String locale;

    /**
     * Set by run() before execute(); cancel() checks it for null.
     */
    private Call<JsonObject> call;

    public CancelActivityBookedInteractorImp(
            Executor threadExecutor,
            MainThread mainThread,
            ActivityDetailsPresenterImp callback,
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
        mMainThread.post(() -> callback.onCancelActivityBookedError(message));
    }

    private void postUnBookActivitySuccess() {
        mMainThread.post(callback::onCancelActivityBookedSuccess);
    }

    @Override
    public void run() {
        call = api.cancelBookedActivity(classId, clubId, locale);
        try {
            Response<JsonObject> response = call.execute();
            switch (response.code()) {
                case 200:
                    JsonObject obj = response.body();
                    // Success when the "Errores" key is absent, null or an empty array.
                    JsonElement err = obj.get("Errores");
                    // getAsJsonArray() expects "Errores" to be an array when present. Example:
                    // {"Errores":[{"Descripcion":"Too late"}]} sends "Too late"; only the first
                    // entry is read and later ones are ignored.
                    if(err != null && !err.isJsonNull() && err.getAsJsonArray().size() > 0) {
                        // getAsString() gives the description's text, without JSON quotes.
                        notifyError(err.getAsJsonArray().get(0).getAsJsonObject().get("Descripcion").getAsString());
                    }
                    else {
                        postUnBookActivitySuccess();
                    }
                    break;
                // 404 and every other non-200 status send response.message(), the HTTP reason
                // phrase.
                case 404:
                    notifyError(response.message());
                    break;
                default:
                    notifyError(response.message());
                    break;
            }
        } catch (IOException e) {
            // execute() throws IOException after cancel() as well; that case is only logged and no
            // callback fires.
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
