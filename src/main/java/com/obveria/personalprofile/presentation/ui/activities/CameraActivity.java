package com.obveria.personalprofile.presentation.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.obveria.personalprofile.R;
import com.obveria.personalprofile.databinding.ActivityCameraBinding;
import com.obveria.personalprofile.presentation.ui.fragments.PersonalProfileFragment;
import com.obveria.share.presentation.ui.custom.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the profile picture with the device's camera app and hands its file back as the gallery
 * does: result code PersonalProfileFragment.GALERIA with the path in the "result" extra.
 */
public class CameraActivity extends BaseActivity {

    private final ActivityResultLauncher<Void> takePicture = registerForActivityResult(
            new ActivityResultContracts.TakePicturePreview(), this::onPicture);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCameraBinding binding = ActivityCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.takepicture.setOnClickListener(v -> takePicture.launch(null));
    }

    private void onPicture(Bitmap bitmap) {
        if (bitmap != null) {
            File picture = new File(getExternalFilesDir(null), "image/capture.jpg");
            picture.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(PersonalProfileFragment.GALERIA, new Intent().putExtra("result", picture.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
                Toast.makeText(this, R.string.picture_save_error, Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }
}
