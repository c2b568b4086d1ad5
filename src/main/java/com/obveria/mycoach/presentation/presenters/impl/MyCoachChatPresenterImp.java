/*
 * Runs a one-to-one or group chat screen for the activity it holds. It reads the conversation's
 * uid, name, avatar, status and type from the launching intent, pages message history through the
 * CometChat SDK, and passes results back to that activity. Lifecycle calls frame the work: resume
 * reloads history unless it is returning from a media picker, registers message and presence
 * listeners, and refreshes block state on a background thread; pause removes the listeners and
 * ends typing; destroy stops location updates and drops the view. User actions such as sending,
 * editing, replying, deleting, stickers, polls, location and calls become SDK requests, and text
 * and media are shown locally before the server answers. The fields baseMessage, isEdit and
 * isReply carry the selected message and the compose mode from the long-press and edit handlers to
 * the send handler.
 */
package com.obveria.mycoach.presentation.presenters.impl;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.cometchat.pro.core.CometChat;
import com.cometchat.pro.core.MessagesRequest;
import com.cometchat.pro.exceptions.CometChatException;
import com.cometchat.pro.models.Action;
import com.cometchat.pro.models.Attachment;
import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.CustomMessage;
import com.cometchat.pro.models.MediaMessage;
import com.cometchat.pro.models.MessageReceipt;
import com.cometchat.pro.models.TextMessage;
import com.cometchat.pro.models.TypingIndicator;
import com.cometchat.pro.models.User;
import com.cometchat.pro.uikit.R;
import com.cometchat.pro.uikit.ui_components.messages.extensions.ExtensionResponseListener;
import com.cometchat.pro.uikit.ui_components.messages.extensions.Extensions;
import com.cometchat.pro.uikit.ui_components.shared.cometchatStickers.model.Sticker;
import com.cometchat.pro.uikit.ui_resources.constants.UIKitConstants;
import com.cometchat.pro.uikit.ui_resources.utils.CallUtils;
import com.cometchat.pro.uikit.ui_resources.utils.CometChatError;
import com.cometchat.pro.uikit.ui_resources.utils.MediaUtils;
import com.cometchat.pro.uikit.ui_resources.utils.Utils;
import com.cometchat.pro.uikit.ui_settings.UISettings;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.mycoach.domain.repository.MyCoachRepository;
import com.obveria.mycoach.presentation.presenters.MyCoachChatPresenter;
import com.obveria.mycoach.presentation.ui.activities.MyCoachChatActivity;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCoachChatPresenterImp extends AbstractPresenter implements MyCoachChatPresenter {
    /**
     * Besides logging, TAG is the key under which the message and user listeners are registered
     * and removed, so each add and its matching remove must use this same string.
     */
    private final static String TAG = MyCoachChatPresenterImp.class.getSimpleName();
    /**
     * The chat activity, used both as the UI target and as the Android Context. destroy sets it to
     * null, and the async callbacks that check view != null skip their UI work after that.
     */
    private MyCoachChatActivity view;
    private ThemeRepository themeRepository;
    private MyCoachRepository myCoachRepository;
    /**
     * Filled by handleArguments from the intent extras. Id is the partner's uid or the group id.
     * Where type is compared with "user", that value picks one-to-one receivers and endpoints, and
     * any other value picks the group ones.
     */
    private String Id, avatar, status, name = "", type = "";
    private Timer timer = new Timer();
    /**
     * Holds the selection last passed to onLongMessageClicked. onCopyMessageAction builds the
     * copied text from this list.
     */
    private List<BaseMessage> baseMessages = new ArrayList<>();
    /**
     * Camera capture needs both entries. onRequestPermissionsResult checks grantResults[0] and
     * grantResults[1] for request code 2, which relies on this two-element order.
     */
    public static String[] CAMERA_PERMISSION = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Shared timer for delayed end-typing tasks. Each text change schedules one more task, so
     * every keystroke leads to its own end-typing call 2000 ms later.
     */
    private Timer typingTimer = new Timer();
    /**
     * Stops onScrolled from starting a second page fetch while one is pending. onScrolled sets it,
     * and both fetch callbacks clear it.
     */
    private boolean isInProgress;
    private User loggedInUser;
    /**
     * Read only when deciding which actions a long-pressed message gets. Only "admin" or
     * "moderator" count as privileged, and null takes the unprivileged branch.
     */
    private String loggedInUserScope;
    /**
     * Set to true by getUser when either side has blocked the other, and passed to the message
     * adapter whenever it is built.
     */
    private boolean isBlockedByMe;
    /**
     * Compose modes for the send button. onComponseBoxSendActionClicked checks isEdit before
     * isReply, and editMessage and replyMessage each clear their own flag before sending.
     */
    private boolean isReply;
    /**
     * The message currently selected for edit, reply, delete or forward. onLongMessageClicked sets
     * it, and the close handlers clear it.
     */
    private BaseMessage baseMessage;
    private boolean isEdit;
    /**
     * Request code of the last media pick that was handled. resume skips the history reload while
     * it is 1, 2, 3 or 25, so the list is kept instead of being rebuilt after a picker returns.
     */
    private int resultIntentCode;
    private boolean keyboardVisible;
    private boolean isKeyboardVisible;
    /**
     * Paging cursor for history. When it is null, fetchMessage builds a new request, so setting it
     * to null restarts paging from the newest page.
     */
    private MessagesRequest messagesRequest;
    /**
     * Used only to seed a new adapter in onMessageAdapterIsNull.
     */
    private List<BaseMessage> messageList = new ArrayList<>();
    /**
     * Set once a fetch returns an empty page. After that, onScrolled stops asking for older
     * messages.
     */
    private boolean isNoMoreMessages;
    /**
     * Counter for the "new messages" badge. It is increased by onShowNewMessage and reset when the
     * badge is tapped or refreshed.
     */
    private int newMessageCount = 0;
    /**
     * Page size for each fetchPrevious call on the history request.
     */
    private static final int LIMIT = 50;
    public int count = 0;
    /**
     * Debounce for smart-reply taps. It blocks a second send until sendMessage clears the flag.
     */
    private boolean isSmartReplyClicked;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Created by initLocation. getLocation reads through it, so initLocation must have run before
     * any getLocation call.
     */
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Minimum interval, in milliseconds, between location updates requested from LocationManager.
     */
    private final long MIN_TIME = 1000;
    /**
     * Minimum distance, in metres, between location updates requested from LocationManager.
     */
    private final long MIN_DIST = 5;
    private LocationManager locationManager;
    private Location location;
    private LocationListener locationListener;
    /**
     * Copied from the last fix that getLocation obtains, then placed into the JSON handed to the
     * location alert.
     */
    double LATITUDE = 0.0;
    double LONGITUDE = 0.0;
    /**
     * Extra poll option rows beyond the two fixed fields. onPollActionClicked clears it,
     * onClickAddOption appends to it, and onClickAddPoll reads it.
     */
    private ArrayList<android.view.View> optionsArrayList = new ArrayList<>();

    public MyCoachChatPresenterImp(
            Executor executor,
            MainThread mainThread,
            MyCoachChatActivity view,
            ThemeRepository themeRepository,
            MyCoachRepository myCoachRepository) {

        super(executor, mainThread);
        this.view = view;
        this.themeRepository = themeRepository;
        this.myCoachRepository = myCoachRepository;
        // Analytics must be ready before handleArguments, because that method logs an event while
        // reading the extras.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(view);
        // Captured once. It is set as the sender of messages shown locally, and its uid is
        // compared against message senders to tell own messages from the partner's.
        this.loggedInUser = CometChat.getLoggedInUser();
        handleArguments(view.getIntent().getExtras());
    }

    @Override
    public void create() {
    }

    @Override
    public void resume() {
        // Closes any open message-action bar, then draws the header. A status of "online" maps to
        // the localized online label, and any other status maps to offline.
        this.view.onCloseAction();
        this.view.showChatDeails(name, avatar, status.equals("online") ? view.getString(R.string.online) : view.getString(R.string.offline));
        // Updates the ongoing-call banner to match the SDK's active call.
        checkOnGoingCall();
        // Returning from a media picker keeps the current list instead of reloading it
        if (resultIntentCode != 1 &&
                resultIntentCode != 2 &&
                resultIntentCode != 25 &&
                resultIntentCode != 3) {
            // Clears the adapter, the cursor and the end-of-history flag, so the fetchMessage
            // below loads the newest page again.
            this.view.removeItemDecoration();
            this.view.removeMessageAdapter();
            messagesRequest = null;
            isNoMoreMessages = false;
            fetchMessage();
        }
        // Registered on every resume and removed in pause, both under TAG, so only one listener is
        // active while the screen is in front.
        addMessageListener();

        if (type != null) {
            if (type.equals("user")) {
                if (UISettings.isShowUserPresence()) {
                    // Presence updates are subscribed only when the UI settings allow them, and
                    // the header is redrawn right away.
                    addUserListener();
                    this.view.showChatDeails(name, avatar, status.equals("online") ? view.getString(R.string.online) : view.getString(R.string.offline));
                }
                // getUser runs on a new thread. Its SDK callback later updates the block state,
                // the avatar, the status and the compose box.
                new Thread(this::getUser).start();
            }
        }
    }

    @Override
    public void pause() {
        // Leaving the screen removes both listeners and sends end-typing, so the other side does
        // not keep seeing this user as typing.
        removeMessageListener();
        removeUserListener();
        sendTypingIndicator(true);
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        // Location updates are stopped before the view reference is dropped, because initLocation
        // registers the listener with the system LocationManager.
        removeLocationUpdates();
        this.view = null;
    }

    private void removeLocationUpdates() {
        // Both are set only by initLocation, so nothing is removed if location was never used.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onReplyClose() {
        // Leaves reply mode and forgets the selected message, so the next send is a plain message.
        view.onReplyCloseView();
        isReply = false;
        baseMessage = null;
    }

    @Override
    public void onLiveReaction() {
        setLiveReaction();
    }

    @Override
    public void onNewMessageLayoutClicked() {
        // Tapping the badge resets the counter to zero before scrolling to the latest message and
        // hiding the badge.
        newMessageCount = 0;
        view.scrollToBottom();
        view.hideNewMessageLayout();
    }

    @Override
    public void onShowNewMessage() {
        // Smart replies are hidden when new messages arrive. The count grows by one per call; for
        // example, a third arrival shows 3.
        view.hideSmartReply();
        view.showNewMessageLayout();
        newMessageCount++;
        view.showNewMessage(newMessageCount);
    }

    @Override
    public void onAnimationLiveEnd() {
        // Pairs with sendLiveReaction. After 2000 ms an endTyping with the same "heart" reaction
        // metadata is sent, so the receiving side can stop its reaction animation. The receiver
        // type here is always "user".
        if (typingTimer != null) {
            typingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("reaction", "heart");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CometChat.endTyping(new TypingIndicator(Id, "user", jsonObject));
                }
            }, 2000);
        }
    }

    @Override
    public void onWhiteboardClicked() {
        Extensions.callWhiteBoardExtension(Id, type, new ExtensionResponseListener() {
            @Override
            public void OnResponseSuccess(Object result) {
                JSONObject jsonObject = (JSONObject) result;
            }

            @Override
            public void OnResponseFailed(CometChatException e) {
                // Extension errors are shown as a localized snackbar.
                view.showSnackBar(CometChatError.localized(e), "error");
            }
        });
    }

    @Override
    public void onWriteboardClicked() {
        Extensions.callWriteBoardExtension(Id, type, new ExtensionResponseListener() {
            @Override
            public void OnResponseSuccess(Object result) {
                JSONObject jsonObject = (JSONObject) result;
            }

            @Override
            public void OnResponseFailed(CometChatException e) {
                // Same failure handling as the whiteboard request.
                view.showSnackBar(CometChatError.localized(e), "error");
            }
        });
    }

    @Override
    public void onVideoMeetingClicked() {

        // The meeting payload uses the conversation Id as its session id. sendCustomMessage starts
        // a direct call on success when no call is active.
        JSONObject object = new JSONObject();
        try {
            object.put("callType", "video");
            object.put("sessionID", Id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendCustomMessage("meeting", object);
    }

    @Override
    public void onComposeBoxLiveReactionClicked() {
        // The container is made fully opaque before the reaction is sent and animated.
        this.view.changeAlphaContainer(1.0f);
        sendLiveReaction();
    }

    @Override
    public void onComponseBoxLiveReactionCancel() {
        // Posts to the main looper, so the view animation runs on the UI thread 1400 ms later.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.onRunAnimationLive();
            }
        }, 1400);
    }

    /**
     * A typing indicator with "heart" metadata is used as the live-reaction signal to the partner.
     * The local animation then plays, and any failure is only logged.
     */
    private void sendLiveReaction() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reaction", "heart");
            CometChat.startTyping(new TypingIndicator(Id, "user", jsonObject));
            setLiveReaction();
        } catch (Exception e) {
            Log.e(TAG, "sendLiveReaction: " + e.getMessage());
        }
    }

    private void setLiveReaction() {
        // The heart animation plays only when live reactions are enabled in UISettings.
        if (UISettings.showLiveReaction()) {
            this.view.changeAlphaContainer(1.0f);
            this.view.flyEmoji(R.drawable.heart_reaction);
        }
    }

    @Override
    public void onClickAddOption(LinearLayout ll_add_option) {
        // Each new row is added to both the tracking list and the layout. Its delete button
        // removes it from both, keeping them in step so onClickAddPoll reads only visible rows.
        android.view.View itemView = LayoutInflater.from(this.view).inflate(R.layout.polls_option, null);
        optionsArrayList.add(itemView);
        ll_add_option.addView(itemView);
        android.view.View clearPoll = itemView.findViewById(R.id.delete_option);
        clearPoll.setOnClickListener(v -> {
            optionsArrayList.remove(itemView);
            ll_add_option.removeView(itemView);
        });

    }

    @Override
    public void onClickAddPoll(MaterialButton createPoll, String question, String option1, String option2, Dialog dialog) {
        // Disabling the button blocks a duplicate submit while the request runs. Only the error
        // paths enable it again.
        ProgressDialog progressDialog = ProgressDialog.show(this.view,"", view.getResources().getString(R.string.create_a_poll));
        createPoll.setEnabled(false);
        try {
            // The two fixed options are always included, even when blank. An extra row is added
            // only if its text is non-blank after trimming, but it is stored untrimmed. For
            // example, extra rows "  " and "Tea" give [option1, option2, "Tea"].
            JSONArray options = new JSONArray();
            options.put(option1);
            options.put(option2);

            // The loop variable named view shadows the field, so inside this loop it means the
            // option row, not the activity.
            for (android.view.View view : optionsArrayList) {
                EditText optionEditText = view.findViewById(R.id.option_txt);
                if (!optionEditText.getText().toString().trim().isEmpty())
                    options.put(optionEditText.getText().toString());

            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("question", question);
            jsonObject.put("options", options);
            jsonObject.put("receiver", Id);
            jsonObject.put("receiverType", type);

            // Asks the polls extension to create the poll in this conversation. The receiver type
            // is taken from type as it is.
            CometChat.callExtension("polls", "POST", "/v2/create", jsonObject, new CometChat.CallbackListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // On success both the progress dialog and the poll dialog close. The poll
                    // itself is expected to reach the chat through the message listener.
                    progressDialog.dismiss();
                    dialog.dismiss();

                }

                @Override
                public void onError(CometChatException e) {
                    progressDialog.dismiss();
                    createPoll.setEnabled(true);
                    Log.e(TAG, "onErrorCallExtension: "+e.getMessage() );
                    // The outer field is named explicitly because the callback may run after
                    // destroy has cleared it.
                    if (MyCoachChatPresenterImp.this.view != null) {
                        MyCoachChatPresenterImp.this.view.showSnackBar(CometChatError.Extension.localized(e, "polls"), "error");
                    }
                }
            });
        } catch (Exception e) {
            // Covers JSON building errors before the request is sent. The button is enabled again,
            // and the message is shown as a toast.
            createPoll.setEnabled(true);
            Log.e(TAG, "onErrorJSON: "+e.getMessage() );
            Toast.makeText(view, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStickerViewClicked(Sticker sticker) {
        // A sticker is sent as a custom message of type "Sticker" carrying its url and name, and
        // the picker closes right away without waiting for the send.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", sticker.getUrl());
            jsonObject.put("name", sticker.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendCustomMessage("Sticker", jsonObject);
        this.view.hideStickerLayout();
    }

    @Override
    public void onShareLocation(JSONObject jsonObject) {
        // The JSON comes from getLocation through the view's confirmation alert and is sent as a
        // "LOCATION" custom message.
        sendCustomMessage("LOCATION", jsonObject);
    }

    @Override
    public void onScrolled() {
        // An older page is fetched only while more history remains and no fetch is pending. The
        // trigger is the first visible item reaching position exactly 10, or the list being unable
        // to scroll further up (direction -1).
        if (!isNoMoreMessages) {
            if (!isInProgress) {
                if (this.view.linearLayoutManager.findFirstVisibleItemPosition() == 10 || !this.view.rvChatListView.canScrollVertically(-1)) {
                    isInProgress = true;
                    fetchMessage();
                }
            }
        }
        this.view.refresNewMessagesCount();
    }

    @Override
    public void onScrollStateChanged() {
        this.view.showScrollState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes map to sources: 2 camera, 1 gallery, 3 audio, 25 file, 14 return from
        // location settings. Setting resultIntentCode keeps resume from reloading the history.
        switch (requestCode) {
            case 2:
                resultIntentCode = 2;
                File imageFile;
                // On Android Q and later the captured photo is resolved from MediaUtils.uri; on
                // older versions it is read from the stored picture path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imageFile = MediaUtils.getRealPath(view, MediaUtils.uri);
                } else {
                    imageFile = new File(MediaUtils.pictureImagePath);
                }

                if (imageFile.exists()) {
                    sendMediaMessage(imageFile, "image");
                } else {
                    view.showSnackBar(view.getString(R.string.file_not_exist), "error");
                }
                break;
            // Gallery picks are classed by MIME type. A type containing "image" is sent as an
            // image; anything else, including a null type, is sent as video. For example,
            // "video/mp4" is sent as video.
            case 1:
                if (data != null) {
                    resultIntentCode = 1;
                    File mediaFile = MediaUtils.getRealPath(view, data.getData());
                    String mimeType = view.getContentResolver().getType(data.getData());
                    if (mimeType != null && mimeType.contains("image")) {
                        if (mediaFile.exists()) {
                            sendMediaMessage(mediaFile, "image");
                        } else {
                            view.showSnackBar(view.getString(R.string.file_not_exist), "error");
                        }
                    } else {
                        if (mediaFile.exists()) {
                            sendMediaMessage(mediaFile, "video");
                        } else {
                            view.showSnackBar(view.getString(R.string.file_not_exist), "error");
                        }
                    }
                }
                break;
            case 3:
                if (data != null) {
                    // Audio is sent without checking that the file exists, unlike the image and
                    // video cases.
                    resultIntentCode = 3;
                    File audioFile = MediaUtils.getRealPath(view, data.getData());
                    view.getContentResolver();
                    sendMediaMessage(audioFile, "audio");
                }
                break;
            case 7:
                name = data.getStringExtra("");
                break;
            case 25:
                // For cases 1, 3 and 25, resultIntentCode is set only when data is present, so a
                // cancelled pick leaves the previous value.
                if (data != null) {
                    resultIntentCode = 25;
                    sendMediaMessage(MediaUtils.getRealPath(view, data.getData()), "file");
                }
                break;
            case 14:
                // On return from settings, GPS is checked again, and the location is read only if
                // it is now enabled. getLocation depends on the client that an earlier
                // initLocation created.
                locationManager = (LocationManager) view.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    view.showSnackBar(view.getString(R.string.gps_enabled), "warning");
                    getLocation();
                } else {
                    view.showSnackBar(view.getString(R.string.gps_disabled), "warning");
                }
                break;
        }

    }

    @Override
    public void onCopyMessageAction() {
        // Only text messages that are not deleted (getDeletedAt() == 0) are copied. Entries are
        // joined with no separator, for example "[d1] A: hi[d2] B: yo".
        String copyText = "";
        for (BaseMessage message : baseMessages) {
            if (message.getDeletedAt() == 0) {
                if (message instanceof TextMessage) {
                    copyText += "[" + Utils.getLastMessageDate(message.getSentAt()) + "] " + message.getSender().getName() + ": " + ((TextMessage) message).getText();
                }
            }
        }
        Log.e(TAG, "onCopy: " + copyText);
        this.view.onCopyMessage(copyText);
        this.view.onCloseAction();
    }

    @Override
    public void onCloseMessageActionClicked() {
        view.onMessageCloseView();
        view.onCloseAction();
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isVisible) {
        // The edit flag is passed along when the keyboard hides, so the view can tell whether an
        // edit is in progress.
        this.keyboardVisible = isVisible;

        if (keyboardVisible) {
            view.onKeyBoardIsVisible();
        } else {
            view.onKeyBoardIsInvisible(isEdit);
        }
    }

    @Override
    public void onSmartReplyItemClicked(String message) {
        // Only the first tap is sent; later taps are ignored until sendMessage clears the flag.
        if (!isSmartReplyClicked) {
            isSmartReplyClicked = true;
            view.hideSmartReply();
            sendMessage(message);
        }
    }

    @Override
    public void onComposeBoxTextChanged(int length) {
        // Any text starts the typing indicator, and an empty box ends it right away.
        if (length > 0) {
            sendTypingIndicator(false);
        } else {
            sendTypingIndicator(true);
        }
    }

    @Override
    public void onComposeBoxAfterTextChanged(String text) {
        // A non-empty box shows the send button, and an empty one shows the audio button. The
        // timer is created again if it is null, then another end-typing task is scheduled.
        if (!text.isEmpty()) {
            view.showSendButton();
        } else {
            view.showAudioButton();
        }

        if (typingTimer == null) {
            typingTimer = new Timer();
        }

        endTypingTimer();
    }

    @Override
    public void onAudioActionClicked() {
        // Audio, gallery and file actions check only storage permission. The view decides whether
        // to request it when the answer is false.
        if (Utils.hasPermissions(view, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            view.onAudioHasPermissions(true);
        } else {
            view.onAudioHasPermissions(false);
        }
    }

    @Override
    public void onCameraActionClicked() {
        // Camera needs both entries of CAMERA_PERMISSION.
        if (Utils.hasPermissions(view, CAMERA_PERMISSION)) {
            view.onCameraHasPermissions(true);
        } else {
            view.onCameraHasPermissions(false);
        }
    }

    @Override
    public void onGalleryActionClicked() {
        if (Utils.hasPermissions(view, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            view.onGalleryHasPermissions(true);
        } else {
            view.onGalleryHasPermissions(false);

        }
    }

    @Override
    public void onFileActionClicked() {
        if (Utils.hasPermissions(view, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            view.onFileHasPermissions(true);
        } else {
            view.onFileHasPermissions(false);

        }
    }

    @Override
    public void onLocationActionClicked() {

        // With location permission granted, updates are started first. If GPS is off the view is
        // told true instead of a location being read; if GPS is on, the last known location is
        // read.
        if (Utils.hasPermissions(view, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            initLocation();
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                view.onLocationHasPermissions(true);
            } else {
                getLocation();
            }

        } else {
            view.onLocationHasPermissions(false);
        }
    }

    private void getLocation() {
        // Uses the last known location and requests no new fix. A null result only shows a toast,
        // and a fix is passed to the view's alert as latitude and longitude JSON.
        Task<Location> locationResult = fusedLocationProviderClient.getLastLocation();

        locationResult.addOnSuccessListener(location -> {

            if (location != null) {
                LATITUDE = location.getLatitude();
                LONGITUDE = location.getLongitude();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("latitude", LATITUDE);
                    jsonObject.put("longitude", LONGITUDE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                view.initAlert(jsonObject);
            } else {
                Toast.makeText(view, view.getString(R.string.unable_to_get_location), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initLocation() {
        // Removes any earlier listener first, so repeated location clicks do not register more
        // listeners.
        removeLocationUpdates();
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(view);
        // The listener's callbacks do nothing. The position itself is read through the fused
        // client in getLocation.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };


        locationManager = ((LocationManager) view.getSystemService(Context.LOCATION_SERVICE));
        try {
            // Updates are requested from both the network and GPS providers, at most every
            // MIN_TIME ms and MIN_DIST metres. Any exception, for example a missing provider, is
            // only printed.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    MIN_TIME, MIN_DIST, locationListener);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    MIN_TIME, MIN_DIST, locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onComponseBoxSendActionClicked(String message) {
        // With emoji sending off, blank or whitespace-only text shows a toast. With it on, any
        // non-empty text is sent, so "   " is sent. In both paths, edit mode wins over reply mode,
        // and reply mode wins over a plain send.
        if (!UISettings.isSendEmojis()) {
            if (message.trim().length() > 0) {
                if (isEdit) {
                    editMessage(baseMessage, message);
                    this.view.hideMessageLayout();
                } else if (isReply) {
                    replyMessage(baseMessage, message);
                    this.view.hideReplyMessageLayout();
                } else {
                    if (!message.isEmpty()) {
                        sendMessage(message);
                    }
                }
            } else {
                Toast.makeText(view, "Emoji Support is not enabled", Toast.LENGTH_LONG).show();
            }
        } else {
            if (UISettings.isSendEmojis()) {
                if (isEdit) {
                    editMessage(baseMessage, message);
                    this.view.hideMessageLayout();
                } else if (isReply) {
                    replyMessage(baseMessage, message);
                    this.view.hideReplyMessageLayout();
                } else {
                    if (!message.isEmpty()) {
                        sendMessage(message);
                    }
                }
            }
        }

    }

    @Override
    public void onVoiceNoteComplete(String path) {
        // A null path from the recorder means nothing is sent.
        if (path != null) {
            sendMediaMessage(new File(path), "audio");
        }
    }

    @Override
    public void onGoingCallClicked() {
        // The call banner is hidden first. The call is joined only if the SDK still reports an
        // active call; otherwise the user sees a call-ended toast.
        this.view.onDesactivateCall();
        if (CometChat.getActiveCall() != null) {
            CallUtils.joinOnGoingCall(view, CometChat.getActiveCall());
        } else {
            Toast.makeText(view, view.getString(R.string.call_ended), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGoingCallCloseClicked() {
        this.view.onDesactivateCall();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: ");
        // Request codes match those in onActivityResult. Case 2 requires both camera and storage
        // grants, in CAMERA_PERMISSION order; the other cases check only the first result.
        switch (requestCode) {
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    view.onGalleryHasPermissions(true);
                } else {
                    this.view.showSnackBar(view.getResources().getString(R.string.grant_storage_permission),  "warning");
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    view.onCameraHasPermissions(true);
                } else {
                    this.view.showSnackBar(view.getResources().getString(R.string.grant_camera_permission), "warning");
                }

                break;
            case 25:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    view.onFileHasPermissions(true);
                } else {
                    this.view.showSnackBar(view.getResources().getString(R.string.grant_storage_permission), "warning");
                }
                break;
            case 14:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same flow as onLocationActionClicked once the location permission is
                    // granted.
                    initLocation();
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        view.onLocationHasPermissions(true);
                    } else {
                        getLocation();
                    }

                } else {
                    this.view.showSnackBar(view.getResources().getString(R.string.grant_location_permission), "warning");
                }
                break;
        }
    }

    @Override
    public void checkSmartReply(BaseMessage baseMessage) {
        // Smart replies are looked up only for messages from other users that carry metadata,
        // because the suggestions are read from the message's extension data.
        if (baseMessage != null) {
            if (!baseMessage.getSender().getUid().equals(loggedInUser.getUid())) {
                if (baseMessage.getMetadata() != null)
                    getSmartReplyList(baseMessage);
            }
        }
    }

    @Override
    public void onDeleteMessageActionClicked() {
        // The view is updated right away, and again through onDeleteMessageSuccess when the server
        // confirms.
        deleteMessage(baseMessage);
        this.view.onDeleteMessage();
        this.view.onCloseAction();
    }

    @Override
    public void onEditMessageActionClicked() {
        // Only text messages can enter edit mode; other types are ignored.
        if (baseMessage != null) {
            if (baseMessage.getType().equals("text")) {
                isEdit = true;
                view.onEditMessageView(baseMessage);
            }
        }
    }

    @Override
    public void onMessageAdapterIsNull(BaseMessage baseMessage) {
        // Used when the adapter is not yet built. The message is added to messageList and the
        // adapter is created from it.
        messageList.add(baseMessage);
        this.view.initMessageAdapter(isBlockedByMe, messageList, type);
    }

    @Override
    public void onUnBlockUserActionClicked() {
        unblockUser();
    }

    @Override
    public void onMessageCloseActionClicked() {
        // Leaves edit mode and forgets the selected message.
        view.onMessageCloseView();
        isEdit = false;
        baseMessage = null;
    }

    @Override
    public void onLongMessageClicked(List<BaseMessage> baseMessages) {
        Log.e(TAG, "setLongMessageClick: " + baseMessages);
        // Messages are split by type "text". One text message shows the full text action bar: own
        // messages can be edited, and others only with an admin or moderator scope. No text
        // messages restores the default options, and several show copy only. Delete is hidden in
        // every branch.
        List<BaseMessage> textMessageList = new ArrayList<>();
        List<BaseMessage> mediaMessageList = new ArrayList<>();

        for (BaseMessage baseMessage : baseMessages) {
            if (baseMessage.getType().equals("text")) {
                textMessageList.add(baseMessage);
            } else {
                mediaMessageList.add(baseMessage);
            }
        }

        if (textMessageList.size() == 1) {
            BaseMessage baseMessage = textMessageList.get(0);
            if (baseMessage != null) {
                if (baseMessage.getSender() != null) {
                    if (!(baseMessage instanceof Action)) {
                        if (baseMessage.getDeletedAt() == 0) {
                            this.baseMessage = baseMessage;
                            this.view.hideDefaultOptions();
                            this.view.showMessageCloseAction();
                            this.view.showMessageCopyAction();
                            this.view.hideAvatar();
                            if (baseMessage.getSender().getUid().equals(loggedInUser.getUid())) {
                                this.view.hideDeleteMessage();
                                this.view.showEditMessage();
                                this.view.showForwardMessage();
                                this.view.showTextEditMessage(view.getResources().getString(R.string.edit_message));
                            } else {
                                this.view.showForwardMessage();
                                if (this.loggedInUserScope != null && (this.loggedInUserScope.equals("admin") || this.loggedInUserScope.equals("moderator"))) {
                                    this.view.hideDeleteMessage();
                                    this.view.showEditMessage();
                                } else {
                                    this.view.hideDeleteMessage();
                                    this.view.hideEditMessage();
                                }
                            }
                            this.view.showLayoutMessageAction();
                        }
                    }
                }
            }
        } else if (textMessageList.size() == 0) {
            this.view.onCloseAction();
            this.view.clearLongItem();
            this.view.showDefaultOptions();
        } else {
            this.view.hideDefaultOptions();
            this.view.showMessageCopyAction();
            this.view.hideEditMessage();
            this.view.hideDeleteMessage();
            this.view.hideForwardMessage();
        }

        // Runs after the text block. With one text and one media message selected, this block
        // replaces baseMessage with the media message and shows the default options again. Media
        // messages get forward but never edit or copy.
        if (mediaMessageList.size() == 1) {
            BaseMessage baseMessage = mediaMessageList.get(0);
            if (baseMessage != null) {
                if (baseMessage.getSender() != null) {
                    if (!(baseMessage instanceof Action)) {
                        if (baseMessage.getDeletedAt() == 0) {
                            this.baseMessage = baseMessage;
                            this.view.showDefaultOptions();
                            this.view.showMessageCloseAction();
                            this.view.hideMessageCopyAction();
                            this.view.hideAvatar();
                            if (baseMessage.getSender().getUid().equals(loggedInUser.getUid())) {
                                this.view.hideDeleteMessage();
                                this.view.hideEditMessage();
                                this.view.showForwardMessage();
                                this.view.showLayoutMessageAction();
                            } else {
                                if (this.loggedInUserScope != null && (this.loggedInUserScope.equals("admin") || this.loggedInUserScope.equals("moderator"))) {
                                    this.view.hideDeleteMessage();
                                } else {
                                    this.view.hideDeleteMessage();
                                }
                                this.view.showForwardMessage();
                                this.view.hideEditMessage();
                                this.view.showLayoutMessageAction();
                                this.view.showMessageCloseAction();
                            }
                        }
                    }
                }
            }
        }

        // Stored last, so onCopyMessageAction copies the full current selection.
        this.baseMessages = baseMessages;
    }

    @Override
    public void onCallActionClicked() {
        // Calls always use the "user" receiver type with the conversation Id.
        CallUtils.initiateCall(this.view, Id, "user", "audio");
    }

    @Override
    public void onVideoCamActionClicked() {
        CallUtils.initiateCall(this.view, Id, "user", "video");
    }

    @Override
    public void onForwardMessageActionClicked() {
        this.view.showForwardMessageView(baseMessage);
    }

    @Override
    public void onChatUserDetailsClicked() {
        // isBlockedByMe and status come from the latest getUser result or from the intent extras.
        view.showChatUserDetailsView(Id, name, avatar, isBlockedByMe, status, type);
    }

    @Override
    public void onrRefresNewMessagesCount() {
        newMessageCount = 0;
    }

    @Override
    public void onCloseStickerLayout() {
        this.view.hideStickerLayout();
    }

    @Override
    public void onComponseEditTextMediaSelected(InputContentInfoCompat inputContentInfo) {
        Log.e(TAG, "onEditTextMediaSelected: Path=" + inputContentInfo.getLinkUri().getPath() + "\n" + "Host=" + inputContentInfo.getLinkUri().getFragment());
        // The extension is taken from the last '.' in the link, including the dot; for example,
        // ".gif". The attachment points at the remote link with no local file, and the receiver
        // type is fixed to "user".
        String fileName = inputContentInfo.getLinkUri().toString().substring(inputContentInfo.getLinkUri().toString().lastIndexOf('.'));
        MediaMessage mediaMessage = new MediaMessage(Id, null, "image", "user");
        Attachment attachment = new Attachment();
        attachment.setFileUrl(inputContentInfo.getLinkUri().toString());
        attachment.setFileMimeType(inputContentInfo.getDescription().getMimeType(0));
        attachment.setFileExtension(fileName);
        attachment.setFileName(inputContentInfo.getDescription().getLabel().toString());
        mediaMessage.setAttachment(attachment);
        Log.e(TAG, "onClick: " + attachment.toString());
        // This overload does not show the message locally first. It appears only after the server
        // accepts it.
        sendMediaMessage(mediaMessage);
    }

    @Override
    public void onPollActionClicked() {
        // Rows from an earlier poll are forgotten before a new dialog opens.
        optionsArrayList.clear();
        this.view.createPollDialog();
    }

    @Override
    public void onStickerClicked() {
        // The sticker layout is shown before the fetch, so it is visible while stickers load. The
        // loaded stickers are shown with the "user" receiver type.
        this.view.showStickerLayout();
        Extensions.fetchStickers(new ExtensionResponseListener() {
            @Override
            public void OnResponseSuccess(Object result) {
                JSONObject jsonObject = (JSONObject) result;
                view.showSticker(Id, "user", Extensions.extractStickersFromJSON(jsonObject));
            }

            @Override
            public void OnResponseFailed(CometChatException e) {
                view.showSnackBar(CometChatError.localized(e), "error");
            }
        });
    }

    private void getSmartReplyList(BaseMessage baseMessage) {
        // Keys are read in the order positive, neutral, negative. If one is missing, getString
        // throws and the rest are skipped, so a reply with only a positive key gives a one-item
        // list.
        HashMap<String, JSONObject> extension = Extensions.extensionCheck(baseMessage);

        if (extension != null && extension.containsKey("smartReply")) {
            view.showSmartReply();
            JSONObject smartReply = extension.get("smartReply");
            List<String> smartReplies = new ArrayList<>();
            try {
                smartReplies.add(smartReply.getString("reply_positive"));
                smartReplies.add(smartReply.getString("reply_neutral"));
                smartReplies.add(smartReply.getString("reply_negative"));
            } catch (Exception e) {
                Log.e(TAG, "onSuccess: " + e.getMessage());
            }
            this.view.getSmartReplyList(smartReplies);
        } else {
            this.view.hideSmartReply();
        }
    }

    /**
     * Every call adds another task to the shared timer. Each task ends typing 2000 ms after it was
     * scheduled.
     */
    private void endTypingTimer() {
        if (typingTimer != null) {
            typingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendTypingIndicator(true);
                }
            }, 2000);
        }
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

    private void handleArguments(Bundle extras) {
        // Without extras, Id, avatar and status stay null, and no analytics event is logged.
        if (extras != null) {
            Id = extras.getString("uid");
            avatar = extras.getString("avatar");
            status = extras.getString("status");
            name = extras.getString("name");
            type = extras.getString("type");
            // The chat_view event records the uid and the name. String.format("%s", ...) writes
            // "null" if the name extra is missing.
            Bundle bundle = new Bundle();
            bundle.putString("identificador",Id);
            bundle.putString("entrenador", String.format("%s", name));
            firebaseAnalytics.logEvent("chat_view", bundle);
        }
    }

    private void sendMessage(String message) {
        TextMessage textMessage;

        if (type.equalsIgnoreCase("user")) {
            textMessage = new TextMessage(Id, message, "user");
        } else {
            textMessage = new TextMessage(Id, message, "group");
        }
        // Typing is ended before sending. The local copy gets the category, the logged-in sender
        // and a time-based muid, then goes to the view at once. A successful send passes the
        // server's version to updateChangedMessage.
        sendTypingIndicator(true);
        Log.e(TAG, "sendMessage: " + textMessage);
        textMessage.setCategory("message");
        textMessage.setSender(loggedInUser);
        textMessage.setMuid(System.currentTimeMillis() + "");
        this.view.onSendMessageSuccess(textMessage);

        // Clears the smart-reply debounce and hides the suggestions once any message is sent.
        isSmartReplyClicked = false;
        view.hideSmartReply();

        CometChat.sendMessage(textMessage, new CometChat.CallbackListener<TextMessage>() {
            @Override
            public void onSuccess(TextMessage message) {
                view.updateChangedMessage(message);
            }

            @Override
            public void onError(CometChatException e) {
                // No-internet errors show a snackbar. Blocked-by-extension errors pass the local
                // copy to the view. Other error codes produce no feedback.
                if (e.getCode().equalsIgnoreCase("ERROR_INTERNET_UNAVAILABLE")) {
                    view.showSnackBar(view.getString(R.string.no_internet_available), "error");
                } else {
                    if (e.getCode().equalsIgnoreCase("ERR_BLOCKED_BY_EXTENSION"))
                        view.onErrorBlockedByExtension(textMessage);
                }
            }
        });
    }

    private void editMessage(BaseMessage baseMessage, String message) {
        // Edit mode is cleared before the request. The receiver is taken from the original
        // message, and its id is copied so the server updates that message instead of creating a
        // new one.
        isEdit = false;
        TextMessage textMessage;
        if (baseMessage.getReceiverType().equalsIgnoreCase("user")) {
            textMessage = new TextMessage(baseMessage.getReceiverUid(), message, "user");
        } else {
            textMessage = new TextMessage(baseMessage.getReceiverUid(), message, "group");
        }
        sendTypingIndicator(true);
        textMessage.setId(baseMessage.getId());
        CometChat.editMessage(textMessage, new CometChat.CallbackListener<BaseMessage>() {
            @Override
            public void onSuccess(BaseMessage baseMessage) {
                view.onEditMessageSuccess(baseMessage);
            }


            @Override
            public void onError(CometChatException e) {
                Log.d(TAG, "onError: " + e.getMessage());
            }
        });
    }

    private void replyMessage(BaseMessage baseMessage, String message) {
        // The reply carries metadata of type "reply" with a preview text, plus the original
        // sender's name and avatar. Plain messages use their text or a localized "shared a ..."
        // label; custom types use their own labels. Any other type leaves the preview key unset.
        isReply = false;
        try {
            TextMessage textMessage;
            if (type.equalsIgnoreCase("user")) {
                textMessage = new TextMessage(Id, message, "user");
            } else {
                textMessage = new TextMessage(Id, message, "group");
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "reply");
            if (baseMessage.getCategory().equals("message")) {
                if (baseMessage.getType().equals("text")) {
                    jsonObject.put("message", ((TextMessage) baseMessage).getText());
                } else if (baseMessage.getType().equals("image")) {
                    jsonObject.put("message", view.getString(R.string.shared_a_image));
                } else if (baseMessage.getType().equals("video")) {
                    jsonObject.put("message", view.getString(R.string.shared_a_video));
                } else if (baseMessage.getType().equals("file")) {
                    jsonObject.put("message", view.getString(R.string.shared_a_file));
                } else if (baseMessage.getType().equals("audio")) {
                    jsonObject.put("message", view.getString(R.string.shared_a_audio));
                }
            } else {
                if (baseMessage.getType().equals("LOCATION")) {
                    jsonObject.put("message", view.getString(R.string.custom_message_location));
                } else if (baseMessage.getType().equals("extension_poll")) {
                    jsonObject.put("message", view.getString(R.string.custom_message_poll));
                } else if (baseMessage.getType().equals("Sticker")) {
                    jsonObject.put("message", view.getString(R.string.custom_message_sticker));
                } else if (baseMessage.getType().equals("extension_whiteboard")) {
                    jsonObject.put("message", view.getString(R.string.custom_message_whiteboard));
                } else if (baseMessage.getType().equals("extension_document")) {
                    jsonObject.put("message", view.getString(R.string.custom_message_document));
                }
            }

            jsonObject.put("name", baseMessage.getSender().getName());
            jsonObject.put("avatar", baseMessage.getSender().getAvatar());
            textMessage.setMetadata(jsonObject);
            // Any exception while building the reply is caught below and only logged, and nothing
            // is sent.
            sendTypingIndicator(true);
            CometChat.sendMessage(textMessage, new CometChat.CallbackListener<TextMessage>() {
                @Override
                public void onSuccess(TextMessage textMessage) {
                    view.onReplyMessageSuccess(textMessage);
                }

                @Override
                public void onError(CometChatException e) {
                    Log.e(TAG, "onError: " + e.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "replyMessage: " + e.getMessage());
        }
    }

    private void deleteMessage(BaseMessage baseMessage) {
        // Only the message id is sent. On success the server's copy, marked deleted, goes back to
        // the view.
        CometChat.deleteMessage(baseMessage.getId(), new CometChat.CallbackListener<BaseMessage>() {
            @Override
            public void onSuccess(BaseMessage baseMessage) {
                view.onDeleteMessageSuccess(baseMessage);
            }


            @Override
            public void onError(CometChatException e) {
                Log.d(TAG, "onError: " + e.getMessage());
            }
        });
    }

    /**
     * The receiver type is "user" only when type equals "user"; any other value, including an
     * empty string, is sent as "group".
     */
    private void sendTypingIndicator(boolean endTyping) {
        if (endTyping) {
            if (type.equals("user")) {
                CometChat.endTyping(new TypingIndicator(Id, "user"));
            } else {
                CometChat.endTyping(new TypingIndicator(Id, "group"));
            }
        } else {
            if (type.equals("user")) {
                CometChat.startTyping(new TypingIndicator(Id, "user"));
            } else {
                CometChat.startTyping(new TypingIndicator(Id, "group"));
            }
        }
    }

    /**
     * Used for messages already built from a remote attachment. The view sees only the server's
     * copy on success.
     */
    private void sendMediaMessage(MediaMessage message) {
        CometChat.sendMediaMessage(message, new CometChat.CallbackListener<MediaMessage>() {
            @Override
            public void onSuccess(MediaMessage message) {
                view.onSendMediaMessageSuccess(message);
            }

            @Override
            public void onError(CometChatException e) {
                if (view != null)
                    Toast.makeText(view, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendMediaMessage(File file, String messageType) {
        MediaMessage mediaMessage;
        // The local absolute path is stored in the metadata. The local copy is shown at once with
        // a time-based muid, and the server's copy replaces it through updateChangedMessage.
        if (type.equalsIgnoreCase("user")) {
            mediaMessage = new MediaMessage(Id, file, messageType, "user");
        } else {
            mediaMessage = new MediaMessage(Id, file, messageType, "group");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("path", file.getAbsolutePath());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mediaMessage.setMetadata(jsonObject);
        mediaMessage.setMuid(System.currentTimeMillis() + "");
        mediaMessage.setCategory("message");
        mediaMessage.setSender(loggedInUser);
        view.onSendMediaMessageSuccess(mediaMessage);
        CometChat.sendMediaMessage(mediaMessage, new CometChat.CallbackListener<MediaMessage>() {
            @Override
            public void onSuccess(MediaMessage message) {
                Log.d(TAG, "sendMediaMessage onSuccess: " + message.toString());
                view.updateChangedMessage(message);
            }

            @Override
            public void onError(CometChatException e) {
                if (view != null)
                    view.showSnackBar(e.getMessage(), "error");
            }
        });
    }

    private void checkOnGoingCall() {

        // The banner is shown only for an active call with status "ongoing" and a session id. Any
        // other active call hides it, and with no active call the banner is left as it is.
        if (CometChat.getActiveCall() != null && CometChat.getActiveCall().getCallStatus().equals("ongoing") && CometChat.getActiveCall().getSessionId() != null) {
            view.onActivateCall();
        } else if (CometChat.getActiveCall() != null) {
            Log.e(TAG, "checkOnGoingCall: " + CometChat.getActiveCall().toString());
            view.onDesactivateCall();
        }

    }

    private void unblockUser() {
        // Unblocks only the current conversation partner. On success the block flag is cleared and
        // the cursor is reset, so the next fetchMessage starts from the newest page.
        ArrayList<String> uidList = new ArrayList<>();
        uidList.add(Id);

        CometChat.unblockUsers(uidList, new CometChat.CallbackListener<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> stringStringHashMap) {
                if (view != null) {
                    String message = String.format("%s %s", name, view.getString(R.string.unblocked_successfully));
                    view.showSnackBar(message, "success");
                    view.hideBlockUserLayout();
                    isBlockedByMe = false;
                    messagesRequest = null;
                }
            }

            @Override
            public void onError(CometChatException e) {
                view.showSnackBar(e.getMessage(), "error");
            }
        });
    }

    private void fetchMessage() {
        // A new request is built only when none exists. One-to-one requests filter by uid; group
        // requests filter by guid and also hide messages from blocked users. Both hide thread
        // replies and page LIMIT messages at a time. With a null type nothing is built and nothing
        // is fetched.
        if (messagesRequest == null) {
            if (type != null) {
                if (type.equals("user")) {
                    messagesRequest = new MessagesRequest.MessagesRequestBuilder().setLimit(LIMIT)
                            .setTypes(UIKitConstants.MessageRequest.messageTypesForUser)
                            .setCategories(UIKitConstants.MessageRequest.messageCategoriesForUser)
                            .hideReplies(true).setUID(Id).build();
                } else {
                    messagesRequest = new MessagesRequest.MessagesRequestBuilder().setLimit(LIMIT)
                            .setTypes(UIKitConstants.MessageRequest.messageTypesForGroup)
                            .setCategories(UIKitConstants.MessageRequest.messageCategoriesForGroup)
                            .hideReplies(true).setGUID(Id).hideMessagesFromBlockedUsers(true).build();
                }
            }
        }

        if (messagesRequest != null) {
            // Each call on the same request object returns the next older page.
            messagesRequest.fetchPrevious(new CometChat.CallbackListener<List<BaseMessage>>() {
                @Override
                public void onSuccess(List<BaseMessage> list) {
                    if (view != null) {
                        isInProgress = false;
                        // Each page is filtered and handed to the adapter, then the page's last
                        // message is marked read. An empty page sets the end flag, which stops
                        // further scroll fetches.
                        List<BaseMessage> filteredMessages = filterBaseMessages(list);
                        view.initMessageAdapter(isBlockedByMe, filteredMessages, type);
                        if (list.size() != 0) {
                            BaseMessage baseMessage = list.get(list.size() - 1);
                            markMessageAsRead(baseMessage);
                        }
                        if (list.size() == 0) {
                            isNoMoreMessages = true;
                        }
                    }
                }

                @Override
                public void onError(CometChatException e) {
                    isInProgress = false;
                    Log.d(TAG, "onError: " + e.getMessage());
                }
            });
        }
    }

    @Override
    public void markMessageAsRead(BaseMessage baseMessage) {
        // For one-to-one chats the read receipt names the sender's uid. For groups it names the
        // receiver id, which is the group.
        if (type.equals("user")) {
            CometChat.markAsRead(baseMessage.getId(), baseMessage.getSender().getUid(), baseMessage.getReceiverType());
        } else {
            CometChat.markAsRead(baseMessage.getId(), baseMessage.getReceiverUid(), baseMessage.getReceiverType());
        }
    }

    private List<BaseMessage> filterBaseMessages(List<BaseMessage> messageList) {
        List<BaseMessage> list = new ArrayList<>();
        // Action messages recording an edit or a deletion are dropped, and all other messages are
        // kept in order. A message with category "action" is assumed to be an Action.
        for (BaseMessage message : messageList) {
            Log.e(TAG, "filterBaseMessages: " + message.getSentAt());
            if (message.getCategory().equals("action")) {
                Action action = (Action) message;
                if (!action.getAction().equals("deleted") && !action.getAction().equals("edited")) {
                    list.add(message);
                }
            } else {
                list.add(message);
            }
        }
        return list;
    }

    private void getUser() {
        CometChat.getUser(Id, new CometChat.CallbackListener<User>() {
            @Override
            public void onSuccess(User user) {
                if (view != null) {
                    // Three outcomes: blocked by me shows the unblock button; blocked by them
                    // hides it; otherwise the compose box returns and the avatar and status are
                    // refreshed from the server. Both blocked cases set isBlockedByMe and hide the
                    // compose box.
                    if (user.isBlockedByMe()) {
                        view.hideStatus();
                        isBlockedByMe = true;
                        view.hideSmartReply();
                        view.showUnBlockButton();
                        view.showBlockUserLayout();
                        view.blockUser(view.getString(R.string.you_ve_blocked), user);
                        view.hideComponseBox();
                    } else if (user.isHasBlockedMe()) {
                        view.hideStatus();
                        isBlockedByMe = true;
                        view.hideSmartReply();
                        view.blockUser(view.getString(R.string.you_have_blocked_by), user);
                        view.showBlockUserLayout();
                        view.hideUnBlockButton();
                        view.hideComponseBox();
                    } else {
                        view.showStatus();
                        view.showComponseBox();
                        isBlockedByMe = false;
                        view.hideBlockUserLayout();
                        avatar = user.getAvatar();
                        status = user.getStatus();
                        view.onUserIsOnline(user.getStatus().equals("online"));
                        view.showChatDeails(name, avatar, status.equals("online") ? view.getString(R.string.online) : view.getString(R.string.offline));
                    }
                    Log.d(TAG, "onSuccess: " + user.toString());
                }

            }

            @Override
            public void onError(CometChatException e) {
                Toast.makeText(view, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addUserListener() {
        // Presence events for any user arrive here. Only events whose uid equals Id change the
        // header.
        if (type.equals("user")) {
            CometChat.addUserListener(TAG, new CometChat.UserListener() {
                @Override
                public void onUserOnline(User user) {
                    Log.d(TAG, "onUserOnline: " + user.toString());
                    if (user.getUid().equals(Id)) {
                        view.showChatDeails(name, avatar, view.getString(R.string.online));
                        view.onUserIsOnline(true);
                    }
                }

                @Override
                public void onUserOffline(User user) {
                    Log.d(TAG, "onUserOffline: " + user.toString());
                    if (user.getUid().equals(Id)) {
                        view.onUserIsOnline(false);
                        view.showChatDeails(name, avatar, view.getString(R.string.offline));
                    }
                }
            });
        }

    }

    private void addMessageListener() {
        // Incoming messages are sent to onMessageReceived for filtering. Receipts, edits and
        // deletions go straight to the view, which applies them to the list.
        CometChat.addMessageListener(TAG, new CometChat.MessageListener() {
            @Override
            public void onTextMessageReceived(TextMessage textMessage) {
                Log.d(TAG, "onTextMessageReceived: " + textMessage.toString());
                onMessageReceived(textMessage);
            }

            @Override
            public void onMediaMessageReceived(MediaMessage mediaMessage) {
                Log.d(TAG, "onMediaMessageReceived: " + mediaMessage.toString());
                onMessageReceived(mediaMessage);
            }

            @Override
            public void onCustomMessageReceived(CustomMessage customMessage) {
                Log.d(TAG, "onCustomMessageReceived: " + customMessage.toString());
                onMessageReceived(customMessage);
            }

            @Override
            public void onTypingStarted(TypingIndicator typingIndicator) {
                Log.e(TAG, "onTypingStarted: " + typingIndicator);
                setTypingIndicator(typingIndicator, true);
            }

            @Override
            public void onTypingEnded(TypingIndicator typingIndicator) {
                Log.d(TAG, "onTypingEnded: " + typingIndicator.toString());
                setTypingIndicator(typingIndicator, false);
            }

            @Override
            public void onMessagesDelivered(MessageReceipt receipt) {
                Log.d(TAG, "onMessagesDelivered: " + receipt.toString());
                view.setMessageReciept(receipt, Id);
            }

            @Override
            public void onMessagesRead(MessageReceipt receipt) {
                Log.e(TAG, "onMessagesRead: " + receipt.toString());
                view.setMessageReciept(receipt, Id);
            }

            @Override
            public void onMessageEdited(BaseMessage baseMessage) {
                Log.d(TAG, "onMessageEdited: " + baseMessage.toString());
                view.updateMessage(baseMessage);
            }

            @Override
            public void onMessageDeleted(BaseMessage baseMessage) {
                Log.d(TAG, "onMessageDeleted: ");
                view.updateMessage(baseMessage);
            }
        });
    }

    private void onMessageReceived(BaseMessage message) {
        // The incoming sound plays for every received message, before the check for whether it
        // belongs to this conversation.
        MediaUtils.playSendSound(view, R.raw.incoming_message);
        // A one-to-one message is shown if the partner sent it, or if the logged-in user sent it
        // to the partner. A group message is shown when its receiver id equals Id.
        if (message.getReceiverType().equals("user")) {
            if (Id != null && Id.equalsIgnoreCase(message.getSender().getUid())) {
                view.setMessage(message);
            } else if (Id != null && Id.equalsIgnoreCase(message.getReceiverUid())
                    && message.getSender().getUid().equalsIgnoreCase(loggedInUser.getUid())
            ) {
                view.setMessage(message);
            }
        } else {
            if (Id != null && Id.equalsIgnoreCase(message.getReceiverUid())) {
                view.setMessage(message);
            }
        }
    }

    private void setTypingIndicator(TypingIndicator typingIndicator, boolean isTyping) {
        // Typing events are matched like messages: by sender for one-to-one chats, and by receiver
        // id for groups. The header keeps the current online or offline label.
        if (typingIndicator.getReceiverType().equalsIgnoreCase("user")) {
            Log.e(TAG, "onTypingStarted: " + typingIndicator);
            if (Id != null && Id.equalsIgnoreCase(typingIndicator.getSender().getUid())) {
                view.typingIndicator(status.equals("online") ? view.getString(R.string.online) : view.getString(R.string.offline), typingIndicator, isTyping);
            }
        } else {
            if (Id != null && Id.equalsIgnoreCase(typingIndicator.getReceiverId())) {
                view.typingIndicator(status.equals("online") ? view.getString(R.string.online) : view.getString(R.string.offline), typingIndicator, isTyping);
            }
        }
    }

    private void removeMessageListener() {
        // The key must match the TAG used in addMessageListener.
        CometChat.removeMessageListener(TAG);
    }

    private void removeUserListener() {
        CometChat.removeUserListener(TAG);
    }

    private void removeGroupListener() {
        CometChat.removeGroupListener(TAG);
    }

    private void sendCustomMessage(String customType, JSONObject jsonObject) {
        // Only the receiver type differs between the two branches. A successful "meeting" message
        // starts a direct call when none is active, and the sent message is then passed to the
        // view.
        if (type.equalsIgnoreCase("user")) {
            CustomMessage customMessage = new CustomMessage(Id, "user", customType, jsonObject);
            CometChat.sendCustomMessage(customMessage, new CometChat.CallbackListener<CustomMessage>() {
                @Override
                public void onSuccess(CustomMessage customMessage) {
                    if (customType.equalsIgnoreCase("meeting"))
                        if (CometChat.getActiveCall() == null)
                            CallUtils.startDirectCall(view, Utils.getDirectCallData(customMessage));
                    MyCoachChatPresenterImp.this.view.onSendCustomMessageSuccess(customMessage);
                }

                @Override
                public void onError(CometChatException e) {
                    if (view != null)
                        Toast.makeText(view, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomMessage customMessage = new CustomMessage(Id, "group", customType, jsonObject);
            CometChat.sendCustomMessage(customMessage, new CometChat.CallbackListener<CustomMessage>() {
                @Override
                public void onSuccess(CustomMessage message) {
                    // Same success path as the one-to-one branch, for group receivers.
                    if (customType.equalsIgnoreCase("meeting"))
                        if (CometChat.getActiveCall() == null)
                            CallUtils.startDirectCall(view, Utils.getDirectCallData(message));
                    view.onSendCustomMessageSuccess(message);
                }

                @Override
                public void onError(CometChatException e) {
                    if (view!= null)
                        Toast.makeText(view, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
