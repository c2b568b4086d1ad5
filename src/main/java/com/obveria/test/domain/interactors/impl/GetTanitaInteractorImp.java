/*
 * Fetches a list of Tanita records for a start and end date on a background thread and reports the
 * outcome to a callback on the main thread. run builds the date range as a JSON string, makes a
 * blocking Retrofit call and maps the HTTP status to onDataReceived or onErrorDataReceived. cancel
 * may be called from another thread at any time. The volatile fields and the cancelled flag make
 * it take effect whether it comes before or after run creates the call.
 */
package com.obveria.test.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.obveria.api.domain.model.Tanita;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.test.domain.interactors.GetTanitaInteractor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GetTanitaInteractorImp extends AbstractInteractor implements GetTanitaInteractor {

    private static final String TAG = GetTanitaInteractorImp.class.getSimpleName();
    private Api api;
    /**
     * run writes this on the executor thread and cancel reads it on another thread, so it is
     * volatile.
     */
    private volatile Call<List<Tanita>> call;
    private volatile boolean cancelled;
    private GetTanitaInteractor.Callback callback;
    private String startDate, endDate, locale;

    public GetTanitaInteractorImp(Executor threadExecutor, MainThread mainThread, Api api, GetTanitaInteractor.Callback callback, String startDate, String endDate, String locale) {
        super(threadExecutor, mainThread);
        this.api = api;
        this.callback = callback;
        this.startDate = startDate;
        this.endDate = endDate;
        this.locale = locale;
    }

    @Override
    public void run() {
        // For start "a" and end "b" the parameter is {"start":"a", "end":"b"}, with the values
        // inserted as given.
        String date = String.format("{\"start\":\"%s\", \"end\":\"%s\"}", startDate, endDate);
        call = api.getTanita(locale, date);
        if (cancelled) {
            // A cancelled call still reaches execute below, which then throws an IOException that
            // the catch block only logs.
            call.cancel();
        }
        try {
            Response<List<Tanita>> anyResponse = call.execute();
            int responseCode = anyResponse.code();
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK: //Successful response (200)
                    //Here we notify our MainThread with the Results
                    if (anyResponse.body() != null) {
                        List<Tanita> tanitaList = anyResponse.body();
                        // A 200 response with a null body posts nothing, so the callback receives
                        // neither result.
                        postGetTanita(tanitaList);
                    }
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST: //Bad Request (400)
                    Log.e(TAG, "run: ERROR CODE 400");
                    // The callback receives the HTTP reason phrase as the error text, not the
                    // response body.
                    notifyError(anyResponse.message());
                    break;

                case HttpURLConnection.HTTP_NOT_FOUND: //Not found (404)
                    Log.e(TAG, "run: ERROR CODE 404");
                    notifyError(anyResponse.message());
                    break;

                // Any other status, such as 401 or 500, is reported as an error.
                default:
                    Log.e(TAG, "run: ERROR CODE " + responseCode);
                    notifyError(anyResponse.message());
                    break;
            }
        } catch (IOException e) {
            // An IOException is reported as an error unless the call was cancelled, which is only
            // logged.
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
        // call is assigned inside run, so the flag lets run cancel it if cancel came first.
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onErrorDataReceived(message));
    }

    private void postGetTanita(List<Tanita> data) {
        mMainThread.post(() -> callback.onDataReceived(data));
    }
}
