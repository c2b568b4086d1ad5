/*
 * Binds fragment_customized_password to typed fields: two EditText inputs, a progress bar, a
 * scroll view, a content container and a submit Button, with the root RelativeLayout kept
 * privately and also exposed as fragment. inflate builds the tree and passes it to bind, which
 * resolves six children by id in order and throws with the name of the first one absent. bind can
 * also be called on a tree inflated elsewhere.
 */
package com.obveria.personalprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveria.personalprofile.R;

/**
 * A classe FragmentCustomizedPasswordBinding é uma classe de ligação de visualização (ViewBinding)
 * para fragment_customized_password.xml. Ela permite acessar as vistas do layout.
 */

public final class FragmentCustomizedPasswordBinding implements ViewBinding {

    //content container
    @NonNull
    public final LinearLayout contentContainer;

    //root container
    @NonNull
    private final RelativeLayout rootView;

    //fragment

    @NonNull
    public final RelativeLayout fragment;

    //Input Password # 1

    @NonNull
    public final EditText inputPassword;//Primera entrada

    //Input Password # 2
    @NonNull
    public final EditText inputPasswordRepeat; // Segunda entrada

    //progressbar

    @NonNull
    public final ProgressBar progressbar;


    //Scroll view

    @NonNull
    public final ScrollView scrollView;

    //Submit Button
    @NonNull
    public final Button submitBtn;


    /**
     * Private, so every instance comes from bind, which has checked that each view is non-null
     * before calling it.
     */
    private FragmentCustomizedPasswordBinding(@NonNull RelativeLayout rootView,@NonNull LinearLayout contentContainer, @NonNull RelativeLayout fragment, @NonNull EditText inputPassword, @NonNull EditText inputPasswordRepeat, @NonNull ProgressBar progressbar, @NonNull ScrollView scrollView, @NonNull Button submitBtn) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.fragment = fragment;
        this.inputPassword = inputPassword;
        this.inputPasswordRepeat = inputPasswordRepeat;
        this.progressbar = progressbar;
        this.scrollView = scrollView;
        this.submitBtn = submitBtn;
    }


    @Override
    @NonNull

    /**
     * implementando o metodo getRoot requerido pela interface viewbinding
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
    @NonNull

    /**
     * método de inflado para fragment_customized_password.xml sem vista pai
     */
    public static FragmentCustomizedPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
// método de acoplamento de dados
    public static FragmentCustomizedPasswordBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because LayoutInflater would otherwise return the parent
        // instead of the layout root bind needs; addView attaches afterwards, and a null parent
        // with attachToParent true fails there with NullPointerException.
        View root = inflater.inflate(R.layout.fragment_customized_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    /**
     *   Este método enlaza as vistas filhas e lança NullPointerException se falta alguma
     */
    public static FragmentCustomizedPasswordBinding bind(@NonNull View rootView) {

        int id;
        // Each lookup sets id first, so a break leaves id holding the id that was not found and
        // skips every later lookup.
        MissingId: {
            id = R.id.contentContainer;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break MissingId;
            }

            // fragment is the root itself, not a looked-up child; the cast throws
            // ClassCastException if the root is not a RelativeLayout, after contentContainer was
            // found and before the password fields are searched.
            RelativeLayout fragment = (RelativeLayout) rootView;

            // These resource ids use snake_case (input_password, input_password_repeat,
            // submit_btn) while the fields are camelCase, so a search for a field name will not
            // find its layout id.
            id = R.id.input_password;
            EditText inputPassword = ViewBindings.findChildViewById(rootView, id);
            if (inputPassword == null) {
                break MissingId;
            }

            id = R.id.input_password_repeat;
            EditText inputPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
            if (inputPasswordRepeat == null) {
                break MissingId;
            }

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break MissingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break MissingId;
            }

            id = R.id.submit_btn;
            Button submitBtn = ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break MissingId;
            }

            return new FragmentCustomizedPasswordBinding(
                    (RelativeLayout) rootView,
                    contentContainer,
                    fragment,
                    inputPassword,
                    inputPasswordRepeat,
                    progressbar,
                    scrollView,
                    submitBtn
            );
        }
        // Example: if scrollView is absent after contentContainer, both password fields and
        // progressbar were found, id holds R.id.scrollView, submit_btn is never searched, and the
        // message ends in id/scrollView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
