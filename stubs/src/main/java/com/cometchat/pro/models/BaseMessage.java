// Stand-in for the CometChat chat SDK (not served by the registry): what every chat message has
// (id, sender, receiver, type and category, times in seconds, metadata).
package com.cometchat.pro.models;

import org.json.JSONObject;

public class BaseMessage {

    private int id;
    private String muid;
    private User sender;
    private String receiverUid;
    private String receiverType;
    private String type;
    private String category;
    private long sentAt;
    private long deletedAt;
    private int parentMessageId;
    private JSONObject metadata;

    protected BaseMessage(String receiverUid, String type, String receiverType, String category) {
        this.receiverUid = receiverUid;
        this.type = type;
        this.receiverType = receiverType;
        this.category = category;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getMuid() { return muid; }

    public void setMuid(String muid) { this.muid = muid; }

    public User getSender() { return sender; }

    public void setSender(User sender) { this.sender = sender; }

    public String getReceiverUid() { return receiverUid; }

    public String getReceiverType() { return receiverType; }

    public String getType() { return type; }

    public String getCategory() { return category; }

    public void setCategory(String category) { this.category = category; }

    public long getSentAt() { return sentAt; }

    public void setSentAt(long sentAt) { this.sentAt = sentAt; }

    public long getDeletedAt() { return deletedAt; }

    public void setDeletedAt(long deletedAt) { this.deletedAt = deletedAt; }

    /**
     * The stub has no setParentMessageId, unlike the SDK, which uses it for thread replies, so
     * here this is always 0 and hideReplies never drops a message.
     */
    public int getParentMessageId() { return parentMessageId; }

    public JSONObject getMetadata() { return metadata; }

    public void setMetadata(JSONObject metadata) { this.metadata = metadata; }
}
