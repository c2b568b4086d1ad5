/*
 * Runs one stats request for a date range and a type, and hands the result to a Callback. The
 * Retrofit call made in run is kept in a field, so cancel, coming from another thread, can abort
 * it while it runs.
 */
package com.obveria.stats.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.obveria.api.domain.model.Stats;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.stats.domain.interactors.GetStatsByRangeInteractor;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the stats of the days from startDate up to (not including) endDate, both yyyy-MM-dd, on
 * the executor thread and reports back on the main thread. A 200 posts the stats; any other status
 * and a network failure post an error.
 */
public class GetStatsByWeekInteractorImp extends AbstractInteractor implements GetStatsByRangeInteractor {

    private static final String TAG = GetStatsByWeekInteractorImp.class.getSimpleName();
    private final Callback callback;
    private final Api api;
    private final String startDate, endDate, locale;
    private final int type;
    /**
     * Null until run starts, which is why cancel checks it.
     */
    private Call<Stats> call;

    public GetStatsByWeekInteractorImp(Executor threadExecutor, MainThread mainThread, Callback callback, Api api,
                                       String startDate, String endDate, int type, String locale) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
        this.locale = locale;
    }

    @Override
    public void run() {
        // Builds a JSON object string with the dates inserted as given, for example
        // {"start":"<startDate>", "end":"<endDate>"}.
        String filter = String.format("{\"start\":\"%s\", \"end\":\"%s\"}", startDate, endDate);
        // The type goes out as its decimal text, so 3 is sent as "3".
        call = api.fetchStats(filter, String.valueOf(type));
        try {
            Response<Stats> response = call.execute();
            switch (response.code()) {
                case HttpURLConnection.HTTP_OK:
                    // A 200 with an empty body posts nothing, so the callback is not called.
                    if (response.body() != null) {
                        Stats stats = response.body();
                        mMainThread.post(() -> callback.onGetStatsByRangeSuccess(stats));
                    }
                    break;
                // 400, 404 and every other code share one branch that posts the HTTP reason
                // phrase.
                case HttpURLConnection.HTTP_BAD_REQUEST:
                case HttpURLConnection.HTTP_NOT_FOUND:
                default:
                    String message = response.message();
                    mMainThread.post(() -> callback.onGetStatsByRangeError(message));
                    break;
            }
        } catch (IOException e) {
            // A cancelled call also ends in IOException; it is only logged, and no callback runs.
            if (call.isCanceled()) {
                Log.d(TAG, "run: Call was cancelled");
            } else {
                e.printStackTrace();
                String error = e.getMessage();
                mMainThread.post(() -> callback.onGetStatsByRangeError(error));
            }
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Aborting the call makes a running execute throw, which lands in the cancelled branch of
        // run.
        if (call != null) {
            call.cancel();
        }
    }
}
