/*
 * Shows workout levels in a RecyclerView, one card per WorkoutLevel. refresh copies the given
 * levels into the adapter's own list and redraws every row. onBindViewHolder picks a background
 * image by level id and tints the three level sections with the app colour. When premiumOrCTDUser
 * is false it also greys out and disables the second and third sections, and it sends row taps to
 * the ItemClickListener. The premium flag is fixed at construction, so every row of one adapter is
 * treated alike.
 */
package com.obveria.workouts.presentation.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.workouts.R;
import com.squareup.picasso.Picasso;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.List;

public class WorkoutsLevelsAdapter extends RecyclerView.Adapter<WorkoutsLevelsAdapter.WorkoutLevelsHolder> {

    /**
     * Owned by the adapter: refresh replaces its contents, not the reference, so later edits to
     * the caller's list do not reach it.
     */
    private List<WorkoutLevel> workoutLevels = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private Context context;
    private final boolean premiumOrCTDUser;

    public WorkoutsLevelsAdapter(Context context, boolean premiumOrCTDUser) {
        this.context = context;
        this.premiumOrCTDUser = premiumOrCTDUser;
    }

    @NonNull
    @Override
    public WorkoutLevelsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_level_workout, parent, false);
        return new WorkoutLevelsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkoutLevelsHolder holder, int position) {
        WorkoutLevel workoutLevel = workoutLevels.get(position);
        // Looks up a drawable named "wl" plus the level id, so id 7 gives "wl7". getIdentifier
        // returns 0 when no such drawable exists, and loadImage turns that 0 into the default
        // background.
        loadImage(context.getResources().getIdentifier(String.format("wl%s", workoutLevel.getId()), "drawable", context.getPackageName()), holder.ivFondo);

        holder.levelOne.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(holder.cv.getContext()));
        holder.levelTwo.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(holder.cv.getContext()));
        holder.levelThree.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(holder.cv.getContext()));

        // There is only a restricting branch. Since the flag is final, an adapter built with true
        // never disables anything, so recycled holders need no reset.
        if (!premiumOrCTDUser) {
            holder.levelTwo.setEnabled(false);
            holder.levelTwo.setBackground(ContextCompat.getDrawable(context, com.obveria.share.R.drawable.rounded_button2));
            holder.levelThree.setEnabled(false);
            holder.levelThree.setBackground(ContextCompat.getDrawable(context, com.obveria.share.R.drawable.rounded_button2));
        }

        holder.tvTitulo.setText(workoutLevel.getTittle());
        // The listener is read at tap time without a null check, so setItemClickListener must be
        // called before rows can be tapped.
        holder.itemView.setOnClickListener(view -> itemClickListener.onWorkoutLevelClicked(workoutLevel));
        // Hides the levels view on every bind, whatever the premium flag.
        holder.levels.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return workoutLevels.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void loadImage(int idImage, ImageView imageView) {
        // Falls back to the default background in two cases: when no resource id was found (0),
        // and, through error, when Picasso fails to load the id.
        Picasso.get().load(idImage != 0 ? idImage : R.drawable.mn_back_work).error(R.drawable.mn_back_work).into(imageView);
    }

    /**
     * Clearing first makes repeated calls replace the rows instead of appending.
     * notifyDataSetChanged redraws all rows because no per-item diff is computed.
     */
    public void refresh(List<WorkoutLevel> workoutLevels) {
        this.workoutLevels.clear();
        this.workoutLevels.addAll(workoutLevels);
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onWorkoutLevelClicked(WorkoutLevel workoutLevel);
    }

    public static class WorkoutLevelsHolder extends RecyclerView.ViewHolder {

        CardView cv;
        ImageView ivFondo;
        TextView tvTitulo;
        LinearLayout levelOne, levelTwo, levelThree, levels;

        public WorkoutLevelsHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            ivFondo = itemView.findViewById(R.id.im_fondo);
            tvTitulo = itemView.findViewById(R.id.tv_titulo_nivel);
            levelOne = itemView.findViewById(R.id.lnLevel);
            levelTwo = itemView.findViewById(R.id.lnLevel2);
            levelThree = itemView.findViewById(R.id.lnLevel3);
            levels = itemView.findViewById(R.id.levels);
        }
    }
}
