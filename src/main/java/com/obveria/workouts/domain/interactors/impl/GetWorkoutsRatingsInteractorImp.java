package com.obveria.workouts.domain.interactors.impl;

import com.obveria.api.Api;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.GetWorkoutsRatingsInteractor;
import java.io.IOException;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the rating of a finished "objetivos" workout: like, hardness, calories and minutes. The call blocks on the executor's thread; the
 * result is posted to the callback on the main thread. A cancelled call reports nothing; a refused
 * one reports the server's message.
 */
public class GetWorkoutsRatingsInteractorImp extends AbstractInteractor implements GetWorkoutsRatingsInteractor {

    private final Callback callback;
    private final Api api;
    private final int workoutId;
    private final int like;
    private final int hard;
    private final int calories;
    private final int minutes;
    private Call<ResponseBody> call;

    public GetWorkoutsRatingsInteractorImp(Executor threadExecutor, MainThread mainThread, Callback callback, Api api, int workoutId, int like, int hard, int calories, int minutes) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.workoutId = workoutId;
        this.like = like;
        this.hard = hard;
        this.calories = calories;
        this.minutes = minutes;
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onGetWorkoutsRatingsError(message));
    }

    @Override
    public void run() {
        call = api.getWorkoutRatings(workoutId, like, hard, calories, minutes);
        try {
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                mMainThread.post(() -> callback.onGetWorkoutsRatingsSuccess());
            } else {
                notifyError(ServerError.message(response));
            }
        } catch (IOException e) {
            if (!call.isCanceled()) notifyError(e.getMessage());
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (call != null) call.cancel();
    }
}
