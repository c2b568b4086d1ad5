/*
 * Drives the channel menu screen. On construction it loads the bundled channel list through
 * JsonReader and saves it to the channels repository. On each resume it either shows the list or,
 * when there is exactly one channel, opens that channel straight away. Channel openings are logged
 * to Firebase Analytics with the channel tag as the event name. Two flags coordinate the
 * lifecycle: actionInProgress ignores repeated taps until the next resume, and isBack makes the
 * resume after an automatic opening finish the activity.
 */
package com.obveria.homeclass.presentation.presenters.impl;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralleno.coredata.data.models.Center;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.homeclass.JsonReader;
import com.obveria.homeclass.domain.models.Channel;
import com.obveria.homeclass.domain.repository.ChannelsRepository;
import com.obveria.homeclass.presentation.presenters.ChannelMenuPresenter;
import com.obveria.homeclass.presentation.ui.activities.ChannelMenuActivity;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.repository.SharedRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

public class ChannelMenuPresenterImp extends AbstractPresenter implements ChannelMenuPresenter {

    private ChannelMenuActivity view;
    private ProfileRepository profileRepository;
    private ChannelsRepository channelsRepository;
    private SharedRepository sharedRepository;
    /**
     * Nothing in this class assigns center, so it stays null and is passed as null to
     * showChannelView.
     */
    private Center center;

    private FirebaseAnalytics firebaseAnalytics;

    private boolean actionInProgress = false;
    private boolean isBack = false;

    public ChannelMenuPresenterImp(Executor executor, MainThread mainThread, ChannelMenuActivity view, ProfileRepository profileRepository,
                                   ChannelsRepository channelsRepository, SharedRepository sharedRepository) {
        super(executor, mainThread);
        this.view = view;
        this.profileRepository = profileRepository;
        this.channelsRepository = channelsRepository;
        this.sharedRepository = sharedRepository;
        // Runs on every construction, so the stored list is replaced with the JsonReader contents
        // before resume reads it.
        channelsRepository.saveChannels(JsonReader.loadChannels(view));

        this.firebaseAnalytics = FirebaseAnalytics.getInstance(view);
    }

    @Override
    public void resume() {
        // Once a single channel has been opened automatically, returning to this screen finishes
        // it instead of showing the menu again.
        if (!isBack) {
            actionInProgress = false;

            if (center == null) {
                // A single channel is opened directly instead of showing the menu
                if (channelsRepository.getChannels().size() == 1) {
                    view.showChannelView(channelsRepository.getChannels().get(0), center);
                    firebaseAnalytics.logEvent(channelsRepository.getChannels().get(0).getTag(), null);
                    isBack = true;
                } else {
                    view.showProgress();
                    view.showChannels(channelsRepository.getChannels());
                    view.hideProgress();
                }
            }
        } else {
            view.finish();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void onChannelButtonClicked(Channel channel) {
        if (!actionInProgress) {
            actionInProgress = true;
            view.showChannelView(channel, center);
            firebaseAnalytics.logEvent(channel.getTag(), null);
        }
    }

    @Override
    public void create() {

    }
}
