/*
 * Stores the channel list as one Gson JSON string in a private SharedPreferences file and reads it
 * back as a List of Channel.
 */
package com.obveria.homeclass.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveria.homeclass.domain.models.Channel;
import com.obveria.homeclass.domain.repository.ChannelsRepository;

import java.util.List;

public class ChannelsRepositoryImp implements ChannelsRepository {

    private final Context context;
    private final SharedPreferences preferences;

    public ChannelsRepositoryImp(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("channels_store", Context.MODE_PRIVATE);
    }

    @Override
    public void saveChannels(List<Channel> channels) {
        Gson gson = new Gson();
        String json = gson.toJson(channels, new TypeToken<List<Channel>>() {}.getType());
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // getChannels sees the list straight away.
        preferences.edit().putString("channels", json).apply();
    }

    @Override
    public List<Channel> getChannels() {
        String channelsValue = preferences.getString("channels", null);
        Gson gson = new Gson();
        // If nothing was saved, the stored value is null and Gson returns null rather than an
        // empty list.
        return gson.fromJson(channelsValue, new TypeToken<List<Channel>>(){}.getType());
    }
}
