// Stand-in for the CometChat chat SDK (not served by the registry): the file of a media message.
package com.cometchat.pro.models;

public class Attachment {

    private String fileUrl;
    private String fileName;
    private String fileMimeType;
    private String fileExtension;

    public String getFileUrl() { return fileUrl; }

    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public String getFileMimeType() { return fileMimeType; }

    public void setFileMimeType(String fileMimeType) { this.fileMimeType = fileMimeType; }

    public String getFileExtension() { return fileExtension; }

    public void setFileExtension(String fileExtension) { this.fileExtension = fileExtension; }
}
