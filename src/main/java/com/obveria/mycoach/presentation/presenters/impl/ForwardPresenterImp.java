/*
 * Loads the user's conversations page by page from CometChat, filters them by user name and
 * records tapped users as picked recipients. On forward, it sends the message described by the
 * launching intent's extras to each picked user. Two pieces of state are shared: conversations
 * holds every page fetched since the last resume, and selected holds the picks and is matched one
 * to one by chips in the view's ChipGroup. resume must run before onScrollStateChanged, because
 * only resume creates conversationsRequest. Sending does not wait for results: the screen closes
 * right after the sends are queued, and only failures surface, as toasts.
 */
package com.obveria.mycoach.presentation.presenters.impl;

import android.os.Bundle;
import android.widget.Toast;

import com.cometchat.pro.core.CometChat;
import com.cometchat.pro.core.ConversationsRequest;
import com.cometchat.pro.exceptions.CometChatException;
import com.cometchat.pro.models.Attachment;
import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.Conversation;
import com.cometchat.pro.models.MediaMessage;
import com.cometchat.pro.models.TextMessage;
import com.cometchat.pro.models.User;
import com.google.android.material.chip.Chip;
import com.obveria.mycoach.domain.repository.MyCoachRepository;
import com.obveria.mycoach.presentation.presenters.ForwardPresenter;
import com.obveria.mycoach.presentation.ui.activities.ForwardActivity;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.share.domain.repository.ThemeRepository;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Forwards the message in the extras (a text, or a file by its attachment) to the users picked
 * from the conversations, each shown as a chip until sent or removed.
 */
public class ForwardPresenterImp extends AbstractPresenter implements ForwardPresenter {

    private final ForwardActivity view;
    private final MyCoachRepository myCoachRepository;
    private final ThemeRepository themeRepository;
    /**
     * Every conversation fetched since the last resume, in fetch order. Searches filter this list,
     * and clearing the search shows it whole again.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    /** The picked users by uid, in the order picked. */
    private final Map<String, User> selected = new LinkedHashMap<>();
    /**
     * CometChat's paging cursor. It is replaced on each resume, so paging starts over from the
     * first page.
     */
    private ConversationsRequest conversationsRequest;

    public ForwardPresenterImp(Executor executor, MainThread mainThread, ForwardActivity view,
                               MyCoachRepository myCoachRepository, ThemeRepository themeRepository) {
        super(executor, mainThread);
        this.view = view;
        this.myCoachRepository = myCoachRepository;
        this.themeRepository = themeRepository;
    }

    @Override
    public void resume() {
        // Clearing before building a new request avoids duplicates. Without it, each resume would
        // append the first 30 conversations again to those already held.
        conversations.clear();
        // A page size of 30, so after two fetches the list holds at most 60 conversations.
        conversationsRequest = new ConversationsRequest.ConversationsRequestBuilder().setLimit(30).build();
        fetchConversations();
        // selected survives resume, so the button is hidden only when there are no picks;
        // otherwise it keeps whatever state the view has.
        if (selected.isEmpty()) view.hideForwardButton();
    }

