/*
 * Loads the user's sport plan with one blocking request on the worker thread and splits the reply
 * into its summary, cycles and workout days. It passes these to the callback, posted on the main
 * thread. Refused responses and I/O failures are posted to the error callback instead. A failure
 * caused by cancel is not posted, and cancel aborts the call kept in the call field.
 */
package com.obveria.workouts.domain.interactors.impl;

import com.obveria.api.Api;
import com.obveria.api.domain.model.SportCycle;
import com.obveria.api.domain.model.SportWorkout;
import com.obveria.api.domain.model.SportWorkoutsResponse;
import com.obveria.api.domain.model.SportWorkoutsSummary;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.GetSportWorkoutsInteractor;
import java.io.IOException;
import java.util.List;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the user's sport plan: its summary, cycles and workout days. The call blocks on the executor's thread; the
 * result is posted to the callback on the main thread. A cancelled call reports nothing; a refused
 * one reports the server's message.
 */
public class GetSportWorkoutsInteractorImp extends AbstractInteractor implements GetSportWorkoutsInteractor {

    private final Callback callback;
    private final Api api;
    private final String language;
    /**
     * run writes this field and cancel reads it. It is null until run starts.
     */
    private Call<SportWorkoutsResponse> call;

    public GetSportWorkoutsInteractorImp(Executor threadExecutor, MainThread mainThread, Callback callback, Api api, String language) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.language = language;
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onSportWorkoutsError(message));
    }

    @Override
    public void run() {
        // Only the language is sent with this request.
        call = api.getSportWorkouts(language);
        try {
            Response<SportWorkoutsResponse> response = call.execute();
            if (response.isSuccessful()) {
                SportWorkoutsResponse body = response.body();
                // One response yields all three callback arguments. Their getters run on the main
                // thread inside the lambda.
                mMainThread.post(() -> callback.onSportWorkoutsSuccess(body.getSummary(), body.getCycles(), body.getWorkouts()));
            } else {
                // The error text comes from ServerError.message, which builds it from the refused
                // response.
                notifyError(ServerError.message(response));
            }
        } catch (IOException e) {
            // An IOException thrown because cancel aborted the call is dropped, and any other I/O
            // failure reports its message.
            if (!call.isCanceled()) notifyError(e.getMessage());
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Skips aborting the call when cancel precedes run and no call exists yet.
        if (call != null) call.cancel();
    }
}
