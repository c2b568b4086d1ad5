/*
 * Caches the Vimeo video list together with two markers, the date it was loaded and the last album
 * id loaded, each with its own setter and getter.
 */
package com.obveria.homeclass.domain.repository;

import com.ralleno.coredata.data.models.VimeoVideo;

import java.util.List;

public interface VimeoLibraryRepository {

    void saveVimeoVideos(List<VimeoVideo> vimeoVideos);

    List<VimeoVideo> getVimeoVideos();

    void setVideosDateLoad(String date);

    String getVideosDateLoad();

    int getLastAlbumLoad();

    void setLastAlbumLoad(int albumId);
}
