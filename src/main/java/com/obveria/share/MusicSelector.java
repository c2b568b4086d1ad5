package com.obveria.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Lets the user pick a music app to play along with a workout.
 */
public class MusicSelector {

    private final Activity activity;

    public MusicSelector(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the system chooser over the installed music apps.
     */
    public void showMusicIntentList() {
        Intent music = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC);
        activity.startActivity(Intent.createChooser(music, null));
    }
}
