/*
 * Loads the trainer-made program in one blocking request on the worker thread and posts its
 * headers and sessions, or an error text, to the callback on the main thread. cancel aborts the
 * in-flight call through the stored call field, and a failure caused by that cancel is not
 * reported. A successful response with no body is passed on as two nulls.
 */
package com.obveria.workouts.domain.interactors.impl;

import com.obveria.api.Api;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.GetPersonalizedTrainingInteractor;
import com.ralleno.coredata.data.models.Headers;
import com.ralleno.coredata.data.models.Personalized;
import com.ralleno.coredata.data.models.PersonalizedResponse;
import java.io.IOException;
import java.util.List;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the personalized program the user's trainer made: its headers and sessions. The call blocks on the executor's thread; the
 * result is posted to the callback on the main thread. A cancelled call reports nothing; a refused
 * one reports the server's message.
 */
public class GetPersonalizedTrainingInteractorImp extends AbstractInteractor implements GetPersonalizedTrainingInteractor {

    private final Callback callback;
    private final Api api;
    private final ProfileRepository profileRepository;
    private final String language;
    /**
     * run writes this field and cancel reads it. It stays null until run begins.
     */
    private Call<PersonalizedResponse> call;

    public GetPersonalizedTrainingInteractorImp(Executor threadExecutor, MainThread mainThread, Callback callback, Api api, ProfileRepository profileRepository, String language) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.profileRepository = profileRepository;
        this.language = language;
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onErrorPersonalized(message));
    }

    @Override
    public void run() {
        call = api.getPersonalizedTrainings(language);
        try {
            Response<PersonalizedResponse> response = call.execute();
            if (response.isSuccessful()) {
                PersonalizedResponse body = response.body();
                // A 2xx reply with no body, such as a 204, gives onPersonalizedSuccess(null,
                // null), so the callback must accept null for both values.
                mMainThread.post(() -> callback.onPersonalizedSuccess(body == null ? null : body.getHeaders(), body == null ? null : body.getWorkouts()));
            } else {
                notifyError(ServerError.message(response));
            }
        } catch (IOException e) {
            // Once cancel has run, the IOException that execute throws is ignored, so the screen
            // sees no error for its own cancellation.
            if (!call.isCanceled()) notifyError(e.getMessage());
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Guards the case where cancel arrives before run has created the call.
        if (call != null) call.cancel();
    }
}
