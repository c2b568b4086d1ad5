// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// the answer of an extension call.
package com.cometchat.pro.uikit.ui_components.messages.extensions;

import com.cometchat.pro.exceptions.CometChatException;

public abstract class ExtensionResponseListener<T> {

    public abstract void OnResponseSuccess(T result);

    public abstract void OnResponseFailed(CometChatException e);
}
