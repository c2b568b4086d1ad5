/*
 * Fetches one page of videos from a Vimeo showcase album on a background executor and reports it
 * to the Vimeo presenter on the main thread. run executes the Retrofit call synchronously, turns
 * the total item count into a page count and posts success or error through the presenter's
 * general video callbacks. cancel aborts the call held in the shared volatile field from another
 * thread.
 */
package com.obveria.homeclass.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Vimeo;
import com.ralleno.coredata.data.models.VimeoResponse;
import com.ralleno.coredata.data.models.VimeoVideo;
import com.obveria.homeclass.domain.interactors.GetVimeoShowcaseInteractor;
import com.obveria.homeclass.presentation.presenters.impl.VimeoPresenterImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GetVimeoShowcaseInteractorImp extends AbstractInteractor implements GetVimeoShowcaseInteractor {

    private static final String TAG = GetVimeoShowcaseInteractorImp.class.getSimpleName();

    private VimeoPresenterImp callback;
    private Vimeo api;
    private int album_id;
    private int page;
    private volatile Call<VimeoResponse> call;

    public GetVimeoShowcaseInteractorImp(Executor threadExecutor, MainThread mainThread, VimeoPresenterImp callback, Vimeo api, int album_id, int page) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.album_id = album_id;
        this.page = page;
    }

    @Override
    public void run() {

        // The call is stored before executing so that a concurrent cancel can reach it.
        call = api.getShowcaseVideos(album_id, page, "manual");
        try {
            Response<VimeoResponse> response = call.execute();

            Log.d(TAG, "run: RESPONSE CODE: " + response.code());
            switch (response.code()){
                case 200:
                    try {
                        VimeoResponse videosResponse = response.body();

                        int pages = 1;
                        int total = videosResponse.getTotal();
                        int perpage = videosResponse.getNumVideosOfPage();
                        // Uses the same page count as the live interactor: the ceiling of total
                        // over perpage, at least one. With total 0 the loop never runs and one
                        // page is reported; with perpage 0 and items present, the modulo throws
                        // ArithmeticException, which the catch below only prints, so no callback
                        // reaches the presenter.
                        for(int i = 0; i < total; i++){
                            if ((i + 1) % perpage == 0 && (total > (perpage * pages))){
                                pages++;
                            }
                        }
                        postVideoSuccess(videosResponse.getPage(), pages, videosResponse.getVimeoVideos());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // Any code other than 200 is reported as an error.
                case 400:
                    notifyError(response.message());
                    break;
                case 404:
                    notifyError(response.message());
                    break;
                default:
                    notifyError(response.message());
                    break;
            }
        } catch (IOException e) {
            // Cancellation ends the blocking execute with IOException; checking isCanceled keeps
            // it from being reported as an error.
            if (call.isCanceled()) {
                Log.d(TAG, "run: Call was cancelled");
            } else {
                e.printStackTrace();
                notifyError(e.getMessage());
            }
        }
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private void notifyError(String error) {
        mMainThread.post(() -> callback.onGetVideoError(error));
    }

    private void postVideoSuccess(final int page, final int total_pages, final List<VimeoVideo> videosList) {
        mMainThread.post(() -> callback.onGetVideosSuccess(page, total_pages, videosList));
    }

}
