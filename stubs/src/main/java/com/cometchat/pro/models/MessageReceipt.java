// Stand-in for the CometChat chat SDK (not served by the registry): a delivery or read receipt of
// a message ("delivered" / "read").
package com.cometchat.pro.models;

public class MessageReceipt {

    public static final String RECEIPT_TYPE_DELIVERED = "delivered";
    public static final String RECEIPT_TYPE_READ = "read";

    private final int messageId;
    private final String receiptType;
    private final User sender;
    /** "user" or "group": the kind of conversation of the message. */
    private String receivertype = "user";

    public MessageReceipt(int messageId, String receiptType, User sender) {
        this.messageId = messageId;
        this.receiptType = receiptType;
        this.sender = sender;
    }

    public MessageReceipt(int messageId, String receiptType, User sender, String receivertype) {
        this(messageId, receiptType, sender);
        this.receivertype = receivertype;
    }

    public String getReceivertype() { return receivertype; }

    public int getMessageId() { return messageId; }

    public String getReceiptType() { return receiptType; }

    public User getSender() { return sender; }
}
