// Stand-in for the CometChat Pro chat SDK (com.cometchat:pro-android-chat-sdk, not served by the
// registry): an in-memory chat in this process. Users are registered with addUser and one of them
// logs in; messages sent get ids and times and are kept for MessagesRequest; a message to the
// logged-in user, or to a group, reaches the message listeners. Blocking, group membership, typing,
// read receipts and the polls extension work on the same memory. Calls are never placed.
package com.cometchat.pro.core;

import com.cometchat.pro.exceptions.CometChatException;
import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.CustomMessage;
import com.cometchat.pro.models.GroupMember;
import com.cometchat.pro.models.MediaMessage;
import com.cometchat.pro.models.MessageReceipt;
import com.cometchat.pro.models.TextMessage;
import com.cometchat.pro.models.TypingIndicator;
import com.cometchat.pro.models.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CometChat {

    public abstract static class CallbackListener<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(CometChatException e);
    }

    public abstract static class MessageListener {
        public void onTextMessageReceived(TextMessage message) { }

        public void onMediaMessageReceived(MediaMessage message) { }

        public void onCustomMessageReceived(CustomMessage message) { }

        public void onTypingStarted(TypingIndicator typingIndicator) { }

        public void onTypingEnded(TypingIndicator typingIndicator) { }

        public void onMessagesDelivered(MessageReceipt receipt) { }

        public void onMessagesRead(MessageReceipt receipt) { }

        public void onMessageEdited(BaseMessage message) { }

        public void onMessageDeleted(BaseMessage message) { }
    }

    public abstract static class UserListener {
        public void onUserOnline(User user) { }

        public void onUserOffline(User user) { }
    }

    public abstract static class GroupListener {
        public void onGroupMemberJoined(com.cometchat.pro.models.Action action, User joinedUser, com.cometchat.pro.models.Group joinedGroup) { }

        public void onGroupMemberLeft(com.cometchat.pro.models.Action action, User leftUser, com.cometchat.pro.models.Group leftGroup) { }

        public void onGroupMemberKicked(com.cometchat.pro.models.Action action, User kickedUser, User kickedBy, com.cometchat.pro.models.Group kickedFrom) { }

        public void onMemberAddedToGroup(com.cometchat.pro.models.Action action, User addedBy, User userAdded, com.cometchat.pro.models.Group addedTo) { }
    }

    /** The in-memory chat service. */
    static final class Store {
        final Map<String, User> users = new ConcurrentHashMap<>();
        final List<BaseMessage> messages = new CopyOnWriteArrayList<>();
        /** "blocker>blocked" pairs. */
        final Set<String> blocked = ConcurrentHashMap.newKeySet();
        final Map<String, Set<String>> groupMembers = new ConcurrentHashMap<>();
        /** Message id -> uids that have read it. */
        final Map<Integer, Set<String>> readBy = new ConcurrentHashMap<>();
        /** Polls created through the extension, by id. */
        final Map<String, JSONObject> polls = new ConcurrentHashMap<>();
        final Map<String, MessageListener> messageListeners = new ConcurrentHashMap<>();
        final Map<String, UserListener> userListeners = new ConcurrentHashMap<>();
        final Map<String, GroupListener> groupListeners = new ConcurrentHashMap<>();
        volatile User loggedIn;
        int nextId = 1;
    }

    private static Store store = new Store();

    static Store store() { return store; }

    /** Connects the process to the app's chat service (its id and region); the in-memory chat is always there. */
    public static void init(android.content.Context context, String appId, AppSettings settings, CallbackListener<String> listener) {
        // In this stub init ignores the context, checks nothing and answers success at once on the
        // calling thread; the CometChat SDK sets up its connection to the app's service and can
        // report an error through onError, for example for an unknown app id.
        listener.onSuccess("initialised " + appId + " in " + settings.getRegion());
    }

    /** Registers a user of the app's chat (what CometChat's dashboard or REST API would do). */
    public static void addUser(User user) { store.users.put(user.getUid(), user); }

    /** Signs a registered user in; the SDK's own sign-in call. */
    public static void login(String uid, String authKey, CallbackListener<User> listener) {
        // The auth key is ignored here, so any registered uid can log in; the CometChat SDK checks
        // the key against the app and fails the login when it does not match.
        User user = store.users.get(uid);
        if (user == null) {
            listener.onError(new CometChatException("ERR_UID_NOT_FOUND", "no user " + uid));
            return;
        }
        store.loggedIn = user;
        listener.onSuccess(user);
    }

    /** Forgets every user, message and listener (a fresh service). */
    public static void reset() { store = new Store(); }

    public static User getLoggedInUser() { return store.loggedIn; }

    /** The user as the logged-in user sees it, with the block flags between the two. */
    public static void getUser(String uid, CallbackListener<User> listener) {
        User user = store.users.get(uid);
        if (user == null) {
            listener.onError(new CometChatException("ERR_UID_NOT_FOUND", "no user " + uid));
            return;
        }
        User me = store.loggedIn;
        if (me != null) {
            user.setBlockedByMe(store.blocked.contains(me.getUid() + ">" + uid));
            user.setHasBlockedMe(store.blocked.contains(uid + ">" + me.getUid()));
        }
        listener.onSuccess(user);
    }

    /**
     * Always null in this stub, which places no calls; the CometChat SDK returns the call in
     * progress when there is one.
     */
    public static Call getActiveCall() { return null; }

    public static void sendMessage(TextMessage message, CallbackListener<TextMessage> listener) { send(message, listener); }

    public static void sendMediaMessage(MediaMessage message, CallbackListener<MediaMessage> listener) { send(message, listener); }

    public static void sendCustomMessage(CustomMessage message, CallbackListener<CustomMessage> listener) { send(message, listener); }

    private static <T extends BaseMessage> void send(T message, CallbackListener<T> listener) {
        User me = store.loggedIn;
        if (me == null) {
            listener.onError(new CometChatException("ERR_NOT_LOGGED_IN", "no user is logged in"));
            return;
        }
        if ("user".equals(message.getReceiverType())) {
            if (!store.users.containsKey(message.getReceiverUid())) {
                listener.onError(new CometChatException("ERR_UID_NOT_FOUND", "no user " + message.getReceiverUid()));
                return;
            }
            if (store.blocked.contains(me.getUid() + ">" + message.getReceiverUid())
                    || store.blocked.contains(message.getReceiverUid() + ">" + me.getUid())) {
                listener.onError(new CometChatException("ERR_BLOCKED", "the conversation is blocked"));
                return;
            }
        }
        synchronized (store) {
            message.setId(store.nextId++);
        }
        message.setSender(me);
        message.setSentAt(System.currentTimeMillis() / 1000);
        store.messages.add(message);
        listener.onSuccess(message);
        if ("group".equals(message.getReceiverType()) || me.getUid().equals(message.getReceiverUid())) {
            for (MessageListener l : store.messageListeners.values()) {
                if (message instanceof TextMessage) l.onTextMessageReceived((TextMessage) message);
                else if (message instanceof MediaMessage) l.onMediaMessageReceived((MediaMessage) message);
                else if (message instanceof CustomMessage) l.onCustomMessageReceived((CustomMessage) message);
            }
        }
    }

    /** Replaces the text of one of the logged-in user's messages. */
    public static void editMessage(BaseMessage edited, CallbackListener<BaseMessage> listener) {
        BaseMessage stored = own(edited.getId(), listener);
        if (stored == null) return;
        if (stored instanceof TextMessage && edited instanceof TextMessage) ((TextMessage) stored).setText(((TextMessage) edited).getText());
        for (MessageListener l : store.messageListeners.values()) l.onMessageEdited(stored);
        listener.onSuccess(stored);
    }

    public static void deleteMessage(int id, CallbackListener<BaseMessage> listener) {
        BaseMessage stored = own(id, listener);
        if (stored == null) return;
        stored.setDeletedAt(System.currentTimeMillis() / 1000);
        for (MessageListener l : store.messageListeners.values()) l.onMessageDeleted(stored);
        listener.onSuccess(stored);
    }

    private static BaseMessage own(int id, CallbackListener<BaseMessage> listener) {
        for (BaseMessage message : store.messages) {
            if (message.getId() == id) {
                if (store.loggedIn != null && message.getSender() != null && store.loggedIn.getUid().equals(message.getSender().getUid())) {
                    return message;
                }
                listener.onError(new CometChatException("ERR_NOT_ALLOWED", "only the sender may change message " + id));
                return null;
            }
        }
        listener.onError(new CometChatException("ERR_MESSAGE_NOT_FOUND", "no message " + id));
        return null;
    }

    /** Marks a message read by the logged-in user and tells the listeners with a read receipt. */
    public static void markAsRead(int messageId, String receiverId, String receiverType) {
        User me = store.loggedIn;
        if (me == null) return;
        store.readBy.computeIfAbsent(messageId, k -> ConcurrentHashMap.newKeySet()).add(me.getUid());
        MessageReceipt receipt = new MessageReceipt(messageId, MessageReceipt.RECEIPT_TYPE_READ, me, receiverType);
        for (MessageListener l : store.messageListeners.values()) l.onMessagesRead(receipt);
    }

    public static void startTyping(TypingIndicator indicator) {
        indicator.setSender(store.loggedIn);
        for (MessageListener l : store.messageListeners.values()) l.onTypingStarted(indicator);
    }

    public static void endTyping(TypingIndicator indicator) {
        indicator.setSender(store.loggedIn);
        for (MessageListener l : store.messageListeners.values()) l.onTypingEnded(indicator);
    }

    public static void blockUsers(List<String> uids, CallbackListener<HashMap<String, String>> listener) {
        changeBlocks(uids, true, listener);
    }

    public static void unblockUsers(List<String> uids, CallbackListener<HashMap<String, String>> listener) {
        changeBlocks(uids, false, listener);
    }

    /** Each uid maps to "success" or "fail" (an unknown user), as the SDK answers. */
    private static void changeBlocks(List<String> uids, boolean block, CallbackListener<HashMap<String, String>> listener) {
        User me = store.loggedIn;
        if (me == null) {
            listener.onError(new CometChatException("ERR_NOT_LOGGED_IN", "no user is logged in"));
            return;
        }
        HashMap<String, String> result = new HashMap<>();
        for (String uid : uids) {
            if (!store.users.containsKey(uid)) {
                result.put(uid, "fail");
                continue;
            }
            if (block) store.blocked.add(me.getUid() + ">" + uid);
            else store.blocked.remove(me.getUid() + ">" + uid);
            result.put(uid, "success");
        }
        listener.onSuccess(result);
    }

    public static void addMembersToGroup(String guid, List<GroupMember> members, List<String> bannedUids,
                                         CallbackListener<HashMap<String, String>> listener) {
        HashMap<String, String> result = new HashMap<>();
        Set<String> group = store.groupMembers.computeIfAbsent(guid, k -> ConcurrentHashMap.newKeySet());
        for (GroupMember member : members) {
            boolean known = store.users.containsKey(member.getUid());
            if (known) group.add(member.getUid());
            result.put(member.getUid(), known ? "success" : "fail");
        }
        listener.onSuccess(result);
    }

    public static void kickGroupMember(String uid, String guid, CallbackListener<String> listener) {
        Set<String> group = store.groupMembers.get(guid);
        if (group == null || !group.remove(uid)) {
            listener.onError(new CometChatException("ERR_NOT_A_MEMBER", uid + " is not in group " + guid));
            return;
        }
        listener.onSuccess(uid + " kicked from " + guid);
    }

    /**
     * The extensions the app calls: "polls" POST /v2/create (question, options, receiver,
     * receiverType) creates a poll and answers {"id": ...}; any other extension is not enabled.
     */
    public static void callExtension(String slug, String method, String endpoint, JSONObject body,
                                     CallbackListener<JSONObject> listener) {
        if (!"polls".equals(slug) || !"POST".equals(method) || !"/v2/create".equals(endpoint)) {
            listener.onError(new CometChatException("ERR_EXTENSION_NOT_FOUND", slug + " " + method + " " + endpoint));
            return;
        }
        try {
            if (!body.has("question") || body.getJSONArray("options").length() < 2) {
                listener.onError(new CometChatException("ERR_BAD_REQUEST", "a poll needs a question and two options"));
                return;
            }
            String id = "poll-" + (store.polls.size() + 1);
            store.polls.put(id, body);
            listener.onSuccess(new JSONObject().put("id", id));
        } catch (JSONException e) {
            listener.onError(new CometChatException("ERR_BAD_REQUEST", e.getMessage()));
        }
    }

    public static void addMessageListener(String tag, MessageListener listener) { store.messageListeners.put(tag, listener); }

    public static void removeMessageListener(String tag) { store.messageListeners.remove(tag); }

    public static void addUserListener(String tag, UserListener listener) { store.userListeners.put(tag, listener); }

    public static void removeUserListener(String tag) { store.userListeners.remove(tag); }

    public static void addGroupListener(String tag, GroupListener listener) { store.groupListeners.put(tag, listener); }

    public static void removeGroupListener(String tag) { store.groupListeners.remove(tag); }
}
