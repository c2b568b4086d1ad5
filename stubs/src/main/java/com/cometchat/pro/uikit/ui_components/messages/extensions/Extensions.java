// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// the extension helpers the chat calls, over CometChat.callExtension (whiteboard, document,
// stickers) and the "@injected" extension data of a message's metadata.
package com.cometchat.pro.uikit.ui_components.messages.extensions;

import com.cometchat.pro.core.CometChat;
import com.cometchat.pro.exceptions.CometChatException;
import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.uikit.ui_components.shared.cometchatStickers.model.Sticker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Extensions {

    public static void callWhiteBoardExtension(String receiverId, String receiverType, ExtensionResponseListener listener) {
        call("whiteboard", "POST", "/v1/create", receiverId, receiverType, listener);
    }

    public static void callWriteBoardExtension(String receiverId, String receiverType, ExtensionResponseListener listener) {
        call("document", "POST", "/v1/create", receiverId, receiverType, listener);
    }

    public static void fetchStickers(ExtensionResponseListener listener) {
        call("stickers", "GET", "/v1/fetch", null, null, listener);
    }

    @SuppressWarnings("unchecked")
    private static void call(String slug, String method, String endpoint, String receiverId, String receiverType, ExtensionResponseListener listener) {
        JSONObject body = new JSONObject();
        try {
            if (receiverId != null) body.put("receiver", receiverId).put("receiverType", receiverType);
        } catch (JSONException ignored) {
        }
        CometChat.callExtension(slug, method, endpoint, body, new CometChat.CallbackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) { listener.OnResponseSuccess(result); }

            @Override
            public void onError(CometChatException e) { listener.OnResponseFailed(e); }
        });
    }

    /** {"data":{"defaultStickers":[...],"customStickers":[...]}} grouped by sticker set name. */
    public static HashMap<String, List<Sticker>> extractStickersFromJSON(JSONObject jsonObject) {
        HashMap<String, List<Sticker>> sets = new HashMap<>();
        JSONObject data = jsonObject == null ? null : jsonObject.optJSONObject("data");
        if (data == null) return sets;
        for (String key : new String[]{"defaultStickers", "customStickers"}) {
            JSONArray array = data.optJSONArray(key);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) continue;
                String set = item.optString("stickerSetName");
                sets.computeIfAbsent(set, k -> new ArrayList<>()).add(new Sticker(item.optString("stickerName"), item.optString("stickerUrl"), set));
            }
        }
        return sets;
    }

    /** The extensions' data injected into the message's metadata, by extension name; null if none. */
    public static HashMap<String, JSONObject> extensionCheck(BaseMessage baseMessage) {
        JSONObject metadata = baseMessage == null ? null : baseMessage.getMetadata();
        JSONObject injected = metadata == null ? null : metadata.optJSONObject("@injected");
        JSONObject extensions = injected == null ? null : injected.optJSONObject("extensions");
        if (extensions == null) return null;
        HashMap<String, JSONObject> map = new HashMap<>();
        for (Iterator<String> keys = extensions.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject value = extensions.optJSONObject(key);
            if (value != null) map.put(key, value);
        }
        return map;
    }
}
