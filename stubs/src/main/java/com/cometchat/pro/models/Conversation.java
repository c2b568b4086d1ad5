// Stand-in for the CometChat chat SDK (not served by the registry): a chat conversation, as the
// app stores it: the other user (or group), the last message and the unread count.
package com.cometchat.pro.models;

public class Conversation {

    private String conversationId;
    private String conversationType;
    private Object conversationWith;
    private BaseMessage lastMessage;
    private int unreadMessageCount;

    public Conversation() { }

    public Conversation(String conversationId, String conversationType, Object conversationWith, BaseMessage lastMessage, int unreadMessageCount) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.conversationWith = conversationWith;
        this.lastMessage = lastMessage;
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getConversationId() { return conversationId; }

    public String getConversationType() { return conversationType; }

    /** A User for one-to-one conversations, a Group for group ones. */
    public Object getConversationWith() { return conversationWith; }

    public BaseMessage getLastMessage() { return lastMessage; }

    public void setLastMessage(BaseMessage lastMessage) { this.lastMessage = lastMessage; }

    public int getUnreadMessageCount() { return unreadMessageCount; }

    public void setUnreadMessageCount(int unreadMessageCount) { this.unreadMessageCount = unreadMessageCount; }
}
