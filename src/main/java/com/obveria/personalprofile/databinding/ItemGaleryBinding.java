package com.obveria.personalprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obveria.personalprofile.R;

/**
 *Classe de ViewBinding que permite que um código se relacione facilmente com
 * os elementos no arquivo XML
 * Clase que enlaza (bindea) os elementos do ficheiro XML coa parte do código.
 */

public final class ItemGaleryBinding implements ViewBinding {

    //elemento Root
    @NonNull
    private final ImageView rootView;

    //A propia vista Root
    @NonNull
    public final ImageView image;

    private ItemGaleryBinding(@NonNull ImageView rootView,@NonNull ImageView image) {
        this.rootView = rootView;
        this.image =image;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGaleryBinding inflate(@NonNull LayoutInflater inflater) {// Inflate
        return inflate(inflater,null,false);
    }


    @NonNull
    public static ItemGaleryBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent){
        // Inflated unattached; attaching is done explicitly below. A null parent with
        // attachToParent true throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_galery,parent,false);
        if (attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGaleryBinding bind(@NonNull View rootView){
            // @NonNull is not enforced at runtime, so a null root still reaches this check and
            // fails with a named exception.
            if(rootView == null){
                throw new NullPointerException("rootView");
            }

            // The layout root is itself the ImageView, so image and rootView are the same object.
            // The cast fails if the root changes type.
            ImageView image = (ImageView) rootView;
            return new ItemGaleryBinding((ImageView)rootView,image);
    }
}
