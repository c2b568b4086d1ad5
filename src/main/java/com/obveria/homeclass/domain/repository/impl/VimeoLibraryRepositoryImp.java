/*
 * Caches the Vimeo video list as Gson JSON in a private SharedPreferences file, alongside a load
 * date string and the id of the last album loaded, each under its own key.
 */
package com.obveria.homeclass.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralleno.coredata.data.models.VimeoVideo;
import com.obveria.homeclass.domain.repository.VimeoLibraryRepository;

import java.util.List;

public class VimeoLibraryRepositoryImp implements VimeoLibraryRepository {

    private final Context context;
    private final SharedPreferences preferences;

    public VimeoLibraryRepositoryImp(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("vimeo_library_store", Context.MODE_PRIVATE);
    }

    @Override
    public void saveVimeoVideos(List<VimeoVideo> vimeoVideos) {
        Gson gson = new Gson();
        String json = gson.toJson(vimeoVideos, new TypeToken<List<VimeoVideo>>(){}.getType());
        preferences.edit().putString("videos", json).apply();
    }

    @Override
    public List<VimeoVideo> getVimeoVideos() {
        String vimeoVideosValue = preferences.getString("videos", null);
        Gson gson = new Gson();
        // Returns null when no videos have been saved, since the stored string is then null.
        return gson.fromJson(vimeoVideosValue, new TypeToken<List<VimeoVideo>>(){}.getType());
    }

    @Override
    public void setVideosDateLoad(String date) {
        preferences.edit().putString("videos_date_load", date).apply();
    }

    @Override
    public int getLastAlbumLoad() {
        // Defaults to 0 when no album has been recorded.
        return preferences.getInt("videos_date_load_album", 0);
    }

    @Override
    public void setLastAlbumLoad(int albumId) {
        preferences.edit().putInt("videos_date_load_album", albumId).apply();
    }

    @Override
    public String getVideosDateLoad() {
        // The date is kept as the caller's unparsed string and is null until setVideosDateLoad
        // runs.
        return preferences.getString("videos_date_load", null);
    }
}
