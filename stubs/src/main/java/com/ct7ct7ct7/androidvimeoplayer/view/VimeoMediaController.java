// Stand-in for the ct7ct7ct7 Android Vimeo player library (not served by the registry): the control
// bar laid over VimeoVideoView; it shows the Cast button only when asked to.
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class VimeoMediaController extends FrameLayout {

    private final ImageButton castButton;

    public VimeoMediaController(Context context) { this(context, null); }

    public VimeoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        castButton = new ImageButton(context);
        castButton.setVisibility(View.GONE);
        addView(castButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void configureCastButton(boolean show) {
        castButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isCastButtonShown() { return castButton.getVisibility() == View.VISIBLE; }
}
