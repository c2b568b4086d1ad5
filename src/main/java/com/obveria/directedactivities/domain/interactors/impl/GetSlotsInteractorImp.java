/*
 * Requests the time slots of a club from a start date and gives them to
 * FitnessRoomInfoPresenterImp. run() performs the Retrofit call synchronously on the worker thread
 * and logs the status. It then posts either the slot list or an error message through mMainThread.
 * The call field links run() and cancel(): cancel() aborts the stored call, and run() tells that
 * case apart from a real failure with isCanceled(), so a cancellation only logs.
 */
package com.obveria.directedactivities.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.ralleno.coredata.data.models.Slot;
import com.obveria.directedactivities.domain.interactors.GetSlotsInteractor;
import com.obveria.directedactivities.presentation.presenters.impl.FitnessRoomInfoPresenterImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GetSlotsInteractorImp extends AbstractInteractor implements GetSlotsInteractor {

    private static final String TAG = GetSlotsInteractorImp.class.getSimpleName();
    /**
     * Presenter of the fitness-room screen that receives onGetSlotsSuccess or onGetSlotError.
     */
    private final FitnessRoomInfoPresenterImp callback;
    private final Api api;
    private final int club;
    private final String startDate, endDate;
    /**
     * Sent to the API as an int flag rather than a boolean.
     */
    private final boolean isExerp;
    private Call<List<Slot>> call;

    public GetSlotsInteractorImp(Executor threadExecutor, MainThread mainThread,
                                 FitnessRoomInfoPresenterImp callback, Api api,
                                 int club, String startDate, String endDate, boolean isExerp) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.startDate = startDate;
        this.endDate = endDate;
        this.club = club;
        this.isExerp = isExerp;
    }

    @Override
    public void run() {
        // The boolean becomes 1 when isExerp is true and 0 otherwise; the request carries the
        // club, startDate and that flag.
        call = api.getSlots(club, startDate, isExerp ? 1 : 0);
        try {
            Response<List<Slot>> response = call.execute();
            Log.d(TAG, "run: RESPONSE CODE: " + response.code());
            // 200 posts success; every other status posts an error.
            switch (response.code()) {
                case HttpURLConnection.HTTP_OK:
                    // The body list is handed over as is, without being checked or copied.
                    postGetSuccess(response.body());
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    Log.e(TAG, "run: ERROR CODE 404");
                    notifyError(response.message());
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    Log.e(TAG, "run: ERROR CODE 400");
                    notifyError(response.message());
                    break;
                // A 500 gets its own log line; the posted message is the same kind as in every
                // other error case.
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    Log.e(TAG, "run: ERROR CODE 500");
                    notifyError(response.message());
                    break;
                // Any other code, for example 401 or 503, is logged with its real value.
                default:
                    Log.e(TAG, "run: ERROR CODE " + response.code());
                    notifyError(response.message());
                    break;
            }
        } catch (final IOException e) {
            // A cancelled call only logs; other I/O failures are reported to the presenter.
            if (call.isCanceled())
                Log.d(TAG, "run: Call was cancelled");
            else {
                e.printStackTrace();
                // getMessage() can be null, and then null is posted as the error.
                notifyError(e.getMessage());
            }
        }
    }

    @Override
    public void cancel() {
        // Aborts the call if run() has created it; otherwise it does nothing.
        if (call != null)
            call.cancel();
    }

    private void postGetSuccess(List<Slot> slots) {
        // The slot list is captured by the lambda and delivered to the presenter on the main
        // thread.
        mMainThread.post(() -> callback.onGetSlotsSuccess(slots));
    }

    private void notifyError(String error) {
        // Error text goes to onGetSlotError on the main thread.
        mMainThread.post(() -> callback.onGetSlotError(error));
    }

}
