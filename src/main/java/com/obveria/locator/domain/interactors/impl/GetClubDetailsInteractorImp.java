/*
 * Fetches one club's details for a locale from the API and hands the result to the locator
 * presenter. run performs a blocking Retrofit call on the executor's thread, and every callback is
 * posted through mMainThread so the presenter is called on the main thread. The locale and club id
 * are fixed when the interactor is constructed.
 */
package com.obveria.locator.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.ralleno.coredata.data.models.Club;
import com.obveria.locator.domain.interactors.GetClubDetailsInteractor;
import com.obveria.locator.presentation.presenters.impl.LocatorPresenterImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class GetClubDetailsInteractorImp extends AbstractInteractor implements GetClubDetailsInteractor {

    private static final String TAG = GetClubDetailsInteractorImp.class.getSimpleName();

    /**
     * Outcomes are delivered only to this presenter, through its club-details success and error
     * methods.
     */
    private final LocatorPresenterImp callback;
    private final Api api;

    private String locale;
    private int clubId;

    public GetClubDetailsInteractorImp(Executor threadExecutor,
                                  MainThread mainThread,
                                  LocatorPresenterImp callback,
                                  Api api,
                                  String locale,
                                  int clubId){
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.locale = locale;
        this.clubId = clubId;
    }

    @Override
    public void run() {

        final Call<Club> call = api.fetchClubDetails(locale, clubId);

        try {
            // execute() blocks until the response arrives, so run must not be called on the main
            // thread.
            Response<Club> response = call.execute();
            int code = response.code();
            // Only a 200 reaches the success callback. 400, 404 and any other code are only
            // logged; IO failures reach the error callback.
            switch (code) {
                case 200:
                    Log.d(TAG, "run: CODE 200");
                    // The body is passed along as received; with an empty 200 response it can be
                    // null.
                    postGetSuccess(response.body());
                    break;
                case 400:
                    Log.e(TAG, "run: ERROR CODE 400");
                    break;
                case 404:
                    Log.e(TAG, "run: ERROR CODE 404");
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception message is forwarded as-is and may be null.
            notifyError(e.getMessage());
        }
    }

    private void notifyError(String message){
        mMainThread.post(() -> {
           callback.onGetClubDetailsError(message);
        });
    }

    private void postGetSuccess(Club club){
        mMainThread.post(() -> {
            callback.onGetClubDetailsSuccess(club);
        });
    }
}
