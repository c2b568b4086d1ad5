// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// what the compose box reports: typing, send, and each attachment action.
package com.cometchat.pro.uikit.ui_components.shared.cometchatComposeBox.listener;

import android.text.Editable;
import android.widget.EditText;

import androidx.core.view.inputmethod.InputContentInfoCompat;

public abstract class ComposeActionListener {

    /**
     * The stub box never calls this, since it uses a plain EditText; the kit's box reports images
     * inserted from the keyboard here.
     */
    public void onEditTextMediaSelected(InputContentInfoCompat inputContentInfo) { }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    public void afterTextChanged(Editable s) { }

    public void onAudioActionClicked() { }

    public void onCameraActionClicked() { }

    public void onGalleryActionClicked() { }

    public void onFileActionClicked() { }

    public void onSendActionClicked(EditText editText) { }

    public void onVoiceNoteComplete(String filepath) { }

    public void onLocationActionClicked() { }

    public void onPollActionClicked() { }

    public void onStickerClicked() { }

    public void onWhiteboardClicked() { }

    public void onWriteboardClicked() { }

    public void onVideoMeetingClicked() { }
}
