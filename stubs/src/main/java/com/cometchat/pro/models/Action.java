// Stand-in for the CometChat chat SDK (not served by the registry): a group action message
// ("joined", "left", "kicked", "added", ...).
package com.cometchat.pro.models;

public class Action extends BaseMessage {

    private final String action;

    public Action(String guid, String action) {
        super(guid, "groupMember", "group", "action");
        this.action = action;
    }

    public String getAction() { return action; }
}
