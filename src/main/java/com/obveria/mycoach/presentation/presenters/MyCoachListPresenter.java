/*
 * Contract for the list of the user's chat conversations. The presenter shows conversations,
 * filters them with the search text and asks for more as the list scrolls. It turns a tapped
 * Conversation into a chat with a User, and a floating button leads to the all-coaches screen.
 * Search, clear-button and keyboard handling follow the same shape as ForwardPresenter.
 */
package com.obveria.mycoach.presentation.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.Conversation;
import com.cometchat.pro.models.CustomMessage;
import com.cometchat.pro.models.MediaMessage;
import com.cometchat.pro.models.MessageReceipt;
import com.cometchat.pro.models.TextMessage;
import com.cometchat.pro.models.User;
import com.cometchat.pro.uikit.ui_components.shared.cometchatConversations.CometChatConversations;
import com.cometchat.pro.uikit.ui_resources.utils.item_clickListener.OnItemClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obveria.mycoach.Actions;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.mycoach.presentation.presenters.impl.MyCoachListPresenterImp;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.BadgeNotificationsRepositoryImp;
import com.obveria.share.threading.MainThreadImpl;
import java.util.List;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface MyCoachListPresenter extends BasePresenter {

    interface View extends BaseView {
        void searchConversations(String string);
        /**
         * The tap arrives as a Conversation but the chat opens with a User. The implementation
         * therefore has to take the User out of the conversation; ForwardPresenterImp does this
         * with getConversationWith and skips conversations whose other side is not a User.
         */
        void showChatView(User coach);
        void goBack();
        void showConversations(List<Conversation> conversationList);
        /**
         * Unlike ForwardPresenter.View.showAllCoachesView, this one takes a boolean named chat.
         */
        void showAllCoachesView(boolean chat);
        /**
         * Declared with an Object parameter, so nothing in the type restricts what is passed.
         */
        void refreshConversation(Object conversation);
        void clearSearch();
        void showClearButton();
        void hideClearButton();
        void hideKeyboard();
    }

    void onSearchTextInputChanged(String text);
    void onSearchTextInputCleared();
    void onClearButtonClicked();
    /**
     * The floating button's tap; showAllCoachesView is the matching view call.
     */
    void onFloatingCoachesButtonClicked();
    void onMyCoachItemClicked(Conversation conversation);
    void onScrollStateChanged();
    void onBackPressed();
}
