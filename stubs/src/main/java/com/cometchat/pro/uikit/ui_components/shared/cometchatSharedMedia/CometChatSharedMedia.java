// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// the files, images and videos exchanged with a user or group, one row each by file name.
package com.cometchat.pro.uikit.ui_components.shared.cometchatSharedMedia;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cometchat.pro.core.CometChat;
import com.cometchat.pro.core.MessagesRequest;
import com.cometchat.pro.exceptions.CometChatException;
import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.MediaMessage;
import com.cometchat.pro.uikit.ui_components.shared.TextRowAdapter;

import java.util.Arrays;
import java.util.List;

public class CometChatSharedMedia extends RecyclerView {

    private final TextRowAdapter<BaseMessage> adapter = new TextRowAdapter<>(m ->
            m instanceof MediaMessage && ((MediaMessage) m).getAttachment() != null ? ((MediaMessage) m).getAttachment().getFileName() : m.getType());
    private String receiverId, receiverType = "user";

    public CometChatSharedMedia(Context context) { this(context, null); }

    public CometChatSharedMedia(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public void setRecieverId(String receiverId) { this.receiverId = receiverId; }

    public void setRecieverType(String receiverType) { this.receiverType = receiverType; }

    public void reload() {
        if (receiverId == null) return;
        MessagesRequest.MessagesRequestBuilder builder = new MessagesRequest.MessagesRequestBuilder().setLimit(30)
                .setCategory("message").setTypes(Arrays.asList("image", "video", "file", "audio"));
        if ("group".equals(receiverType)) builder.setGUID(receiverId); else builder.setUID(receiverId);
        builder.build().fetchPrevious(new CometChat.CallbackListener<List<BaseMessage>>() {
            @Override
            public void onSuccess(List<BaseMessage> messages) { adapter.setItems(messages); }

            @Override
            public void onError(CometChatException e) { }
        });
    }
}
