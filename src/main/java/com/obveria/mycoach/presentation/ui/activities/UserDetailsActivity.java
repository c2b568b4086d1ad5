/*
 * Details screen for a chat user. It shows the name, status, avatar, shared media and call
 * history, and offers group add or remove, block or unblock, voice and video calls and a
 * send-message action. The static newInstance packs the user fields into intent extras and starts
 * the screen. onCreate builds the presenter, binds and tints the views and routes every click to
 * the presenter. The presenter then drives the screen through the View callbacks. showUserDetails
 * fills the header and picks the group or call-history mode, the result callbacks update labels
 * and show snackbars, and checkOnGoingCall chooses between joining an active call and starting a
 * new one.
 */
package com.obveria.mycoach.presentation.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cometchat.pro.core.CometChat;
import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.User;
import com.cometchat.pro.uikit.ui_components.shared.cometchatAvatar.CometChatAvatar;
import com.cometchat.pro.uikit.ui_components.shared.cometchatSharedMedia.CometChatSharedMedia;
import com.cometchat.pro.uikit.ui_components.users.user_details.callHistroy.CallHistoryAdapter;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.obveria.mycoach.R;
import com.obveria.mycoach.presentation.presenters.UserDetailsPresenter;
import com.obveria.mycoach.presentation.presenters.impl.UserDetailsPresenterImp;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.List;

public class UserDetailsActivity extends BaseActivity implements UserDetailsPresenter.View {

    private LinearLayout historyView;
    private RecyclerView historyRv;
    /**
     * Created on the first setCallHistoryAdapter call and reused for every later list update.
     */
    private CallHistoryAdapter callHistoryAdapter;
    private CometChatSharedMedia sharedMediaView;

    private CometChatAvatar userAvatar;
    private TextView userName, userStatus;
    private ImageView callBtn, vidoeCallBtn;
    private TextView addBtn, tvSendMessage;
    private MaterialToolbar toolbar;
    private View divider1, divider2, divider3;
    private TextView tvBlockUser;

    private UserDetailsPresenter presenter;

