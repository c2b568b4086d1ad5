/*
 * Fetches the activities of one center for a date range through a blocking Retrofit call and hands
 * the outcome to AllActivitiesViewPresenterImp. run() builds the call, stores it in the call
 * field, executes it and turns the HTTP status or I/O failure into exactly one posted callback.
 * cancel() only acts once run() has stored the call, and it works by making the blocked execute()
 * throw. Both result paths go through mMainThread.post, so the presenter methods run on the main
 * thread, not on the worker thread that ran the request.
 */
package com.obveria.directedactivities.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.obveria.api.domain.model.AllActivities;
import com.obveria.api.domain.model.AllActivitiesResponse;
import com.obveria.directedactivities.domain.interactors.GetAllActivitiesInteractor;
import com.obveria.directedactivities.presentation.presenters.impl.AllActivitiesViewPresenterImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class GetAllActivitiesInteractorImp extends AbstractInteractor implements GetAllActivitiesInteractor {

    private static final String TAG = GetAllActivitiesInteractorImp.class.getSimpleName();
    /**
     * Concrete presenter that receives both the success object and the error text.
     */
    private final AllActivitiesViewPresenterImp callback;
    private final Api api;
    private final int center;
    private final String startDate, endDate, locale;
    private final Boolean exerp;
    /**
     * Stays null until run() assigns it, which is why cancel() checks for null before using it.
     */
    private Call<AllActivitiesResponse> call;

    public GetAllActivitiesInteractorImp(Executor threadExecutor, MainThread mainThread,
                                         AllActivitiesViewPresenterImp callback, Api api,
                                         int center, String startDate, String endDate,
                                         String locale, boolean exerp) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.center = center;
        this.startDate = startDate;
        this.endDate = endDate;
        this.locale = locale;
        this.exerp = exerp;
    }

    @Override
    public void run() {
        // exerp picks between two fetchAllActivities overloads: true adds a numeric and a string
        // argument after the shared locale, center, dates and string arguments.
        if(exerp)
            call = api.fetchAllActivities(locale, center,startDate,endDate,"ralleno",1,"vivagym");
        else
            call = api.fetchAllActivities(locale, center, startDate, endDate, "ralleno");
        try {
            // execute() blocks this thread until the server answers or the transport fails with an
            // IOException.
            Response<AllActivitiesResponse> response = call.execute();

            // 200 posts success; any other status posts the HTTP reason phrase as an error.
            switch (response.code()) {
                case HttpURLConnection.HTTP_OK:
                    // The three body lists are passed in the order the AllActivities constructor
                    // takes them: availables, activities, resources.
                    postGetAllActivitiesSuccess(new AllActivities(
                            response.body().getActivitiesAvailables(),
                            response.body().getActivities(),
                            response.body().getResources()));
                    break;
                // The 404, 400 and 500 cases do the same thing as default; a 403, for example,
                // also falls to default and posts its reason phrase.
                case HttpURLConnection.HTTP_NOT_FOUND:
                    notifyError(response.message());
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    notifyError(response.message());
                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                default:
                    notifyError(response.message());
                    break;
            }
        } catch (final IOException e) {
            // A cancelled call only logs; other I/O failures are printed and reported to the
            // presenter as errors.
            if (call.isCanceled())
                Log.d(TAG, "run: Call was cancelled");
            else {
                e.printStackTrace();
                // toString() puts the exception class before the message, for example
                // "java.net.SocketTimeoutException: timeout", so the presenter sees the failure
                // type too.
                notifyError(e.toString());
            }
        }
    }

    @Override
    public void cancel() {
        // Cancelling a running call makes execute() throw IOException, and run() then sees
        // isCanceled() as true and posts nothing.
        if (call != null)
            call.cancel();
    }

    private void postGetAllActivitiesSuccess(AllActivities allActivities) {
        // The lambda captures allActivities, and the presenter receives it later on the main
        // thread.
        mMainThread.post(() -> callback.onGetAllActivitiesSuccess(allActivities));
    }

    private void notifyError(String error) {
        mMainThread.post(() -> callback.onGetAllActivitiesError(error));
    }

}
