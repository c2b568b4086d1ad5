package com.obveria.workouts.domain.interactors.impl;

import com.obveria.api.Api;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.CheckSportWorkoutInteractor;
import java.io.IOException;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Checks off a sport workout day as done. The call blocks on the executor's thread; the
 * result is posted to the callback on the main thread. A cancelled call reports nothing; a refused
 * one reports the server's message.
 */
public class CheckSportWorkoutInteractorImp extends AbstractInteractor implements CheckSportWorkoutInteractor {

    private final Callback callback;
    private final Api api;
    private final int workoutId;
    private final String language;
    private Call<ResponseBody> call;

    public CheckSportWorkoutInteractorImp(Executor threadExecutor, MainThread mainThread, Callback callback, Api api, int workoutId, String language) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.workoutId = workoutId;
        this.language = language;
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onCheckError(message));
    }

    @Override
    public void run() {
        call = api.checkWorkout(language, workoutId);
        try {
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                mMainThread.post(() -> callback.onCheckSuccess(workoutId));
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
