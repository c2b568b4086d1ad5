/*
 * Robolectric tests for the personal-trainer feature: chat, message paging, picking a trainer by
 * club, trainer details with a consent dialog, and the contact mail form. They also cover the
 * conversation and coach lists, blocking, forwarding and rating. start() starts a local server,
 * saves an access token for a new user, takes the coaching endpoint data and registers Picasso's
 * provider. It then resets CometChat, adds two users and logs in as the first. send() switches the
 * logged-in user, so tests call login() again before opening a screen as the member. Screens are
 * built as activities or attached to a bare host with attach(), and await() polls until
 * asynchronous loads reach the views.
 */
package com.obveria.mycoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cometchat.pro.core.CometChat;
import com.cometchat.pro.exceptions.CometChatException;
import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.TextMessage;
import com.cometchat.pro.models.User;
import com.cometchat.pro.uikit.ui_components.shared.cometchatComposeBox.CometChatComposeBox;
import com.cometchat.pro.uikit.ui_components.shared.cometchatConversations.CometChatConversations;
import com.cometchat.pro.uikit.ui_components.shared.cometchatUsers.CometChatUsers;
import com.google.gson.Gson;
import com.obveria.api.domain.model.PersonalTrainer;
import com.obveria.api.domain.repository.impl.CentersRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.authentication.Authentication;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.obveria.mycoach.presentation.ui.activities.ForwardActivity;
import com.obveria.mycoach.presentation.ui.activities.MyCoachChatActivity;
import com.obveria.mycoach.presentation.ui.activities.MyCoachValorationActivity;
import com.obveria.mycoach.presentation.ui.activities.UserDetailsActivity;
import com.obveria.mycoach.presentation.ui.activities.MyCoachDetailsActivity;
import com.obveria.mycoach.presentation.ui.activities.MyCoachFormActivity;
import com.obveria.mycoach.presentation.ui.activities.SelectMyCoachActivity;
import com.obveria.mycoach.presentation.ui.fragments.MyCoachAllFragment;
import com.obveria.mycoach.presentation.ui.fragments.MyCoachListFragment;
import com.ralleno.coredata.data.models.Center;
import com.ralleno.coredata.data.models.Coach;
import com.ralleno.coredata.data.models.Profile;
import com.ralleno.coredata.data.storage.CoachStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.MyCoachEndpoints;
import standin.server.StandInServer;
import standin.server.State;
import standin.server.WorkoutsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class MyCoachTest {

    private final StandInServer server = StandInServer.fromServiceUrl();
    private MyCoachEndpoints.Data coach;
    /**
     * The two chat users made in start(): the logged-in member and the trainer, whose uid is
     * "tom".
     */
    private User ana, tom;

    @Before
    public void start() throws Exception {
        server.start();
        State state = server.state();
        State.Tokens tokens = state.issueTokens(state.addUser("ana@example.com", "secret", "vivagym"));
        new Authentication(RuntimeEnvironment.getApplication()).saveAccessToken(tokens.access());
        coach = MyCoachEndpoints.data(state);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);

        // CometChat is used through static calls, so reset() comes before the users are added and
        // the login is done in each test.
        CometChat.reset();
        ana = user("ana", "Ana");
        tom = user("tom", "Tom Trainer");
        login("ana");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Builds a user marked online, registers it with CometChat and returns the same object for
     * later send() calls.
     */
    private static User user(String uid, String name) {
        User user = new User();
        user.setUid(uid);
        user.setName(name);
        user.setStatus("online");
        CometChat.addUser(user);
        return user;
    }

    /**
     * Polls up to 500 rounds, each advancing the paused main looper by 10 ms and sleeping 10 ms of
     * real time, about 5 s at worst. A final check after the loop fails with "timed out" if the
     * condition still does not hold.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A message from one user to another, straight into the in-memory chat. */
    private static void send(User from, User to, String text) {
        // Logs in as the sender first, so after any send() the current user is that sender. The
        // callbacks ignore the outcome; a test sees a send only through later assertions.
        login(from.getUid());
        CometChat.sendMessage(new TextMessage(to.getUid(), text, "user"), new CometChat.CallbackListener<TextMessage>() {
            @Override public void onSuccess(TextMessage message) { }

            @Override public void onError(CometChatException e) { }
        });
    }

    private static void login(String uid) {
        // The callers go on straight after this call without waiting for either callback.
        CometChat.login(uid, "key", new CometChat.CallbackListener<User>() {
            @Override public void onSuccess(User user) { }

            @Override public void onError(CometChatException e) { }
        });
    }

    /**
     * Hosts the fragment in a freshly set-up empty activity; commitNow() attaches it before
     * returning, so the caller can use requireView() at once.
     */
    private static <F extends Fragment> F attach(F fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "coach").commitNow();
        return fragment;
    }

    /**
     * Expects the chat screen to be started with uid "tom", type "user" and status "offline", even
     * though that user was registered as online.
     */
    @Test
    public void openChatStartsTheChatWithTheTrainerAsOfflineUser() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Actions.openChat(activity, "tom", "https://img/tom.png", "Tom Trainer");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCoachChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tom", started.getStringExtra("uid"));
        assertEquals("offline", started.getStringExtra("status"));
        assertEquals("user", started.getStringExtra("type"));
    }

    /**
     * One message each way is in the history before the screen opens, so the list waits for 2
     * items; sending from the compose box should make it 3.
     */
    @Test
    public void chatLoadsTheConversationAndSendsWhatIsTyped() throws Exception {
        send(tom, ana, "Hello Ana");
        send(ana, tom, "Hi Tom");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCoachChatActivity.class)
                .putExtra("uid", "tom").putExtra("name", "Tom Trainer").putExtra("status", "online").putExtra("type", "user");
        MyCoachChatActivity activity = Robolectric.buildActivity(MyCoachChatActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_message_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        CometChatComposeBox box = activity.findViewById(R.id.message_box);
        // Typed text is expected to make the send icon visible before it is clicked.
        box.etComposeBox.setText("See you at 6");
        assertEquals(View.VISIBLE, box.ivSend.getVisibility());
        box.ivSend.performClick();
        await(() -> list.getAdapter().getItemCount() == 3);
        List<BaseMessage> stored = new ArrayList<>();
        // The list is read right after fetchPrevious, so the test expects the callback to have run
        // by then. Index 2 is the new message, after the two seeded ones.
        new com.cometchat.pro.core.MessagesRequest.MessagesRequestBuilder().setUID("tom").setLimit(10).build()
                .fetchPrevious(new CometChat.CallbackListener<List<BaseMessage>>() {
                    @Override public void onSuccess(List<BaseMessage> page) { stored.addAll(page); }

                    @Override public void onError(CometChatException e) { }
                });
        assertEquals("See you at 6", ((TextMessage) stored.get(2)).getText());
        assertEquals("tom", stored.get(2).getReceiverUid());
    }

    /**
     * 51 messages are seeded. The first load waits for at least 50 items, and scrolling to
     * position 0 should bring in the rest so exactly 51 show. The h800dp qualifier gives the list
     * a real height, which the last assertion checks.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void scrollingToTheTopPutsTheOlderPageBeforeTheMessagesShown() throws Exception {
        for (int i = 0; i < 51; i++) send(tom, ana, "Message " + i);
        // The last send() left the trainer logged in, so the member logs back in before the screen
        // opens.
        login("ana");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCoachChatActivity.class)
                .putExtra("uid", "tom").putExtra("name", "Tom Trainer").putExtra("status", "online").putExtra("type", "user");
        MyCoachChatActivity activity = Robolectric.buildActivity(MyCoachChatActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_message_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 50);

        list.scrollToPosition(0);
        await(() -> list.getAdapter().getItemCount() == 51);
        assertTrue(list.getHeight() > 0);
    }

    /**
     * Builds a center from JSON with the given number and name, saves it through the centers
     * repository and sets it as the user's club.
     */
    private void userClub(int clubNo, String name) {
        Center center = new Gson().fromJson("{\"clubNo\":" + clubNo + ",\"clubName\":\"" + name + "\",\"urlName\":\"u\",\"keywords\":\"k\"}", Center.class);
        new CentersRepositoryImp(RuntimeEnvironment.getApplication()).save(List.of(center));
        new ProfileRepositoryImp(RuntimeEnvironment.getApplication()).setUserClub(clubNo);
    }

    /**
     * Three trainers are seeded, two in club 5 and one in club 6, and the picker is expected to
     * show club 5 with its two. The search "EVA" in capitals should leave one row, whose tap opens
     * the details screen with id "12". Choosing the second center should switch the header to
     * Norte, where one trainer is listed.
     */
    @Test
    public void trainerPickerListsTheClubsTrainersSearchesByNameAndOpensTheOneTapped() throws Exception {
        userClub(5, "Centro");
        coach.addTrainer(5, "11", "Tom Trainer", "tom");
        coach.addTrainer(5, "12", "Eva Coach", "eva");
        coach.addTrainer(6, "13", "Other Club", "oc");
        Center north = new Gson().fromJson("{\"clubNo\":6,\"clubName\":\"Norte\"}", Center.class);
        // Saves the club 5 center again together with a second center, so the selector has two
        // entries; the second center's JSON carries only a number and a name.
        new CentersRepositoryImp(RuntimeEnvironment.getApplication()).save(List.of(new CentersRepositoryImp(RuntimeEnvironment.getApplication()).getCenter(5), north));
        SelectMyCoachActivity activity = Robolectric.buildActivity(SelectMyCoachActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lvTrainers);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Centro", ((TextView) activity.findViewById(R.id.tvNameCenter)).getText().toString());

        ((TextView) activity.findViewById(R.id.search_bar)).setText("EVA");
        // The child count is awaited too, because the row is clicked through the laid-out
        // children.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCoachDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("12", opened.getStringExtra("id"));

        activity.findViewById(R.id.center_selector_btn).performClick();
        // Runs the selector's pending fragment transaction so it can be found by its
        // "CentersSelector" tag right away.
        activity.getSupportFragmentManager().executePendingTransactions();
        RecyclerView clubs = activity.getSupportFragmentManager().findFragmentByTag("CentersSelector").requireView().findViewById(R.id.centers_list);
        await(() -> clubs.getChildCount() == 2);
        clubs.getChildAt(1).performClick();
        await(() -> "Norte".contentEquals(((TextView) activity.findViewById(R.id.tvNameCenter)).getText()) && list.getAdapter().getItemCount() == 1);
    }

    /**
     * After the profile loads, the first contact tap should show a consent dialog. Accepting it
     * should open the form with the trainer's email and record consent value 1 for the user in the
     * workouts endpoint data. A second tap should skip the dialog: the latest dialog is still the
     * first one, and the form starts again.
     */
    @Test
    public void trainerDetailsShowTheProfileAndContactOpensTheFormOnceConsentIsGiven() throws Exception {
        coach.addProfile("12", "Eva Coach", "eva@example.com", "Centro", "Norte").put("description", "Strength");
        new ProfileRepositoryImp(RuntimeEnvironment.getApplication()).saveProfile(new Profile());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCoachDetailsActivity.class).putExtra("id", "12");
        MyCoachDetailsActivity activity = Robolectric.buildActivity(MyCoachDetailsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tvTrainer);
        await(() -> name.getText().length() > 0);
        assertEquals("Eva Coach", name.getText().toString());
        assertEquals("Strength", ((TextView) activity.findViewById(R.id.tvDescription)).getText().toString());

        activity.findViewById(R.id.btnContact).performClick();
        // Idles the main looper so the dialog opened by the click exists before getLatestDialog()
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog lopd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        lopd.findViewById(R.id.btnAccept).performClick();
        Intent[] form = new Intent[1];
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        form[0] = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCoachFormActivity.class.getName(), form[0].getComponent().getClassName());
        assertEquals("eva@example.com", ((PersonalTrainer) form[0].getSerializableExtra("trainer")).getEmail());
        assertEquals(Integer.valueOf(1), WorkoutsEndpoints.data(server.state()).lopd.get("ana@example.com"));

        activity.findViewById(R.id.btnContact).performClick();
        assertEquals(lopd, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertEquals(MyCoachFormActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Runs twice. With a company email, that address should be the recipient; with an empty one,
     * the trainer's own email is used instead. The phone field is expected empty on the first pass
     * and to already hold the number typed there on the second.
     */
    @Test
    public void formMailsTheCompanyAddressOrElseTheTrainersOwn() {
        userClub(5, "Centro");
        new ProfileRepositoryImp(RuntimeEnvironment.getApplication()).saveProfile(new Profile());
        for (String companyEmail : new String[]{"club@example.com", ""}) {
            PersonalTrainer trainer = new Gson().fromJson("{\"name\":\"Eva\",\"email\":\"eva@example.com\",\"companyEmail\":\"" + companyEmail + "\"}", PersonalTrainer.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCoachFormActivity.class).putExtra("trainer", trainer);
            MyCoachFormActivity activity = Robolectric.buildActivity(MyCoachFormActivity.class, intent).setup().get();
            assertEquals(companyEmail.isEmpty() ? "600111222" : "", ((TextView) activity.findViewById(R.id.etPhone)).getText().toString());
            ((TextView) activity.findViewById(R.id.etPhone)).setText("600111222");
            ((TextView) activity.findViewById(R.id.etMessage)).setText("Can we train on Monday?");
            activity.findViewById(R.id.sendEmailBtn).performClick();

            // The started intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT,
            // so the mail intent is read from that extra.
            Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(companyEmail.isEmpty() ? "eva@example.com" : companyEmail, send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            // The body is expected to name the club set by userClub() and to contain the typed
            // message.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Club: Centro\n"));
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Can we train on Monday?"));
        }
    }

    /**
     * History: one message from the trainer, two from the third user, then the member's reply to
     * the trainer, which makes the trainer's conversation the latest. That conversation should be
     * first with 1 unread (the member's own reply not counted), and the other second with 2
     * unread.
     */
    @Test
    public void chatListShowsTheConversationsLatestFirstWithWhatIsUnread() throws Exception {
        User eva = user("eva", "Eva Coach");
        send(tom, ana, "Hello");
        send(eva, ana, "Welcome");
        send(eva, ana, "Ready?");
        send(ana, tom, "Hi");
        login("ana");
        MyCoachListFragment fragment = attach(MyCoachListFragment.newInstance());
        CometChatConversations list = fragment.requireView().findViewById(R.id.cometChatConversationList);
        await(() -> list.getShownConversations().size() == 2);

        assertEquals("tom", ((User) list.getShownConversations().get(0).getConversationWith()).getUid());
        assertEquals(1, list.getShownConversations().get(0).getUnreadMessageCount());
        assertEquals(2, list.getShownConversations().get(1).getUnreadMessageCount());
    }

    @Test
    public void allCoachesComeFromTheContactsAndAreSearchedByName() throws Exception {
        // Two contacts seeded on the server; the list should show both, and the search "tom"
        // should keep only that uid with a status filled in.
        coach.contacts.add(Map.of("uid", "tom", "displayName", "Tom Trainer"));
        coach.contacts.add(Map.of("uid", "eva", "displayName", "Eva Coach"));
        MyCoachAllFragment fragment = attach(MyCoachAllFragment.newInstance());
        CometChatUsers list = fragment.requireView().findViewById(R.id.cometchatCoachesList);
        await(() -> list.getShownUsers().size() == 2);

        ((TextView) fragment.requireView().findViewById(R.id.search_bar)).setText("tom");
        await(() -> list.getShownUsers().size() == 1);
        assertEquals("tom", list.getShownUsers().get(0).getUid());
        assertNotNull(list.getShownUsers().get(0).getStatus());
    }

    /**
     * An anonymous class may only capture effectively final locals, so the flag is written into a
     * one-element array. The method returns what the callback stored before getUser returned, and
     * false if it had not run by then.
     */
    private static boolean blockedByAna(String uid) {
        boolean[] blocked = new boolean[1];
        CometChat.getUser(uid, new CometChat.CallbackListener<User>() {
            @Override public void onSuccess(User user) { blocked[0] = user.isBlockedByMe(); }

            @Override public void onError(CometChatException e) { }
        });
        return blocked[0];
    }

    /**
     * Each tap should flip the block state as seen through CometChat and swap the label between
     * "Block user" and "Unblock user".
     */
    @Test
    public void userDetailsBlockAndThenUnblockTheUser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class)
                .putExtra("uid", "tom").putExtra("name", "Tom Trainer").putExtra("status", "online");
        UserDetailsActivity activity = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();

        TextView block = activity.findViewById(R.id.tv_blockUser);
        assertEquals("Block user", block.getText().toString());
        block.performClick();
        assertTrue(blockedByAna("tom"));
        assertEquals("Unblock user", block.getText().toString());
        block.performClick();
        assertFalse(blockedByAna("tom"));
        assertEquals("Block user", block.getText().toString());
    }

    @Test
    public void forwardSendsTheTextToEveryPickedConversation() throws Exception {
        // Gives the member one conversation, so the forward list waits for exactly one entry.
        send(tom, ana, "Hello");
        login("ana");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForwardActivity.class)
                .putExtra("type", "text").putExtra("text", "Plan for Monday");
        ForwardActivity activity = Robolectric.buildActivity(ForwardActivity.class, intent).setup().get();
        CometChatConversations list = activity.findViewById(R.id.rv_conversation_list);
        await(() -> list.getShownConversations().size() == 1);

        // Measured with unspecified specs and laid out by hand, so a view holder exists at
        // position 0 for the click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking the conversation should add one child view to selected_user; forwarding should
        // then append the text as the newest message to "tom" and finish the activity.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.selected_user)).getChildCount());
        activity.findViewById(R.id.btn_forward).performClick();

        List<BaseMessage> toTom = new ArrayList<>();
        new com.cometchat.pro.core.MessagesRequest.MessagesRequestBuilder().setUID("tom").setLimit(10).build()
                .fetchPrevious(new CometChat.CallbackListener<List<BaseMessage>>() {
                    @Override public void onSuccess(List<BaseMessage> page) { toTom.addAll(page); }

                    @Override public void onError(CometChatException e) { }
                });
        assertEquals("Plan for Monday", ((TextMessage) toTom.get(toTom.size() - 1)).getText());
        assertTrue(activity.isFinishing());
    }

    /**
     * The trainer saved here has id 42, and a stored rating of 3 for that id should prefill the
     * bar in the dialog shown on launch.
     */
    @Test
    public void ratingScreenShowsTheRatingGivenBefore() {
        new ProfileRepositoryImp(RuntimeEnvironment.getApplication())
                .saveMyTrainer(new Gson().fromJson("{\"id\":42,\"name\":\"Eva\",\"lastName\":\"Coach\"}", Coach.class));
        new CoachStore(RuntimeEnvironment.getApplication()).setRantingTrainer(42, 3);
        Robolectric.buildActivity(MyCoachValorationActivity.class).setup();

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(3f, ((SimpleRatingBar) dialog.findViewById(R.id.rbTrainer)).getRating(), 0f);
    }

    @Test
    public void ratingTheOwnTrainerIsKeptForThatTrainer() {
        new ProfileRepositoryImp(RuntimeEnvironment.getApplication())
                .saveMyTrainer(new Gson().fromJson("{\"id\":42,\"name\":\"Eva\",\"lastName\":\"Coach\"}", Coach.class));
        // The rating dialog opens on launch; setting 4 and pressing the rate button should store 4
        // under the saved trainer's id 42 and finish the activity.
        MyCoachValorationActivity activity = Robolectric.buildActivity(MyCoachValorationActivity.class).setup().get();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((SimpleRatingBar) dialog.findViewById(R.id.rbTrainer)).setRating(4);
        dialog.findViewById(R.id.btnValorate).performClick();

        assertEquals(4, new CoachStore(RuntimeEnvironment.getApplication()).getRantingTrainer(42));
        assertTrue(activity.isFinishing());
    }
}
