package com.obveria.workouts.domain.interactors.impl;

import com.obveria.api.Api;
import com.obveria.api.domain.model.Ratings;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.SendRatingsInteractor;
import java.io.IOException;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the rating of a finished session and reports the calories and minutes it counted. The call blocks on the executor's thread; the
 * result is posted to the callback on the main thread. A cancelled call reports nothing; a refused
 * one reports the server's message.
 */
public class SendRatingsInteractorImp extends AbstractInteractor implements SendRatingsInteractor {

    private final Callback callback;
    private final String language;
    private final Api api;
    private final int session;
    private final int like;
    private final int hard;
    private final int personalized;
    private final String dateTime;
    private Call<Ratings> call;

    public SendRatingsInteractorImp(Executor threadExecutor, MainThread mainThread, Callback callback, String language, Api api, int session, int like, int hard, int personalized, String dateTime) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.language = language;
        this.api = api;
        this.session = session;
        this.like = like;
        this.hard = hard;
        this.personalized = personalized;
        this.dateTime = dateTime;
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onRatingsError(message));
    }

    @Override
    public void run() {
        call = api.sendRatings(language, session, hard, like, personalized, dateTime);
        try {
            Response<Ratings> response = call.execute();
            if (response.isSuccessful()) {
                Ratings body = response.body();
                mMainThread.post(() -> callback.onRatingsSuccess(body));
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
