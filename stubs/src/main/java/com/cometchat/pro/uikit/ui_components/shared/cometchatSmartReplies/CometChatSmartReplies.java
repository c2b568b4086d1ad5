// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// the suggested replies, one row each; a tap reports the reply.
package com.cometchat.pro.uikit.ui_components.shared.cometchatSmartReplies;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cometchat.pro.uikit.ui_components.shared.TextRowAdapter;
import com.cometchat.pro.uikit.ui_resources.utils.item_clickListener.OnItemClickListener;

import java.util.List;

public class CometChatSmartReplies extends RecyclerView {

    private final TextRowAdapter<String> adapter = new TextRowAdapter<>(s -> s);

    public CometChatSmartReplies(Context context) { this(context, null); }

    public CometChatSmartReplies(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(adapter);
    }

    public void setItemClickListener(OnItemClickListener<String> listener) { adapter.setListener(listener); }

    public void setSmartReplyList(List<String> replies) { adapter.setItems(replies); }
}
