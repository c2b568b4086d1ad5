/*
 * Fetches the wearables list with a synchronous Retrofit call and reports the outcome to the
 * presenter. run blocks on execute(), so it has to run off the main thread, and both results are
 * posted back through mMainThread. The call is kept in a field so cancel() from another thread can
 * abort the running request. A cancel() before run has assigned the call does nothing.
 */
package com.obveria.wearables.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.obveria.api.domain.model.Wearable;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.wearables.domain.interactors.GetWearablesInteractor;
import com.obveria.wearables.presentation.presenters.impl.WearablesPresenterImpl;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GetWearablesInteractorImp extends AbstractInteractor implements GetWearablesInteractor {

    private static final String TAG = GetWearablesInteractorImp.class.getSimpleName();

    private final WearablesPresenterImpl callback;
    private final Api api;
    /**
     * Written by run and read by cancel, which may happen on different threads.
     */
    private Call<List<Wearable>> call;

    public GetWearablesInteractorImp(Executor threadExecutor,
                                     MainThread mainThread,
                                     WearablesPresenterImpl callback,
                                     Api api) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
    }

    private void notifyError(final String message) {
        mMainThread.post(() -> callback.onWearablesError(message));
    }

    private void postGetWearablesSuccess(List<Wearable> wearables) {
        mMainThread.post(() -> callback.onWearablesSuccess(wearables));
    }

    @Override
    public void run() {
        call = api.getWearables();
        try {
            // Only an I/O failure throws here; a non-2xx response still returns normally and is
            // handled by its code.
            Response<List<Wearable>> response = call.execute();
            // 200 posts a success. Every other status code posts an error.
            switch (response.code()) {
                case HttpURLConnection.HTTP_OK:
                    Log.d(TAG, "run: CODE 200");
                    // The body is passed on as it is, so the callback can get null if the response
                    // has no content.
                    postGetWearablesSuccess(response.body());
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    Log.e(TAG, "run: ERROR CODE 404");
                    notifyError(response.message());
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    Log.e(TAG, "run: ERROR CODE 400");
                    notifyError(response.message());
                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    Log.e(TAG, "run: ERROR CODE 500");
                    notifyError(response.message());
                    break;
                // Any other status code, 401 for example, takes this branch with the same error
                // handling as the named cases.
                default:
                    Log.e(TAG, "run: ERROR CODE " + response.code());
                    notifyError(response.message());
                    break;
            }
        } catch (IOException e) {
            // cancel() makes execute() throw IOException, which is why a cancellation lands here.
            // An error is posted only when the call was not cancelled.
            if (call.isCanceled()) Log.d(TAG, "run: Call was cancelled");
            else notifyError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        // Only the call from the latest run is cancelled.
        if (call != null) call.cancel();
    }
}
