// Stand-in for the CometChat chat SDK (not served by the registry): pages backwards through the
// messages of a conversation with a user (UID) or group (GUID), newest page first, each page in
// sending order; filtered by category and type.
package com.cometchat.pro.core;

import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.User;

import java.util.ArrayList;
import java.util.List;

public class MessagesRequest {

    private final MessagesRequestBuilder builder;
    /** Only messages with an id below this one are still to come (Integer.MAX_VALUE at first). */
    private int beforeId = Integer.MAX_VALUE;

    private MessagesRequest(MessagesRequestBuilder builder) { this.builder = builder; }

    /**
     * The stub filters the messages it keeps in memory and calls the listener synchronously,
     * whereas the SDK loads message history from the CometChat server and answers asynchronously.
     */
    public void fetchPrevious(CometChat.CallbackListener<List<BaseMessage>> listener) {
        User me = CometChat.getLoggedInUser();
        if (me == null) {
            listener.onError(new com.cometchat.pro.exceptions.CometChatException("ERR_NOT_LOGGED_IN", "no user is logged in"));
            return;
        }
        List<BaseMessage> matching = new ArrayList<>();
        for (BaseMessage message : CometChat.store().messages) {
            if (message.getId() < beforeId && inConversation(message, me.getUid()) && accepted(message)) matching.add(message);
        }
        List<BaseMessage> page = new ArrayList<>(matching.subList(Math.max(0, matching.size() - builder.limit), matching.size()));
        if (!page.isEmpty()) beforeId = page.get(0).getId();
        listener.onSuccess(page);
    }

    private boolean inConversation(BaseMessage message, String me) {
        if (builder.guid != null) return "group".equals(message.getReceiverType()) && builder.guid.equals(message.getReceiverUid());
        String sender = message.getSender() == null ? null : message.getSender().getUid();
        return "user".equals(message.getReceiverType())
                && ((me.equals(sender) && builder.uid.equals(message.getReceiverUid()))
                || (builder.uid.equals(sender) && me.equals(message.getReceiverUid())));
    }

    private boolean accepted(BaseMessage message) {
        if (builder.categories != null && !builder.categories.contains(message.getCategory())) return false;
        if (builder.types != null && !builder.types.contains(message.getType())) return false;
        if (builder.hideReplies && message.getParentMessageId() != 0) return false;
        return !(builder.hideBlocked && message.getSender() != null
                && CometChat.store().blocked.contains(CometChat.getLoggedInUser().getUid() + ">" + message.getSender().getUid()));
    }

    public static class MessagesRequestBuilder {
        private int limit = 30;
        private String uid;
        private String guid;
        private List<String> categories;
        private List<String> types;
        private boolean hideReplies;
        private boolean hideBlocked;

        public MessagesRequestBuilder setLimit(int limit) { this.limit = limit; return this; }

        public MessagesRequestBuilder setUID(String uid) { this.uid = uid; return this; }

        public MessagesRequestBuilder setGUID(String guid) { this.guid = guid; return this; }

        public MessagesRequestBuilder setCategory(String category) { this.categories = List.of(category); return this; }

        public MessagesRequestBuilder setCategories(List<String> categories) { this.categories = categories; return this; }

        public MessagesRequestBuilder setTypes(List<String> types) { this.types = types; return this; }

        public MessagesRequestBuilder hideReplies(boolean hide) { this.hideReplies = hide; return this; }

        public MessagesRequestBuilder hideMessagesFromBlockedUsers(boolean hide) { this.hideBlocked = hide; return this; }

        public MessagesRequest build() { return new MessagesRequest(this); }
    }
}
