/*
 * Navigation helpers for the profile screens: one clears the host activity's back stack, one swaps
 * in the password fragment, and one hands that fragment to FragmentUtils.cleanFragments.
 */
package com.obveria.personalprofile;

import com.obveria.personalprofile.presentation.ui.fragments.CustomizePasswordFragment;
import com.obveria.personalprofile.presentation.ui.fragments.PersonalProfileFragment;
import com.obveria.share.FragmentUtils;

import java.util.Objects;

/**
 * Classe intermedia entre interface grafica e funções do controlador
 */
public class Actions {

    public static String URL_IMAGE ="https://www.appserver.example/images/";

    /**
     * Passo para dashboard
     */
    public static void openDashboard(PersonalProfileFragment activity) {
        // requireNonNull throws NullPointerException when the fragment is not attached to an
        // activity, before the back stack is touched.
        FragmentUtils.clearBackStack(Objects.requireNonNull(activity.getActivity()));
    }

    /**
     * Passo para cambio de contrasinal
     */
    public static void openChangePassword(PersonalProfileFragment activity) {
        // Replaces the content of R.id.fragment under the tag "change_password" and records the
        // step under the profile fragment's tag, so Back restores the profile.
        activity.getFragmentManager().beginTransaction().replace(R.id.fragment, CustomizePasswordFragment.newInstance(), "change_password").addToBackStack(activity.getTag()).commit();
    }

    /**
     * Passo para profile
     */
    public static void openPersonalProfile(CustomizePasswordFragment activity) {
        FragmentUtils.cleanFragments(activity, true);
    }

}
