/*
 * Contract for the details screen of a chat user. The presenter fills the view with uid, name,
 * avatar, status, member names and a joined flag, and loads call history into an adapter. It also
 * handles blocking and unblocking, adding and removing group members, sending a message, and
 * starting or joining calls. Most actions report back through a paired success and error callback
 * on the view. goBack hands the User back, and updateBtn and checkOnGoingCall let the presenter
 * change a button and react to a call already in progress.
 */
package com.obveria.mycoach.presentation.presenters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.cometchat.pro.core.MessagesRequest;
import com.cometchat.pro.exceptions.CometChatException;
import com.cometchat.pro.models.Action;
import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.Group;
import com.cometchat.pro.models.GroupMember;
import com.cometchat.pro.models.User;
import com.cometchat.pro.uikit.ui_components.shared.cometchatAvatar.CometChatAvatar;
import com.cometchat.pro.uikit.ui_components.shared.cometchatSharedMedia.CometChatSharedMedia;
import com.cometchat.pro.uikit.ui_components.users.user_details.callHistroy.CallHistoryAdapter;
import com.cometchat.pro.uikit.ui_resources.utils.CallUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.mycoach.presentation.presenters.impl.UserDetailsPresenterImp;
import com.obveria.mycoach.presentation.ui.activities.UserDetailsActivity;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThread;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface UserDetailsPresenter extends BasePresenter {

    interface View extends BaseView {
        /**
         * The history section is shown and hidden separately from setCallHistoryAdapter, so the
         * presenter can hide it without touching the adapter.
         */
        void showHistoryView();
        void hideHistoryView();
        void setCallHistoryAdapter(List<BaseMessage> userMessageList);
        /**
         * The user is passed as separate fields rather than a User object, together with member
         * names and a joined flag.
         */
        void showUserDetails(String uid, String name, String avatar, String status, String membersName, boolean isJoined);
        /**
         * Only some callbacks carry a message. The kick success, add success and add error
         * callbacks take one; the kick error and all block and unblock callbacks take none.
         */
        void kickGroupMemberSuccess(String message);
        void kickGroupMemberError();
        void memberAddSuccess(String message);
        void memberAddError(String message);
        void unblockUserSuccess();
        void unblockUserError();
        void blockUserSuccess();
        void blockUserError();
        /**
         * Unlike the goBack of the other screens in this module, this one takes the User.
         */
        void goBack(User user);
        /**
         * The button update receives both the uid and name and the whole User, plus an int named
         * text.
         */
        void updateBtn(String uid, String name, User user, int text);
        void checkOnGoingCall(String callType);
    }

    void onSendMessageButtonClicked();
    void onJoinOnGoingCall();
    /**
     * The call type is passed as a String, the same kind of value that checkOnGoingCall receives.
     */
    void onInitiateCall(String type);
    void onCallButtonClicked();
    void onVideoCallButtonClicked();
    void onBlockUserButtonClicked();
    void onAddButtonClicked();
    /**
     * Declared on the presenter, so the view can request history itself. Its result type matches
     * the BaseMessage list that setCallHistoryAdapter takes.
     */
    void fetchCallHistory();
    void onBackPressed();
}
