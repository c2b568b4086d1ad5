/*
 * Screen for forwarding a message to a conversation. `newInstance` packs the message fields into
 * extras and starts the activity. `onCreate` creates the presenter first, then binds the views and
 * wires every listener to presenter calls. The presenter drives the screen back through the
 * ForwardPresenter.View methods, which show or hide the buttons, fill or refresh the conversation
 * list, and expose the chip group of selected recipients. Lifecycle and back events are forwarded
 * to the presenter.
 */
package com.obveria.mycoach.presentation.ui.activities;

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
import com.obveria.mycoach.R;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.mycoach.presentation.presenters.ForwardPresenter;
import com.obveria.mycoach.presentation.presenters.impl.ForwardPresenterImp;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;

import java.util.List;

/**
 * <p>
 * This Activity allows user to forward messages from a particular conversation to another user or a group.
 *
 * @see Conversation
 * @see CometChatConversations
 */
public class ForwardActivity extends BaseActivity implements ForwardPresenter.View {

    /**
     * Bound to the main looper so that delayed search calls run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ForwardPresenter presenter;
    private MaterialToolbar toolbar;
    private ChipGroup selectedUsers;
    private FloatingActionButton forwardBtn;
    private CometChatConversations rvConversationList;
    private EditText etSearch;
    private ImageView clearSearch;

    /**
     * Packs the message fields into extras under fixed string keys, with the file size and id
     * stored as ints.
     */
    public static void newInstance(Context context, String type, String text, String url, int fileSize, String extension, String fileName, String mimeType, int id) {
        Intent intent = new Intent(context, ForwardActivity.class);
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("text", text);
        b.putString("file_url", url);
        b.putInt("file_size", fileSize);
        b.putString("file_extension", extension);
        b.putString("file_name", fileName);
        b.putString("file_mime", mimeType);
        b.putInt("id", id);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any listener is set, so the lambdas below always find a presenter.
        createPresenterIfNecessary();
        setContentView(R.layout.fragment_forward);
        toolbar = findViewById(R.id.forward_toolbar);
        selectedUsers = findViewById(R.id.selected_user);
        forwardBtn = findViewById(R.id.btn_forward);
        rvConversationList = findViewById(R.id.rv_conversation_list);
        etSearch = findViewById(R.id.search_bar);
        clearSearch = findViewById(R.id.clear_search);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text posts a search 500 ms later. Each keystroke posts its own search,
                // and `s.toString()` runs only when the delay ends, so typing "abc" quickly queues
                // three searches that all use the text present at that moment.
                if (s.length() >= 1) {
                    handler.postDelayed(() -> presenter.onSearchTextInputChanged(s.toString()), 500);
                } else {
                    // An empty field is reported at once, without a delay; searches posted earlier
                    // still run when their delays end.
                    presenter.onSearchTextInputCleared();
                }
            }
        });

        clearSearch.setOnClickListener(v -> presenter.onClearButtonClicked());

        forwardBtn.setOnClickListener(v -> presenter.onForwardButtonClicked());

        rvConversationList.setItemClickListener(new OnItemClickListener<Conversation>() {
            @Override
            public void OnItemClick(Conversation conversation, int position) {
                presenter.onMyCoachItemClicked(conversation);
            }
        });

        rvConversationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // A value of false means the list cannot scroll further down, so the presenter is
                // told the bottom was reached whenever scrolling stops there.
                if (!recyclerView.canScrollVertically(1)) {
                    presenter.onScrollStateChanged();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter load or refresh its data each time the screen returns to the
        // foreground.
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
    public void onBackPressed() {
        // Back is left to the presenter, which closes the screen through `goBack`.
        presenter.onBackPressed();
    }

    private void createPresenterIfNecessary() {
        // Guards against creating a second presenter for the same activity instance.
        if (presenter == null) {
            presenter = new ForwardPresenterImp(
                    ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new MyCoachRepositoryImp(this),
                    new ThemeRepositoryImp(this)
            );
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items inflated keeps the menu empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow follows the same path as the back key.
            presenter.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void searchConversations(String query) {

    }

    @Override
    public void clearSearch() {
        // Setting empty text triggers `afterTextChanged` with length 0, which reports a cleared
        // search to the presenter.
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
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (v != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void showConversations(List<Conversation> conversations) {
        // Clearing first means a null list leaves the view empty instead of showing stale entries.
        rvConversationList.clearList();
        if (conversations != null) {
            rvConversationList.setConversationList(conversations);
        }
    }

    @Override
    public void showAllCoachesView() {

    }

    @Override
    public void refreshConversation(Object object) {
        // Subclasses are checked before the final fallback: text, media and custom messages
        // refresh a conversation, receipts update read state, and any other object is cast to
        // BaseMessage.
        if (object != null && rvConversationList != null) {
            if (object instanceof TextMessage) {
                rvConversationList.refreshConversation((TextMessage) object);
            } else if (object instanceof MediaMessage) {
                rvConversationList.refreshConversation((MediaMessage) object);
            } else if (object instanceof CustomMessage) {
                rvConversationList.refreshConversation((CustomMessage) object);
            } else if (object instanceof MessageReceipt) {
                rvConversationList.setReciept((MessageReceipt) object);
            } else {
                rvConversationList.refreshConversation((BaseMessage) object);
            }
        }
    }

    @Override
    public void showForwardButton() {
        forwardBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideForwardButton() {
        forwardBtn.setVisibility(View.GONE);
    }

    @Override
    public ChipGroup getSelectedUsers() {
        // Hands the chip group to the presenter, which reads and changes the selected recipients.
        return selectedUsers;
    }

    @Override
    public void goBack() {
        // Closes the screen; the presenter decides when this is called.
        finish();
    }
}
