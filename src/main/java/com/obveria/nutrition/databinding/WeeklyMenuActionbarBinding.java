package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveria.nutrition.R;
import com.obveria.share.presentation.ui.custom.CustomTextView;

/**
 * La clase WeeklyMenuActionbarBinding es una clase de enlace de vista (ViewBinding).
 * Proporciona acceso a las vistas del diseño weekly_menu_actionbar.xml
 */
public final class WeeklyMenuActionbarBinding implements ViewBinding {
     // Estes objetos guardam o root view e o backButton
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomTextView backButton;

    private WeeklyMenuActionbarBinding(@NonNull ConstraintLayout rootView, @NonNull CustomTextView backButton) {
        this.rootView = rootView;
        this.backButton = backButton;
    }
    @Override
    @NonNull

//Interfaz que necessita ser implementada nesta classe.Necessitamos um metodo getRoot() para isto
    public ConstraintLayout getRoot() {
        return rootView;
    }
    @NonNull

    //metodo inflate implicito, chama ao outro metodo inflate que esta depois.
    public static WeeklyMenuActionbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull

    // inflate view.
    public static WeeklyMenuActionbarBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; attaching is done explicitly below. A null parent with
        // attachToParent true throws a NullPointerException.
        View root = inflater.inflate(R.layout.weekly_menu_actionbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    //metodo para enlazar as vistas filhas do root view
    public static WeeklyMenuActionbarBinding bind(@NonNull View rootView) {

        int id = R.id.backButton;
        // The result is cast to CustomTextView where it is assigned. If the XML declares another
        // view type under this ID, this throws ClassCastException.
        CustomTextView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The layout root must be a ConstraintLayout or this cast fails.
        return new WeeklyMenuActionbarBinding((ConstraintLayout) rootView, backButton);
    }
}
