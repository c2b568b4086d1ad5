/*
 * Runs a one-to-one chat screen. This activity owns the widgets, and a MyCoachChatPresenter built
 * in onCreate decides what happens. Gestures from the toolbar, compose box, message list, smart
 * replies, stickers and keyboard are forwarded to the presenter, which calls back through the View
 * methods here to show or hide layouts, add or update messages, and start pickers or permission
 * requests. The shared state is the MessageAdapter: onResume drops it, initMessageAdapter builds
 * it again on the next load, and most message callbacks skip their work while it is null. Activity
 * results and permission results are passed straight through to the presenter.
 */
package com.obveria.mycoach.presentation.ui.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.CustomMessage;
import com.cometchat.pro.models.MediaMessage;
import com.cometchat.pro.models.MessageReceipt;
import com.cometchat.pro.models.TextMessage;
import com.cometchat.pro.models.TypingIndicator;
import com.cometchat.pro.models.User;
import com.cometchat.pro.uikit.ui_components.messages.live_reaction.LiveReactionListener;
import com.cometchat.pro.uikit.ui_components.messages.live_reaction.ReactionClickListener;
import com.cometchat.pro.uikit.ui_components.shared.CometChatSnackBar;
import com.cometchat.pro.uikit.ui_components.shared.cometchatAvatar.CometChatAvatar;
import com.cometchat.pro.uikit.ui_components.shared.cometchatComposeBox.CometChatComposeBox;
import com.cometchat.pro.uikit.ui_components.shared.cometchatComposeBox.listener.ComposeActionListener;
import com.cometchat.pro.uikit.ui_components.shared.cometchatSmartReplies.CometChatSmartReplies;
import com.cometchat.pro.uikit.ui_components.shared.cometchatStickers.StickerView;
import com.cometchat.pro.uikit.ui_components.shared.cometchatStickers.model.Sticker;
import com.cometchat.pro.uikit.ui_resources.constants.UIKitConstants;
import com.cometchat.pro.uikit.ui_resources.utils.MediaUtils;
import com.cometchat.pro.uikit.ui_resources.utils.Utils;
import com.cometchat.pro.uikit.ui_resources.utils.item_clickListener.OnItemClickListener;
import com.cometchat.pro.uikit.ui_resources.utils.keyboard_utils.KeyBoardUtils;
import com.cometchat.pro.uikit.ui_resources.utils.pattern_utils.PatternUtils;
import com.cometchat.pro.uikit.ui_settings.UISettings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obveria.mycoach.Actions;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.mycoach.presentation.presenters.MyCoachChatPresenter;
import com.obveria.mycoach.presentation.presenters.impl.MyCoachChatPresenterImp;
import com.obveria.mycoach.presentation.ui.adapters.MessageAdapter;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;
import com.squareup.picasso.Picasso;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter's View contract, acts as one shared click listener for the toolbar and
 * overlay views, and receives the adapter's long-press callback with the selected messages.
 */
public class MyCoachChatActivity extends BaseActivity implements MyCoachChatPresenter.View, View.OnClickListener, MessageAdapter.OnMessageLongClick {

    /**
     * Vertical layout manager that is not reversed, so the last adapter position is drawn at the
     * bottom; refresNewMessagesCount reads its last visible position directly.
     */
    public LinearLayoutManager linearLayoutManager;
    public RecyclerView rvChatListView;
    /**
     * Rising animation of the emoji that flyEmoji added most recently; onRunAnimationLive checks
     * that it is still running before it fades the reaction container.
     */
    private ObjectAnimator animation;
    private RelativeLayout replyMessageLayout, stickerLayout;
    private ImageView replyClose;
    /**
     * Banner for an ongoing call; onActivateCall and onDesactivateCall toggle it.
     */
    private RelativeLayout onGoingCallView;
    private LinearLayout blockUserLayout;
    private MaterialButton unblockBtn;
    private CometChatAvatar userAvatar;
    private Toolbar toolbar;
    private CometChatComposeBox composeBox;
    /**
     * Smart-reply strip; initMessageAdapter reads its adapter's item count to tell whether
     * suggestions are already showing.
     */
    private CometChatSmartReplies rvSmartReply;
    private RelativeLayout editMessageLayout;
    private TextView tvMessageTitle, tvMessageSubTitle;
    private ImageView ivMessageClose;
    private StickerView stickersView;
    /**
     * Null until initMessageAdapter creates it, and set back to null on every onResume and by
     * removeMessageAdapter, so the callbacks that use it check for null first.
     */
    private MessageAdapter messageAdapter;
    /**
     * Holds the flying emoji views for live reactions; its alpha is faded to 0.2 when a reaction
     * ends and can be set back through changeAlphaContainer.
     */
    private FrameLayout container;
    /**
     * Banner that counts unseen messages while the user is scrolled away from the bottom; tapping
     * it goes to presenter.onNewMessageLayoutClicked.
     */
    private View newMessageLayout;
    private TextView newMessageLayoutText;
    private TextView tvName, tvStatus, blockedUserName;
    private MyCoachChatPresenter presenter;
    /**
     * Only the emoji view that flyEmoji created last; earlier emoji views are reached only through
     * container.removeAllViews.
     */
    private ImageView imageView;

