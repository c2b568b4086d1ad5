/*
 * Deletes one wearable connection for WearablesPresenterImpl. run builds the Retrofit call from
 * the slug, executes it, and posts to the presenter on the main thread either success, the HTTP
 * reason on a non-2xx response, or the I/O error text. cancel marks the interactor cancelled and
 * cancels the call, whose execute then fails with an IOException that posts nothing.
 */
package com.obveria.wearables.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.wearables.domain.interactors.DeleteWearablesInteractor;
import com.obveria.wearables.presentation.presenters.impl.WearablesPresenterImpl;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Removes the connection named by its slug with a blocking call on the executor thread, and posts
 * the outcome back to the main thread.
 */
public class DeleteWearablesInteractorImp extends AbstractInteractor implements DeleteWearablesInteractor {

    private static final String TAG = DeleteWearablesInteractorImp.class.getSimpleName();

    private final WearablesPresenterImpl callback;
    private final Api api;
    private final String connectionSlug;
    /**
     * Set by run and read by cancel. A cancel that comes before run has set it finds null and only
     * marks the interactor cancelled.
     */
    private Call<ResponseBody> call;

    public DeleteWearablesInteractorImp(Executor threadExecutor, MainThread mainThread,
                                        WearablesPresenterImpl callback, Api api, String connectionSlug) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.connectionSlug = connectionSlug;
    }

    @Override
    public void run() {
        call = api.removeWearable(connectionSlug);
        try {
            // Blocks the executor thread until the response arrives or an I/O failure occurs.
            Response<ResponseBody> response = call.execute();
            // isSuccessful means a 2xx status. Any other status is logged with its code and
            // reported as an error with its reason phrase.
            if (response.isSuccessful()) {
                mMainThread.post(callback::onDeleteWearablesSuccess);
            } else {
                Log.e(TAG, "run: ERROR CODE " + response.code());
                // Read here on the executor thread, so the posted lambda carries a plain string.
                String message = response.message();
                mMainThread.post(() -> callback.onDeleteWearablesError(message));
            }
        } catch (IOException e) {
            // A cancelled call posts nothing; a failed one reports the failure.
            if (!call.isCanceled()) {
                String message = e.getMessage();
                mMainThread.post(() -> callback.onDeleteWearablesError(message));
            }
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Aborting the call makes a blocked execute throw, ending run early.
        if (call != null) call.cancel();
    }
}
