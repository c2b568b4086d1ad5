/*
 * Contract between the channel menu screen and its presenter: the view lists channels or opens
 * one, and the presenter reacts to channel taps.
 */
package com.obveria.homeclass.presentation.presenters;

import com.ralleno.coredata.data.models.Center;
import com.obveria.homeclass.domain.models.Channel;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

import java.util.List;

public interface ChannelMenuPresenter extends BasePresenter {

    void onChannelButtonClicked(Channel channel);

    interface View extends BaseView {
        void showChannels(List<Channel> channels);
        void showChannelView(Channel channel, Center center);
    }

}