    /**
     * Opens the chat for a single user, putting uid, avatar, status and name under fixed keys with
     * type set to "user". With CLEAR_TOP and SINGLE_TOP, an existing instance in the task is
     * brought forward, and the activities above it are cleared, instead of a second chat being
     * stacked.
     */
    public static void newInstance(Context context, String userName, String userId, String userAvatar, String userStatus) {
        Intent intent = new Intent(context, MyCoachChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", userId);
        bundle.putString("avatar", userAvatar);
        bundle.putString("status", userStatus);
        bundle.putString("name", userName);
        bundle.putString("type", "user");
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created before any view is wired, because every listener registered
        // below forwards straight to it.
        createPresenterIfNecessary();

        setContentView(com.obveria.mycoach.R.layout.activity_my_coach_chat);

        // View ids come from two resource sets: this module's own layout ids and ids defined in
        // the CometChat UI kit's resources.
        composeBox = findViewById(com.obveria.mycoach.R.id.message_box);
        rvChatListView = findViewById(com.obveria.mycoach.R.id.rv_message_list);
        rvSmartReply = findViewById(com.obveria.mycoach.R.id.rv_smartReply);
        userAvatar = findViewById(com.obveria.mycoach.R.id.iv_chat_avatar);
        tvName = findViewById(com.obveria.mycoach.R.id.tv_name);
        tvStatus = findViewById(com.obveria.mycoach.R.id.tv_status);
        unblockBtn = findViewById(com.cometchat.pro.uikit.R.id.btn_unblock_user);
        blockedUserName = findViewById(com.cometchat.pro.uikit.R.id.tv_blocked_user_name);
        blockUserLayout = findViewById(com.cometchat.pro.uikit.R.id.blocked_user_layout);
        toolbar = findViewById(com.obveria.mycoach.R.id.chatList_toolbar);
        editMessageLayout = findViewById(com.cometchat.pro.uikit.R.id.editMessageLayout);
        tvMessageTitle = findViewById(com.cometchat.pro.uikit.R.id.tv_message_layout_title);
        tvMessageSubTitle = findViewById(com.cometchat.pro.uikit.R.id.tv_message_layout_subtitle);
        replyMessageLayout = findViewById(com.cometchat.pro.uikit.R.id.replyMessageLayout);
        replyClose = findViewById(com.cometchat.pro.uikit.R.id.iv_reply_close);
        onGoingCallView = findViewById(com.cometchat.pro.uikit.R.id.ongoing_call_view);
        stickersView = findViewById(com.obveria.mycoach.R.id.stickersView);
        stickerLayout = findViewById(com.obveria.mycoach.R.id.sticker_layout);
        container = findViewById(com.obveria.mycoach.R.id.reactions_container);
        newMessageLayout = findViewById(com.obveria.mycoach.R.id.new_message_layout);
        newMessageLayoutText = findViewById(com.cometchat.pro.uikit.R.id.new_message_tv);

        ivMessageClose = findViewById(com.cometchat.pro.uikit.R.id.iv_message_close);

        // The ongoing-call banner and its close button report only to the presenter; neither
        // handler changes any view itself.
        findViewById(com.cometchat.pro.uikit.R.id.ongoing_call).setOnClickListener(view -> presenter.onGoingCallClicked());
        findViewById(com.cometchat.pro.uikit.R.id.close_ongoing_view).setOnClickListener(view -> presenter.onGoingCallCloseClicked());

        // Keeps the soft keyboard closed when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Tells the compose box which screen hosts it, then removes its group-call option.
        composeBox.usedIn(MyCoachChatActivity.class.getName());
        composeBox.hideGroupCallOption(true);

        setComposeBoxListener();

        // The compose box is made visible here only when sending is enabled in the UI kit
        // settings; the presenter can still change it later through showComponseBox and
        // hideComponseBox.
        if (UISettings.isEnableSendingMessage())
            showComponseBox();

        // LiveReactionListener is built with the two numeric settings 700 and 1000 and reports
        // either a click or a cancel; both go to the presenter.
        composeBox.liveReactionBtn.setOnTouchListener(new LiveReactionListener(700, 1000, new ReactionClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onComposeBoxLiveReactionClicked();
            }

            @Override
            public void onCancel(View view) {
                presenter.onComponseBoxLiveReactionCancel();
            }
        }));