    /**
     * This starts the screen directly rather than returning an instance. The extra keys must match
     * those the screen reads.
     */
    public static void newInstance(Context context,String name, String uid, String avatar, String status, boolean isBlockedByMe){
        Intent intent = new Intent(context, UserDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("avatar", avatar);
        bundle.putBoolean("is_blocked_by_me", isBlockedByMe);
        bundle.putString("status", status);
        bundle.putString("name", name);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the views because the click listeners below call it
        // directly.
        createPresenterIfNecessary();
        setContentView(R.layout.activity_user_details);
        historyView = findViewById(R.id.history_view);
        historyRv = findViewById(R.id.history_rv);
        userAvatar = findViewById(R.id.iv_user);
        userName = findViewById(R.id.tv_name);
        userStatus = findViewById(R.id.tv_status);
        callBtn = findViewById(R.id.callBtn_iv);
        vidoeCallBtn = findViewById(R.id.video_callBtn_iv);
        addBtn = findViewById(R.id.btn_add);
        tvSendMessage = findViewById(R.id.tv_send_message);
        toolbar = findViewById(R.id.user_detail_toolbar);
        divider1 = findViewById(R.id.divider_1);
        divider2 = findViewById(R.id.divider_2);
        divider3 = findViewById(R.id.divider_3);
        tvBlockUser = findViewById(R.id.tv_blockUser);
        sharedMediaView = findViewById(R.id.shared_media_view);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The toolbar is hidden, so back navigation relies on onBackPressed and the home item.
        toolbar.setVisibility(View.GONE);
        // Both call icons, the name, the send-message label and the add button all use the app's
        // theme color.
        ImageViewCompat.setImageTintList(callBtn, ColorStateList.valueOf(AppThemeRepositoryImplKt.getAppColorInt(this)));
        ImageViewCompat.setImageTintList(vidoeCallBtn, ColorStateList.valueOf(AppThemeRepositoryImplKt.getAppColorInt(this)));
        userName.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(this));
        tvSendMessage.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(this));
        addBtn.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(this));
        // Each action only notifies the presenter; the visible result arrives later through the
        // matching success or error callback.
        addBtn.setOnClickListener(v -> presenter.onAddButtonClicked());
        tvBlockUser.setOnClickListener(v-> presenter.onBlockUserButtonClicked());
        callBtn.setOnClickListener(v -> presenter.onCallButtonClicked());
        vidoeCallBtn.setOnClickListener(v -> presenter.onVideoCallButtonClicked());
        tvSendMessage.setOnClickListener(v -> presenter.onSendMessageButtonClicked());


    }

    private void createPresenterIfNecessary() {
        if(presenter == null) {
            presenter = new UserDetailsPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),this, new ThemeRepositoryImp(this));
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything shows an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed through the presenter like the back key, and super still handles
        // the item afterwards.
        if (item.getItemId() == android.R.id.home) {
            presenter.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is told to release its work after the activity's own teardown.
        presenter.destroy();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onBackPressed() {
        // Back is left to the presenter, which ends the screen through goBack.
        presenter.onBackPressed();
    }

    @Override
    public void showHistoryView() {
        historyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHistoryView() {
        historyView.setVisibility(View.GONE);
    }

    @Override
    public void setCallHistoryAdapter(List<BaseMessage> userMessageList) {
        if(callHistoryAdapter == null){
            callHistoryAdapter = new CallHistoryAdapter(this, userMessageList);
            // With reverseLayout set to true, items stack from the bottom, so the first list entry
            // appears lowest.
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
            historyRv.setLayoutManager(linearLayoutManager);
            historyRv.setAdapter(callHistoryAdapter);
        }else{
            // Later calls hand the new list to the existing adapter instead of rebuilding the
            // RecyclerView setup.
            callHistoryAdapter.updateList(userMessageList);
        }

    }

    /**
     * This method is used to showing user pic(Avatar), sets the status online and offline, and sets
     * the add to group button to visible/hidden by the condition.
     *
     * @param status is the online and offline mode of the user.
     * @param name   is the name of the user.
     * @param avatar is the picture of the user.
     */
    @Override
    public void showUserDetails(String uid, String name, String avatar, String status, String membersName, boolean isJoined) {
        // The receiver id and type must be set before reload so the media query targets this user.
        sharedMediaView.setRecieverId(uid);
        sharedMediaView.setRecieverType("user");
        // The reload is posted to the current thread's looper, so it runs after this method has
        // finished binding the rest of the details.
        new Handler().post(()-> sharedMediaView.reload());
        userName.setText(name);
        // Only the exact value "online" recolors the status. Any other status, or null, keeps
        // whatever color the text already had.
        if (status != null && status.equals("online")) {
            userStatus.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(this));
        }
        userStatus.setText(status);
        // A non-null avatar URL wins, with the default avatar drawable as its placeholder.
        // Otherwise non-empty name initials are used, and the literal "Unknown" is the last
        // fallback.
        if (avatar != null) {
            userAvatar.setAvatar(ContextCompat.getDrawable(this, com.obveria.share.R.drawable.avatar), avatar);
        } else if (name != null && !name.isEmpty()){
            userAvatar.setInitials(name);
        }else{
            userAvatar.setInitials("Unknown");
        }

        // Joined users get a group add label built from name and membersName, and the history is
        // hidden. Everyone else gets call history fetched and the add button hidden.
        if (isJoined) {
            addBtn.setText(String.format(getResources().getString(com.cometchat.pro.uikit.R.string.add_user_to_group), name, membersName));
            historyView.setVisibility(View.GONE);
        } else {
            presenter.fetchCallHistory();
            addBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void kickGroupMemberSuccess(String message) {
        if (tvBlockUser != null) {
            Snackbar.make(tvBlockUser, String.format(getResources().getString(com.cometchat.pro.uikit.R.string.user_removed_from_group),
                    userName.getText().toString(), message), Snackbar.LENGTH_LONG).show();
        }
        // After a kick the button is shown again and relabelled with the add text for the group
        // named in message.
        addBtn.setText(String.format(getResources().getString(com.cometchat.pro.uikit.R.string.add_in), message));
        addBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void kickGroupMemberError() {
        if (tvBlockUser != null) {
            Snackbar.make(tvBlockUser, getResources().getString(com.cometchat.pro.uikit.R.string.kicked_error), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void memberAddSuccess(String message) {
        if (tvBlockUser != null) {
            Snackbar.make(tvBlockUser, String.format(getResources().getString(com.cometchat.pro.uikit.R.string.user_added_to_group),
                    userName.getText().toString(), message), Snackbar.LENGTH_LONG).show();
        }
        // After a successful add the same button switches to the remove label for that group.
        addBtn.setText(String.format(getResources().getString(com.cometchat.pro.uikit.R.string.remove_from_group), message));
    }

    @Override
    public void memberAddError(String message) {
        // Add failures show the presenter's message as a long toast rather than a snackbar.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void unblockUserSuccess() {
        if (tvBlockUser != null) {
            // Unblocking returns the label to block-user text in red; blocking below flips it to
            // unblock text in green.
            tvBlockUser.setTextColor(getResources().getColor(com.cometchat.pro.uikit.R.color.red));
            tvBlockUser.setText(getResources().getString(com.cometchat.pro.uikit.R.string.block_user));
            Snackbar.make(tvBlockUser, String.format(getResources().getString(com.cometchat.pro.uikit.R.string.unblock_user),
                    userName.getText().toString()), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void unblockUserError() {
        if (tvBlockUser != null) {
            Snackbar.make(tvBlockUser, getResources().getString(com.cometchat.pro.uikit.R.string.unblock_user_error),
                    Snackbar.LENGTH_SHORT).show();
        }
    }


    @Override
    public void blockUserSuccess() {
        if (tvBlockUser != null) {
            tvBlockUser.setText(getResources().getString(com.cometchat.pro.uikit.R.string.unblock_user));
            tvBlockUser.setTextColor(getResources().getColor(com.cometchat.pro.uikit.R.color.online_green));
            String blockUser = String.format(getResources().getString(com.cometchat.pro.uikit.R.string.user_is_blocked),
                    userName.getText().toString());
            Snackbar.make(tvBlockUser, blockUser, Snackbar.LENGTH_SHORT).show();

        }
    }

    @Override
    public void blockUserError() {
        if (tvBlockUser != null) {
            String blockUserError = String.format(getResources().getString(com.cometchat.pro.uikit.R.string.block_user_error),
                    userName.getText().toString());
            Snackbar.make(tvBlockUser, blockUserError,
                    Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void goBack(User user) {
        // The passed user is ignored and the screen simply closes.
        finish();
    }

    @Override
    public void updateBtn(String uid, String name, User user, int text) {
        // The label changes only when the given user's uid equals uid; text is a string resource
        // id formatted with name.
        if (user.getUid().equals(uid)) {
            addBtn.setText(String.format(getResources().getString(text), name));
        }
    }

    @Override
    public void checkOnGoingCall(String callType) {
        // A call counts as ongoing only if the SDK's active call exists, its status is exactly
        // "ongoing" and it has a session id.
        if(CometChat.getActiveCall() != null && CometChat.getActiveCall().getCallStatus().equals("ongoing")
                && CometChat.getActiveCall().getSessionId() != null){
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getResources().getString(com.cometchat.pro.uikit.R.string.ongoing_call));
            alert.setMessage(getResources().getString(com.cometchat.pro.uikit.R.string.ongoing_call_message));

            alert.setPositiveButton(getResources().getString(com.cometchat.pro.uikit.R.string.join), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Joining hands control back to the presenter, which rejoins the existing
                    // session instead of starting a new call.
                    presenter.onJoinOnGoingCall();
                }

            });

            alert.setNegativeButton(getResources().getString(com.cometchat.pro.uikit.R.string.cancel),

                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Canceled.
                            callBtn.setEnabled(true);
                            vidoeCallBtn.setEnabled(true);
                            dialog.dismiss();
                        }
                    });

            // The dialog is built from the configured builder and shown immediately.
            alert.create().show();
        }else {
            // With no ongoing call, a new call of callType is started straight away.
            presenter.onInitiateCall(callType);
        }
    }
}
