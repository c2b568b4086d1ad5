/*
 * Presenter for a user-details screen. The constructor copies intent extras into fields and into a
 * User object. `resume` renders those details and registers a CometChat group listener. Button
 * handlers turn into CometChat block/unblock, add/kick, call and call-history requests. Success
 * callbacks flip the shared `isBlocked` and `isAlreadyAdded` flags, so the next press of the same
 * button does the opposite action. `destroy` removes the listener and clears `view`, which is why
 * the request callbacks check `view` for null.
 */
package com.obveria.mycoach.presentation.presenters.impl;

import android.util.Log;

import com.cometchat.pro.core.CometChat;
import com.cometchat.pro.core.MessagesRequest;
import com.cometchat.pro.exceptions.CometChatException;
import com.cometchat.pro.models.Action;
import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.Group;
import com.cometchat.pro.models.GroupMember;
import com.cometchat.pro.models.User;
import com.cometchat.pro.uikit.R;
import com.cometchat.pro.uikit.ui_resources.utils.CallUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.mycoach.presentation.presenters.UserDetailsPresenter;
import com.obveria.mycoach.presentation.ui.activities.UserDetailsActivity;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserDetailsPresenterImp extends AbstractPresenter implements UserDetailsPresenter {
    private static final String TAG = UserDetailsPresenterImp.class.getSimpleName();
    /**
     * Starts false and is changed only by the add and kick success callbacks; `onAddButtonClicked`
     * reads it to choose between adding and kicking.
     */
    private boolean isAlreadyAdded;
    /**
     * Filled from intent extras; they stay null when the activity was started without extras.
     */
    private String uid, guid, name, avatar, groupName, status;
    private boolean isBlocked, fromCallList, isAddMember;
    private MessagesRequest messageRequest;
    private List<BaseMessage> callList = new ArrayList<>();
    private UserDetailsActivity view;
    private ThemeRepository themeRepository;
    private FirebaseAnalytics firebaseAnalytics;
    private User user;

    /**
     * Builds the User returned by `goBack` from uid, name, avatar, blocked flag and status;
     * missing extras leave the fields null or false.
     */
    public UserDetailsPresenterImp(Executor executor, MainThread mainThread, UserDetailsActivity view, ThemeRepository themeRepository) {
        super(executor, mainThread);
        this.view = view;
        this.themeRepository = themeRepository;
        firebaseAnalytics = FirebaseAnalytics.getInstance(view);
        user = new User();
        if (view.getIntent().getExtras() != null) {
            isAddMember = view.getIntent().getExtras().getBoolean("is_add_member");
            guid = view.getIntent().getExtras().getString("guid");
            uid = view.getIntent().getExtras().getString("uid");
            user.setUid(uid);
            groupName = view.getIntent().getExtras().getString("group_name");
            name = view.getIntent().getExtras().getString("name");
            user.setName(name);
            avatar = view.getIntent().getExtras().getString("avatar");
            user.setAvatar(avatar);
            isBlocked = view.getIntent().getExtras().getBoolean("is_blocked_by_me");
            user.setBlockedByMe(isBlocked);
            fromCallList = view.getIntent().getExtras().getBoolean("from_call_list");
            status = view.getIntent().getExtras().getString("status");
            user.setStatus(status);

        }
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        groupListener();
        // Only the exact string "online" shows the online label; null or any other status shows
        // offline, and calling equals on the literal avoids a NullPointerException when status is
        // null.
        view.showUserDetails(uid, name, avatar, "online".equals(status) ? view.getString(R.string.online) : view.getString(R.string.offline), groupName, isAddMember);
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        // Removes the listener by the same TAG key used in `groupListener`; nulling `view`
        // afterwards lets late callbacks skip UI work.
        CometChat.removeGroupListener(TAG);
        view = null;
    }

    @Override
    public void onSendMessageButtonClicked() {
        // Hands back the User assembled in the constructor, including any blocked state the extras
        // carried.
        view.goBack(user);
    }

    @Override
    public void onJoinOnGoingCall() {
        // Joins whatever call CometChat currently reports as active.
        CallUtils.joinOnGoingCall(view, CometChat.getActiveCall());
    }

    @Override
    public void onInitiateCall(String type) {
        // Starts a one-to-one call to uid, with the receiver type "user" and the media type chosen
        // by the caller.
        CallUtils.initiateCall(view, uid, "user", type);
    }

    @Override
    public void onCallButtonClicked() {
        // The view gets the media type and checks for an ongoing call before a call is started or
        // joined.
        view.checkOnGoingCall("audio");
    }

    @Override
    public void onVideoCallButtonClicked() {
        view.checkOnGoingCall("video");
    }

    @Override
    public void onBlockUserButtonClicked() {
        // `isBlocked` begins as the "is_blocked_by_me" extra and changes only when a block or
        // unblock request succeeds, so a failed request leaves the button in its old state.
        if (isBlocked) {
            unblockUser();
        } else {
            blockUser();
        }
    }

    @Override
    public void onAddButtonClicked() {
        // Does nothing unless a group id was passed and the screen was opened in add-member mode.
        if (guid != null) {
            if (isAddMember) {
                if (isAlreadyAdded) {
                    kickGroupMember();
                } else {
                    addMember();
                }
            }
        }
    }

    @Override
    public void fetchCallHistory() {
        // The request is built once and reused, so each call to `fetchPrevious` pages further
        // back, 30 call messages at a time.
        if (messageRequest == null) {
            messageRequest = new MessagesRequest.MessagesRequestBuilder()
                    .setUID(uid)
                    .setCategory("call")
                    .setLimit(30)
                    .build();
        }
        messageRequest.fetchPrevious(new CometChat.CallbackListener<List<BaseMessage>>() {
            @Override
            public void onSuccess(List<BaseMessage> list) {
                // The activity may already be destroyed when the page arrives.
                if (view == null) return;
                // Only the new page goes to the adapter, while `callList` collects every page; for
                // example, a first page of 30 and an empty second page leave `callList` at 30, so
                // the history stays visible.
                if (list.size() != 0) {
                    callList.addAll(list);
                    view.setCallHistoryAdapter(list);
                }

                if (callList.size() != 0) {
                    view.showHistoryView();
                } else {
                    view.hideHistoryView();
                }
            }

            // Failures are ignored and the history view keeps its current visibility.
            @Override
            public void onError(CometChatException ignored) {
            }
        });

    }

    @Override
    public void onBackPressed() {
        view.goBack(user);
    }

    private void kickGroupMember() {
        CometChat.kickGroupMember(uid, guid, new CometChat.CallbackListener<String>() {
            @Override
            public void onSuccess(String s) {
                // Resetting the flag makes the next press add the member back.
                isAlreadyAdded = false;
                if (view != null) view.kickGroupMemberSuccess(groupName);
            }

            @Override
            public void onError(CometChatException ignored) {
                if (view != null) view.kickGroupMemberError();
            }
        });
    }

    private void addMember() {
        List<GroupMember> groupMemberList = new ArrayList<>();
        // The user is added with the "participant" scope.
        GroupMember groupMember = new GroupMember(uid, "participant");
        groupMemberList.add(groupMember);
        CometChat.addMembersToGroup(guid, groupMemberList, null, new CometChat.CallbackListener<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> stringStringHashMap) {
                // Setting the flag makes the next press kick this member.
                isAlreadyAdded = true;
                Log.e(TAG, "onSuccess: " + uid + "Group" + guid);
                if (view != null) view.memberAddSuccess(groupName);
            }

            @Override
            public void onError(CometChatException e) {
                if (view != null) view.memberAddError(e.getMessage());
            }
        });
    }

    private void unblockUser() {
        ArrayList<String> uids = new ArrayList<>();
        uids.add(uid);
        CometChat.unblockUsers(uids, new CometChat.CallbackListener<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> stringStringHashMap) {

                isBlocked = false;
                if (view != null) view.unblockUserSuccess();
            }

            @Override
            public void onError(CometChatException e) {
                Log.d(TAG, "onError: " + e.getMessage());
                if (view != null) view.unblockUserError();
            }
        });
    }

    private void blockUser() {
        ArrayList<String> uids = new ArrayList<>();
        uids.add(uid);
        CometChat.blockUsers(uids, new CometChat.CallbackListener<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> stringStringHashMap) {
                isBlocked = true;
                if (view != null) view.blockUserSuccess();
            }

            @Override
            public void onError(CometChatException e) {
                if (view != null) view.blockUserError();
                Log.d(TAG, "onError: " + e.getMessage());
            }
        });
    }

    private void groupListener() {
        // Registered under TAG on every resume. Each event passes the affected user, the shown uid
        // and group name, and a label string: join and add events pass the remove label, and leave
        // and kick events pass the add label.
        CometChat.addGroupListener(TAG, new CometChat.GroupListener() {
            @Override
            public void onGroupMemberJoined(Action action, User joinedUser, Group joinedGroup) {
                view.updateBtn(uid, groupName, joinedUser, R.string.remove_from_group);
            }

            @Override
            public void onGroupMemberLeft(Action action, User leftUser, Group leftGroup) {
                view.updateBtn(uid, groupName, leftUser, R.string.add_in);
            }

            @Override
            public void onGroupMemberKicked(Action action, User kickedUser, User kickedBy, Group kickedFrom) {
                view.updateBtn(uid, groupName, kickedUser, R.string.add_in);
            }

            @Override
            public void onMemberAddedToGroup(Action action, User addedBy, User userAdded, Group addedTo) {
                view.updateBtn(uid, groupName, userAdded, R.string.remove_from_group);
            }
        });
    }

}
