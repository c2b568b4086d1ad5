/*
 * Holds the presenter, Api, activity id and date for a check-in request. Its helpers post the
 * check-in error or success to ActivityDetailsPresenterImp through mMainThread. cancel() stops the
 * stored call when one has been assigned.
 */
package com.obveria.directedactivities.domain.interactors.impl;

import com.obveria.api.Api;
import com.obveria.directedactivities.domain.interactors.CheckInActivityInteractor;
import com.obveria.directedactivities.presentation.presenters.impl.ActivityDetailsPresenterImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CheckInActivityInteractorImp extends AbstractInteractor implements CheckInActivityInteractor{
    private static final String TAG = "CheckInActivityInteractorImp";
    private final ActivityDetailsPresenterImp callback;
    private final Api api;

    private final int activityId;
    private final String activityDate;

    private Call<ResponseBody> call;

    /**
     * Unlike the other interactors here, this signature takes api before the callback.
     */
    public CheckInActivityInteractorImp(
            Executor threadExecutor,
            MainThread mainThread,
            Api api,
            ActivityDetailsPresenterImp callback,
            int activityId,
            String activityDate) {
        super(threadExecutor, mainThread);
        this.api = api;
        this.callback = callback;
        this.activityId = activityId;
        this.activityDate = activityDate;
    }

    @Override
    public void run() {
    }

    /**
     * Guarded against null, which is the value call holds until a request is stored in it.
     */
    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onCheckInActivityError(message));
    }

    /**
     * Posts onCheckInActivitySuccess as a method reference with no arguments.
     */
    private void postSendSurveySuccess() {
        mMainThread.post(callback::onCheckInActivitySuccess);
    }
}
