// Stand-in for the CometChat chat SDK (not served by the registry): an error of a chat call, with
// the SDK's error code ("ERR_BLOCKED_BY_EXTENSION", "ERR_UID_NOT_FOUND", ...).
package com.cometchat.pro.exceptions;

public class CometChatException extends Exception {

    private final String code;

    public CometChatException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() { return code; }
}
