/*
 * Fetches the invite data with a blocking Retrofit call and hands the outcome to the callback
 * through the MainThread poster. run() builds and executes the request, then maps the HTTP code to
 * success or error. cancel() aborts the stored call, and a cancelled request ends in the catch
 * block without any callback.
 */
package com.ralleno.bringfriend.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.obveria.api.domain.model.InvitesResponse;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.ralleno.bringfriend.domain.interactors.GetInvitesInteractor;

import retrofit2.Call;
import retrofit2.Response;

public class GetInvitesInteractorImpl extends AbstractInteractor implements GetInvitesInteractor {

    final private Callback callback;
    final private Api api;
    /**
     * Kept as a field so that cancel() can reach the request started in run(). It stays null until
     * run() begins, which is why cancel() checks for null.
     */
    private Call<InvitesResponse> call;

    private final static String TAG = GetInvitesInteractorImpl.class.getSimpleName();

    public GetInvitesInteractorImpl(Executor executor, MainThread mainThread, Callback callback, Api api) {
        super(executor, mainThread);
        this.callback = callback;
        this.api = api;
    }

    private void notifyError(String message) {
        // Both result paths post to the main thread instead of calling the callback on the thread
        // running run().
        mMainThread.post(() -> callback.onError(message));
    }

    private void postSuccess(InvitesResponse response) {
        mMainThread.post(() -> callback.onSuccess(response));
    }

    @Override
    public void run() {
        call = api.getInvites();

        try {
            Response<InvitesResponse> callResponse = call.execute();

            switch (callResponse.code()) {
                case 200:
                case 204:
                    // Retrofit gives a null body for a 204, so in that case the callback receives
                    // null.
                    postSuccess(callResponse.body());
                    break;
                case 404:
                    Log.e(TAG, "run: ERROR CODE 404");
                    notifyError(callResponse.message());
                    break;
                case 400:
                    notifyError(callResponse.message());
                    break;
                default:
                    notifyError(callResponse.message());
                    break;
            }
        } catch (Exception e) {
            // A call cancelled through cancel() makes execute() throw. That case posts nothing, so
            // no callback fires after a cancel.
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
