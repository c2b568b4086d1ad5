/*
 * Loads one session of a program by its id in a blocking request on the worker thread. It then
 * posts the session's name, summary and exercises, tagged with that id, to the callback on the
 * main thread. A refused response or an I/O failure goes to the error callback, except a failure
 * caused by cancel. cancel aborts the stored in-flight call.
 */
package com.obveria.workouts.domain.interactors.impl;

import com.obveria.api.Api;
import com.obveria.api.domain.model.VirtualPtResponse;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.GetProgramPersonalizedInteractor;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import java.io.IOException;
import java.util.List;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches one session of a program: its summary and exercises. The call blocks on the executor's thread; the
 * result is posted to the callback on the main thread. A cancelled call reports nothing; a refused
 * one reports the server's message.
 */
public class GetProgramPersonalizedInteractorImp extends AbstractInteractor implements GetProgramPersonalizedInteractor {

    private final Api api;
    private final Callback callback;
    private final String language;
    /**
     * This id is sent to the server and echoed back in the success callback, so the caller can
     * match the reply to its request.
     */
    private final int id;
    /**
     * Assigned in run. It is null before run, and cancel allows for that.
     */
    private Call<VirtualPtResponse> call;

    public GetProgramPersonalizedInteractorImp(Executor threadExecutor, MainThread mainThread, Api api, Callback callback, String language, int id) {
        super(threadExecutor, mainThread);
        this.api = api;
        this.callback = callback;
        this.language = language;
        this.id = id;
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onGetProgramPersonalizedError(message));
    }

    @Override
    public void run() {
        // This is an overload of the one-argument getPersonalizedTrainings that
        // GetPersonalizedTrainingInteractorImp uses. It takes both language and id and returns a
        // single session.
        call = api.getPersonalizedTrainings(language, id);
        try {
            Response<VirtualPtResponse> response = call.execute();
            if (response.isSuccessful()) {
                VirtualPtResponse body = response.body();
                // id here is the field, not a value from the body. Name, summary and exercises are
                // read on the main thread when the lambda runs.
                mMainThread.post(() -> callback.onGetProgramPersonalizedSuccess(id, body.getName(), body.getSummary(), body.getExercises()));
            } else {
                notifyError(ServerError.message(response));
            }
        } catch (IOException e) {
            // A cancel during execute surfaces as an IOException, and isCanceled filters it out so
            // no error is shown.
            if (!call.isCanceled()) notifyError(e.getMessage());
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (call != null) call.cancel();
    }
}
