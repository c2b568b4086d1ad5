// Stand-in for the CometChat chat SDK (not served by the registry): a chat group.
package com.cometchat.pro.models;

public class Group {

    private final String guid;
    private final String name;

    public Group(String guid, String name) {
        this.guid = guid;
        this.name = name;
    }

    public String getGuid() { return guid; }

    public String getName() { return name; }
}
