// Stand-in for the CometChat chat SDK (not served by the registry): a chat user, as the app
// stores it.
package com.cometchat.pro.models;

public class User {

    private String uid;
    private String name;
    private String avatar;
    private String status;
    private boolean blockedByMe;
    private boolean hasBlockedMe;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isBlockedByMe() {
        return blockedByMe;
    }

    public void setBlockedByMe(boolean blockedByMe) {
        this.blockedByMe = blockedByMe;
    }

    public boolean isHasBlockedMe() {
        return hasBlockedMe;
    }

    public void setHasBlockedMe(boolean hasBlockedMe) {
        this.hasBlockedMe = hasBlockedMe;
    }
}
