// Stand-in for the CometChat chat SDK (not served by the registry): a message carrying a file
// (type "image", "video", "audio" or "file").
package com.cometchat.pro.models;

import java.io.File;

public class MediaMessage extends BaseMessage {

    private final File file;
    private Attachment attachment;

    public MediaMessage(String receiverUid, File file, String type, String receiverType) {
        super(receiverUid, type, receiverType, "message");
        this.file = file;
    }

    public File getFile() { return file; }

    public Attachment getAttachment() { return attachment; }

    public void setAttachment(Attachment attachment) { this.attachment = attachment; }
}
