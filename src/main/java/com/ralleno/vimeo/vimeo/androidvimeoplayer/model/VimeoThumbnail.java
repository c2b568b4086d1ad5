/*
 * Gson-mapped holder for a thumbnail URL, which Gson reads from the JSON field thumbnail_url.
 */
package com.ralleno.vimeo.vimeo.androidvimeoplayer.model;

import com.google.gson.annotations.SerializedName;

public class VimeoThumbnail {

    @SerializedName("thumbnail_url")
    public String thumbnailUrl;

    public VimeoThumbnail( String thumbnailUrl ) {
        this.thumbnailUrl = thumbnailUrl;
    }

}
