/*
 * Books a class by calling the booking endpoint synchronously inside run() and turning the HTTP
 * result into exactly one presenter callback. The constructor only stores the request values.
 * run() builds the Retrofit call and keeps it in a field so cancel() can stop it. It then maps 204
 * to success and every other outcome to an error message. Both outcomes reach
 * ActivityDetailsPresenterImp as Runnables posted to mMainThread, never as direct calls from
 * run().
 */
package com.obveria.directedactivities.domain.interactors.impl;

import android.util.Log;

import com.google.gson.JsonObject;
import com.obveria.api.Api;
import com.obveria.directedactivities.domain.interactors.BookActivityInteractor;
import com.obveria.directedactivities.presentation.presenters.impl.ActivityDetailsPresenterImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class BookActivityInteractorImp extends AbstractInteractor implements BookActivityInteractor{
    private static final String TAG = "BookActivityInteractorImp";
    private final ActivityDetailsPresenterImp callback;
    private final Api api;

    private final int clubId;
    private final String locale;
    private final int classId;

    /**
     * Null until run() creates it, so a cancel() before the request starts does nothing.
     */
    private Call<JsonObject> call;

    /**
     * clubId comes before classId here, while api.bookActivity takes classId first; callers must
     * follow this constructor order or the two ids swap.
     */
    public BookActivityInteractorImp(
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

    /**
     * Wraps the presenter call in a Runnable posted to mMainThread; run() never calls the
     * presenter itself.
     */
    private void notifyError(String message) {
        mMainThread.post(() -> callback.onBookActivityError(message));
    }

    /**
     * code is passed unchanged to the presenter; run() always passes 0.
     */
    private void postBookActivitySuccess(int code) {
        mMainThread.post(() -> callback.onBookActivitySuccess(code));
    }

    @Override
    public void run() {
        call = api.bookActivity(classId, clubId, locale);
        try {
            Response<JsonObject> response = call.execute();
            // 204 reports success; 400 and 404 report the server's message, and any other status
            // reports the HTTP status message.
            switch (response.code()) {
                case 204:
                    postBookActivitySuccess(0);
                    break;
                case 400:
                    Log.e(TAG, "run: ERROR CODE 400");
                    try {
                        // Expects a body of the form {"error":{"message":...}}. A missing or
                        // differently shaped body falls back to the HTTP status message.
                        notifyError(new JSONObject(response.errorBody().string()).getJSONObject("error").getString("message"));
                    } catch (Exception e) {
                        // Reached when errorBody() is null, is not JSON or lacks error.message;
                        // errorBody().string() can be consumed only once, so there is no second
                        // parse attempt.
                        e.printStackTrace();
                        notifyError(response.message());
                    }
                    break;
                case 404:
                    Log.e(TAG, "run: ERROR CODE 404");
                    try {
                        // Same parsing as the 400 branch: a body of {"error":{"message":"Class
                        // full"}} sends "Class full", anything else sends response.message().
                        notifyError(new JSONObject(response.errorBody().string()).getJSONObject("error").getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyError(response.message());
                    }
                    break;
                default:
                    Log.e(TAG, "run: ERROR CODE " + response.code());
                    notifyError(response.message());
                    break;
            }
        } catch (IOException e) {
            // execute() also throws IOException after cancel(), so a cancelled call ends with only
            // a log line, while a real network failure sends the exception text.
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
        // If run() has not started yet, nothing is cancelled, and run() will still create and
        // execute a new call afterwards.
        if (call != null) {
            call.cancel();
        }
    }
}
