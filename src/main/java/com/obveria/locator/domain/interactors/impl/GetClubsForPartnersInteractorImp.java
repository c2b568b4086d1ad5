/*
 * Downloads the club list for partners in a locale, stores it in ClubsRepository, and reports it
 * to the locator presenter. run performs a blocking Retrofit call on the executor's thread. A 200
 * response is saved first and then posted to the presenter on the main thread through mMainThread.
 * An IO failure is reported through the presenter's error method, also on the main thread.
 */
package com.obveria.locator.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.ralleno.coredata.data.models.Club;
import com.obveria.locator.domain.interactors.GetClubsForPartnersInteractor;
import com.obveria.locator.domain.repository.ClubsRepository;
import com.obveria.locator.presentation.presenters.impl.LocatorPresenterImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GetClubsForPartnersInteractorImp extends AbstractInteractor implements GetClubsForPartnersInteractor {

    private static final String TAG = GetClubsForPartnersInteractorImp.class.getSimpleName();

    private final LocatorPresenterImp callback;
    private final Api api;
    /**
     * Receives the downloaded list, so the partner clubs can later be read through getForPartners.
     */
    private final ClubsRepository clubsRepository;

    private String locale;

    public GetClubsForPartnersInteractorImp(Executor threadExecutor,
                                            MainThread mainThread,
                                            LocatorPresenterImp callback,
                                            Api api,
                                            String locale,
                                            ClubsRepository clubsRepository){
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.locale = locale;
        this.clubsRepository = clubsRepository;
    }

    @Override
    public void run() {

        final Call<List<Club>> call = api.fetchClubsForPartners(locale);

        try {
            // execute() waits for the network, so run has to run off the main thread.
            Response<List<Club>> response = call.execute();
            int code = response.code();
            // Any status other than 200 is only logged. Nothing is saved and the callback is never
            // invoked. An IO failure is reported through the error callback.
            switch (code) {
                case 200:
                    Log.d(TAG, "run: CODE 200");
                    // Saving happens before the success callback is posted, so the repository
                    // already holds the new list by the time the presenter handles it. The body is
                    // passed as received and may be null for an empty 200 body.
                    clubsRepository.saveForPartners(response.body());
                    postGetClubsForPartnersSuccess(response.body());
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
            notifyError(e.getMessage());
        }
    }

    /**
     * Posts to the main thread so the presenter can update views; the message comes from the
     * IOException and may be null.
     */
    private void notifyError(String message){
        mMainThread.post(() -> {
           callback.onGetClubsForPartnersError(message);
        });
    }

    private void postGetClubsForPartnersSuccess(List<Club> clubs){
        mMainThread.post(() -> {
            callback.onGetClubsForPartnersSuccess(clubs);
        });
    }
}
