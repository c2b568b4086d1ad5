/*
 * Shows the dialog_video layout as a full-screen translucent dialog with no title bar. Back, a
 * touch outside, or a tap on any of the three views wired below closes it.
 */
package com.obveria.homeclass.presentation.ui.customs;

import android.app.Dialog;
import android.content.Context;

import com.obveria.homeclass.R;

public class VideoDialog extends Dialog {

    public VideoDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_video);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.fondo_dialog_info).setOnClickListener(view -> dismiss());
        findViewById(R.id.dialog_info).setOnClickListener(view -> dismiss());
        findViewById(R.id.ln_content).setOnClickListener(view -> dismiss());
    }
}
