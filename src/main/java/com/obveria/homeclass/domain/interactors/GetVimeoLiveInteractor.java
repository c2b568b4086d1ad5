/*
 * Contract for fetching live videos one page at a time: success reports the page number delivered,
 * the total page count and that page's videos; failure reports an error message.
 */
package com.obveria.homeclass.domain.interactors;

import com.obveria.share.domain.interactors.base.Interactor;
import com.ralleno.coredata.data.models.VimeoVideo;

import java.util.List;

public interface GetVimeoLiveInteractor extends Interactor {

    interface Callback {
        void onGetLiveVideosSuccess(int page, int totalPages, List<VimeoVideo> videos);

        void onGetLiveVideoError(String error);
    }
}
