package com.obveria.personalprofile.presentation.ui.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.recyclerview.widget.GridLayoutManager;

import com.obveria.personalprofile.databinding.ActivityGaleryBinding;
import com.obveria.personalprofile.domain.model.ImageItem;
import com.obveria.personalprofile.presentation.ui.adapters.GaleryImageAdapter;
import com.obveria.share.presentation.ui.custom.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures, newest first, as a grid; GaleryImageAdapter hands the tapped one back.
 */
public class GalleryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGaleryBinding binding = ActivityGaleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.recyclerGaleria.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerGaleria.setAdapter(new GaleryImageAdapter(this, images()));
    }

    private List<ImageItem> images() {
        List<ImageItem> images = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) images.add(new ImageItem(cursor.getString(0)));
        }
        return images;
    }
}
