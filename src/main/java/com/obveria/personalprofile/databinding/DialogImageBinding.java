/*
 * Binds the dialog_image layout to typed fields: a camera option, a gallery option and a cancel
 * text, plus the root RelativeLayout exposed a second time as dialogImageContainer. inflate builds
 * the tree and passes it to bind, which looks the children up by id in a fixed order and throws
 * when one is absent.
 */
package com.obveria.personalprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveria.personalprofile.R;

/**
 * Esta classe vai guardar una instancia da vista gerada a partir do arquivo dialog_image.xml
 */
public final class DialogImageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    //GET CAMERA OPTION
    @NonNull
    public final LinearLayout dialogImageCameraOption;

    //CANCEL
    @NonNull
    public final TextView dialogImageCancelOption;

    //MAIN LAYOUT OPTION
    @NonNull
    public final RelativeLayout dialogImageContainer;


    //GET GALLERY OPTION
    @NonNull
    public final LinearLayout dialogImageGalleryOption;

    private DialogImageBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout dialogImageCameraOption,
            @NonNull TextView dialogImageCancelOption,
            @NonNull RelativeLayout dialogImageContainer,
            @NonNull LinearLayout dialogImageGalleryOption) {
        this.rootView = rootView;
        this.dialogImageCameraOption = dialogImageCameraOption;
        this.dialogImageCancelOption = dialogImageCancelOption;
        this.dialogImageContainer = dialogImageContainer;
        this.dialogImageGalleryOption = dialogImageGalleryOption;
    }

    @Override
    @NonNull
    // Necesitamos un metodo getRoot para implementar la interfaz ViewBinding.
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    // inflate view.
    public static DialogImageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the layout_ attributes on the XML root are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }


    @NonNull
    // inflate view.
    public static DialogImageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root rather than the parent,
        // which is what bind expects; the manual addView attaches it, and a null parent with
        // attachToParent true fails there.
        View root = inflater.inflate(R.layout.dialog_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    // bind view.
    public static DialogImageBinding bind(@NonNull View rootView) {

        int id;
        // The first missing child ends this block with id still holding that child's id, so none
        // of the lookups after it run.
        MissingId:
        {
            id = R.id.dialogImageCameraOption;
            LinearLayout dialogImageCameraOption = ViewBindings.findChildViewById(rootView, id);
            if (dialogImageCameraOption == null) {
                break MissingId;
            }

// cancelar
            id = R.id.dialogImageCancelOption;
            TextView dialogImageCancelOption = ViewBindings.findChildViewById(rootView, id);
            if (dialogImageCancelOption == null) {
                break MissingId;
            }

            // The container is the root itself, cast between the cancel and gallery lookups; a
            // root that is not a RelativeLayout throws ClassCastException only once the camera and
            // cancel options have been found.
            RelativeLayout dialogImageContainer = (RelativeLayout) rootView;

            id = R.id.dialogImageGalleryOption;
            LinearLayout dialogImageGalleryOption = ViewBindings.findChildViewById(rootView, id);
            if (dialogImageGalleryOption == null) {
                break MissingId;
            }

            return new DialogImageBinding(
                    (RelativeLayout) rootView,
                    dialogImageCameraOption,
                    dialogImageCancelOption,
                    dialogImageContainer,
                    dialogImageGalleryOption
            );
        }
        // Example: with the gallery option absent, id is R.id.dialogImageGalleryOption and the
        // message ends with its full name, package:id/dialogImageGalleryOption.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
