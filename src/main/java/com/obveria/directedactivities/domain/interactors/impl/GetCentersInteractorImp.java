/*
 * Downloads the user's list of clubs, saves it in CentersRepository and then tells
 * DirectedActivitiesMenuPresenterImp that loading finished. The success callback carries no data,
 * so the centers reach other code in this document only through the repository save that run()
 * performs before posting. Error statuses and I/O failures post a message instead. cancel() aborts
 * the stored Retrofit call. A cancelled call only logs and does not notify the presenter.
 */
package com.obveria.directedactivities.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.ralleno.coredata.data.models.Center;
import com.obveria.api.domain.repository.CentersRepository;
import com.obveria.directedactivities.domain.interactors.GetCentersInteractor;
import com.obveria.directedactivities.presentation.presenters.impl.DirectedActivitiesMenuPresenterImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GetCentersInteractorImp extends AbstractInteractor implements
                                                            GetCentersInteractor {

    private static final String TAG = GetCentersInteractorImp.class.getSimpleName();
    /**
     * Menu presenter that is notified of success without arguments, or given the error text.
     */
    private final DirectedActivitiesMenuPresenterImp callback;
    private final Api api;
    /**
     * Receives the downloaded centers on the worker thread, before the presenter is notified.
     */
    private final CentersRepository centersRepository;
    /**
     * Null until run() creates it, so cancel() before run() is a no-op.
     */
    private Call<List<Center>> call;

    public GetCentersInteractorImp(Executor threadExecutor, MainThread mainThread,
                                   DirectedActivitiesMenuPresenterImp callback, Api api,
                                   CentersRepository centersRepository) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.centersRepository = centersRepository;
    }

    @Override
    public void run() {
        // getUserClubs() takes no parameters; the request has no club or date filters.
        call = api.getUserClubs();
        try {
            Response<List<Center>> response = call.execute();
            switch (response.code()) {
                case HttpURLConnection.HTTP_OK:
                    // String concatenation logs the list's toString() rather than a count, or
                    // "null" when there is no body.
                    Log.d(TAG, "run: CENTERS DOWNLOADED SIZE: " + response.body());
                    // With no body, the save is skipped but success is still posted, so the
                    // presenter hears of success while the repository is left unchanged.
                    if (response.body() != null)
                        centersRepository.save(response.body());
                    // save is called before the post, so the callback is queued only after save
                    // has returned.
                    postGetCentersSuccess();
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    Log.e(TAG, "run: ERROR CODE 404");
                    notifyError(response.message());
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    Log.e(TAG, "run: ERROR CODE 400");
                    notifyError(response.message());
                    break;
                // This class handles 401; any other code, such as 500, posts an error.
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    Log.e(TAG, "run: ERROR CODE 401");
                    notifyError(response.message());
                    break;
                // Unlike the other cases, default logs the actual code, for example "ERROR CODE
                // 500".
                default:
                    Log.e(TAG, "run: ERROR CODE " + response.code());
                    notifyError(response.message());
                    break;
            }
        } catch (final IOException e) {
            // Cancellation only logs; other I/O errors print and are passed to the
            // presenter as an error.
            if (call.isCanceled())
                Log.d(TAG, "run: Call was cancelled");
            else {
                e.printStackTrace();
                // The exception message, which may be null, becomes the error text.
                notifyError(e.getMessage());
            }
        }
    }

    @Override
    public void cancel() {
        // Cancelling while execute() is blocked makes it throw, and run() then only logs.
        if (call != null)
            call.cancel();
    }

    private void postGetCentersSuccess() {
        // The method reference needs no argument because the centers are already in the
        // repository.
        mMainThread.post(callback::onGetCentersSuccess);
    }

    private void notifyError(String error) {
        mMainThread.post(() -> callback.onGetCentersError(error));
    }

}
