// Stand-in for the CometChat chat SDK (not served by the registry): a voice or video call; the
// stand-in places none, so there is never an active one.
package com.cometchat.pro.core;

public class Call {

    private final String sessionId;
    private final String callStatus;

    public Call(String sessionId, String callStatus) {
        this.sessionId = sessionId;
        this.callStatus = callStatus;
    }

    public String getSessionId() { return sessionId; }

    public String getCallStatus() { return callStatus; }
}
