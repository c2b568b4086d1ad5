/*
 * Fetches the bookings for a club and date range for the booking screen, whose presenter is
 * BookingViewPresenterImp. The request runs synchronously inside run(), on the executor thread
 * given to AbstractInteractor. Its status code is then turned into a single callback that is
 * posted through mMainThread. The call is kept in a field so that cancel() can abort it. After a
 * cancel, the IOException thrown by execute() is logged and nothing is sent to the presenter.
 */
package com.obveria.directedactivities.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.obveria.api.domain.model.ActivityBooking;
import com.obveria.api.domain.model.BookingResponse;
import com.obveria.directedactivities.domain.interactors.GetBookingInteractor;
import com.obveria.directedactivities.presentation.presenters.impl.BookingViewPresenterImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GetBookingInteractorImp extends AbstractInteractor implements
                                                            GetBookingInteractor {

    private static final String TAG = GetBookingInteractorImp.class.getSimpleName();
    /**
     * The presenter of the booking screen receives success and error callbacks.
     */
    private final BookingViewPresenterImp callback;
    private final Api api;
    private final String startDate, endDate, locale;
    private final int club;
    /**
     * Holds the in-flight request between run() and cancel(); it is null before run() starts.
     */
    private Call<BookingResponse> call;

    public GetBookingInteractorImp(Executor threadExecutor, MainThread mainThread,
                                   BookingViewPresenterImp callback, Api api,
                                   String locale, int club,
                                   String startDate, String endDate) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.locale = locale;
        this.startDate = startDate;
        this.endDate = endDate;
        this.club = club;
    }

    @Override
    public void run() {
        // The request uses the dates, the club and a constant 1, in that order, which is not the
        // order the constructor takes them in.
        call = api.fetchBooking(startDate, endDate, club, 1);
        try {
            // execute() is synchronous and keeps this executor thread busy until the response
            // arrives or an IOException is thrown.
            Response<BookingResponse> response = call.execute();
            Log.d(TAG, "run: RESPONSE CODE: " + response.code());
            // 200 posts success; any other status posts the HTTP reason phrase as an error.
            switch (response.code()) {
                case HttpURLConnection.HTTP_OK:
                    // Of the whole body, only getBooking() is forwarded to the presenter.
                    postGetBookingSuccess(response.body().getBooking());
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    // The 404 and 400 cases differ from the default only in their log line.
                    Log.e(TAG, "run: ERROR CODE 404");
                    notifyError(response.message());
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    Log.e(TAG, "run: ERROR CODE 400");
                    notifyError(response.message());
                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                default:
                    // The default case is shared, so an unlisted code such as 502 also logs this
                    // same text; the RESPONSE CODE line records the real value.
                    Log.e(TAG, "run: ERROR CODE 500");
                    notifyError(response.message());
                    break;
            }
        } catch (final IOException e) {
            // isCanceled() separates a deliberate cancel() from a real network failure. Only a
            // network failure notifies the presenter.
            if (call.isCanceled())
                Log.d(TAG, "run: Call was cancelled");
            else {
                e.printStackTrace();
                // When an I/O failure carries no message, getMessage() returns null and null is
                // posted.
                notifyError(e.getMessage());
            }
        }
    }

    @Override
    public void cancel() {
        // Calling cancel() before run() does nothing, because call is still null.
        if (call != null)
            call.cancel();
    }

    private void postGetBookingSuccess(List<ActivityBooking> bookings) {
        // Posting to the main thread keeps onGetBookingSuccess off the network thread.
        mMainThread.post(() -> callback.onGetBookingSuccess(bookings));
    }

    private void notifyError(String error) {
        mMainThread.post(() -> callback.onGetBookingError(error));
    }
}
