/*
 * Shows image files from local paths and, when one is tapped, hands its path back to the hosting
 * activity and closes that activity. Each ImageItem's image string is treated as a file path,
 * loaded by Picasso, fitted and center-cropped into the row's ImageView. The adapter keeps the
 * list it was given and reads it by position.
 */
package com.obveria.personalprofile.presentation.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.personalprofile.R;
import com.obveria.personalprofile.domain.model.ImageItem;
import com.obveria.personalprofile.presentation.ui.fragments.PersonalProfileFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

public class GaleryImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<ImageItem> data;
    String tipo, id_2;

    /**
     * The list is stored by reference, so the adapter sees later changes to it, though
     * RecyclerView only redraws after it is notified.
     */
    public GaleryImageAdapter(Context context, List<ImageItem> data) {
        this.context = context;
        this.data = data;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_galery, parent, false);
        return new MyItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // getItemCount returns data.size(), which keeps position within the list's range.
        final ImageItem item = data.get(position);
        File file = new File(item.getImage());
        // fit() waits until the ImageView has been measured, and centerCrop fills it while keeping
        // the image's aspect ratio.
        RequestCreator requestCreator = Picasso.get().load(file).fit().centerCrop();
        // The cast holds because onCreateViewHolder only creates MyItemHolder.
        MyItemHolder myItemHolder = (MyItemHolder) holder;
        requestCreator.into(myItemHolder.imagen);
        myItemHolder.imagen.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The path goes back under the extra "result" with result code
            // PersonalProfileFragment.GALERIA; context has to be an AppCompatActivity or the casts
            // throw.
            intent.putExtra("result", item.getImage());
            ((AppCompatActivity) context).setResult(PersonalProfileFragment.GALERIA, intent);
            ((AppCompatActivity) context).finish();
        });

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class MyItemHolder extends RecyclerView.ViewHolder {
        ImageView imagen;

        public MyItemHolder(@NonNull View itemView) {
            super(itemView);
            // The row layout needs a view with id image, or imagen is null and binding fails.
            imagen =  itemView.findViewById(R.id.image);
        }
    }
}
