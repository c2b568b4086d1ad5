/*
 * Runs one blocking library request on the worker thread, then hands the response's three lists,
 * or an error text, to the callback on the main thread. run keeps the call in a field so that
 * cancel can abort it while it is in flight. A failure caused by that cancel is swallowed rather
 * than reported.
 */
package com.obveria.workouts.domain.interactors.impl;

import com.obveria.api.Api;
import com.obveria.api.domain.model.LibraryExercises;
import com.obveria.api.domain.model.LibraryExercisesReponse;
import com.obveria.api.domain.model.Tag;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.GetAllExercisesLibraryInteractor;
import java.io.IOException;
import java.util.List;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the exercise library with its tag categories and tags. The call blocks on the executor's thread; the
 * result is posted to the callback on the main thread. A cancelled call reports nothing; a refused
 * one reports the server's message.
 */
public class GetAllExercisesLibraryInteractorImp extends AbstractInteractor implements GetAllExercisesLibraryInteractor {

    private final Callback callback;
    private final Api api;
    private final String language;
    /**
     * Null until run starts, and then set so that cancel can reach the request in flight.
     */
    private Call<LibraryExercisesReponse> call;

    public GetAllExercisesLibraryInteractorImp(Executor threadExecutor, MainThread mainThread, Callback callback, Api api, String language) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.language = language;
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onGetExercisesLibraryError(message));
    }

    @Override
    public void run() {
        // The call is built before the try so that the catch block can ask whether this very call
        // was cancelled.
        call = api.getExercisesLibrary(language);
        try {
            Response<LibraryExercisesReponse> response = call.execute();
            if (response.isSuccessful()) {
                LibraryExercisesReponse body = response.body();
                // The getters run inside the posted lambda, so they run on the main thread, not
                // the worker thread.
                mMainThread.post(() -> callback.onGetExercisesLibrarySuccess(body.getTagsCategories(), body.getTags(), body.getExercises()));
            } else {
                notifyError(ServerError.message(response));
            }
        } catch (IOException e) {
            // Cancelling the call makes execute throw an IOException, and the isCanceled check
            // keeps that failure from reaching the callback as an error.
            if (!call.isCanceled()) notifyError(e.getMessage());
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // The call is null when cancel comes before run, and then only the base cancel happens.
        if (call != null) call.cancel();
    }
}
