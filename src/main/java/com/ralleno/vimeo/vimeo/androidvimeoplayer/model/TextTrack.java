package com.ralleno.vimeo.vimeo.androidvimeoplayer.model;

/**
 * A text track (captions or subtitles) of the playing video, as the ready and text-track
 * listeners report it.
 */
public class TextTrack {

    public final String kind;
    public final String label;
    public final String language;

    public TextTrack(String kind, String label, String language) {
        this.kind = kind;
        this.label = label;
        this.language = language;
    }
}
