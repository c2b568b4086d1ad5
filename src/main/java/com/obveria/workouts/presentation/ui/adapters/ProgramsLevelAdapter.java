/*
 * Lists a program level's workouts by name in a RecyclerView, each row ending in an arrow glyph.
 * refresh replaces the contents. onBindViewHolder binds the workout at a position through the
 * holder's bind method. A row tap passes that workout to the ItemClickListener supplied to the
 * constructor or later through setOnItemClickListener.
 */
package com.obveria.workouts.presentation.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.ProgramWorkouts;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.workouts.R;

import java.util.ArrayList;
import java.util.List;

public class ProgramsLevelAdapter extends RecyclerView.Adapter<ProgramsLevelAdapter.ProgramLevelViewHolder> {
    private List<ProgramWorkouts> programWorkouts;
    private Context context;
    private ItemClickListener itemClickListener;
    private ProfileRepository profileRepository;

    /**
     * Starts with an empty list, so nothing shows until refresh supplies workouts.
     */
    public ProgramsLevelAdapter(Context context, ItemClickListener itemClickListener) {
        programWorkouts = new ArrayList<>();
        this.context = context;
        this.itemClickListener = itemClickListener;
        profileRepository = new ProfileRepositoryImp(context);
    }

    /**
     * The click lambdas read this field when a row is tapped, so a new listener takes effect for
     * rows that are already bound.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ProgramLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_programs_level_workout, parent, false);
        return new ProgramLevelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ProgramLevelViewHolder holder, int position) {
        final ProgramWorkouts workout = programWorkouts.get(position);
        holder.bind(workout);
        // The workout is captured at bind time, so a tap reports the item this row showed even
        // after the holder is recycled and rebound.
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClicked(workout));
    }

    @Override
    public int getItemCount() {
        // Guards against a null list and reports 0 rows in that case.
        return programWorkouts == null ? 0 : programWorkouts.size();
    }

    public interface ItemClickListener {
        void onItemClicked(ProgramWorkouts workout);
    }

    public static class ProgramLevelViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        CustomTextView ivArrow;

        public ProgramLevelViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            ivArrow = view.findViewById(R.id.arrow);
        }

        /**
         * Sets a fixed arrow glyph from the icon font and the workout's name.
         */
        private void bind(ProgramWorkouts workout) {
            ivArrow.setText(Html.fromHtml("&#xe90d;"));
            tvName.setText(workout.getName());
        }
    }

    /**
     * Replaces the contents in place and redraws all rows. The list must not be null.
     */
    public void refresh(List<ProgramWorkouts> list) {
        programWorkouts.clear();
        programWorkouts.addAll(list);
        notifyDataSetChanged();
    }
}
