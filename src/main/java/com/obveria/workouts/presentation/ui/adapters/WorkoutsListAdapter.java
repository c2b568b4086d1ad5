/*
 * Lists workouts as image cards with a title and duration, and limits access with the
 * premiumOrCTDUser flag. When the flag is false, only the row at position 0 is fully opaque and
 * clickable. Other rows are drawn at half opacity and their taps are ignored. refresh stores the
 * caller's list directly, so the adapter and its caller share the same list.
 */
package com.obveria.workouts.presentation.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.workouts.R;

import java.util.List;

public class WorkoutsListAdapter extends RecyclerView.Adapter<WorkoutsListAdapter.WorkoutHolder> {

    private List<Workout> workouts;
    private Context context;
    private ProfileRepository profileRepository;
    private ItemClickListener itemClickListener;
    private final boolean premiumOrCTDUser;

    /**
     * Keeps the given list reference, which must be non-null because getItemCount calls size() on
     * it.
     */
    public WorkoutsListAdapter(Context context, List<Workout> workouts, boolean premiumOrCTDUser) {
        this.context = context;
        this.premiumOrCTDUser = premiumOrCTDUser;
        this.workouts = workouts;
        this.profileRepository = new ProfileRepositoryImp(context);
    }

    @NonNull
    @Override
    public WorkoutHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_workout_entrenamiento, parent, false);
        return new WorkoutHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkoutHolder holder, int position) {
        Workout workout = workouts.get(position);
        holder.tvTitulo.setText(workout.getTitle());
        // Appends an apostrophe to the time, so a time of 20 is shown as 20'.
        holder.tvTiempo.setText(String.format("%s%s", workout.getTime(), "'"));

        // Looks up a drawable named "w" plus the workout id, so id 12 gives "w12". getIdentifier
        // returns 0 when it is absent, and the next line replaces that 0 with the default
        // background.
        int resIdImage = context.getResources().getIdentifier(String.format("w%s", workout.getId()), "drawable", context.getPackageName());
        resIdImage = resIdImage != 0 ? resIdImage : R.drawable.mn_back_work;

        // Only the first workout is available to non-premium users
        holder.itemView.setAlpha(premiumOrCTDUser || position == 0 ? 1.0f : 0.5f);

        holder.imFondo.setImageResource(resIdImage);
        // The lambda captures the position at bind time, so the gate checks where the row stood
        // when it was last bound.
        holder.itemView.setOnClickListener(view -> {
            // Repeats the opacity rule so dimmed rows do nothing when tapped. Unlocked taps need a
            // listener already set, since it is called without a check.
            if (premiumOrCTDUser || position == 0) {
                itemClickListener.onWorkoutItemClicked(workout);
            }
        });
    }

    @Override
    public int getItemCount() {
        return workouts.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onWorkoutItemClicked(Workout workout);
    }

    public void refresh(List<Workout> workouts) {
        // Stores the reference instead of copying it, so later edits by the caller show up only
        // when rows are next redrawn.
        this.workouts = workouts;
        notifyDataSetChanged();
    }

    public static class WorkoutHolder extends RecyclerView.ViewHolder {
        FrameLayout fmLayout;
        ImageView imFondo;
        TextView tvTitulo;
        TextView tvTiempo;

        public WorkoutHolder(View itemView) {
            super(itemView);

            fmLayout = itemView.findViewById(R.id.fm_layout);
            imFondo = itemView.findViewById(R.id.im_fondo);
            tvTitulo = itemView.findViewById(R.id.tv_title_workout);
            tvTiempo = itemView.findViewById(R.id.tv_workout_time);
        }
    }
}
