// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// the calls with a user, one row each: the call type and when.
package com.cometchat.pro.uikit.ui_components.users.user_details.callHistroy;

import android.content.Context;

import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.uikit.ui_components.shared.TextRowAdapter;
import com.cometchat.pro.uikit.ui_resources.utils.Utils;

import java.util.List;

public class CallHistoryAdapter extends TextRowAdapter<BaseMessage> {

    public CallHistoryAdapter(Context context, List<BaseMessage> calls) {
        super(m -> m.getType() + " " + Utils.getLastMessageDate(m.getSentAt()));
        setItems(calls);
    }

    public void updateList(List<BaseMessage> calls) {
        getItems().addAll(calls);
        notifyDataSetChanged();
    }
}
