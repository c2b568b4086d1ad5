// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// what a live-reaction press reports.
package com.cometchat.pro.uikit.ui_components.messages.live_reaction;

import android.view.View;

public interface ReactionClickListener {

    void onClick(View view);

    void onCancel(View view);
}
