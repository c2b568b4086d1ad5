/*
 * Books a fitness-room slot with the same request and response mapping as the class booking. run()
 * calls api.bookActivity synchronously and reports 204 as success. Any other status, or an I/O
 * failure, is reported as an error message. Results go to a BookSlotInteractor.Callback rather
 * than a concrete presenter and are posted through mMainThread. cancel() stops the call that run()
 * stored.
 */
package com.obveria.directedactivities.domain.interactors.impl;

import android.util.Log;

import com.google.gson.JsonObject;
import com.obveria.api.Api;
import com.obveria.directedactivities.domain.interactors.BookSlotInteractor;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class BookSlotInteractorImp extends AbstractInteractor implements BookSlotInteractor{
    private static final String TAG = "BookActivityInteractorImp";
    private final BookSlotInteractor.Callback callback;
    private final Api api;

    private final int clubId;
    private final String locale;
    private final int classId;

    /**
     * Assigned only in run(); until then it stays null and cancel() does nothing.
     */
    private Call<JsonObject> call;

    /**
     * clubId precedes classId in this signature, but bookActivity receives classId first, so keep
     * this argument order when constructing.
     */
    public BookSlotInteractorImp(
            Executor threadExecutor,
            MainThread mainThread,
            BookSlotInteractor.Callback callback,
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
        mMainThread.post(() -> callback.onBookSlotError(message));
    }

    /**
     * run() always calls this with 0, and the value is handed unchanged to onBookSlotSuccess.
     */
    private void postBookActivitySuccess(int code) {
        mMainThread.post(() -> callback.onBookSlotSuccess(code));
    }

    @Override
    public void run() {
        call = api.bookActivity(classId, clubId, locale);
        try {
            Response<JsonObject> response = call.execute();
            // 204 reports success; any other status is reported to the presenter as an error.
            switch (response.code()) {
                case 204:
                    postBookActivitySuccess(0);
                    break;
                case 400:
                    Log.e(TAG, "run: ERROR CODE 400");
                    try {
                        // Expects {"error":{"message":...}}. If the body is missing or shaped
                        // otherwise, the HTTP status message is posted instead.
                        notifyError(new JSONObject(response.errorBody().string()).getJSONObject("error").getString("message"));
                    } catch (Exception e) {
                        // Reached when errorBody() is null, is not JSON, or has no error.message;
                        // the body has already been consumed by string(), so response.message() is
                        // used.
                        e.printStackTrace();
                        notifyError(response.message());
                    }
                    break;
                case 404:
                    Log.e(TAG, "run: ERROR CODE 404");
                    try {
                        // Example: a body of {"error":{"message":"Slot taken"}} sends "Slot taken"
                        // to onBookSlotError.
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
            // A cancelled execute() throws IOException too; only failures of a call that was not
            // cancelled reach the callback.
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
