package com.obveria.sportsprofile;

import androidx.fragment.app.Fragment;

import com.obveria.share.FragmentUtils;

/**
 * Navigation helpers for the sports profile.
 */
public class Actions {

    /**
     * The profile menu opened the sports profile onto the back stack (administrativeprofile
     * Actions.openSportProfile), so going back to it pops that entry.
     */
    public static void openProfileMenu(Fragment fragment) {
        FragmentUtils.cleanLastFragment(fragment);
    }
}
