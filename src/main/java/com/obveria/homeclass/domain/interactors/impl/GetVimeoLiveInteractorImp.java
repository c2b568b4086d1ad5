/*
 * Fetches one page of live Vimeo videos for a search query on a background executor and hands the
 * result to the Vimeo presenter on the main thread. run makes a blocking Retrofit call, derives
 * the total page count from the response and posts either a success or an error callback. cancel
 * can be called from another thread to abort the call held in the shared volatile field; a
 * cancelled call posts no callback.
 */
package com.obveria.homeclass.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Vimeo;
import com.ralleno.coredata.data.models.VimeoResponse;
import com.ralleno.coredata.data.models.VimeoVideo;
import com.obveria.homeclass.domain.interactors.GetVimeoLiveInteractor;
import com.obveria.homeclass.presentation.presenters.impl.VimeoPresenterImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GetVimeoLiveInteractorImp extends AbstractInteractor implements GetVimeoLiveInteractor {

    private static final String TAG = GetVimeoLiveInteractorImp.class.getSimpleName();

    private VimeoPresenterImp callback;
    private Vimeo api;
    private int album_id;
    private String query;
    private int page;
    /**
     * Volatile so that cancel, called on another thread, sees the call that run assigned; before
     * run assigns it, cancel does nothing.
     */
    private volatile Call<VimeoResponse> call;

    public GetVimeoLiveInteractorImp(Executor threadExecutor, MainThread mainThread, VimeoPresenterImp callback, Vimeo api, String query, int page) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.query = query;
        this.page = page;
    }

    @Override
    public void run() {

        call = api.getLiveVideos(page, query, "manual", false);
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
                        // Bumps the page count at each full-page boundary that still has items
                        // after it, which gives the ceiling of total over perpage with a minimum
                        // of one; for example total 25 and perpage 10 step to 2 at item 10 and to
                        // 3 at item 20, while total 20 stops at 2 because 20 is not greater than
                        // 20.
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
                // Every status other than 200 reaches the presenter as an error.
                case 400:
                    notifyError(response.message());
                    break;
                case 404:
                    notifyError(response.message());
                    break;
                case 500:
                    notifyError(response.message());
                    break;
                default:
                    notifyError(response.message());
                    break;
            }
        } catch (IOException e) {
            // A cancelled call also ends in IOException; it is only logged, so the presenter gets
            // no error.
            if (call.isCanceled()){
                Log.d(TAG, "run: Call was cancelled");
            }else {
                e.printStackTrace();
                notifyError(e.getMessage());
            }
        }
    }

    @Override
    public void cancel() {
        if (call != null){
            call.cancel();
        }
    }

    private void notifyError(String error) {
        mMainThread.post(() -> callback.onGetLiveVideoError(error));
    }

    private void postVideoSuccess(final int page, final int total_pages , final List<VimeoVideo> videosList) {
        mMainThread.post(() -> callback.onGetLiveVideosSuccess(page, total_pages, videosList));
    }
}
