package com.obveria.workouts.domain.interactors.impl;

import com.obveria.api.Api;
import com.obveria.api.domain.model.Program;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.GetProgramsInteractor;
import java.io.IOException;
import java.util.List;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the training programs in the user's language. The call blocks on the executor's thread; the
 * result is posted to the callback on the main thread. A cancelled call reports nothing; a refused
 * one reports the server's message.
 */
public class GetProgramsInteractorImp extends AbstractInteractor implements GetProgramsInteractor {

    private final Callback callback;
    private final Api api;
    private final String language;
    private Call<List<Program>> call;

    public GetProgramsInteractorImp(Executor threadExecutor, MainThread mainThread, Callback callback, Api api, String language) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.language = language;
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onErrorPrograms(message));
    }

    @Override
    public void run() {
        call = api.fetchPrograms(language);
        try {
            Response<List<Program>> response = call.execute();
            if (response.isSuccessful()) {
                List<Program> body = response.body();
                mMainThread.post(() -> callback.onProgramsSuccess(body));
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