        // All six views share onClick, which dispatches on the view id.
        toolbar.setOnClickListener(this);
        stickerLayout.setOnClickListener(this);
        replyClose.setOnClickListener(this);
        unblockBtn.setOnClickListener(this);
        ivMessageClose.setOnClickListener(this);
        newMessageLayout.setOnClickListener(this);

        // The banner starts hidden; showNewMessageLayout makes it visible when the presenter asks.
        newMessageLayout.setVisibility(View.GONE);

        // Not reversed, so scrollToBottom targets position getItemCount() - 1, and the distance
        // checks in setMessage and refresNewMessagesCount measure from that end.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvChatListView.setLayoutManager(linearLayoutManager);
        tvName.setTypeface(ResourcesCompat.getFont(this, com.obveria.share.R.font.font));

        // Making the toolbar the action bar is what delivers android.R.id.home to
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);

        // Keyboard visibility is watched on the list's parent view, and each change is reported to
        // the presenter as a boolean.
        KeyBoardUtils.setKeyboardVisibilityListener(this, (View) rvChatListView.getParent(), isVisible -> presenter.onKeyboardVisibilityChanged(isVisible));

        // Scroll events reach the presenter without arguments; showScrollState and
        // refresNewMessagesCount read the list's position from this activity.
        rvChatListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                presenter.onScrollStateChanged();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                presenter.onScrolled();
            }
        });

        // Only the tapped reply text is passed on; its position is dropped.
        rvSmartReply.setItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void OnItemClick(String s, int position) {
                presenter.onSmartReplyItemClicked(s);
            }
        });
        stickersView.setStickerClickListener(sticker -> presenter.onStickerViewClicked(sticker));

        // The avatar border takes the app's theme colour, the same colour used for the compose box
        // and the online status.
        userAvatar.setBorderColor(AppThemeRepositoryImplKt.getAppColorInt(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dropping the adapter makes the next initMessageAdapter call build a fresh adapter and
        // jump to the newest message, instead of updating the old list. Until that call, sends and
        // updates are skipped, and incoming messages go to presenter.onMessageAdapterIsNull.
        messageAdapter = null;
        // The presenter resumes only after the adapter reset, so any list it delivers lands in a
        // new adapter.
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio playing in a message bubble is stopped when the screen leaves the foreground.
        if (messageAdapter != null)
            messageAdapter.stopPlayingAudio();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * Builds the presenter with a background executor, the main-thread poster, this activity as
     * its View, and theme and coach repositories created on this context. It does nothing if a
     * presenter already exists.
     */
    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new MyCoachChatPresenterImp(
                    ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new ThemeRepositoryImp(this),
                    new MyCoachRepositoryImp(this)
            );
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow goes through onBackPressed, so it follows the presenter's back
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showChatUserDetailsView(String uId, String name, String urlAvatar, boolean isBlockedByMe, String status, String receiverType) {
        if (receiverType.equals("user"))
            Actions.openUserDetails(this, uId, name, urlAvatar, isBlockedByMe, status);
    }

    @Override
    public void onCloseAction() {
        if (messageAdapter != null)
            messageAdapter.clearLongClickSelectedItem();
    }

    @Override
    public void onKeyBoardIsVisible() {
        scrollToBottom();
        composeBox.ivMic.setVisibility(View.GONE);
        composeBox.ivSend.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyBoardIsInvisible(boolean hasText) {
        if (hasText) {
            composeBox.ivMic.setVisibility(View.GONE);
            composeBox.ivSend.setVisibility(View.VISIBLE);
        } else {
            if (UISettings.isSendVoiceNotes()) {
                composeBox.ivMic.setVisibility(View.VISIBLE);
                composeBox.ivSend.setVisibility(View.GONE);
            } else {
                composeBox.ivMic.setVisibility(View.GONE);
                composeBox.ivSend.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showForwardMessageView(BaseMessage baseMessage) {
        // Opens the forward screen with the chosen message.
        Actions.openForward(this, baseMessage);
    }

    @Override
    public void onActivateCall() {
        if (onGoingCallView != null)
            onGoingCallView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDesactivateCall() {
        onGoingCallView.setVisibility(View.GONE);
    }

    @Override
    public void hideMessageLayout() {
        editMessageLayout.setVisibility(View.GONE);
    }

    @Override
    public void showChatDeails(String name, String urlAvatar, String status) {
        tvName.setText(name);
        tvStatus.setText(status);

        if (urlAvatar != null)
            userAvatar.setAvatar(ContextCompat.getDrawable(this, com.obveria.share.R.drawable.avatar), urlAvatar);
        else
            userAvatar.setInitials(name);
    }

    @Override
    public void showSmartReply() {
        rvSmartReply.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSmartReply() {
        rvSmartReply.setVisibility(View.GONE);
    }

    @Override
    public void onSendMessageSuccess(TextMessage textMessage) {
        if (messageAdapter != null) {
            MediaUtils.playSendSound(this, com.cometchat.pro.uikit.R.raw.outgoing_message);
            messageAdapter.addMessage(textMessage);
            scrollToBottom();
        }
    }

    @Override
    public void onEditMessageSuccess(BaseMessage baseMessage) {
        if (messageAdapter != null)
            messageAdapter.setUpdatedMessage(baseMessage);
    }

    @Override
    public void onReplyMessageSuccess(BaseMessage baseMessage) {
        if (messageAdapter != null) {
            MediaUtils.playSendSound(this, com.cometchat.pro.uikit.R.raw.outgoing_message);
            messageAdapter.addMessage(baseMessage);
            scrollToBottom();
        }
    }

    @Override
    public void onSendMediaMessageSuccess(MediaMessage mediaMessage) {
        if (messageAdapter != null) {
            messageAdapter.addMessage(mediaMessage);
            scrollToBottom();
        }
    }

    @Override
    public void onSendCustomMessageSuccess(CustomMessage customMessage) {
        if (messageAdapter != null) {
            messageAdapter.addMessage(customMessage);
            scrollToBottom();
        }
    }

    @Override
    public void onAudioHasPermissions(boolean hasPermission) {
        if (hasPermission)
            startActivityForResult(MediaUtils.openAudio(MyCoachChatActivity.this), 3);
        else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        }
    }

    @Override
    public void onCameraHasPermissions(boolean hasPermission) {
        if (hasPermission)
            startActivityForResult(MediaUtils.openCamera(MyCoachChatActivity.this), 2);
        else
            requestPermissions(MyCoachChatPresenterImp.CAMERA_PERMISSION, 2);
    }

    @Override
    public void onGalleryHasPermissions(boolean hasPermission) {
        if (hasPermission)
            startActivityForResult(MediaUtils.openGallery(MyCoachChatActivity.this), 1);
        else
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onFileHasPermissions(boolean hasPermission) {
        if (!hasPermission)
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 25);
    }

    @Override
    public void onLocationHasPermissions(boolean hasPermission) {
        if (hasPermission) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyCoachChatActivity.this);
            builder.setTitle(getString(com.cometchat.pro.uikit.R.string.turn_on_gps));
            builder.setPositiveButton(getString(com.cometchat.pro.uikit.R.string.on), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 14);
                }
            }).setNegativeButton(getString(com.cometchat.pro.uikit.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        } else
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 14);
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void showScrollState() {
        boolean canScrollUp = rvChatListView.canScrollVertically(-1);
        toolbar.setSelected(canScrollUp);
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.cometchat.pro.uikit.R.id.delete_message) {
            presenter.onDeleteMessageActionClicked();
        } else if (id == com.cometchat.pro.uikit.R.id.iv_reply_close) {
            presenter.onReplyClose();
        } else if (id == com.cometchat.pro.uikit.R.id.forward_message) {
            presenter.onForwardMessageActionClicked();
        } else if (id == com.cometchat.pro.uikit.R.id.edit_message) {
            // After the presenter starts the edit, the adapter's long-press selection is cleared.
            presenter.onEditMessageActionClicked();
            onCloseAction();
        } else if (id == com.obveria.mycoach.R.id.iv_copy_message_action) {
            presenter.onCopyMessageAction();
        } else if (id == com.obveria.mycoach.R.id.iv_close_message_action) {
            presenter.onCloseMessageActionClicked();
        } else if (id == com.cometchat.pro.uikit.R.id.iv_message_close) {
            presenter.onMessageCloseActionClicked();
        } else if (id == com.cometchat.pro.uikit.R.id.btn_unblock_user) {
            presenter.onUnBlockUserActionClicked();
        } else if (id == com.obveria.mycoach.R.id.iv_call_action) {
            presenter.onCallActionClicked();
        } else if (id == com.obveria.mycoach.R.id.iv_videocam_action) {
            presenter.onVideoCamActionClicked();
        } else if (id == com.obveria.mycoach.R.id.chatList_toolbar) {
            presenter.onChatUserDetailsClicked();
        } else if (id == com.obveria.mycoach.R.id.close_sticker_layout) {
            presenter.onCloseStickerLayout();
        } else if (id == com.obveria.mycoach.R.id.new_message_layout) {
            presenter.onNewMessageLayoutClicked();
        }
    }

    @Override
    public void scrollToBottom() {
        if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
            rvChatListView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void showSendButton() {

        composeBox.hideSendButton(false);
        composeBox.hideRecordOption(true);
    }

    @Override
    public void showAudioButton() {
        composeBox.hideSendButton(true);
        composeBox.hideRecordOption(false);
    }

    /**
     * Tints the compose box and its audio icon with the app colour, then forwards every compose
     * action to the presenter.
     */
    private void setComposeBoxListener() {
        composeBox.setColor(AppThemeRepositoryImplKt.getAppColorInt(MyCoachChatActivity.this));
        ImageViewCompat.setImageTintList(composeBox.ivAudio, ColorStateList.valueOf(AppThemeRepositoryImplKt.getAppColorInt(MyCoachChatActivity.this)));
        composeBox.setComposeBoxListener(new ComposeActionListener() {
            @Override
            public void onEditTextMediaSelected(InputContentInfoCompat inputContentInfoCompat) {
                presenter.onComponseEditTextMediaSelected(inputContentInfoCompat);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The presenter receives only the length of the current text.
                presenter.onComposeBoxTextChanged(s.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After each change, the whole current text is handed to the presenter as a
                // String.
                presenter.onComposeBoxAfterTextChanged(s.toString());
            }

            @Override
            public void onAudioActionClicked() {
                presenter.onAudioActionClicked();
            }

            @Override
            public void onCameraActionClicked() {
                presenter.onCameraActionClicked();
            }

            @Override
            public void onGalleryActionClicked() {
                presenter.onGalleryActionClicked();
            }

            @Override
            public void onFileActionClicked() {
                presenter.onFileActionClicked();
            }

            @Override
            public void onSendActionClicked(EditText editText) {
                // Trims the text and runs it through PatternUtils.removeEmojiAndSymbol. The field
                // is cleared and its hint reset before the presenter gets the filtered string,
                // which can be empty when only spaces were typed.
                String message = PatternUtils.removeEmojiAndSymbol(editText.getText().toString().trim());
                editText.setText("");
                editText.setHint(getString(com.cometchat.pro.uikit.R.string.message));
                presenter.onComponseBoxSendActionClicked(message);
            }

            @Override
            public void onVoiceNoteComplete(String filepath) {
                // The finished recording's file path goes to the presenter unchanged.
                presenter.onVoiceNoteComplete(filepath);
            }

            @Override
            public void onLocationActionClicked() {
                presenter.onLocationActionClicked();
            }

            @Override
            public void onPollActionClicked() {
                presenter.onPollActionClicked();
            }

            @Override
            public void onStickerClicked() {
                presenter.onStickerClicked();
            }

            @Override
            public void onWhiteboardClicked() {
                presenter.onWhiteboardClicked();
            }

            @Override
            public void onWriteboardClicked() {
                presenter.onWriteboardClicked();
            }

            @Override
            public void onVideoMeetingClicked() {
                presenter.onVideoMeetingClicked();
            }
        });
    }

    @Override
    public void showSnackBar(String errorMessage, String retryText) {
        // The snack bar is anchored on the window's content root and carries both the error text
        // and the retry label.
        CometChatSnackBar.show(this, findViewById(android.R.id.content), errorMessage, retryText);
    }

    @Override
    public void showBlockUserLayout() {
        // The blocked-user banner is toggled only by the presenter; blockUser fills its text.
        blockUserLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBlockUserLayout() {
        blockUserLayout.setVisibility(View.GONE);
    }

    @Override
    public void getSmartReplyList(List<String> smartReply) {
        rvSmartReply.setSmartReplyList(smartReply);
        scrollToBottom();
    }

    @Override
    public void blockUser(String key, User user) {
        toolbar.setSelected(false);
        blockedUserName.setText(String.format("%s %s", key, user.getName()));
    }

    @Override
    public void onUserIsOnline(boolean isOnline) {
        if (isOnline)
            tvStatus.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(MyCoachChatActivity.this));
        else
            tvStatus.setTextColor(ContextCompat.getColor(MyCoachChatActivity.this, com.obveria.share.R.color.colorText));
    }

    @Override
    public void updateMessage(BaseMessage message) {
        if (messageAdapter != null)
            messageAdapter.setUpdatedMessage(message);
    }

    @Override
    public void updateChangedMessage(BaseMessage message) {
        if (messageAdapter != null)
            messageAdapter.updateChangedMessage(message);
    }

    @Override
    public void setMessageReciept(MessageReceipt messageReceipt, String uId) {
        if (messageAdapter != null && messageReceipt.getReceivertype().equals("user"))
            if (uId != null && messageReceipt.getSender().getUid().equals(uId)) {
                if (messageReceipt.getReceiptType().equals("delivered")) {
                    messageAdapter.setDeliveryReceipts(messageReceipt);
                } else {
                    messageAdapter.setReadReceipts(messageReceipt);
                }
            }
    }

    @Override
    public void setMessage(BaseMessage message) {
        if (presenter != null && message.getParentMessageId() == 0)
            if (messageAdapter != null) {
                messageAdapter.addMessage(message);
                presenter.checkSmartReply(message);

                presenter.markMessageAsRead(message);

                // Auto-scroll only when the list is already near the bottom
                if (((messageAdapter.getItemCount() - 1) - ((LinearLayoutManager) rvChatListView.getLayoutManager()).findLastVisibleItemPosition()) < 5) {
                    // The count already includes the new message. With 40 items and position 37
                    // last visible, 39 - 37 = 2 is under 5, so the list follows. If position 30 is
                    // last visible, the gap is 9 and presenter.onShowNewMessage runs instead.
                    scrollToBottom();
                } else {
                    presenter.onShowNewMessage();
                }
            } else {
                presenter.onMessageAdapterIsNull(message);
            }
    }

    @Override
    public void showNewMessage(int unreadCount) {
        if (unreadCount == 1) {
            newMessageLayoutText.setText(unreadCount + " New Message");
        } else {
            newMessageLayoutText.setText(unreadCount + " New Messages");
        }
    }

    @Override
    public void removeMessageAdapter() {
        messageAdapter = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows a delivered list of messages, creating the adapter on the first call and updating it
     * on later ones. After this method the adapter is never null, so the getLastMessage call below
     * always has one.
     */
    public void initMessageAdapter(boolean isBlockedByMe, List<BaseMessage> updatedMessageList, String receiverType) {
        if (messageAdapter == null) {
            // The first load attaches a new adapter and jumps to the newest message. Later loads
            // are older pages, put before the messages in the existing adapter.
            messageAdapter = new MessageAdapter(this, updatedMessageList, receiverType, this);
            // The adapter is attached before scrollToBottom, so the item count it uses comes from
            // the new list.
            rvChatListView.setAdapter(messageAdapter);
            scrollToBottom();
            messageAdapter.notifyDataSetChanged();
        } else {
            messageAdapter.updateList(updatedMessageList);
        }

        // The smart-reply check for the last message runs only when the user is not blocked by
        // me, and only when no suggestions are showing yet.
        if (!isBlockedByMe) {
            // Assumes the smart-reply view already has an adapter; an item count of 0 means no
            // suggestions are showing.
            if (rvSmartReply.getAdapter().getItemCount() == 0) {
                BaseMessage baseMessage = messageAdapter.getLastMessage();
                presenter.checkSmartReply(baseMessage);
            }
        }
    }

    @Override
    public void typingIndicator(String status, TypingIndicator typingIndicator, boolean isShow) {
        if (messageAdapter != null)
            if (isShow) {
                if (typingIndicator.getReceiverType().equals("user")) {
                    if (typingIndicator.getMetadata() == null) {
                        if (UISettings.isShowTypingIndicators()) {
                            tvStatus.setText(getString(com.cometchat.pro.uikit.R.string.typing));
                        }
                    } else {
                        presenter.onLiveReaction();
                    }
                } else if (typingIndicator.getMetadata() == null) {
                    if (UISettings.isShowTypingIndicators()) {
                        tvStatus.setText(typingIndicator.getSender().getName() + getString(com.cometchat.pro.uikit.R.string.is_typing));
                    }
                } else {
                    presenter.onLiveReaction();
                }
            } else if (typingIndicator.getReceiverType().equals("user")) {
                if (typingIndicator.getMetadata() == null) {
                    tvStatus.setText(status);
                } else {
                    // Fades the container to 0.2 alpha over 700 ms. The listener is attached after
                    // start(), but the end comes 700 ms later, so onAnimationEnd still fires and
                    // removes every emoji view.
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(container, "alpha", 0.2f);
                    fadeOut.setDuration(700);
                    fadeOut.start();
                    fadeOut.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (imageView != null)
                                imageView.clearAnimation();
                            container.removeAllViews();
                        }
                    });
                }
            }
    }

    @Override
    public void onDeleteMessageSuccess(BaseMessage baseMessage) {
        if (messageAdapter != null)
            messageAdapter.setUpdatedMessage(baseMessage);
    }

    @Override
    public void onEditMessageView(BaseMessage message) {
        tvMessageTitle.setText(getResources().getString(com.cometchat.pro.uikit.R.string.edit_message));
        tvMessageSubTitle.setText(((TextMessage) message).getText());
        composeBox.ivMic.setVisibility(View.GONE);
        composeBox.ivSend.setVisibility(View.VISIBLE);
        editMessageLayout.setVisibility(View.VISIBLE);
        if (messageAdapter != null) {
            messageAdapter.setSelectedMessage(message.getId());
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessageCloseView() {
        if (messageAdapter != null) {
            messageAdapter.clearLongClickSelectedItem();
            messageAdapter.notifyDataSetChanged();
        }
        editMessageLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReplyCloseView() {
        if (messageAdapter != null) {
            messageAdapter.clearLongClickSelectedItem();
            messageAdapter.notifyDataSetChanged();
        }
        replyMessageLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCopyMessage(String message) {
        if (messageAdapter != null) {
            messageAdapter.clearLongClickSelectedItem();
            messageAdapter.notifyDataSetChanged();
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("MessageAdapter", message);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, getResources().getString(com.cometchat.pro.uikit.R.string.text_copied), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCloseMessage() {
        if (messageAdapter != null) {
            messageAdapter.clearLongClickSelectedItem();
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteMessage() {
        if (messageAdapter != null) {
            messageAdapter.clearLongClickSelectedItem();
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAvatar() {
        userAvatar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAvatar() {
        userAvatar.setVisibility(View.GONE);
    }

    @Override
    public void hideReplyMessageLayout() {
        replyMessageLayout.setVisibility(View.GONE);
    }

    @Override
    public void clearLongItem() {
        // Clears the selection without redrawing the list.
        if (messageAdapter != null)
            messageAdapter.clearLongClickSelectedItem();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void setLongMessageClick(List<BaseMessage> messages) {
        presenter.onLongMessageClicked(messages);
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(new View(this).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        View focusView = getCurrentFocus();
        if (focusView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void initAlert(JSONObject jsonObject) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyCoachChatActivity.this);
        View dialogView = LayoutInflater.from(this).inflate(com.cometchat.pro.uikit.R.layout.map_share_layout, null);
        builder.setView(dialogView);

        TextView addressTxt = dialogView.findViewById(com.cometchat.pro.uikit.R.id.address);
        double latitude = 0.0, longitude = 0.0;
        try {
            latitude = jsonObject.getDouble("latitude");
            longitude = jsonObject.getDouble("longitude");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The address line is looked up from the coordinates through Utils.getAddress.
        addressTxt.setText(String.format("Address: %s", Utils.getAddress(MyCoachChatActivity.this, latitude, longitude)));

        ImageView mapScreenShotImageView = dialogView.findViewById(com.cometchat.pro.uikit.R.id.map_vw);

        // Static map image URL: zoom 16, a 380x220 image, a red marker at the coordinates, and the
        // UI kit's MAP_ACCESS_KEY constant.
        String url = "https://maps.googleapis.com/maps/api/staticmap?zoom=16&size=380x220&markers=color:red|" + latitude + "," + longitude + "&key=" + UIKitConstants.MapUrl.MAP_ACCESS_KEY;

        // Picasso fetches the image in the background and sets it on the view when it arrives.
        Picasso.get().load(url).into(mapScreenShotImageView);

        builder.setPositiveButton(
                getString(com.cometchat.pro.uikit.R.string.share),
                (dialog, id) -> presenter.onShareLocation(jsonObject)).setNegativeButton(getString(com.cometchat.pro.uikit.R.string.no),
                (dialog, id) -> dialog.dismiss());

        builder.create();
        builder.show();

    }

    @Override
    public void refresNewMessagesCount() {
        if (messageAdapter != null)
            if (((messageAdapter.getItemCount() - 1) - linearLayoutManager.findLastVisibleItemPosition()) < 5) {
                newMessageLayout.setVisibility(View.GONE);
                presenter.onrRefresNewMessagesCount();
            }
    }

    @Override
    public void showStickerLayout() {
        stickerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideStickerLayout() {
        stickerLayout.setVisibility(View.GONE);
    }

    @Override
    public void createPollDialog() {
        AlertDialog.Builder addPollBuilder = new AlertDialog.Builder(MyCoachChatActivity.this, com.cometchat.pro.uikit.R.style.MyDialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(com.cometchat.pro.uikit.R.layout.add_polls_layout, null);
        addPollBuilder.setView(dialogView);
        Dialog addPollDialog = addPollBuilder.create();

        EditText questionEdt = dialogView.findViewById(com.cometchat.pro.uikit.R.id.question_edt);
        View option1 = dialogView.findViewById(com.cometchat.pro.uikit.R.id.option_1);
        View option2 = dialogView.findViewById(com.cometchat.pro.uikit.R.id.option_2);
        option1.findViewById(com.cometchat.pro.uikit.R.id.delete_option).setVisibility(View.GONE);
        option2.findViewById(com.cometchat.pro.uikit.R.id.delete_option).setVisibility(View.GONE);
        MaterialCardView addOptions = dialogView.findViewById(com.cometchat.pro.uikit.R.id.add_options);
        LinearLayout options_layout = dialogView.findViewById(com.cometchat.pro.uikit.R.id.options_layout);
        MaterialButton addPoll = dialogView.findViewById(com.cometchat.pro.uikit.R.id.add_poll);
        // Color.parseColor throws IllegalArgumentException if the colour string from UISettings is
        // not in a form it accepts.
        addPoll.setBackgroundColor(Color.parseColor(UISettings.getColor()));
        ImageView close = dialogView.findViewById(com.cometchat.pro.uikit.R.id.close_poll);

        addOptions.setOnClickListener(v -> presenter.onClickAddOption(options_layout));


        addPoll.setOnClickListener(view -> {
            // Focus is moved to the question field before validation; an error set on an option
            // field still shows on that field.
            questionEdt.requestFocus();
            EditText option1Edt = option1.findViewById(com.cometchat.pro.uikit.R.id.option_txt);
            EditText option2Edt = option2.findViewById(com.cometchat.pro.uikit.R.id.option_txt);
            if (questionEdt.getText().toString().trim().isEmpty())
                questionEdt.setError(getString(com.cometchat.pro.uikit.R.string.fill_this_field));
            else if (option1Edt.getText().toString().trim().isEmpty())
                option1Edt.setError(getString(com.cometchat.pro.uikit.R.string.fill_this_field));
            else if (option2Edt.getText().toString().trim().isEmpty())
                option2Edt.setError(getString(com.cometchat.pro.uikit.R.string.fill_this_field));
            else
                presenter.onClickAddPoll(addPoll, questionEdt.getText().toString(), option1Edt.getText().toString(), option2Edt.getText().toString(), addPollDialog);

        });

        // The close icon only dismisses; nothing is sent to the presenter.
        close.setOnClickListener(v -> addPollDialog.dismiss());

        addPollDialog.show();
    }

    @Override
    public void showSticker(String title, String description, HashMap<String, List<Sticker>> list) {
        // Passes the sticker sets, keyed by name, to the sticker view together with its title and
        // description.
        stickersView.setData(title, description, list);
    }

    @Override
    public void changeAlphaContainer(float alpha) {
        // Sets the container's alpha directly, for example back to full opacity after the 0.2
        // fade.
        container.setAlpha(alpha);
    }

    @Override
    public void flyEmoji(int emoji) {
        imageView = new ImageView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.rightMargin = 16;
        imageView.setLayoutParams(params);
        container.addView(imageView);

        Bitmap emojiBit = BitmapFactory.decodeResource(getResources(), emoji);

        if (emojiBit != null) {
            float scale_percent = (float) 20 / 100;
            int newWidth = (int) (emojiBit.getWidth() * scale_percent);
            int newHeight = (int) (emojiBit.getHeight() * scale_percent);
            emojiBit = Bitmap.createScaledBitmap(emojiBit, newWidth, newHeight, false);
            imageView.setImageBitmap(emojiBit);
        }

        // The field is overwritten on every call, so onRunAnimationLive looks only at the newest
        // emoji's animator.
        animation = ObjectAnimator.ofFloat(imageView, "translationY", -700f);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.setDuration(700);
        animation.start();
        // Captured in a local so the detach listener cancels this emoji's own animator, even after
        // the field points to a newer one.
        ObjectAnimator flyAnimator = animation;
        imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Repeats are infinite, so removing the view from the container is what stops its
                // animation.
                flyAnimator.cancel();
            }
        });
    }

    @Override
    public void onRunAnimationLive() {
        if (imageView != null && animation != null && animation.isRunning()) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(container, "alpha", 0.2f);
            anim.setDuration(700);
            anim.start();
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (imageView != null)
                        imageView.clearAnimation();
                    container.removeAllViews();
                    presenter.onAnimationLiveEnd();
                }
            });
        }
    }

    @Override
    public void showStatus() {
        // The status line is toggled separately from its text, which typingIndicator and
        // showChatDeails set.
        tvStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideStatus() {
        tvStatus.setVisibility(View.GONE);
    }

    @Override
    public void showUnBlockButton() {
        unblockBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUnBlockButton() {
        unblockBtn.setVisibility(View.GONE);
    }

    @Override
    public void showComponseBox() {
        composeBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideComponseBox() {
        composeBox.setVisibility(View.GONE);
    }

    @Override
    public void showNewMessageLayout() {
        newMessageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNewMessageLayout() {
        newMessageLayout.setVisibility(View.GONE);
    }

    /**
     * Calls to this method and to the other empty View methods below have no effect on this
     * screen.
     */
    @Override
    public void showTextEditMessage(String text) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessageCopyAction() {

    }

    @Override
    public void hideMessageCopyAction() {

    }

    @Override
    public void hideMessageCloseAction() {

    }

    @Override
    public void showMessageCloseAction() {

    }

    @Override
    public void showLayoutMessageAction() {

    }

    @Override
    public void hideLayoutMessageAction() {

    }

    @Override
    public void removeItemDecoration() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideDeleteMessage() {

    }

    @Override
    public void showDeleteMessage() {

    }

    @Override
    public void hideEditMessage() {

    }

    @Override
    public void showEditMessage() {

    }

    @Override
    public void showForwardMessage() {

    }

    @Override
    public void hideForwardMessage() {

    }

    @Override
    public void onErrorBlockedByExtension(BaseMessage baseMessage) {
        if (messageAdapter != null) {
            baseMessage.setSentAt(-1);
            messageAdapter.updateChangedMessage(baseMessage);
        }
    }

    @Override
    public void showDefaultOptions() {

    }

    @Override
    public void hideDefaultOptions() {

    }
}
