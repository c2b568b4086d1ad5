/*
 * Shows a searchable list of chat users in a CometChatUsers view and forwards each user action to
 * a MyCoachAllPresenter: typing, clearing the search, tapping a user and pressing back. The
 * presenter calls back into the View methods here to fill the list, pass search results, toggle
 * the clear button, reset the search field or navigate. It is built in onCreate, before any view
 * exists, and the matching lifecycle callbacks drive its resume, pause and destroy. Non-empty
 * search text reaches it after a 500 ms delay, while emptying the field is reported at once.
 */
package com.obveria.mycoach.presentation.ui.fragments;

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
import com.obveria.mycoach.R;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.mycoach.presentation.presenters.MyCoachAllPresenter;
import com.obveria.mycoach.presentation.presenters.impl.MyCoachAllPresenterImp;
import com.obveria.share.FragmentUtils;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.threading.MainThreadImpl;

import java.util.List;

public class MyCoachAllFragment extends Fragment implements MyCoachAllPresenter.View, IOnBackPressed {

    private MyCoachAllPresenter presenter;
    private CometChatUsers lvCoaches;
    /**
     * Bound to the looper of the thread that constructs the fragment, which is where the delayed
     * search callbacks run.
     */
    private Handler handler = new Handler();
    private EditText etSearch;
    private ImageView clearSearch;

    /**
     * The bundle is empty; attaching it only makes getArguments return a non-null bundle.
     */
    public static MyCoachAllFragment newInstance() {
        MyCoachAllFragment fragment = new MyCoachAllFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenterIfNecessary();
    }

    /**
     * The null check keeps an existing presenter from being replaced. The new one holds this
     * fragment as its view and a repository built from the host activity.
     */
    private void createPresenterIfNecessary() {
        if (presenter == null)
            presenter = new MyCoachAllPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    MyCoachAllFragment.this,
                    new MyCoachRepositoryImp(getActivity())
            );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_coach_all, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvCoaches = view.findViewById(R.id.cometchatCoachesList);
        etSearch = view.findViewById(R.id.search_bar);
        clearSearch = view.findViewById(R.id.clear_search);

        // Keeps the soft keyboard closed when the screen opens, so it appears only once the search
        // field is tapped.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is reported at once. Otherwise the search is posted with a 500 ms
                // delay, and because editable.toString() runs inside the callback, it uses the
                // field's text when the callback fires, not when it was posted.
                if (editable.length() < 1) {
                    presenter.onSearchTextInputCleared();
                } else {
                    // Delay the search so it runs after the user pauses typing
                    handler.postDelayed(() -> presenter.onSearchTextInputChanged(editable.toString()), 500);
                }
            }
        });

        clearSearch.setOnClickListener(v -> presenter.onClearButtonClicked());
        // Only the selected User is passed on; the row position is not used.
        lvCoaches.setItemClickListener(new OnItemClickListener<User>() {
            @Override
            public void OnItemClick(User coach, int position) {
                presenter.onMyCoachItemClicked(coach);
            }
        });

    }

    /**
     * The presenter gets resume and pause each time the fragment enters or leaves the foreground,
     * and destroy once in onDestroy.
     */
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
        presenter.destroy();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * The presenter supplies full lists here; searchUsers below routes search results through the
     * list's separate searchUserList method.
     */
    @Override
    public void showCoachesList(List<User> coaches) {
        lvCoaches.setUserList(coaches);
    }

    @Override
    public void searchUsers(List<User> coaches) {lvCoaches.searchUserList(coaches);}

    @Override
    public void showChatView(User coach) {
    }

    /**
     * Setting empty text fires the TextWatcher above, which reports the cleared field to the
     * presenter through onSearchTextInputCleared.
     */
    @Override
    public void clearSearch() {
        etSearch.setText("");
    }

    @Override
    public void showClearButton() {
        clearSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClearButton() {
        clearSearch.setVisibility(View.GONE);
    }

    @Override
    public void goBack() {
        Actions.openMyCoachList(this);
    }

    /**
     * cleanLastFragment runs before the menu opens, whereas goBack opens the coach list without
     * it.
     */
    @Override
    public void goMenu() {
        FragmentUtils.cleanLastFragment(this);
        Actions.openMenu(this);
    }

    /**
     * Returning true marks the back press as consumed here; navigation is left to the presenter,
     * which can respond through goBack or goMenu.
     */
    @Override
    public boolean onBackPressed() {
        presenter.onBackPressed();
        return true;
    }

    /**
     * Hides the soft keyboard using the focused view's window token, and falls back to a newly
     * created View when nothing has focus.
     */
    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = requireActivity().getCurrentFocus();
            if (view == null) {
                view = new View(getActivity());
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
