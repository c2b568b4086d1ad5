/*
 * Binds the views of the view_selector_dynamic_checkbox layout to typed fields so callers skip
 * repeated id lookups. Either inflate overload builds the view tree and hands it to bind, which
 * resolves three children by id and reuses the root itself as mainContainer. bind can also be
 * called directly on a tree inflated elsewhere, and every field is final, so a binding stays tied
 * to the one tree it was built from.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;

/**
 * Clase para enlazar vistas de 'view_selector_dynamic_checkbox.xml'
 */
public final class ViewSelectorDynamicCheckboxBinding implements ViewBinding {
     // Esta clase vinculará todas las vistas del archivo XML del método inflate()
    @NonNull

    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView cardTitle;

    @NonNull
    public final RadioGroup dailyPhysicalActivityRadioGroup;

    @NonNull
    public final ImageView infoIcon;

    /**
     * Not looked up by id: bind fills it with the root view itself, so this field and getRoot()
     * return the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout mainContainer;

     // Método constructor
    private ViewSelectorDynamicCheckboxBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull MaterialTextView cardTitle,
        @NonNull RadioGroup dailyPhysicalActivityRadioGroup,
        @NonNull ImageView infoIcon,
        @NonNull ConstraintLayout mainContainer
    ) {

        this.rootView = rootView;
        this.cardTitle = cardTitle;
        this.dailyPhysicalActivityRadioGroup = dailyPhysicalActivityRadioGroup;
        this.infoIcon = infoIcon;
        this.mainContainer = mainContainer;
    }


    // Método getRoot, devuelve la vista raíz
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }



    // Método inflate, infla la vista sin vincularla a un padre
    @NonNull
    public static ViewSelectorDynamicCheckboxBinding inflate(
        @NonNull LayoutInflater inflater
    ) {

        return inflate(inflater, null, false);
    }



    // Método inflate, infla la vista y opcionalmente la añade al padre

    @NonNull
    public static ViewSelectorDynamicCheckboxBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot stays false because LayoutInflater would otherwise return the parent, and
        // bind must receive the layout root; attaching is done by the addView below, where a null
        // parent with attachToParent true fails with NullPointerException.
        View root = inflater.inflate(R.layout.view_selector_dynamic_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


     // Método bind, vincula las vistas hijas de la vista raíz
    @NonNull
    public static ViewSelectorDynamicCheckboxBinding bind(
        @NonNull View rootView
    ) {
        int id;
        // Each step stores its id before searching, so breaking out of this block leaves id naming
        // the first missing child, and the children after it are never searched. Example: if
        // cardTitle is found but the radio group is absent, id is
        // R.id.dailyPhysicalActivityRadioGroup when control reaches the throw.
        MissingId: {
            id = R.id.cardTitle;
            MaterialTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardTitle == null) {
                break MissingId;
            }

            id = R.id.dailyPhysicalActivityRadioGroup;
            RadioGroup dailyPhysicalActivityRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (dailyPhysicalActivityRadioGroup == null) {
                break MissingId;
            }

            id = R.id.infoIcon;
            ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break MissingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, and that
            // happens only after all three child lookups have succeeded.
            ConstraintLayout mainContainer = (ConstraintLayout) rootView;

            return new ViewSelectorDynamicCheckboxBinding(
                (ConstraintLayout) rootView,
                cardTitle,
                dailyPhysicalActivityRadioGroup,
                infoIcon,
                mainContainer
            );
        }
        // getResourceName gives the full package:type/entry name, so the message names the absent
        // view, for example ending in id/infoIcon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
