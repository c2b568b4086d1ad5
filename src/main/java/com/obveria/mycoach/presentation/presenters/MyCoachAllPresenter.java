/*
 * Contract for the screen listing every coach as a chat user. The presenter loads the users,
 * filters them by name as the search text changes, and opens a chat with the coach that was
 * tapped. The first load goes to showCoachesList and search results go to searchUsers. In
 * MyCoachAllPresenterImp, clearing the search also sends the full list back through searchUsers.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.cometchat.pro.models.User;
import com.cometchat.pro.uikit.ui_components.shared.cometchatUsers.CometChatUsers;
import com.cometchat.pro.uikit.ui_resources.utils.item_clickListener.OnItemClickListener;
import com.obveria.mycoach.Actions;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.mycoach.presentation.presenters.impl.MyCoachAllPresenterImp;
import com.obveria.share.FragmentUtils;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.threading.MainThreadImpl;
import java.util.List;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface MyCoachAllPresenter extends BasePresenter {

    interface View extends BaseView {
        void showCoachesList(List<User> coaches);
        void searchUsers(List<User> coaches);
        /**
         * Receives the User object exactly as it was tapped in the list.
         */
        void showChatView(User coach);
        void clearSearch();
        void showClearButton();
        void hideClearButton();
        void goBack();
        void goMenu();
        void hideKeyboard();
    }

    /**
     * In MyCoachAllPresenterImp, a match is a case-insensitive substring of the name. For example,
     * "ana" matches "Mariana", and an empty string matches every coach that has a name.
     */
    void onSearchTextInputChanged(String text);
    void onSearchTextInputCleared();
    void onClearButtonClicked();
    void onMyCoachItemClicked(User coach);
    void onBackPressed();
}
