/*
 * Binds fragment_personal_profile to fifteen public fields: a Button, four EditTexts, five
 * TextViews, a CircleImageView, two ProgressBars, a LinearLayout and the root FrameLayout again as
 * fragment. inflate builds the tree and passes it to bind, which resolves fourteen children by id
 * in a fixed order and throws with the name of the first one absent. bind also works on a tree
 * inflated elsewhere, and every field is final and set once.
 */
package com.obveria.personalprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveria.personalprofile.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Classe de ViewBinding que permite que um código se relacione fácilmente com
 * os elementos no arquivo XML
 * Classe que enlaza (bindea) os elementos do ficheiro XML coa parte do código.
 */
public final class FragmentPersonalProfileBinding implements ViewBinding {

    /**
     * Reached only through getRoot(); it is the same FrameLayout object that bind also stores in
     * fragment.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final EditText etApellido;

    @NonNull
    public final EditText etCodigo;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etNombre;

    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final CircleImageView ibFotografia;

    /**
     * Bound from the id image_progressbar, separate from the id progressbar used below, so the two
     * ProgressBar fields never refer to the same view.
     */
    @NonNull
    public final ProgressBar imageProgressbar;

    @NonNull
    public final LinearLayout llFotografia;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final TextView tvApellido;

    @NonNull
    public final TextView tvCambioContrasena;

    @NonNull
    public final TextView tvCodigo;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvNombre;

    /**
     * bind passes all sixteen views in this order; because several share a type (four EditTexts,
     * five TextViews), swapping two arguments would still compile yet store the wrong view in a
     * field.
     */
    private FragmentPersonalProfileBinding(
            @NonNull FrameLayout rootView,
            @NonNull Button btnSave,
            @NonNull EditText etApellido,
            @NonNull EditText etCodigo,
            @NonNull EditText etEmail,
            @NonNull EditText etNombre,
            @NonNull FrameLayout fragment,
            @NonNull CircleImageView ibFotografia,
            @NonNull ProgressBar imageProgressbar,
            @NonNull LinearLayout llFotografia,
            @NonNull ProgressBar progressbar,
            @NonNull TextView tvApellido,
            @NonNull TextView tvCambioContrasena,
            @NonNull TextView tvCodigo,
            @NonNull TextView tvEmail,
            @NonNull TextView tvNombre) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.etApellido = etApellido;
        this.etCodigo = etCodigo;
        this.etEmail = etEmail;
        this.etNombre = etNombre;
        this.fragment = fragment;
        this.ibFotografia = ibFotografia;
        this.imageProgressbar = imageProgressbar;
        this.llFotografia = llFotografia;
        this.progressbar = progressbar;
        this.tvApellido = tvApellido;
        this.tvCambioContrasena = tvCambioContrasena;
        this.tvCodigo = tvCodigo;
        this.tvEmail = tvEmail;
        this.tvNombre = tvNombre;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }


    @NonNull
    public static FragmentPersonalProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the layout_ attributes on the XML root are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull

    public static FragmentPersonalProfileBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because LayoutInflater would otherwise return the parent rather
        // than the layout root bind needs; addView attaches it, and a null parent with
        // attachToParent true fails with NullPointerException.
        View root = inflater.inflate(R.layout.fragment_personal_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // All lookups happen in bind, so a layout that lacks one of these ids fails here when the
        // binding is created, not later when the field is used.
        return bind(root);
    }

    @NonNull

    public static FragmentPersonalProfileBinding bind(@NonNull View rootView) {

        int id;
        // Each step sets id before its lookup, so breaking out leaves id naming the first missing
        // child, and the lookups after it never run.
        MissingId: {
            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break MissingId;
            }

            id = R.id.etApellido;
            EditText etApellido = ViewBindings.findChildViewById(rootView, id);
            if (etApellido == null) {
                break MissingId;
            }

            id = R.id.etCodigo;
            EditText etCodigo = ViewBindings.findChildViewById(rootView, id);
            if (etCodigo == null) {
                break MissingId;
            }

            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break MissingId;
            }

            id = R.id.etNombre;
            EditText etNombre = ViewBindings.findChildViewById(rootView, id);
            if (etNombre == null) {
                break MissingId;
            }

            // The root is reused as fragment instead of being looked up; the cast throws
            // ClassCastException if it is not a FrameLayout, after btnSave and the four EditTexts
            // were found.
            FrameLayout fragment = (FrameLayout) rootView;

            id = R.id.ibFotografia;
            CircleImageView ibFotografia = ViewBindings.findChildViewById(rootView, id);
            if (ibFotografia == null) {
                break MissingId;
            }

            id = R.id.image_progressbar;
            ProgressBar imageProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (imageProgressbar == null) {
                break MissingId;
            }

            id = R.id.llFotografia;
            LinearLayout llFotografia = ViewBindings.findChildViewById(rootView, id);
            if (llFotografia == null) {
                break MissingId;
            }

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break MissingId;
            }

            id = R.id.tvApellido;
            TextView tvApellido = ViewBindings.findChildViewById(rootView, id);
            if (tvApellido == null) {
                break MissingId;
            }

            id = R.id.tvCambioContrasena;
            TextView tvCambioContrasena = ViewBindings.findChildViewById(rootView, id);
            if (tvCambioContrasena == null) {
                break MissingId;
            }

            id = R.id.tvCodigo;
            TextView tvCodigo = ViewBindings.findChildViewById(rootView, id);
            if (tvCodigo == null) {
                break MissingId;
            }

            id = R.id.tvEmail;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break MissingId;
            }

            id = R.id.tvNombre;
            TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
            if (tvNombre == null) {
                break MissingId;
            }

            return new FragmentPersonalProfileBinding(
                    (FrameLayout) rootView,
                    btnSave,
                    etApellido,
                    etCodigo,
                    etEmail,
                    etNombre,
                    fragment,
                    ibFotografia,
                    imageProgressbar,
                    llFotografia,
                    progressbar,
                    tvApellido,
                    tvCambioContrasena,
                    tvCodigo,
                    tvEmail,
                    tvNombre
            );
        }
        // Example: if tvCodigo is absent, id holds R.id.tvCodigo, tvEmail and tvNombre are never
        // searched, and the message ends with the full name package:id/tvCodigo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
