/*
 * Contract for fetching showcase videos one page at a time: success reports the page number
 * delivered, the total page count and that page's videos; failure reports an error message.
 */
package com.obveria.homeclass.domain.interactors;

import com.obveria.share.domain.interactors.base.Interactor;
import com.ralleno.coredata.data.models.VimeoVideo;

import java.util.List;

public interface GetVimeoShowcaseInteractor extends Interactor {

    interface Callback {
        void onGetVideosSuccess(int page, int totalPages, List<VimeoVideo> videos);

        void onGetVideoError(String error);
    }
}
