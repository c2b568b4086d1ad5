/*
 * Shows a workout's exercises through an ArrayAdapter, each row holding an upper-cased title and
 * an image loaded by Picasso. The image URL is built from the exercise's code. Rows reuse
 * convertView and keep a ViewHolder in the view's tag. getView, getItem and getCount all read the
 * exercises field, which refresh replaces with a new list before redrawing.
 */
package com.obveria.workouts.presentation.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveria.api.domain.model.WorkoutExercise;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.model.KCalBurn;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WorkoutsExercisesAdapter extends ArrayAdapter<WorkoutExercise> {

    private List<WorkoutExercise> exercises;
    private KCalBurn mKCalBurn;

    LayoutInflater inflat;

    public WorkoutsExercisesAdapter(Context context, List<WorkoutExercise> data) {
        // Passes resource id 0 because getView inflates its own layout instead of using the base
        // class's.
        super(context, 0, data);
        inflat = LayoutInflater.from(context);
        exercises = data;
        mKCalBurn = new KCalBurn();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        WorkoutExercise exercise = exercises.get(position);

        // A new row gets its views looked up once and stored in the tag. Recycled rows take the
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflat.inflate(R.layout.item_workout_exercise, null);
            viewHolder.tvItem = convertView.findViewById(R.id.tvItem);
            viewHolder.ivItem = convertView.findViewById(R.id.ivItem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvItem.setText(exercise.getTittle().toUpperCase());
        // The image file name is the exercise code with ".jpg" appended to a fixed base path. For
        // example, code "A12" gives ".../A12.jpg".
        String imgUrl = "https://media.fitapp.example/club/img/" + String.format("%s.jpg", exercise.getEvoCod());
        // A failed load shows the shared avatar drawable. Any exception thrown while building the
        // request is caught and printed, so the row is still returned.
        try {
            Picasso.get()
                    .load(imgUrl)
                    .error(com.obveria.share.R.drawable.avatar)
                    .fit()
                    .centerCrop()
                    .into(viewHolder.ivItem);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public WorkoutExercise getItem(int position) {
        return exercises.get(position);
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list instead of throwing.
        return exercises != null ? exercises.size() : 0;
    }


    private class ViewHolder {
        ImageView ivItem;
        TextView tvItem;
    }

    /**
     * Swaps in the given list as the source for getView, getItem and getCount, then redraws.
     */
    public void refresh(List<WorkoutExercise> exercises) {
        this.exercises = exercises;
        notifyDataSetChanged();
    }

}
