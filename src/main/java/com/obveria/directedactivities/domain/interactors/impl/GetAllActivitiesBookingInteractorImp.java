/*
 * Fetches every activity of a center between two dates for the booking view. run() picks one of
 * two api.fetchAllActivities overloads depending on the exerp flag and executes it synchronously.
 * On 200 it packs three parts of the body into an AllActivities and posts it to
 * BookingViewPresenterImp through mMainThread. Any other status, or an I/O failure of a call that
 * was not cancelled, posts an error string instead; cancel() stops the stored call.
 */
package com.obveria.directedactivities.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.obveria.api.domain.model.AllActivities;
import com.obveria.api.domain.model.AllActivitiesResponse;
import com.obveria.directedactivities.domain.interactors.GetAllActivitiesInteractor;
import com.obveria.directedactivities.presentation.presenters.impl.BookingViewPresenterImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class GetAllActivitiesBookingInteractorImp extends AbstractInteractor implements GetAllActivitiesInteractor {

    private static final String TAG = "GetAllActivitiesBookingInteractorImp";
    private final BookingViewPresenterImp callback;
    private final Api api;

    private final int center;
    private final String startDate;
    private final String endDate;
    private final String locale;
    /**
     * Chooses which fetchAllActivities overload run() uses; it is fixed at construction.
     */
    private final boolean exerp;
    /**
     * Null until run() assigns it, which is why cancel() checks it.
     */
    private Call<AllActivitiesResponse> call;

    public GetAllActivitiesBookingInteractorImp(
            Executor threadExecutor,
            MainThread mainThread,
            BookingViewPresenterImp callback,
            Api api,
            int center,
            String startDate,
            String endDate,
            String locale,
            boolean exerp
    ) {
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
        if(exerp) {
            // With exerp set, the request adds two fixed arguments, the integer 1 and a constant
            // string, after the same five used by the other branch.
            call = api.fetchAllActivities(locale, center, startDate, endDate, "ralleno",1, "vivagym");
        }else {
            call = api.fetchAllActivities(locale, center, startDate, endDate, "ralleno");
        }
        try {
            Response<AllActivitiesResponse> response = call.execute();
            switch (response.code()) {
                case 200:
                    // AllActivities is built from getActivitiesAvailables(), getActivities() and
                    // getResources(), in that argument order.
                    postGetAllActivitiesSuccess(new AllActivities(response.body().getActivitiesAvailables(), response.body().getActivities(), response.body().getResources()));
                    break;
                // 400, 404, 500 and any other status all send the HTTP reason phrase.
                case 400:
                    notifyError(response.message());
                    break;
                case 404:
                    notifyError(response.message());
                    break;
                case 500:
                default:
                    notifyError(response.message());
                    break;
            }
        } catch (IOException e) {
            // A cancelled execute() also throws IOException; it is only logged, so the presenter
            // gets no callback for it.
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
        mMainThread.post(() -> callback.onGetAllActivitiesError(message));
    }

    private void postGetAllActivitiesSuccess(AllActivities all) {
        mMainThread.post(() -> callback.onGetAllActivitiesSuccess(all));
    }

}