    private void fetchConversations() {
        conversationsRequest.fetchNext(new CometChat.CallbackListener<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> page) {
                // Pages are appended, and the whole accumulated list is shown each time, not just
                // the new page.
                conversations.addAll(page);
                view.showConversations(conversations);
            }

            @Override
            public void onError(CometChatException e) {
                // A failed page leaves conversations as it was. The toast borrows the ChipGroup's
                // context because the presenter holds no Context of its own.
                Toast.makeText(view.getSelectedUsers().getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onScrollStateChanged() {
        fetchConversations();
    }

    @Override
    public void onSearchTextInputChanged(String text) {
        // Using Locale.ROOT on both sides keeps case folding independent of the device language.
        // For example, the query "ANA" becomes "ana" and matches "Mariana".
        String query = text.toLowerCase(Locale.ROOT);
        List<Conversation> found = new ArrayList<>();
        for (Conversation conversation : conversations) {
            Object with = conversation.getConversationWith();
            // Only the loaded pages are searched, not the server. Only conversations with a named
            // User can match, so group conversations never appear in results.
            if (with instanceof User && ((User) with).getName() != null && ((User) with).getName().toLowerCase(Locale.ROOT).contains(query)) found.add(conversation);
        }
        // The clear button is shown on every change, even when the text is empty; only
        // onSearchTextInputCleared hides it.
        view.showClearButton();
        view.showConversations(found);
    }

    @Override
    public void onSearchTextInputCleared() {
        view.hideClearButton();
        view.showConversations(conversations);
    }

    @Override
    public void onClearButtonClicked() {
        // Only the field and the keyboard are touched here. The full list comes back only when
        // onSearchTextInputCleared runs.
        view.clearSearch();
        view.hideKeyboard();
    }

    @Override
    public void onMyCoachItemClicked(Conversation conversation) {
        // Taps on conversations whose other side is not a User, such as groups, are ignored.
        if (!(conversation.getConversationWith() instanceof User)) return;
        User user = (User) conversation.getConversationWith();
        // The uid key stops duplicates: tapping the same user twice still gives one entry and one
        // chip.
        if (selected.containsKey(user.getUid())) return;
        selected.put(user.getUid(), user);
        Chip chip = new Chip(view.getSelectedUsers().getContext());
        chip.setText(user.getName());
        chip.setCloseIconVisible(true);
        // The listener captures this user and this chip and removes both, keeping the map and the
        // ChipGroup in step. Removing the last pick hides the forward button.
        chip.setOnCloseIconClickListener(v -> {
            selected.remove(user.getUid());
            view.getSelectedUsers().removeView(chip);
            if (selected.isEmpty()) view.hideForwardButton();
        });
        view.getSelectedUsers().addView(chip);
        view.showForwardButton();
    }

    @Override
    public void onForwardButtonClicked() {
        Bundle extras = view.getIntent().getExtras();
        // Without extras nothing is sent and the screen stays open.
        if (extras == null) return;
        for (User user : selected.values()) {
            // A type of "text" sends a TextMessage. Any other type value, including null, takes
            // the media path with that string as the media message type. Both paths address each
            // user by uid with receiver type "user".
            if ("text".equals(extras.getString("type"))) {
                CometChat.sendMessage(new TextMessage(user.getUid(), extras.getString("text"), "user"), listener());
            } else {
                // No local File is passed; the file is described only by the attachment fields
                // read from the extras.
                MediaMessage message = new MediaMessage(user.getUid(), null, extras.getString("type"), "user");
                Attachment attachment = new Attachment();
                attachment.setFileUrl(extras.getString("file_url"));
                attachment.setFileName(extras.getString("file_name"));
                attachment.setFileExtension(extras.getString("file_extension"));
                attachment.setFileMimeType(extras.getString("file_mime"));
                message.setAttachment(attachment);
                CometChat.sendMediaMessage(message, listener());
            }
        }
        // This runs right after the sends are queued, without waiting for them; their outcomes
        // arrive later through listener().
        view.goBack();
    }

    /**
     * Creates a new listener for each send. Success is ignored, and a failure shows CometChat's
     * message in a long toast using the ChipGroup's context.
     */
    private <T extends BaseMessage> CometChat.CallbackListener<T> listener() {
        return new CometChat.CallbackListener<T>() {
            @Override public void onSuccess(T message) { }

            @Override public void onError(CometChatException e) {
                Toast.makeText(view.getSelectedUsers().getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

    /**
     * pause, stop and destroy do nothing, so the request, the picks and any pending callbacks are
     * left as they are.
     */
    @Override public void pause() {}

    @Override public void stop() {}

    @Override public void destroy() {}
}
