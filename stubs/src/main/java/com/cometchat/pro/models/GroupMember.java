// Stand-in for the CometChat chat SDK (not served by the registry): a user in a group, with a
// scope ("participant", "moderator", "admin").
package com.cometchat.pro.models;

public class GroupMember extends User {

    private final String scope;

    public GroupMember(String uid, String scope) {
        setUid(uid);
        this.scope = scope;
    }

    public String getScope() { return scope; }
}
