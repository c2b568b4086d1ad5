/*
 * Lists workout library entries, each row showing a date, a name and an arrow glyph. refresh
 * copies entries into the adapter's own list and redraws all rows. Each bind hands view filling to
 * the holder and sends taps on the whole row to the current ItemClickListener.
 */
package com.obveria.workouts.presentation.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.WorkoutsLibrary;
import com.obveria.share.Utils;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.workouts.R;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.List;

public class WorkoutsLibraryAdapter extends RecyclerView.Adapter<WorkoutsLibraryAdapter.WorkoutsLibraryViewHolder> {

    /**
     * Starts empty and is refilled in place by refresh; the list reference itself is never
     * replaced.
     */
    private List<WorkoutsLibrary> workoutsLibraries = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private Context context;

    public WorkoutsLibraryAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the listener given to the constructor. The row click lambda reads the field at tap
     * time, so the change also applies to rows already bound.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public WorkoutsLibraryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workout_library, parent, false);
        return new WorkoutsLibraryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkoutsLibraryViewHolder holder, int position) {
        WorkoutsLibrary libraryWorkout = workoutsLibraries.get(position);
        holder.bind(libraryWorkout);
        // The listener must be non-null by the time a row is tapped, because it is called without
        // a check.
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClicked(libraryWorkout));
    }

    @Override
    public int getItemCount() {
        return workoutsLibraries == null ? 0 : workoutsLibraries.size();
    }

    public interface ItemClickListener {
        void onItemClicked(WorkoutsLibrary workoutsLibrary);
    }

    public void refresh(List<WorkoutsLibrary> libraryWorkouts) {
        this.workoutsLibraries.clear();
        this.workoutsLibraries.addAll(libraryWorkouts);
        notifyDataSetChanged();
    }

    public static class WorkoutsLibraryViewHolder extends RecyclerView.ViewHolder {
        TextView tvDay, tvName;
        CustomTextView ivArrow;

        public WorkoutsLibraryViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tvDay);
            tvName = itemView.findViewById(R.id.tvName);
            ivArrow = itemView.findViewById(R.id.arrow);
        }

        private void bind(WorkoutsLibrary workout) {
            // An HTML character reference; Html.fromHtml converts it to the single character shown
            // as the arrow.
            String arrowIcon = "&#xe90d;";
            ivArrow.setText(Html.fromHtml(arrowIcon));
            tvName.setText(workout.getName());
            // Formats the date first, then upper-cases the first letter of the resulting text.
            tvDay.setText(Utils.capFirstLetter(Utils.getDateFormat(workout.getDate())));
            // The colour is read from the holder's own context on every bind, so the day text
            // follows the current app colour.
            tvDay.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(itemView.getContext()));
        }
    }

}
