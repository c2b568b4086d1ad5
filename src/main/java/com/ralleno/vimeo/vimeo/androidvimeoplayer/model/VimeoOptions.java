package com.ralleno.vimeo.vimeo.androidvimeoplayer.model;

import android.graphics.Color;

public class VimeoOptions {

    // AUTOPLAY
    // Default: false
    // The autoplay property of the player.
    public boolean autoPlay = false;

    // LOOP
    // Default: false
    // The loop property of the player.
    public boolean loop = false;

    // MUTED
    // Default: false
    // The muted property of the player.
    public boolean muted = false;

    // ORIGINAL CONTROLS
    // Default: false
    // Style the player with the original controls or the updated, simplified player.
    public boolean originalControls = false;

    // TITLE
    // Default: true
    // Show the title on the video.
    public boolean title = true;

    // QUALITY
    //Select a default quality to start playback at. (Ex. 1080p)
    public String quality = "Auto";

    // COLOR
    // The specified color of the video player controls.
    public int color = Color.rgb(0, 172, 240);

    // BACKGROUND COLOR
    // The background color of the player.
    public int backgroundColor = Color.BLACK;

    public boolean menuOption = true;

    public boolean fullscreenOption = true;

    /**
     * Width over height. At 16/9 a 1920-pixel-wide view is 1080 pixels high.
     */
    public float aspectRatio = 16f / 9f;

}
