/*
 * Fills a list view with library exercises, one row each, showing the upper-cased name and an
 * image fetched through Picasso with a bundled avatar drawable as fallback. Rows are recycled
 * through a ViewHolder kept in the view's tag. refresh swaps the backing list that the overridden
 * getView, getItem and getCount read.
 */
package com.obveria.workouts.presentation.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveria.api.domain.model.LibraryExercises;
import com.obveria.workouts.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExercisesAdapter extends ArrayAdapter<LibraryExercises> {

    private List<LibraryExercises> exercises;

    LayoutInflater inflat;

    public ExercisesAdapter(Context ctx, List<LibraryExercises> exercises) {
        // The row layout comes from getView below, not from this resource argument.
        super(ctx, 0, exercises);
        this.inflat = LayoutInflater.from(ctx);
        this.exercises = exercises;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        LibraryExercises exercise = this.exercises.get(position);


        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflat.inflate(R.layout.item_workout_exercise, null);

            holder.tvItem = convertView.findViewById(R.id.tvItem);

            holder.ivItem = convertView.findViewById(R.id.ivItem);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.tvItem.setText(exercise.getName().toUpperCase());
        // If starting the load throws, any pending request for this reused view is cancelled and
        // the avatar is set directly. Failures after the load starts fall back to the same
        // drawable through error.
        try {
            Picasso.get().load(exercise.getImage()).error(com.obveria.share.R.drawable.avatar).fit().centerCrop().into(holder.ivItem);
        } catch (Exception e) {
            e.printStackTrace();
            Picasso.get().cancelRequest(holder.ivItem);
            holder.ivItem.setImageResource(com.obveria.share.R.drawable.avatar);
        }
        return convertView;
    }

    @Override
    public LibraryExercises getItem(int i) {
        return this.exercises.get(i);
    }

    @Override
    public int getCount() {
        // A null list, for example after refresh(null), yields zero rows.
        return this.exercises != null ? this.exercises.size() : 0;
    }


    public void refresh(List<LibraryExercises> exercises){
        this.exercises = exercises;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView tvItem;
        ImageView ivItem;
    }
}
