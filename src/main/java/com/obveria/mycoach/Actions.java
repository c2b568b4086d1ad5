/*
 * Static entry points that open each screen of the coach module. Most delegate to the target
 * activity's newInstance with the arguments it needs. Trainer selection builds its own intent
 * instead, the web view hands the URL to whatever app handles ACTION_VIEW, and the dashboard is
 * reached by finishing the form. Fragment steps either swap the current fragment for another
 * inside the view that contains it, or clear fragments through FragmentUtils.
 */
package com.obveria.mycoach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.MediaMessage;
import com.cometchat.pro.models.TextMessage;
import com.obveria.api.domain.model.PersonalTrainer;
import com.obveria.mycoach.presentation.ui.activities.ForwardActivity;
import com.obveria.mycoach.presentation.ui.activities.MyCoachChatActivity;
import com.obveria.mycoach.presentation.ui.activities.MyCoachDetailsActivity;
import com.obveria.mycoach.presentation.ui.activities.MyCoachFormActivity;
import com.obveria.mycoach.presentation.ui.activities.SelectMyCoachActivity;
import com.obveria.mycoach.presentation.ui.activities.UserDetailsActivity;
import com.obveria.mycoach.presentation.ui.fragments.MyCoachAllFragment;
import com.obveria.mycoach.presentation.ui.fragments.MyCoachListFragment;
import com.obveria.share.FragmentUtils;
import com.ralleno.coredata.data.models.Trainer;

/**
 * Navigation of the coach module: the chat, trainer selection and details, the contact form and
 * the list fragments, which replace each other in the container that holds them.
 */
public class Actions {

    /**
     * The trainer's presence is not known here, so the chat starts "offline" until the SDK
     * reports the user.
     */
    public static void openChat(Context context, String uid, String image, String name) {
        MyCoachChatActivity.newInstance(context, name, uid, image, "offline");
    }

    public static void openSelectedTrainer(Context context) {
        Intent intent = new Intent(context, SelectMyCoachActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses a selection screen already in the task and closes
        // whatever sits above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A non-Activity context has no task to start into, so NEW_TASK is needed for
        // startActivity to work from it.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openTrainerDetails(SelectMyCoachActivity activity, Trainer trainer) {
        // Only the trainer's id is passed, so the details screen works from that id alone.
        MyCoachDetailsActivity.newInstance(activity, trainer.getId());
    }

    public static void openForm(MyCoachDetailsActivity activity, PersonalTrainer personalTrainer) {
        MyCoachFormActivity.newInstance(activity, personalTrainer);
    }

    public static void openWebView(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }

    public static void openDashboard(MyCoachFormActivity activity) {
        // Finishing the form returns to whatever screen lies beneath it in the back stack.
        activity.finish();
    }

    public static void openUserDetails(MyCoachChatActivity activity, String uid, String name, String avatar, boolean isBlockedByMe, String status) {
        UserDetailsActivity.newInstance(activity, name, uid, avatar, status, isBlockedByMe);
    }

    /**
     * Text messages forward their text; media messages their attachment.
     */
    public static void openForward(MyCoachChatActivity activity, BaseMessage message) {
        // All five stay null unless a branch below fills them; a media message without an
        // attachment forwards only its type and id.
        String text = null, url = null, extension = null, fileName = null, mime = null;
        if (message instanceof TextMessage) {
            text = ((TextMessage) message).getText();
        } else if (message instanceof MediaMessage && ((MediaMessage) message).getAttachment() != null) {
            url = ((MediaMessage) message).getAttachment().getFileUrl();
            extension = ((MediaMessage) message).getAttachment().getFileExtension();
            fileName = ((MediaMessage) message).getAttachment().getFileName();
            mime = ((MediaMessage) message).getAttachment().getFileMimeType();
        }
        // Type and id are passed whichever branch ran, so a message that is neither text nor media
        // with an attachment still opens the forward screen, with null text and file fields.
        ForwardActivity.newInstance(activity, message.getType(), text, url, 0, extension, fileName, mime, message.getId());
    }

    public static void openMyCoachList(Fragment fragment) {
        replace(fragment, MyCoachListFragment.newInstance(), "my_coach_list");
    }

    public static void openListAllMyCoaches(MyCoachListFragment fragment, boolean chat) {
        replace(fragment, MyCoachAllFragment.newInstance(), "my_coach_all");
    }

    public static void openMyCoachMenu(MyCoachListFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    public static void openMenu(MyCoachAllFragment fragment) {
        FragmentUtils.cleanFragments(fragment, true);
    }

    /**
     * The new fragment goes into the parent view's id, that is, the container holding the current
     * fragment. If the fragment has no view yet, or its parent is not a View, nothing happens.
     */
    private static void replace(Fragment fragment, Fragment newFragment, String tag) {
        View view = fragment.getView();
        if (view != null && view.getParent() instanceof View) {
            FragmentUtils.changeFragment(((View) view.getParent()).getId(), fragment, newFragment, tag);
        }
    }
}
