/*
 * Shows the user's chat conversations in a CometChatConversations list, together with a search
 * field, a floating button for the full coach list and a progress state. User input goes to a
 * MyCoachListPresenter built with coach and badge-notification repositories: search text, the
 * clear and floating buttons, conversation taps, reaching the bottom of the list and back presses.
 * The presenter answers through the View methods here. Incoming messages and receipts arrive
 * through refreshConversation and are routed by runtime type to the matching list update.
 * Non-empty search text is passed on after a 500 ms delay, and emptying the field is reported at
 * once.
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
import com.obveria.mycoach.R;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.mycoach.presentation.presenters.MyCoachListPresenter;
import com.obveria.mycoach.presentation.presenters.impl.MyCoachListPresenterImp;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.BadgeNotificationsRepositoryImp;
import com.obveria.share.threading.MainThreadImpl;

import java.util.List;

public class MyCoachListFragment extends Fragment implements MyCoachListPresenter.View, IOnBackPressed {

    private MyCoachListPresenter presenter;
    private LinearLayout lnConversation;
    private CometChatConversations lvCoaches;
    private ProgressBar progressBar;
    private FloatingActionButton btnCoaches;
    private EditText etSearch;
    private ImageView clearSearch;

    /**
     * Bound to the looper of the thread constructing the fragment; the delayed search callbacks
     * run there.
     */
    private Handler handler = new Handler();

    /**
     * No arguments bundle is attached here, so getArguments returns null, unlike the overload
     * below that stores "user".
     */
    public static MyCoachListFragment newInstance() {
        return new MyCoachListFragment();
    }

    public static MyCoachListFragment newInstance(String user) {
        MyCoachListFragment fragment = new MyCoachListFragment();
        Bundle args = new Bundle();
        args.putString("user", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenterIfNecessary();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_coach, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lnConversation = view.findViewById(R.id.lnConversation);
        lvCoaches = view.findViewById(R.id.cometChatConversationList);
        progressBar = view.findViewById(R.id.progressBar);
        btnCoaches = view.findViewById(R.id.btnCoaches);
        etSearch = view.findViewById(R.id.search_bar);
        clearSearch = view.findViewById(R.id.clear_search);

        // Keeps the keyboard closed on entry; it opens only when the search field is tapped.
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
                // An empty field goes to the presenter immediately. Non-empty text is searched 500
                // ms later, using the field's content when the callback runs, since toString is
                // evaluated inside it.
                if (editable.toString().length() < 1) {
                    presenter.onSearchTextInputCleared();
                } else {
                    // Delay the search so it runs after the user pauses typing
                    handler.postDelayed(() -> presenter.onSearchTextInputChanged(editable.toString()), 500);
                }
            }

        });

        // The button only reports the tap; showAllCoachesView is the View method that opens the
        // all-coaches screen.
        btnCoaches.setOnClickListener(v -> presenter.onFloatingCoachesButtonClicked());
        clearSearch.setOnClickListener(v -> presenter.onClearButtonClicked());
        lvCoaches.setItemClickListener(new OnItemClickListener<Conversation>() {
          @Override
          public void OnItemClick(Conversation conversation, int position) {
            presenter.onMyCoachItemClicked(conversation);
          }
        });

        // canScrollVertically(1) is false once the list cannot move further down, so the presenter
        // hears only about state changes at the bottom. This can happen more than once there, for
        // example when a fling settles and again on the next drag.
        lvCoaches.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (!recyclerView.canScrollVertically(1)) {
                    presenter.onScrollStateChanged();
                }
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

    private void createPresenterIfNecessary() {
        if (presenter == null)
            presenter = new MyCoachListPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    MyCoachListFragment.this,
                    new MyCoachRepositoryImp(getActivity()),
                    new BadgeNotificationsRepositoryImp(getActivity())
            );
    }

    /**
     * The floating button and conversation area are hidden while the spinner shows, and
     * hideProgress restores all three, so the list and spinner are not visible together.
     */
    @Override
    public void showProgress() {
        btnCoaches.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        lnConversation.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        btnCoaches.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        lnConversation.setVisibility(View.VISIBLE);
    }

    /**
     * The list widget filters its own conversations by the given text; no result list is passed
     * in.
     */
    @Override
    public void searchConversations(String string) {
        lvCoaches.searchConversation(string);
    }

    @Override
    public boolean onBackPressed() {
        presenter.onBackPressed();
        return true;
    }

    @Override
    public void showChatView(User coach) {

    }

    @Override
    public void goBack() {
        Actions.openMyCoachMenu(this);
    }

    /**
     * The list is cleared first, so a null argument leaves it empty instead of keeping old
     * conversations.
     */
    @Override
    public void showConversations(List<Conversation> conversationList) {
        lvCoaches.clearList();
        if (conversationList != null){
            lvCoaches.setConversationList(conversationList);
        }
    }

    /**
     * The flag is passed through unchanged to the all-coaches navigation.
     */
    @Override
    public void showAllCoachesView(boolean chat) {
        Actions.openListAllMyCoaches(this, chat);
    }

    /**
     * A null object, or a call before onViewCreated while lvCoaches is still null, is ignored.
     * Subtypes are checked before the BaseMessage fallback so each kind reaches its own overload,
     * and receipts go to setReciept. Any other object must be a BaseMessage, since the final
     * branch casts to it.
     */
    @Override
    public void refreshConversation(Object conversation) {
        if (conversation != null && lvCoaches != null){
            if (conversation instanceof TextMessage) {
                lvCoaches.refreshConversation((TextMessage) conversation);
            } else if (conversation instanceof MediaMessage)
                lvCoaches.refreshConversation((MediaMessage) conversation);
            else if (conversation instanceof CustomMessage)
                lvCoaches.refreshConversation((CustomMessage) conversation);
            else if (conversation instanceof MessageReceipt)
                lvCoaches.setReciept((MessageReceipt) conversation);
            else
                lvCoaches.refreshConversation((BaseMessage) conversation);
        }
    }

    @Override
    public void clearSearch() {
        // Setting empty text fires the TextWatcher, which reports the cleared field through
        // onSearchTextInputCleared.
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
    public void hideKeyboard() {
        // requireActivity throws when the fragment is detached, so this must be called while
        // attached; the later getActivity call then also returns the activity.
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = new View(getActivity());
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Also hide it from the currently focused view, if any
        view = getActivity().getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
