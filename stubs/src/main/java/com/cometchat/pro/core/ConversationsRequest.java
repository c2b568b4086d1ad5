// Stand-in for the CometChat chat SDK (not served by the registry): the logged-in user's
// one-to-one conversations, built from the messages kept in memory, the most recent first, paged
// by fetchNext; the unread count is what the user has received and not marked read.
package com.cometchat.pro.core;

import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.Conversation;
import com.cometchat.pro.models.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConversationsRequest {

    private final int limit;
    private int offset;

    private ConversationsRequest(int limit) { this.limit = limit; }

    /**
     * The list is built from messages held in memory and the listener is called before this method
     * returns, whereas the SDK fetches conversations from the CometChat server and answers
     * asynchronously. It also includes group conversations, which this stub never returns.
     */
    public void fetchNext(CometChat.CallbackListener<List<Conversation>> listener) {
        User me = CometChat.getLoggedInUser();
        if (me == null) {
            listener.onError(new com.cometchat.pro.exceptions.CometChatException("ERR_NOT_LOGGED_IN", "no user is logged in"));
            return;
        }
        Map<String, BaseMessage> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (BaseMessage message : CometChat.store().messages) {
            if (!"user".equals(message.getReceiverType()) || message.getSender() == null) continue;
            String sender = message.getSender().getUid();
            String other = me.getUid().equals(sender) ? message.getReceiverUid()
                    : me.getUid().equals(message.getReceiverUid()) ? sender : null;
            if (other == null) continue;
            last.remove(other);
            last.put(other, message);
            Set<String> readers = CometChat.store().readBy.get(message.getId());
            boolean isUnread = !me.getUid().equals(sender) && (readers == null || !readers.contains(me.getUid()));
            unread.merge(other, isUnread ? 1 : 0, Integer::sum);
        }
        List<Conversation> all = new ArrayList<>();
        for (Map.Entry<String, BaseMessage> entry : last.entrySet()) {
            User with = CometChat.store().users.get(entry.getKey());
            all.add(0, new Conversation(me.getUid() + "_user_" + entry.getKey(), "user", with, entry.getValue(), unread.get(entry.getKey())));
        }
        List<Conversation> page = new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
        offset += page.size();
        listener.onSuccess(page);
    }

    public static class ConversationsRequestBuilder {
        private int limit = 30;

        public ConversationsRequestBuilder setLimit(int limit) { this.limit = limit; return this; }

        public ConversationsRequest build() { return new ConversationsRequest(limit); }
    }
}
