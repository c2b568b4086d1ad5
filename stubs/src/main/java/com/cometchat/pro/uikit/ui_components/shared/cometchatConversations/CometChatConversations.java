// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// the conversation list: one row per conversation (name and last message), kept up to date by
// new messages, filtered by name on search.
package com.cometchat.pro.uikit.ui_components.shared.cometchatConversations;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.Conversation;
import com.cometchat.pro.models.CustomMessage;
import com.cometchat.pro.models.MediaMessage;
import com.cometchat.pro.models.MessageReceipt;
import com.cometchat.pro.models.TextMessage;
import com.cometchat.pro.models.User;
import com.cometchat.pro.uikit.ui_components.shared.TextRowAdapter;
import com.cometchat.pro.uikit.ui_resources.utils.item_clickListener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CometChatConversations extends RecyclerView {

    private final List<Conversation> conversations = new ArrayList<>();
    private final TextRowAdapter<Conversation> adapter = new TextRowAdapter<>(CometChatConversations::describe);
    private String query = "";

    public CometChatConversations(Context context) { this(context, null); }

    public CometChatConversations(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    static String name(Conversation conversation) {
        Object with = conversation.getConversationWith();
        return with instanceof User ? ((User) with).getName() : String.valueOf(conversation.getConversationId());
    }

    private static String describe(Conversation conversation) {
        BaseMessage last = conversation.getLastMessage();
        String text = last instanceof TextMessage ? ((TextMessage) last).getText() : last != null ? last.getType() : "";
        String unread = conversation.getUnreadMessageCount() > 0 ? " (" + conversation.getUnreadMessageCount() + ")" : "";
        return name(conversation) + unread + "\n" + text;
    }

    public void setItemClickListener(OnItemClickListener<Conversation> listener) { adapter.setListener(listener); }

    public void clearList() {
        conversations.clear();
        show();
    }

    public void setConversationList(List<Conversation> list) {
        conversations.clear();
        conversations.addAll(list);
        show();
    }

    public void searchConversation(String text) {
        query = text == null ? "" : text.toLowerCase(Locale.ROOT);
        show();
    }

    private void show() {
        List<Conversation> shown = new ArrayList<>();
        for (Conversation conversation : conversations) {
            String name = name(conversation);
            if (query.isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(query))) shown.add(conversation);
        }
        adapter.setItems(shown);
    }

    /** A new message becomes its conversation's last one and moves it to the top. */
    public void refreshConversation(BaseMessage message) {
        User me = com.cometchat.pro.core.CometChat.getLoggedInUser();
        String sender = message.getSender() == null ? null : message.getSender().getUid();
        for (int i = 0; i < conversations.size(); i++) {
            Conversation conversation = conversations.get(i);
            Object with = conversation.getConversationWith();
            if (!(with instanceof User)) continue;
            String uid = ((User) with).getUid();
            if (uid.equals(sender) || uid.equals(message.getReceiverUid())) {
                conversation.setLastMessage(message);
                if (me != null && !me.getUid().equals(sender)) conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
                conversations.remove(i);
                conversations.add(0, conversation);
                break;
            }
        }
        show();
    }

    public void refreshConversation(TextMessage message) { refreshConversation((BaseMessage) message); }

    public void refreshConversation(MediaMessage message) { refreshConversation((BaseMessage) message); }

    public void refreshConversation(CustomMessage message) { refreshConversation((BaseMessage) message); }

    /** A read receipt from the other user clears nothing here; one from the user clears the unread count. */
    public void setReciept(MessageReceipt receipt) {
        User me = com.cometchat.pro.core.CometChat.getLoggedInUser();
        if (me == null || receipt.getSender() == null || !me.getUid().equals(receipt.getSender().getUid())
                || !MessageReceipt.RECEIPT_TYPE_READ.equals(receipt.getReceiptType())) return;
        for (Conversation conversation : conversations) {
            if (conversation.getLastMessage() != null && conversation.getLastMessage().getId() == receipt.getMessageId()) conversation.setUnreadMessageCount(0);
        }
        show();
    }

    public List<Conversation> getShownConversations() { return adapter.getItems(); }
}
