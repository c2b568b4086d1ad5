package com.obveria.personalprofile.domain.interactors.impl;

import android.util.Base64;

import com.obveria.api.Api;
import com.obveria.personalprofile.presentation.presenters.impl.PersonalProfilePresenterImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Sends the profile picture (Base64 of the file's bytes) to the server and posts the outcome to
 * the presenter on the main thread.
 */
public class ChangeImageProfileInteractorImp extends AbstractInteractor {

    private final PersonalProfilePresenterImp callback;
    private final Api api;
    private final File image;

    public ChangeImageProfileInteractorImp(Executor executor, MainThread mainThread,
                                           PersonalProfilePresenterImp callback, Api api, File image) {
        super(executor, mainThread);
        this.callback = callback;
        this.api = api;
        this.image = image;
    }

    @Override
    public void run() {
        try {
            String encoded = Base64.encodeToString(Files.readAllBytes(image.toPath()), Base64.NO_WRAP);
            Response<ResponseBody> response = api.changeImageProfile(encoded).execute();
            if (response.isSuccessful()) {
                mMainThread.post(() -> callback.onChangeImageProfileSuccess(image));
            } else {
                String message = response.message();
                mMainThread.post(() -> callback.onChangeImageProfileError(message));
            }
        } catch (IOException e) {
            String message = String.valueOf(e.getMessage());
            mMainThread.post(() -> callback.onChangeImageProfileError(message));
        }
    }
}
