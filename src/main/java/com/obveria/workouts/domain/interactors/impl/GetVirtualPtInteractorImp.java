/*
 * Sends the user's eight workout preferences, plus the language, in one blocking request on the
 * worker thread. It then posts the generated session's id, summary and exercises to the callback
 * on the main thread. Every preference is fixed at construction, so another preference set needs
 * another instance. Refused responses and I/O failures go to the error callback, except a failure
 * caused by cancel, which aborts the stored call.
 */
package com.obveria.workouts.domain.interactors.impl;

import com.obveria.api.Api;
import com.obveria.api.domain.model.VirtualPtResponse;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.GetVirtualPtInteractor;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import java.io.IOException;
import java.util.List;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Asks the virtual trainer for a workout: how the user feels, where, how long, cardio and materials. The call blocks on the executor's thread; the
 * result is posted to the callback on the main thread. A cancelled call reports nothing; a refused
 * one reports the server's message.
 */
public class GetVirtualPtInteractorImp extends AbstractInteractor implements GetVirtualPtInteractor {

    private final Callback callback;
    private final Api api;
    private final String language;
    private final int todayIFeel;
    private final int trainingPlace;
    private final int workoutTime;
    private final int cardioEquipment;
    private final int cardioOutside;
    private final int sportWorkoutTime;
    private final String equipment;
    private final int alternativeCardio;
    /**
     * Null until run starts, and cancel checks for that.
     */
    private Call<VirtualPtResponse> call;

    /**
     * Argument order matters here: six ints from todayIFeel through sportWorkoutTime, then
     * equipment as a String, then alternativeCardio. Because most of these are ints, swapping two
     * of them still compiles.
     */
    public GetVirtualPtInteractorImp(Executor threadExecutor, MainThread mainThread, Callback callback, Api api, String language, int todayIFeel, int trainingPlace, int workoutTime, int cardioEquipment, int cardioOutside, int sportWorkoutTime, String equipment, int alternativeCardio) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.language = language;
        this.todayIFeel = todayIFeel;
        this.trainingPlace = trainingPlace;
        this.workoutTime = workoutTime;
        this.cardioEquipment = cardioEquipment;
        this.cardioOutside = cardioOutside;
        this.sportWorkoutTime = sportWorkoutTime;
        this.equipment = equipment;
        this.alternativeCardio = alternativeCardio;
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onVirtualPtError(message));
    }

    @Override
    public void run() {
        // The preferences go to getVirtualPt in the same order the constructor takes them, with
        // language first.
        call = api.getVirtualPt(language, todayIFeel, trainingPlace, workoutTime, cardioEquipment, cardioOutside, sportWorkoutTime, equipment, alternativeCardio);
        try {
            Response<VirtualPtResponse> response = call.execute();
            if (response.isSuccessful()) {
                VirtualPtResponse body = response.body();
                // The session id is read from the response body, not taken from any argument.
                mMainThread.post(() -> callback.onVirtualPtSuccess(body.getId(), body.getSummary(), body.getExercises()));
            } else {
                notifyError(ServerError.message(response));
            }
        } catch (IOException e) {
            // The IOException produced by a cancelled call is ignored, and any other failure
            // reaches onVirtualPtError.
            if (!call.isCanceled()) notifyError(e.getMessage());
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // When run has not yet started there is no call to abort, so only the base cancel applies.
        if (call != null) call.cancel();
    }
}
