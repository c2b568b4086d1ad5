/*
 * Contract between the forward screen and its presenter. The view reports search edits, clear
 * taps, item taps, scrolling and back presses. The presenter answers by showing filtered or full
 * conversation lists, toggling the clear and forward buttons and adding picked users to the group
 * returned by getSelectedUsers. In ForwardPresenterImp, the forward button appears after the first
 * pick and is hidden again once no picks remain.
 */
package com.obveria.mycoach.presentation.presenters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.Conversation;
import com.cometchat.pro.models.CustomMessage;
import com.cometchat.pro.models.MediaMessage;
import com.cometchat.pro.models.MessageReceipt;
import com.cometchat.pro.models.TextMessage;
import com.cometchat.pro.uikit.ui_components.shared.cometchatConversations.CometChatConversations;
import com.cometchat.pro.uikit.ui_resources.utils.item_clickListener.OnItemClickListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.mycoach.presentation.presenters.impl.ForwardPresenterImp;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;
import java.util.List;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface ForwardPresenter extends BasePresenter {

    interface View extends BaseView {
        void searchConversations(String query);
        void clearSearch();
        void showClearButton();
        void hideClearButton();
        void hideKeyboard();
        void showConversations(List<Conversation> conversations);
        void showAllCoachesView();
        void refreshConversation(Object object);
        void showForwardButton();
        void hideForwardButton();
        /**
         * ForwardPresenterImp adds and removes one chip per picked user on this group directly,
         * and also borrows its Context to show toasts.
         */
        ChipGroup getSelectedUsers();
        void goBack();
    }

    void onSearchTextInputChanged(String text);
    void onSearchTextInputCleared();
    void onClearButtonClicked();
    /**
     * In ForwardPresenterImp this sends the message described by the launching intent's extras to
     * every picked user and then calls goBack.
     */
    void onForwardButtonClicked();
    void onMyCoachItemClicked(Conversation conversation);
    /**
     * In ForwardPresenterImp each call fetches the next page of up to 30 conversations and appends
     * it to those already loaded.
     */
    void onScrollStateChanged();
    void onBackPressed();
}
