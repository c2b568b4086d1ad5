/*
 * Asks the server whether an end date should be shown and sends that flag to
 * DirectedActivitiesMenuPresenterImp, the same menu presenter that GetCentersInteractorImp reports
 * to. run() executes the Retrofit call synchronously and logs the status. A 200 posts the boolean
 * from the body, and any other status or I/O failure posts a message, except after a cancel, which
 * only logs. Results are delivered through mMainThread, and cancel() aborts the call stored in the
 * field.
 */
package com.obveria.directedactivities.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.obveria.api.domain.model.ShowEndDateResponse;
import com.obveria.directedactivities.domain.interactors.ShowEndDataInteractor;
import com.obveria.directedactivities.presentation.presenters.impl.DirectedActivitiesMenuPresenterImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class ShowEndDataInteractorImp extends AbstractInteractor implements
                                                        ShowEndDataInteractor {

    private final static String TAG = ShowEndDataInteractorImp.class.getSimpleName();
    private final DirectedActivitiesMenuPresenterImp callback;
    private final Api api;
    /**
     * Set by run() and used by cancel(), which skips it while it is still null.
     */
    private Call<ShowEndDateResponse> call;

    public ShowEndDataInteractorImp(Executor threadExecutor, MainThread mainThread,
                                    DirectedActivitiesMenuPresenterImp callback, Api api) {
        super(threadExecutor, mainThread);
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void run() {
        // showEndDate() takes no arguments, so the answer depends only on the server.
        call = api.showEndDate();
        try {
            Response<ShowEndDateResponse> response = call.execute();
            Log.d(TAG, "run: RESPONSE CODE: " + response.code());
            // 200 leads to a success callback; any other status leads to an error callback.
            switch (response.code()) {
                case HttpURLConnection.HTTP_OK:
                    // isShowEndDate() is passed on to postGetSuccess's primitive boolean
                    // parameter.
                    postGetSuccess(response.body().isShowEndDate());
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    Log.e(TAG, "run: ERROR CODE 404");
                    notifyError(response.message());
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    Log.e(TAG, "run: ERROR CODE 400");
                    notifyError(response.message());
                    break;
                // 500 has its own case, but the result is the same as default apart from the log
                // text.
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    Log.e(TAG, "run: ERROR CODE 500");
                    notifyError(response.message());
                    break;
                // Codes without a case, such as 401, are logged with their actual value.
                default:
                    Log.e(TAG, "run: ERROR CODE " + response.code());
                    notifyError(response.message());
                    break;
            }
        } catch (final IOException e) {
            // A cancelled call only logs; other I/O failures are printed and posted as an error.
            if (call.isCanceled())
                Log.d(TAG, "run: Call was cancelled");
            else {
                e.printStackTrace();
                // The presenter receives getMessage(), which is null for exceptions created
                // without a message.
                notifyError(e.getMessage());
            }
        }
    }

    @Override
    public void cancel() {
        // A cancel made before run() has created the call has no effect.
        if (call != null)
            call.cancel();
    }

    private void postGetSuccess(boolean showEndDate) {
        // The flag is captured as a boolean value and delivered on the main thread.
        mMainThread.post(() -> callback.onGetEndDataSuccess(showEndDate));
    }

    private void notifyError(String error) {
        mMainThread.post(() -> callback.onGetEndDataError(error));
    }

}
