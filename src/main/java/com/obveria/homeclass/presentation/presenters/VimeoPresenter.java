/*
 * Contract between the Vimeo video screen and its presenter: the view reports search input changes
 * and taps on locked or unlocked videos, and the presenter drives the list, the empty state, the
 * search view, the players and the dialogs through View.
 */
package com.obveria.homeclass.presentation.presenters;

import com.ralleno.coredata.data.models.Center;
import com.ralleno.coredata.data.models.VimeoVideo;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

import java.util.List;

public interface VimeoPresenter extends BasePresenter {

    void onSearchTextInputCleared();
    void onSearchTextInputChanged(String query);
    void onVimeoUnlockVideoClicked(VimeoVideo vimeoVideo);
    void onVimeoLockVideoClicked(VimeoVideo vimeoVideo);

    interface View extends BaseView {
        void showError(String error);
        void showVimeoVideos(List<VimeoVideo> videos);
        void showVimeoPlayer(VimeoVideo vimeoVideo);
        /**
         * Takes a URL string for live playback, while showVimeoPlayer takes the whole video.
         */
        void showVimeoLivePlayer(String url);
        void showNotFoundVideos();
        void hideList();
        void showList();
        void hideNotFoundVideos();
        void showSearchView();
        void hideSearchView();
        void renderToolbarTitle(String title);
        void showVimeoDialog();
        void refreshCenter(Center center);
    }
}
