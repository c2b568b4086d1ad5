package com.obveria.personalprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveria.personalprofile.R;

/**
 * La clase ActivityGaleryBinding es una clase de enlace de vista (ViewBinding). Proporciona acceso a las
 * vistas del diseño activity_galery.xml
 */
public final class ActivityGaleryBinding implements ViewBinding {
    //Estes objetos guardam o root view e o recyclerGaleria
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerGaleria;

    private ActivityGaleryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerGaleria) {// Este es el constructor
        this.rootView = rootView;
        this.recyclerGaleria = recyclerGaleria;
    }
    @Override
    @NonNull
    // Interface que necessita ser implementada nesta classe.Necessitamos um metodo getRoot() para isto.
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
//metodo inflate implicito, chama ao outro metodo inflate que esta depois.
    public static ActivityGaleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull

    // inflate view.
    public static ActivityGaleryBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and attached explicitly below. A null parent with attachToParent
        // true throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_galery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    //metodo para enlazar as vistas filhas do root view
    public static ActivityGaleryBinding bind(@NonNull View rootView) {

        int id = R.id.recyclerGaleria;
        // If the view under this ID is not a RecyclerView, the assignment throws
        // ClassCastException.
        RecyclerView recyclerGaleria = ViewBindings.findChildViewById(rootView, id);
        if (recyclerGaleria == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The layout root must be a FrameLayout or this cast fails.
        return new ActivityGaleryBinding((FrameLayout) rootView, recyclerGaleria);
    }
}
