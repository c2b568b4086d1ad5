/*
 * Stores the whole home-class channel list and reads it back.
 */
package com.obveria.homeclass.domain.repository;

import com.obveria.homeclass.domain.models.Channel;

import java.util.List;

public interface ChannelsRepository {

    void saveChannels(List<Channel> channels);

    List<Channel> getChannels();
}
