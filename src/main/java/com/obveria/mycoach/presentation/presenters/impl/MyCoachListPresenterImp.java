/*
 * Builds a new paged conversations request on each resume, shows the first page, and registers a
 * message listener under a fixed tag that pause and destroy remove. Pages are appended to one
 * list, and the view gets that whole list each time. Scrolling asks for the next page, and
 * isLoading allows at most one request at a time. Live messages and receipts are passed to the
 * view to update single rows instead of fetching again. Search, clear and item taps only forward
 * to the view.
 */
package com.obveria.mycoach.presentation.presenters.impl;

import com.cometchat.pro.core.CometChat;
import com.cometchat.pro.core.ConversationsRequest;
import com.cometchat.pro.exceptions.CometChatException;
import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.Conversation;
import com.cometchat.pro.models.CustomMessage;
import com.cometchat.pro.models.MediaMessage;
import com.cometchat.pro.models.MessageReceipt;
import com.cometchat.pro.models.TextMessage;
import com.cometchat.pro.models.User;
import com.obveria.mycoach.domain.repository.MyCoachRepository;
import com.obveria.mycoach.presentation.presenters.MyCoachListPresenter;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.share.domain.repository.impl.BadgeNotificationsRepositoryImp;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's chats with coaches: the CometChat conversations, paged on scroll and refreshed as
 * messages and receipts arrive; the button opens every coach.
 */
public class MyCoachListPresenterImp extends AbstractPresenter implements MyCoachListPresenter {

    /**
     * Resume adds the listener under this tag, and pause and destroy remove it by the same tag, so
     * all three calls must use one value.
     */
    private static final String LISTENER = "MyCoachListPresenter";
    /**
     * Page size for each fetchNext call.
     */
    private static final int LIMIT = 30;

    private final MyCoachListPresenter.View view;
    private final MyCoachRepository myCoachRepository;
    private final BadgeNotificationsRepositoryImp badgeNotificationsRepository;
    private ConversationsRequest conversationsRequest;
    /**
     * Holds every fetched page in order. It is cleared on resume so that pages from an earlier
     * request are not shown twice.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    /**
     * True while a fetchNext call is pending. It is reset on both success and error, so paging
     * cannot stay blocked after a failure.
     */
    private boolean isLoading;

    public MyCoachListPresenterImp(Executor executor, MainThread mainThread, MyCoachListPresenter.View view,
                                   MyCoachRepository myCoachRepository,
                                   BadgeNotificationsRepositoryImp badgeNotificationsRepository) {
        super(executor, mainThread);
        this.view = view;
        this.myCoachRepository = myCoachRepository;
        this.badgeNotificationsRepository = badgeNotificationsRepository;
    }

    @Override
    public void resume() {
        conversations.clear();
        // A new request object starts paging again from the first page, which matches the list
        // that was just cleared.
        conversationsRequest = new ConversationsRequest.ConversationsRequestBuilder().setLimit(LIMIT).build();
        view.showProgress();
        fetchConversations();
        // The listener is added on every resume, which is why pause removes it.
        CometChat.addMessageListener(LISTENER, new CometChat.MessageListener() {
            @Override public void onTextMessageReceived(TextMessage message) { view.refreshConversation(message); }

            @Override public void onMediaMessageReceived(MediaMessage message) { view.refreshConversation(message); }

            @Override public void onCustomMessageReceived(CustomMessage message) { view.refreshConversation(message); }

            @Override public void onMessagesDelivered(MessageReceipt receipt) { view.refreshConversation(receipt); }

            @Override public void onMessagesRead(MessageReceipt receipt) { view.refreshConversation(receipt); }

            @Override public void onMessageEdited(BaseMessage message) { view.refreshConversation(message); }

            @Override public void onMessageDeleted(BaseMessage message) { view.refreshConversation(message); }
        });
    }

    private void fetchConversations() {
        // Scroll events can arrive many times in a row. While a page is pending, further calls
        // return at once, so the next page is never requested twice in parallel.
        if (isLoading) return;
        isLoading = true;
        conversationsRequest.fetchNext(new CometChat.CallbackListener<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> page) {
                isLoading = false;
                // An empty page still reaches the view. Each success sends the whole accumulated
                // list, not only the new page.
                conversations.addAll(page);
                view.hideProgress();
                view.showConversations(conversations);
            }

            @Override
            public void onError(CometChatException e) {
                isLoading = false;
                // On failure the list on screen stays as it is, and the next scroll event tries
                // again.
                view.hideProgress();
            }
        });
    }

    @Override
    public void onScrollStateChanged() {
        fetchConversations();
    }

    @Override
    public void onSearchTextInputChanged(String text) {
        view.showClearButton();
        // Filtering is left to the view. The cleared handler below passes an empty string to show
        // everything again.
        view.searchConversations(text);
    }

    @Override
    public void onSearchTextInputCleared() {
        view.hideClearButton();
        view.searchConversations("");
    }

    @Override
    public void onClearButtonClicked() {
        view.clearSearch();
        view.hideKeyboard();
    }

    @Override
    public void onFloatingCoachesButtonClicked() {
        view.showAllCoachesView(true);
    }

    @Override
    public void onMyCoachItemClicked(Conversation conversation) {
        // A chat opens only when the other side of the conversation is a User. Any other kind is
        // ignored.
        if (conversation.getConversationWith() instanceof User) view.showChatView((User) conversation.getConversationWith());
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

    @Override
    public void pause() {
        // Matches the add in resume, so each visible period of the screen has one registration.
        CometChat.removeMessageListener(LISTENER);
    }

    @Override public void stop() {}

    @Override
    public void destroy() {
        CometChat.removeMessageListener(LISTENER);
    }
}
