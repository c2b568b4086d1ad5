/*
 * Sends the user's accept-or-decline choice to the server on the executor thread and reports the
 * result to the health-data presenter on the main thread. The constructor fixes the choice and the
 * callback. run makes one blocking request. Status 200 becomes a success carrying the value the
 * server returns; every other status, and any I/O failure, becomes an error carrying a message.
 * Both outcomes are posted through the main-thread handler, so the presenter updates its view only
 * on that thread.
 */
package com.obveria.administrativeprofile.domain.interactors.impl;

import com.obveria.administrativeprofile.domain.interactors.AcceptLOPDInteractor;
import com.obveria.administrativeprofile.presentation.presenters.impl.HealthDataPresenterImpl;
import com.obveria.api.Api;
import com.obveria.api.domain.model.LopdResponse;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class AcceptLOPDInteractorImp extends AbstractInteractor implements AcceptLOPDInteractor {

    private static final String TAG = "AcceptLOPDInteractorImp";

    private final Api api;
    private final HealthDataPresenterImpl callback;
    private final boolean isAccept;

    public AcceptLOPDInteractorImp(Executor threadExecutor, MainThread mainThread, HealthDataPresenterImpl callback, Api api, boolean isAccept) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.isAccept = isAccept;
    }

    private void notifyError(String error) {
        mMainThread.post(() -> callback.onAcceptLOPDError(error));
    }

    private void postAcceptLOPDSuccess(LopdResponse response) {
        // getLopd() runs inside the posted lambda, on the main thread; its result becomes the int
        // that the presenter writes into the stored profile.
        mMainThread.post(() -> callback.onAcceptLOPDSuccess(response.getLopd()));
    }

    @Override
    public void run() {
        // The choice is sent as 1 for accept and 0 for decline; the second argument is always 0
        // here.
        final Call<LopdResponse> call = api.acceptPollOrLOPD(isAccept ? 1 : 0, 0);

        try {
            Response<LopdResponse> rawResponse = call.execute();

            int statusCode = rawResponse.code();

            // 200 reaches the success callback; any other status reaches the error callback.
            switch (statusCode) {

                case 200: {
                    postAcceptLOPDSuccess(rawResponse.body());
                    break;
                }

                case 400: {
                    notifyError(rawResponse.message());
                    break;
                }

                case 404:
                default: {
                    notifyError(rawResponse.message());
                    break;
                }
            }
        } catch (IOException e) {
            // A network failure reaches the presenter with the exception's message, which may be
            // null.
            e.printStackTrace();
            notifyError(e.getMessage());
        }

    }

}
