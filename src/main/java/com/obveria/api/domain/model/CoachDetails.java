package com.obveria.api.domain.model;

/**
 * A coach of GET api/v2.0/contacts, as the chat shows it.
 */
public class CoachDetails {

    private String uid;
    private String displayName;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatar() {
        return avatar;
    }
}
