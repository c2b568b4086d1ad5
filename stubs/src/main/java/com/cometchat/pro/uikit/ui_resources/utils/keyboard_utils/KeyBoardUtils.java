// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// tells when the soft keyboard opens or closes, from the height the window's content loses.
package com.cometchat.pro.uikit.ui_resources.utils.keyboard_utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class KeyBoardUtils {

    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean isVisible);
    }

    public static void setKeyboardVisibilityListener(Activity activity, View parentView, KeyboardVisibilityListener listener) {
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            private Boolean wasVisible;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                parentView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = parentView.getRootView().getHeight();
                boolean visible = screenHeight > 0 && screenHeight - rect.bottom > screenHeight * 0.15;
                if (wasVisible == null || visible != wasVisible) {
                    wasVisible = visible;
                    listener.onKeyboardVisibilityChanged(visible);
                }
            }
        });
    }
}
