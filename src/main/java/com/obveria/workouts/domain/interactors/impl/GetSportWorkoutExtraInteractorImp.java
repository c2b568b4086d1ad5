package com.obveria.workouts.domain.interactors.impl;

import com.obveria.api.Api;
import com.obveria.api.domain.model.VirtualPtResponse;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.GetSportWorkoutExtraInteractor;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import java.io.IOException;
import java.util.List;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the workout an exercise of a sport day opens; the day's date comes back with it. The call blocks on the executor's thread; the
 * result is posted to the callback on the main thread. A cancelled call reports nothing; a refused
 * one reports the server's message.
 */
public class GetSportWorkoutExtraInteractorImp extends AbstractInteractor implements GetSportWorkoutExtraInteractor {

    private final Api api;
    private final Callback callback;
    private final String language;
    private final int sesionId;
    private final int detalleId;
    private final String date;
    private Call<VirtualPtResponse> call;

    public GetSportWorkoutExtraInteractorImp(Executor threadExecutor, MainThread mainThread, Api api, Callback callback, String language, int sesionId, int detalleId, String date) {
        super(threadExecutor, mainThread);
        this.api = api;
        this.callback = callback;
        this.language = language;
        this.sesionId = sesionId;
        this.detalleId = detalleId;
        this.date = date;
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onSportWorkoutsExtraError(message));
    }

    @Override
    public void run() {
        call = api.getSportWorkoutsExtra(language, sesionId, detalleId);
        try {
            Response<VirtualPtResponse> response = call.execute();
            if (response.isSuccessful()) {
                VirtualPtResponse body = response.body();
                mMainThread.post(() -> callback.onSportWorkoutsExtraSuccess(sesionId, body.getSummary(), body.getExercises(), date));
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
