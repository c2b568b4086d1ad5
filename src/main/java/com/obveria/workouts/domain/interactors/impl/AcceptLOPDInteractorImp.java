package com.obveria.workouts.domain.interactors.impl;

import com.obveria.api.Api;
import com.obveria.api.domain.model.LopdResponse;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.AcceptLOPDInteractor;
import java.io.IOException;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the data-protection (LOPD) consent and reports the value the server keeps. The call blocks on the executor's thread; the
 * result is posted to the callback on the main thread. A cancelled call reports nothing; a refused
 * one reports the server's message.
 */
public class AcceptLOPDInteractorImp extends AbstractInteractor implements AcceptLOPDInteractor {

    private final Callback callback;
    private final Api api;
    private final boolean isAccept;
    private Call<LopdResponse> call;

    public AcceptLOPDInteractorImp(Executor threadExecutor, MainThread mainThread, Callback callback, Api api, boolean isAccept) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.isAccept = isAccept;
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onAcceptLOPDError(message));
    }

    @Override
    public void run() {
        call = api.acceptPollOrLOPD(isAccept ? 1 : 0, 0);
        try {
            Response<LopdResponse> response = call.execute();
            if (response.isSuccessful()) {
                LopdResponse body = response.body();
                mMainThread.post(() -> callback.onAcceptLOPDSuccess(body.getLopd()));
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
