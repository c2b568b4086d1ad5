/*
 * Fills a RecyclerView with clubs, one row per club showing its picture, name and distance. Each
 * bound row's view id is set to the club id. The adapter itself is the click listener for every
 * row, so a click reports that id to the registered ItemClickListener. refresh replaces the whole
 * list and redraws all rows.
 */
package com.obveria.locator.presentation.ui.adaptes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralleno.coredata.data.models.Club;
import com.obveria.locator.R;
import com.squareup.picasso.Picasso;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.List;

public class ClubsAdapter extends RecyclerView.Adapter<ClubsAdapter.ClubViewHolder> implements View.OnClickListener {

    private static final String TAG = ClubsAdapter.class.getSimpleName();

    private Picasso         picasso = null;
    private List<Club>      clubs = new ArrayList<>();
    private ItemClickListener itemClickListener;

    private final Context context;

    public interface ItemClickListener {
        void onItemClicked(int itemId);
    }

    public ClubsAdapter(Context context) {
        this.context = context;
        if (picasso == null) {
            picasso = Picasso.get();
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ClubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clubs_list_item, parent, false);
        view.setOnClickListener(this);
        return new ClubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClubViewHolder holder, int position) {
        Club club = clubs.get(position);
        // The row's view id carries the club id to onClick, and it is set on every bind because
        // rows are recycled.
        holder.itemView.setId(club.getId());
        // fit() resizes to the ImageView's measured size, and a failed load shows the comodin
        // drawable.
        picasso.load(club.getImageUrl())
                .fit().centerCrop()
                .error(R.drawable.comodin) // error.
                .into(holder.imageView);
        holder.nameView.setText(club.getName());
        // -1 marks a club with no known distance, which is shown as "--".
        if (club.getDistance() != -1) {

            // Keeps the whole part by cutting at the decimal point: 12.7 becomes "12.7", splits
            // into "12" and "7", and shows "12 Km", so distances are truncated, not rounded.
            String [] distance = String.valueOf(club.getDistance()).split("\\.");
            if (distance.length != 0)
                holder.distanceView.setText(distance[0] + " Km");
            else
                holder.distanceView.setText(club.getDistance() + " Km");
        }else{
            holder.distanceView.setText("--");
        }
    }

    @Override
    public int getItemCount() {
        return clubs.size();
    }

    @Override
    public void onClick(View view) {
        // setOnItemClickListener must have been called before any row is clicked, since the
        // listener is used without a check.
        itemClickListener.onItemClicked(view.getId());
    }

    public void refresh(List<Club> place) {
        // The adapter copies the given clubs into its own list, so later changes to the caller's
        // list do not show until the next refresh.
        clubs.clear();
        clubs.addAll(place);
        notifyDataSetChanged();
    }

    static class ClubViewHolder extends RecyclerView.ViewHolder {
        int         itemId;
        ImageView   imageView;
        TextView    nameView;
        TextView    distanceView;

        ClubViewHolder(View v) {
            super(v);
            itemId          = v.getId();
            imageView       = v.findViewById(R.id.image);
            nameView        = v.findViewById(R.id.name);
            distanceView    = v.findViewById(R.id.distance);
            distanceView.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(v.getContext()));
        }

    }

}
