// Stand-in for the player screen of the ct7ct7ct7 Android Vimeo player library
// (com.ct7ct7ct7.androidvimeoplayer:library), which is not served here: an empty screen that
// the nutrition module's recipes card opens; it plays nothing.
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.app.Activity;

public class VimeoPlayerActivity extends Activity {
}
