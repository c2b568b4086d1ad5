// Stand-in for the CometChat chat SDK (not served by the registry): a message of an app-defined
// type ("LOCATION", "Sticker", "meeting", ...) with JSON data.
package com.cometchat.pro.models;

import org.json.JSONObject;

public class CustomMessage extends BaseMessage {

    private final JSONObject customData;

    public CustomMessage(String receiverUid, String receiverType, String customType, JSONObject customData) {
        super(receiverUid, customType, receiverType, "custom");
        this.customData = customData;
    }

    public JSONObject getCustomData() { return customData; }
}
