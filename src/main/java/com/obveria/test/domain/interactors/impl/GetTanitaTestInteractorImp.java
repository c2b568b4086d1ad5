/*
 * Fetches the Tanita list for a locale, with no date range, on a background thread. It posts
 * either the list or an error message to the callback on the main thread. run makes a blocking
 * Retrofit call and sorts the outcome by HTTP status. cancel aborts the call once run has created
 * it.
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

public class GetTanitaTestInteractorImp extends AbstractInteractor implements GetTanitaInteractor {

    private static final String TAG = GetTanitaTestInteractorImp.class.getSimpleName();
    private Api api;
    /**
     * Set only inside run, so a cancel that arrives before run creates the call has nothing to
     * cancel.
     */
    private Call<List<Tanita>> call;
    private Callback callback;
    private String locale;

    public GetTanitaTestInteractorImp(Executor threadExecutor, MainThread mainThread, Api api, Callback callback, String locale) {
        super(threadExecutor, mainThread);
        this.api = api;
        this.callback = callback;
        this.locale = locale;
    }

    @Override
    public void run() {
        // Unlike in GetTanitaInteractorImp, the request carries only the locale and no JSON date
        // range.
        call = api.getTanita(locale);
        try {
            Response<List<Tanita>> anyResponse = call.execute();
            int responseCode = anyResponse.code();
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK: //Successful response (200)
                    //Here we notify our MainThread with the Results
                    if (anyResponse.body() != null) {
                        List<Tanita> tanitaList = anyResponse.body();
                        // Only a 200 response with a non-null body reaches onDataReceived, and a
                        // null body posts nothing.
                        postGetTanita(tanitaList);
                    }
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST: //Bad Request (400)
                    Log.e(TAG, "run: ERROR CODE 400");
                    // 400, 404 and every other non-200 status all send the HTTP reason phrase to
                    // onErrorDataReceived; only the log line differs.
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
            // A cancelled call reaches neither callback and is only logged; any other IOException
            // is reported as an error.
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

    private void notifyError(String message) {
        // run executes on the executor thread, so callbacks are posted through mMainThread instead
        // of being called directly.
        mMainThread.post(() -> callback.onErrorDataReceived(message));
    }

    private void postGetTanita(List<Tanita> data) {
        mMainThread.post(() -> callback.onDataReceived(data));
    }
}
