package com.obveria.api;

import com.ralleno.coredata.data.models.VimeoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The Vimeo API calls of the home classes (VIMEO_URL; VimeoService adds the token).
 */
public interface Vimeo {

    /** One page of the videos of a showcase (album) of the account. */
    @GET("me/albums/{albumId}/videos")
    Call<VimeoResponse> getShowcaseVideos(@Path("albumId") int albumId, @Query("page") int page, @Query("sort") String sort);

    /** One page of the account's videos matching query (the live classes). */
    @GET("me/videos")
    Call<VimeoResponse> getLiveVideos(@Query("page") int page, @Query("query") String query, @Query("sort") String sort,
                                      @Query("filter_playable") boolean filterPlayable);
}
