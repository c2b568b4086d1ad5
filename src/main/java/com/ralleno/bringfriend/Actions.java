/*
 * Static helpers for moving through the bring-a-friend flow. They either start the host activity
 * or swap the invite or blog fragment into main_container through the calling fragment's parent
 * fragment manager. Each swap goes onto the back stack under the caller's tag, so Back returns to
 * the caller.
 */
package com.ralleno.bringfriend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obveria.bringfriend.R;
import com.ralleno.bringfriend.persentation.ui.BringFriendActivity;
import com.ralleno.bringfriend.persentation.ui.fragment.BringfriendBlogFragment;
import com.ralleno.bringfriend.persentation.ui.fragment.BringfriendInviteFragment;

public class Actions {

    public static void openBringFriend(Context context) {
        Intent bringfriendIntent = new Intent(context, BringFriendActivity.class);
        context.startActivity(bringfriendIntent);
    }

    public static void openInviteFragment(Fragment fragment) {


        fragment.getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.main_container, BringfriendInviteFragment.newInstance(), "bringfriend_invite")
                .addToBackStack(fragment.getTag())
                .commit();
    }

    public static void openMoreInfo (Fragment fragment, String url) {


        BringfriendBlogFragment bringfriendBlogFragment = BringfriendBlogFragment.newInstance();
        Bundle bundle = new Bundle();
        // The blog fragment gets its address under the key "URL". The value can be null, because
        // the summary screen passes its blogUrl field, which is null when no blog address is set.
        bundle.putString("URL", url);

        bringfriendBlogFragment.setArguments(bundle);

        fragment.getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.main_container, bringfriendBlogFragment, "bringfriend_blog")
                .addToBackStack(fragment.getTag())
                .commit();
    }
}
