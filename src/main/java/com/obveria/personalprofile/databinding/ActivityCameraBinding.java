package com.obveria.personalprofile.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveria.personalprofile.R;

/**
 * La clase ActivityCameraBinding es una clase de enlace de vista (ViewBinding). Proporciona acceso a las
 * vistas del diseño activity_camera.xml: buttonFlashlight, camerapreview, otherCamera, takepicture.
 */
public final class ActivityCameraBinding implements ViewBinding {
      // Estos objetos salvan el elemento Root y los hijos.
    @NonNull
    private final RelativeLayout rootView; // Elemento Root

    @NonNull
    public final ImageView buttonFlashlight; // Childs

    @NonNull
    public final SurfaceView camerapreview;

    @NonNull
    public final ImageView otherCamera;

    @NonNull
    public final ImageView takepicture;

    private ActivityCameraBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView buttonFlashlight,
            @NonNull SurfaceView camerapreview,
            @NonNull ImageView otherCamera,
            @NonNull ImageView takepicture) {
        this.rootView = rootView;
        this.buttonFlashlight = buttonFlashlight;
        this.camerapreview = camerapreview;
        this.otherCamera = otherCamera;
        this.takepicture = takepicture;
    }
    @Override
    @NonNull
    //Interface que necessita ser implementada nesta classe.Necessitamos um metodo getRoot() para isto
    public RelativeLayout getRoot() {
        return rootView;
    }


    @NonNull
    //metodo inflate implicito, chama ao outro metodo inflate que esta depois.
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    // inflate view.
    public static ActivityCameraBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; attaching is done explicitly below. With attachToParent true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.activity_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    //metodo para enlazar as vistas filhas do root view
    public static ActivityCameraBinding bind(@NonNull View rootView) {

        int id;
        // The lookups run in field order. Any null breaks out of the block with id still set to
        // the missing view's ID.
        MissingId:
        {
            id = R.id.buttonFlashlight;
            ImageView buttonFlashlight = ViewBindings.findChildViewById(rootView, id);
            if (buttonFlashlight == null) {
                break MissingId;
            }

            id = R.id.camerapreview;
            // camerapreview must be declared as a SurfaceView in the XML, or the assignment throws
            // ClassCastException.
            SurfaceView camerapreview = ViewBindings.findChildViewById(rootView, id);
            if (camerapreview == null) {
                break MissingId;
            }


            id = R.id.otherCamera;
            ImageView otherCamera = ViewBindings.findChildViewById(rootView, id);
            if (otherCamera == null) {
                break MissingId;

            }

            id = R.id.takepicture;
            ImageView takepicture = ViewBindings.findChildViewById(rootView, id);
            if (takepicture == null) {
                break MissingId;

            }

            // The layout root must be a RelativeLayout or this cast fails.
            return new ActivityCameraBinding(

                    (RelativeLayout) rootView,
                    buttonFlashlight,
                    camerapreview,
                    otherCamera,
                    takepicture
            );

        }
        // Reached only through a break, so id holds the first ID not found.
        String missingId = rootView.getResources().getResourceName(id);

        // Falta una vista requerida en el diseño
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
