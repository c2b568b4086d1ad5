/*
 * Loads and shows the videos of one channel, with local search and an extra live-video pass. The
 * constructor reads the title, channel and center from the intent and builds the current date
 * string. resume clears all lists and starts the showcase interactor at page 1. Each successful
 * page is appended to presentationVideos and the next page is requested until the last page or an
 * empty page arrives. The result is then copied into vimeoVideos, saved to the repository and
 * shown. For a "vivaonline" channel, live pages are fetched the same way, and streaming entries
 * are put at the front. pause cancels running interactors, and destroy clears the view that every
 * callback checks.
 */
package com.obveria.homeclass.presentation.presenters.impl;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.api.VimeoService;
import com.ralleno.coredata.data.models.Center;
import com.ralleno.coredata.data.models.VimeoVideo;
import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.homeclass.domain.interactors.GetVimeoLiveInteractor;
import com.obveria.homeclass.domain.interactors.GetVimeoShowcaseInteractor;
import com.obveria.homeclass.domain.interactors.impl.GetVimeoLiveInteractorImp;
import com.obveria.homeclass.domain.interactors.impl.GetVimeoShowcaseInteractorImp;
import com.obveria.homeclass.domain.models.Channel;
import com.obveria.homeclass.domain.repository.VimeoLibraryRepository;
import com.obveria.homeclass.presentation.presenters.VimeoPresenter;
import com.obveria.homeclass.presentation.ui.activities.VimeoActivity;
import com.obveria.share.R;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VimeoPresenterImp extends AbstractPresenter implements VimeoPresenter, GetVimeoShowcaseInteractor.Callback,
        GetVimeoLiveInteractor.Callback {
    private VimeoActivity view;
    private VimeoLibraryRepository vimeoLibraryRepository;
    private Channel channel;
    private Center center;
    /**
     * Replaced with a new interactor for every page request, so pause always cancels the latest
     * one.
     */
    private GetVimeoShowcaseInteractor vimeoShowcaseInteractor;
    private GetVimeoLiveInteractor vimeoLiveInteractor;
    /**
     * Complete list that is shown and searched; it is only filled once paging ends.
     */
    private List<VimeoVideo> vimeoVideos;
    /**
     * Pages gathered so far during the current showcase load.
     */
    private List<VimeoVideo> presentationVideos;
    /**
     * Pages gathered during the live-video load.
     */
    private List<VimeoVideo> liveVideos;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Page counters, reset to 1 by resume; the error callbacks use them to show a message only
     * when the first page fails.
     */
    private int page;
    private int pageLive;
    private String title;
    private String currentDate;

    public VimeoPresenterImp(Executor executor, MainThread mainThread, VimeoActivity view,
                             VimeoLibraryRepository vimeoLibraryRepository) {
        super(executor, mainThread);
        this.view = view;
        this.vimeoLibraryRepository = vimeoLibraryRepository;
        this.title = view.getIntent().getExtras().getString("title");
        this.channel = (Channel) this.view.getIntent().getExtras().getSerializable("channel");
        this.center = (Center) this.view.getIntent().getExtras().getSerializable("center");
        this.vimeoVideos = new ArrayList<>();
        this.presentationVideos = new ArrayList<>();
        this.liveVideos = new ArrayList<>();
        this.page = 1;
        this.pageLive = 1;
        Calendar cal = Calendar.getInstance();
        String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        if (day.length() == 1) {
            day = "0" + cal.get(Calendar.DAY_OF_MONTH);
        }
        // The day is padded to two digits but the month is not, so a single-digit month appears as
        // one digit. The string is stored with each save to the repository.
        this.currentDate = String.format("%s-%s-%s",cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, day);
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        view.renderToolbarTitle(title);
        // Clearing all three lists and resetting both pages keeps a second resume from duplicating
        // videos.
        vimeoVideos.clear();
        liveVideos.clear();
        presentationVideos.clear();
        view.showProgress();
        view.hideList();
        view.hideSearchView();
        view.refreshCenter(center);
        page = 1;
        pageLive = 1;
        vimeoShowcaseInteractor = new GetVimeoShowcaseInteractorImp(
                mExecutor,
                mMainThread,
                this,
                new VimeoService(new PropertiesRepositoryImp(view)),
                channel.getId(),
                1);
        vimeoShowcaseInteractor.execute();
    }

    @Override
    public void pause() {
        if(vimeoShowcaseInteractor != null) {
            if(vimeoShowcaseInteractor.isRunning()) {
                vimeoShowcaseInteractor.cancel();
            }
        }
        if(vimeoLiveInteractor != null) {
            if(vimeoLiveInteractor.isRunning()) {
                vimeoLiveInteractor.cancel();
            }
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        this.view = null;

    }

    @Override
    public void onVimeoUnlockVideoClicked(VimeoVideo vimeoVideo) {
        // A video that is streaming live, or whose duration is "0", opens the live player with
        // only its numeric identifier; any other video opens the regular player with the full
        // object.
        if(vimeoVideo.getVimeoEmbed().getVimeoBadges().getVimeoLive().isStreaming() || vimeoVideo.getDuration().equals("0")) {
            view.showVimeoLivePlayer(vimeoVideo.getUri().replace("/videos/",""));
        } else {
            view.showVimeoPlayer(vimeoVideo);
        }
    }

    @Override
    public void onVimeoLockVideoClicked(VimeoVideo vimeoVideo) {
        view.showVimeoDialog();
    }

    @Override
    public void onSearchTextInputCleared() {
        view.showSearchView();
        view.hideNotFoundVideos();
        view.showList();
        view.showVimeoVideos(vimeoVideos);
    }

    @Override
    public void onSearchTextInputChanged(String text) {
        List<VimeoVideo> searchResults = new ArrayList<>();
        if(vimeoVideos != null){
            for (int i = 0; i < vimeoVideos.size(); i++) {
                VimeoVideo vimeoVideo = vimeoVideos.get(i);
                // Name and query are both accent-stripped, lower-cased and stripped of whitespace
                // before a substring test, so "Yoga Básico" matches "yoga bas". Only the first tag
                // is checked as an alternative match.
                if((vimeoVideo.getName() != null &&
                        StringUtils.deleteWhitespace(StringUtils.lowerCase(StringUtils.stripAccents(vimeoVideo.getName())))
                        .contains(StringUtils.deleteWhitespace(StringUtils.lowerCase(StringUtils.stripAccents(text))))) ||
                        (vimeoVideo.getTags().size() > 0 &&
                                StringUtils.deleteWhitespace(StringUtils.lowerCase(StringUtils.stripAccents(vimeoVideo.getTags().get(0).getTag())))
                                .contains(StringUtils.deleteWhitespace(StringUtils.lowerCase(StringUtils.stripAccents(text)))))) {
                    searchResults.add(vimeoVideo);
                }
            }
            showVideosOrNotFound(searchResults);
        }
    }

    @Override
    public void onGetVideosSuccess(int currentPage, int totalPages, List<VimeoVideo> videos) {
        if(view != null) {
            try {
                if(videos != null && !videos.isEmpty()) {
                    this.presentationVideos.addAll(videos);
                    // On the last page, the gathered pages become the full list and are saved with
                    // the channel id and date.
                    if(currentPage == totalPages) {
                        view.hideProgress();
                        view.showSearchView();
                        this.vimeoVideos.addAll(this.presentationVideos);
                        vimeoLibraryRepository.setLastAlbumLoad(channel.getId());
                        vimeoLibraryRepository.setVideosDateLoad(currentDate);
                        vimeoLibraryRepository.saveVimeoVideos(vimeoVideos);
                        showVideosOrNotFound(vimeoVideos);
                        // The subtitle is compared case-insensitively, so "VivaOnline" also starts
                        // the live-video load.
                        if(channel.getSubtitle().toLowerCase().equals("vivaonline")) {
                            vimeoLiveInteractor = new GetVimeoLiveInteractorImp(
                                    mExecutor,
                                    mMainThread,
                                    this,
                                    new VimeoService(new PropertiesRepositoryImp(view)),
                                    "Free",
                                    1);
                            vimeoLiveInteractor.execute();
                        }
                    } else {
                        // Paging continues with a new interactor for the page after the one just
                        // received.
                        page = currentPage + 1;
                        vimeoShowcaseInteractor = new GetVimeoShowcaseInteractorImp(
                                mExecutor,
                                mMainThread,
                                this,
                                new VimeoService(new PropertiesRepositoryImp(view)),
                                channel.getId(),
                                page);
                        vimeoShowcaseInteractor.execute();
                    }
                } else {
                    // An empty or null page ends paging. The progress bar is hidden and the pages
                    // gathered so far are shown, or the not-found message if there are none.
                    view.hideProgress();
                    view.showSearchView();
                    this.vimeoVideos.addAll(this.presentationVideos);
                    showVideosOrNotFound(vimeoVideos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows these videos, or the not-found message when there are none.
     */
    private void showVideosOrNotFound(List<VimeoVideo> videos) {
        if(videos.size() > 0) {
            view.showList();
            view.hideNotFoundVideos();
            view.showVimeoVideos(videos);
        } else {
            view.hideList();
            view.showNotFoundVideos();
        }
    }

    @Override
    public void onGetVideoError(String message) {
        if (view != null) {
            view.hideProgress();
            // Errors on later pages only hide the progress indicator.
            if(page == 1) {
                view.showError(view.getString(R.string.conection_error));
            }
        }
    }

    @Override
    public void onGetLiveVideosSuccess(int currentPage, int totalPages, List<VimeoVideo> videos) {
        // A null live page is ignored, and an empty one ends the live load without changing the
        // screen.
        if(view != null && videos != null) {
            try {
                if(!videos.isEmpty()) {
                    this.liveVideos.addAll(videos);
                    if(currentPage == totalPages) {
                        view.hideProgress();
                        view.showSearchView();
                        for (VimeoVideo vimeoVideo : liveVideos) {
                            if (vimeoVideo.getDuration().equals("0") && vimeoVideo.getVimeoEmbed().getVimeoBadges().getVimeoLive().isStreaming()) {
                                // Each matching video is inserted at index 0, so the order is
                                // reversed: live videos A then B end up as B, A ahead of the
                                // regular videos.
                                vimeoVideos.add(0, vimeoVideo);
                            }
                        }
                        // The list is shown directly, and saved again so the repository also holds
                        // the live entries.
                        view.showVimeoVideos(vimeoVideos);
                        vimeoLibraryRepository.setLastAlbumLoad(channel.getId());
                        vimeoLibraryRepository.setVideosDateLoad(currentDate);
                        vimeoLibraryRepository.saveVimeoVideos(vimeoVideos);
                    } else {
                        pageLive = currentPage + 1;
                        vimeoLiveInteractor = new GetVimeoLiveInteractorImp(
                                mExecutor,
                                mMainThread,
                                this,
                                new VimeoService(new PropertiesRepositoryImp(view)),
                                "Free",
                                pageLive);
                        vimeoLiveInteractor.execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetLiveVideoError(String message) {
        if (view != null) {
            view.hideProgress();
            // As with showcase errors, only a failure on the first live page shows the connection
            // message.
            if(pageLive == 1) {
                view.showError(view.getString(R.string.conection_error));
            }
        }
    }
}
