package com.obveria.workouts.domain.interactors.impl;

import com.obveria.api.Api;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.ChangeExerciseInteractor;
import com.ralleno.coredata.data.models.Exercise;
import java.io.IOException;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Switches an exercise of a session for its alternative; the detail id it replaced comes back with it. The call blocks on the executor's thread; the
 * result is posted to the callback on the main thread. A cancelled call reports nothing; a refused
 * one reports the server's message.
 */
public class ChangeExerciseCircuitInteractorImp extends AbstractInteractor implements ChangeExerciseInteractor {

    private final Callback callback;
    private final Api api;
    private final int session;
    private final int detailId;
    private final String language;
    private Call<Exercise> call;

    public ChangeExerciseCircuitInteractorImp(Executor threadExecutor, MainThread mainThread, Callback callback, Api api, int session, int detailId, String language) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.session = session;
        this.detailId = detailId;
        this.language = language;
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onChangeExerciseError(message));
    }

    @Override
    public void run() {
        call = api.changeAlternativeExercise(language, session, detailId);
        try {
            Response<Exercise> response = call.execute();
            if (response.isSuccessful()) {
                Exercise body = response.body();
                mMainThread.post(() -> callback.onChangeExerciseSuccess(body, detailId));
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
