/*
 * Full-screen translucent dialog offering camera, gallery or cancel when choosing a profile
 * picture. Camera and gallery each start their activity for a result with request code PICK_PHOTO
 * and then dismiss the dialog, so the result reaches the host activity. Choosing camera also
 * deletes any existing profile.jpg in the app folder on external storage. Tapping cancel, the
 * outer container or the area outside the dialog dismisses it.
 */
package com.obveria.personalprofile.presentation.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.obveria.personalprofile.R;
import com.obveria.personalprofile.presentation.ui.activities.CameraActivity;
import com.obveria.personalprofile.presentation.ui.activities.GalleryActivity;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.io.File;
import java.util.Objects;

public class ImageDialog extends Dialog {
    private static final String TAG = "ImageDialog";
    /**
     * Camera and gallery share this request code, so the code alone does not show which option was
     * used.
     */
    public static final int PICK_PHOTO = 2;

    private RelativeLayout dialogImageContainer;
    private TextView dialogImageCancelOption;
    private LinearLayout cameraOption;
    private LinearLayout galleryOption;

    public ImageDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requireNonNull makes a missing window fail here, before any layout is set.
        Objects.requireNonNull(getWindow()).setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_image);

        dialogImageContainer = findViewById(R.id.dialogImageContainer);
        dialogImageCancelOption = findViewById(R.id.dialogImageCancelOption);
        cameraOption = findViewById(R.id.dialogImageCameraOption);
        galleryOption = findViewById(R.id.dialogImageGalleryOption);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        AppThemeRepositoryImplKt.setTextColorApp(dialogImageCancelOption);

        dialogImageCancelOption.setOnClickListener(view -> dismiss());

        dialogImageContainer.setOnClickListener(view -> dismiss());

        cameraOption.setOnClickListener(view -> {
            Intent cameraIntent = new Intent(context, CameraActivity.class);
            ((AppCompatActivity) context).startActivityForResult(cameraIntent, PICK_PHOTO);
            dismiss();
            // The delete runs on the click itself, right after the camera launch is requested and
            // the dialog is dismissed.
            deleteProfileImageIfExists();
        });

        galleryOption.setOnClickListener(view -> {
            Intent galleryIntent = new Intent(context, GalleryActivity.class);
            ((AppCompatActivity) context).startActivityForResult(galleryIntent, PICK_PHOTO);
            dismiss();
        });
    }

    private void deleteProfileImageIfExists() {
        String APP_MAIN_FOLDER = "/beUp/";
        // The path is the external storage root followed by /beUp/profile.jpg.
        String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_MAIN_FOLDER + "profile.jpg";
        File file = new File(fileName);

        // A missing file is not treated as an error. Only a failed delete is logged.
        if (file.exists()) {
            if (file.delete()) {
                Log.d(TAG, "deleteProfileImageIfExists: Profile image deleted successfully");
            } else {
                Log.d(TAG, "deleteProfileImageIfExists: Error deleting profile image");
            }
        }
    }

}
