/*
 * Sends a map of values for a locale to the server on a background thread and tells
 * TanitaPresenterImp on the main thread whether the upload succeeded. run makes a blocking
 * Retrofit call and maps the HTTP status to onDataSent or onErrorDataSent. The response body is
 * only logged. cancel aborts the call once run has created it.
 */
package com.obveria.test.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.test.domain.interactors.TanitaInteractor;
import com.obveria.test.presentation.presenters.impl.TanitaPresenterImp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class SendTanitaInteractorImp extends AbstractInteractor implements TanitaInteractor {

    private static final String TAG = SendTanitaInteractorImp.class.getSimpleName();
    private Api mApi;
    private Call<ResponseBody> call;
    private TanitaPresenterImp mCallback;
    private HashMap<String, Object> data;
    private String locale;

    public SendTanitaInteractorImp(Executor threadExecutor, MainThread mainThread, Api api, TanitaPresenterImp callback, HashMap<String, Object> data, String locale) {
        super(threadExecutor, mainThread);
        mApi = api;
        mCallback = callback;
        this.data = data;
        this.locale = locale;
    }

    @Override
    public void run() {
        call = mApi.sendTanita(locale, data);
        try {
            Response<ResponseBody> anyResponse = call.execute();
            int responseCode = anyResponse.code();
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK: //Successful response (200)
                    //Here we notify our MainThread with the Results
                    if (anyResponse.body() != null) {
                        // The body is only logged here, and success is signalled without passing
                        // it on.
                        Log.d("onResponseSendTanita", "" + anyResponse.body());
                        // A 200 response with a null body posts neither callback.
                        postDataSent();
                    }
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST: //Bad Request (400)
                    Log.e(TAG, "run: ERROR CODE 400");
                    notifyError(anyResponse.message());
                    break;

                case HttpURLConnection.HTTP_NOT_FOUND: //Not found (404)
                    Log.e(TAG, "run: ERROR CODE 404");
                    notifyError(anyResponse.message());
                    break;

                // Any other status is reported to the presenter as an error.
                default:
                    // Unlike the 400 and 404 branches, this one logs nothing, and the presenter
                    // still gets the HTTP reason phrase.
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
        // If cancel comes before run assigns call, nothing is cancelled and run still sends the
        // data.
        if (call != null) {
            call.cancel();
        }
    }

    private void notifyError(String message) {
        mMainThread.post(() -> mCallback.onErrorDataSent(message));
    }

    private void postDataSent() {
        // The method reference posts onDataSent, with no arguments, to the main thread after run's
        // network work has finished.
        mMainThread.post(mCallback::onDataSent);
    }
}
