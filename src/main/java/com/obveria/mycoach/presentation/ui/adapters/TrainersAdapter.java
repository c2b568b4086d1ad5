/*
 * Lists trainers as rows, each with a name and a round photo, and reports a tapped trainer to an
 * optional listener. onCreateViewHolder inflates one layout, ViewHolder caches its two views, and
 * onBindViewHolder fills them and attaches the click handler. refresh swaps the list and rebinds
 * everything, and a null list shows no rows.
 */
package com.obveria.mycoach.presentation.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralleno.coredata.data.models.Trainer;
import com.obveria.mycoach.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TrainersAdapter extends RecyclerView.Adapter<TrainersAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<Trainer> trainers;

    // data is passed into the constructor
    public TrainersAdapter(Context context, List<Trainer> trainers) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.trainers = trainers;
    }

    /**
     * Stays null until setTrainerListener is called; taps before then are ignored.
     */
    private TrainerListener listener;

    public void setTrainerListener(TrainerListener listener) {
        this.listener = listener;
    }

    // Inflates the cell layout
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trainer, parent, false);
        return new ViewHolder(view);
    }

    // Binds each trainer in each row.
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Trainer trainer = trainers.get(position);

        holder.tvUsername.setText(trainer.getName());

        // A null or empty image URL loads the bundled avatar directly. A URL that fails to load
        // falls back to the same avatar, and fit().centerCrop() scales the image to fill the view.
        if (trainer.getImage() != null && !trainer.getImage().isEmpty())
            Picasso.get().load(trainer.getImage()).error(com.obveria.share.R.drawable.avatar).fit().centerCrop().into(holder.civTrainer);
        else
            Picasso.get().load(com.obveria.share.R.drawable.avatar).error(com.obveria.share.R.drawable.avatar).fit().centerCrop().into(holder.civTrainer);

        // If a trainer is clicked:
        holder.itemView.setOnClickListener(v -> {
            // The handler is set again on every bind, so a recycled row reports the trainer it
            // currently shows rather than the one it first displayed.
            if (listener != null) listener.onTrainerClicked(trainer);
        });
    }

    // Gets the number of rows.
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, but getItem still indexes the list directly.
        return trainers != null ? trainers.size() : 0;
    }

    public void refresh(List<Trainer> trainers) {
        this.trainers = trainers;
        notifyDataSetChanged();
    }

    // Stores the components of a cell in the RecyclerView.
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civTrainer;
        TextView tvUsername;

        public ViewHolder(View itemView) {
            super(itemView);

            tvUsername = itemView.findViewById(R.id.tvUsername);
            civTrainer = itemView.findViewById(R.id.civTrainer);
        }

    }

    // Returns the trainer at the given index.
    public Trainer getItem(int index) {
        return trainers.get(index);
    }

    /**
     * The clicked Trainer is passed as the object from the adapter's current list.
     */
    public interface TrainerListener {
        void onTrainerClicked(Trainer trainer);
    }
}
