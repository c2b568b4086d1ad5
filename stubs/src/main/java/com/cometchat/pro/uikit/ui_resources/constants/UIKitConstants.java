// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// the constants the chat reads: the message types and categories a chat lists, and the
// static-map key (none here).
package com.cometchat.pro.uikit.ui_resources.constants;

import java.util.Arrays;
import java.util.List;

public class UIKitConstants {

    public static class MapUrl {
        public static final String MAP_ACCESS_KEY = "";
    }

    public static class MessageRequest {
        public static final List<String> messageTypesForUser = Arrays.asList("text", "image", "video", "audio", "file",
                "LOCATION", "Sticker", "meeting", "extension_poll", "extension_whiteboard", "extension_document", "audio_call", "video_call");
        public static final List<String> messageCategoriesForUser = Arrays.asList("message", "custom", "call");
        public static final List<String> messageTypesForGroup = messageTypesForUser;
        public static final List<String> messageCategoriesForGroup = Arrays.asList("message", "custom", "call", "action");
    }
}
