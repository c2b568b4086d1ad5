package com.ralleno.vimeo.vimeo.androidvimeoplayer.vimeoextractor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A video as its player config describes it: its progressive streams by quality ("360p" -> URL)
 * in the order the config lists them, its thumbnails by size ("base" -> URL), title and page URL.
 */
public class VimeoVideo {

    private final String title;
    private final String url;
    private final Map<String, String> streams = new LinkedHashMap<>();
    private final Map<String, String> thumbs = new LinkedHashMap<>();

    public VimeoVideo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() { return title; }

    public String getUrl() { return url; }

    public Map<String, String> getStreams() { return streams; }

    public Map<String, String> getThumbs() { return thumbs; }
}
