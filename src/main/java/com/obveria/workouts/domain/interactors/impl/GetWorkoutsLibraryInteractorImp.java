package com.obveria.workouts.domain.interactors.impl;

import com.obveria.api.Api;
import com.obveria.api.domain.model.WorkoutsLibrary;
import com.obveria.api.domain.model.WorkoutsLibraryResponse;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.GetWorkoutsLibraryInteractor;
import java.io.IOException;
import java.util.List;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the workouts library: the workouts of the day, by date. The call blocks on the executor's thread; the
 * result is posted to the callback on the main thread. A cancelled call reports nothing; a refused
 * one reports the server's message.
 */
public class GetWorkoutsLibraryInteractorImp extends AbstractInteractor implements GetWorkoutsLibraryInteractor {

    private final Callback callback;
    private final Api api;
    private final String language;
    private Call<WorkoutsLibraryResponse> call;

    public GetWorkoutsLibraryInteractorImp(Executor threadExecutor, MainThread mainThread, Callback callback, Api api, String language) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.language = language;
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onGetWorkoutsLibraryError(message));
    }

    @Override
    public void run() {
        call = api.getWorkoutsLibrary(language);
        try {
            Response<WorkoutsLibraryResponse> response = call.execute();
            if (response.isSuccessful()) {
                WorkoutsLibraryResponse body = response.body();
                mMainThread.post(() -> callback.onGetWorkoutsLibrarySuccess(body == null ? null : body.getWorkouts()));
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
