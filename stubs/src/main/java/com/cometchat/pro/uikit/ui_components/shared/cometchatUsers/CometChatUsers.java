// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// the user list: one row per user's name.
package com.cometchat.pro.uikit.ui_components.shared.cometchatUsers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cometchat.pro.models.User;
import com.cometchat.pro.uikit.ui_components.shared.TextRowAdapter;
import com.cometchat.pro.uikit.ui_resources.utils.item_clickListener.OnItemClickListener;

import java.util.List;

public class CometChatUsers extends RecyclerView {

    private final TextRowAdapter<User> adapter = new TextRowAdapter<>(User::getName);

    public CometChatUsers(Context context) { this(context, null); }

    public CometChatUsers(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public void setItemClickListener(OnItemClickListener<User> listener) { adapter.setListener(listener); }

    public void setUserList(List<User> users) { adapter.setItems(users); }

    public void searchUserList(List<User> users) { adapter.setItems(users); }

    public List<User> getShownUsers() { return adapter.getItems(); }
}
