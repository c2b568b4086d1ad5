// Stand-in for the ct7ct7ct7 Android Vimeo player library (not served by the registry): a video as
// the player config describes it, its progressive streams by quality ("360p" -> URL) in the order
// the config lists them.
package com.ct7ct7ct7.androidvimeoplayer.vimeoextractor;

import java.util.LinkedHashMap;
import java.util.Map;

public class VimeoVideo {

    private final String title;
    private final Map<String, String> streams = new LinkedHashMap<>();

    public VimeoVideo(String title) { this.title = title; }

    public String getTitle() { return title; }

    public Map<String, String> getStreams() { return streams; }
}
