// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// the message box: a text field, a send button (or the mic when empty), a live-reaction button
// and an attachment button whose menu lists the actions (the meeting one unless the group call
// option is hidden); everything goes to the listener. Voice notes are not recorded.
package com.cometchat.pro.uikit.ui_components.shared.cometchatComposeBox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.core.widget.ImageViewCompat;

import com.cometchat.pro.uikit.ui_components.shared.cometchatComposeBox.listener.ComposeActionListener;

public class CometChatComposeBox extends LinearLayout {

    public final ImageView ivAudio, ivMic, ivSend, liveReactionBtn;
    public final EditText etComposeBox;
    private ComposeActionListener listener;
    private String usedIn;
    private boolean groupCallHidden;

    private static final String[] ACTIONS = {"Camera", "Gallery", "Audio", "File", "Location", "Poll", "Sticker", "Whiteboard", "Writeboard", "Meeting"};

    public CometChatComposeBox(Context context) { this(context, null); }

    public CometChatComposeBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ivAudio = button(android.R.drawable.ic_input_add);
        etComposeBox = new EditText(context);
        addView(etComposeBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        liveReactionBtn = button(android.R.drawable.btn_star);
        ivMic = button(android.R.drawable.ic_btn_speak_now);
        ivSend = button(android.R.drawable.ic_menu_send);
        ivSend.setVisibility(GONE);

        ivAudio.setOnClickListener(v -> showActions(v));
        ivSend.setOnClickListener(v -> { if (listener != null) listener.onSendActionClicked(etComposeBox); });
        etComposeBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { if (listener != null) listener.beforeTextChanged(s, start, count, after); }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { if (listener != null) listener.onTextChanged(s, start, before, count); }

            @Override
            public void afterTextChanged(Editable s) { if (listener != null) listener.afterTextChanged(s); }
        });
    }

    private ImageView button(int icon) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(icon);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void showActions(View anchor) {
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        for (int i = 0; i < ACTIONS.length - (groupCallHidden ? 1 : 0); i++) menu.getMenu().add(0, i, i, ACTIONS[i]);
        menu.setOnMenuItemClickListener(item -> {
            if (listener == null) return true;
            switch (item.getItemId()) {
                case 0: listener.onCameraActionClicked(); break;
                case 1: listener.onGalleryActionClicked(); break;
                case 2: listener.onAudioActionClicked(); break;
                case 3: listener.onFileActionClicked(); break;
                case 4: listener.onLocationActionClicked(); break;
                case 5: listener.onPollActionClicked(); break;
                case 6: listener.onStickerClicked(); break;
                case 7: listener.onWhiteboardClicked(); break;
                case 8: listener.onWriteboardClicked(); break;
                default: listener.onVideoMeetingClicked(); break;
            }
            return true;
        });
        menu.show();
    }

    public void setComposeBoxListener(ComposeActionListener listener) { this.listener = listener; }

    /** The screen the box sits in (kept as the kit does; this box is the same everywhere). */
    public void usedIn(String className) { this.usedIn = className; }

    public void hideGroupCallOption(boolean hide) { this.groupCallHidden = hide; }

    public void hideSendButton(boolean hide) { ivSend.setVisibility(hide ? GONE : VISIBLE); }

    public void hideRecordOption(boolean hide) { ivMic.setVisibility(hide ? GONE : VISIBLE); }

    public void setColor(int color) {
        ImageViewCompat.setImageTintList(ivSend, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(ivMic, ColorStateList.valueOf(color));
    }
}
