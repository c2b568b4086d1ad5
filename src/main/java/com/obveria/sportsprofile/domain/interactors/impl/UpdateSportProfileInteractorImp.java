/*
 * Sends the edited sports profile on a background thread. On HTTP 200 it fetches and stores the
 * server's profile, then reports success on the main thread. The field call always points at
 * whichever request is running, so cancel() stops either the update or the fetch, and a cancelled
 * request reports nothing.
 */
package com.obveria.sportsprofile.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.sportsprofile.domain.interactors.UpdateSportProfileInteractor;
import com.ralleno.coredata.data.models.ProfileResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * POSTs the sports profile (api/v1.2/profiles), then reads the profile back and stores it, so
 * the screens that read the stored profile see the new values. Any failure reaches the callback, so the editor can
 * leave its progress state.
 */
public class UpdateSportProfileInteractorImp extends AbstractInteractor implements UpdateSportProfileInteractor {

    private static final String TAG = UpdateSportProfileInteractorImp.class.getSimpleName();

    /** The form's fields; a null one is left out of the request. */
    public static class Form {
        public String birthDate, pathologies, materials, trainingDays, gender, goalDay;
        public Integer goal, trainingPlace, workoutDuration, rhr, experience, goalPace, exerciseLevel;
        public Float height, weight;
    }

    private final Callback callback;
    private final Api api;
    private final ProfileRepository profileRepository;
    private final Form form;
    /**
     * Null until run() builds the first request; cancel() skips it while it is null.
     */
    private Call<?> call;

    public UpdateSportProfileInteractorImp(Executor threadExecutor, MainThread mainThread, Callback callback, Api api,
                                           ProfileRepository profileRepository, Form form) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.profileRepository = profileRepository;
        this.form = form;
    }

    @Override
    public void run() {
        Call<ResponseBody> update = api.updateProfile(form.birthDate, form.goal, form.pathologies, form.materials,
                form.trainingPlace, form.trainingDays, form.workoutDuration, form.height, form.weight, form.rhr,
                form.gender, form.experience, form.goalDay, form.goalPace, form.exerciseLevel);
        call = update;
        try {
            Response<ResponseBody> response = update.execute();
            // Only 200 counts as success. Any other status, including other 2xx codes, reaches
            // onSportProfileUpdateError with the HTTP reason phrase.
            switch (response.code()) {
                case HttpURLConnection.HTTP_OK:
                    Call<ProfileResponse> fetch = api.fetchProfile();
                    call = fetch;
                    Response<ProfileResponse> profile = fetch.execute();
                    // The profile is stored only when the fetch succeeds with a profile in its
                    // body. Success is reported either way, since the update itself went through.
                    if (profile.isSuccessful() && profile.body() != null && profile.body().getProfile() != null) {
                        profileRepository.saveProfile(profile.body().getProfile());
                    }
                    mMainThread.post(callback::onSportProfileUpdated);
                    break;
                default:
                    // The message is read here on the worker thread and captured by the posted
                    // lambda.
                    String message = response.message();
                    mMainThread.post(() -> callback.onSportProfileUpdateError(message));
                    break;
            }
        } catch (IOException e) {
            // Cancelling a Retrofit call makes execute() throw IOException. isCanceled() tells a
            // cancel apart from a network failure, and only a failure is reported.
            if (call.isCanceled()) {
                Log.d(TAG, "run: Call was cancelled");
            } else {
                e.printStackTrace();
                mMainThread.post(() -> callback.onSportProfileUpdateError(e.getMessage()));
            }
        }
    }

    @Override
    public void cancel() {
        // super.cancel() clears the running flag first. The in-flight request is then cancelled,
        // so run() ends in its catch block.
        super.cancel();
        if (call != null) {
            call.cancel();
        }
    }
}
