/*
 * Drives an ExpandableListView of sport workouts, with one group per workout day and one child row
 * per exercise. Group headers show either "today" or a weekday label, plus a check mark for
 * finished days and an arrow that follows the expansion state. Child rows show the exercise name
 * followed by each instruction on its own line. Clicks go to an OnDayClickListener: header taps
 * report the group position, check taps report whether the day is today or earlier, and exercise
 * taps report the exercise id, workout id and date. refresh replaces the list and chekWorkout
 * marks one workout finished; both redraw with notifyDataSetChanged.
 */
package com.obveria.workouts.presentation.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obveria.api.domain.model.SportWorkout;
import com.obveria.api.domain.model.SportWorkoutsExercise;
import com.obveria.share.Utils;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.workouts.R;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportWorkoutsAdapter extends BaseExpandableListAdapter {

    private List<SportWorkout> workouts;
    private Context context;
    private OnDayClickListener onDayClickListener;
    private ThemeRepository themeRepository;

    public SportWorkoutsAdapter(Context context) {
        this.workouts = new ArrayList<>();
        this.context = context;
        themeRepository = new ThemeRepositoryImp(context);
    }

    public interface OnDayClickListener {
        void onDayClick(int groupPosition);
        void onExerciseClick(int exerciseId,int workoutId, String eventDate);
        void onCheckClick(boolean isPastDate,int workoutId);
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    @Override
    public SportWorkoutsExercise getChild(int groupPosition, int childPosition) {
        // Children are read straight from the workout's exercise list, so an index outside that
        // list throws.
        return workouts.get(groupPosition).getExercisesWorkoutsSports().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are exercise ids, while group ids are positions. hasStableIds returns false,
        // so the list does not rely on either.
        return workouts.get(groupPosition).getExercisesWorkoutsSports().get(childPosition).getId();
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        final SportWorkoutsExercise exercise = getChild(groupPosition, childPosition);
        // Reuses the recycled view when given one and inflates the row layout only for a new view.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_week_day_exercise, null);
        }

        LinearLayout lnExercise = view.findViewById(R.id.lnExercise);
        TextView tvExercise = view.findViewById(R.id.tvName);
        // Exercises without a workout URL are drawn in gray and ignore taps. Exercises with a URL
        // use the app color.
        if(exercise.getWorkoutUrl()== null || exercise.getWorkoutUrl().equals("")){
            tvExercise.setTextColor(ContextCompat.getColor(context,android.R.color.darker_gray));
        }else{
            tvExercise.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(context));
        }
        View lnSeparator = view.findViewById(R.id.separator);
        // The separator shows only under the last child, closing off an expanded group.
        lnSeparator.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
        String name = exercise.getName();
        // Builds the text line by line. For example, name "Squats" with instructions {"3 sets",
        // "10 reps"} gives "Squats\n3 sets\n10 reps\n", including a trailing newline. A null or
        // empty instruction array leaves just the name.
        if (exercise.getInstructions() != null && exercise.getInstructions().length > 0) {
            name = String.format("%s\n", name);
            for (String instruccion : exercise.getInstructions()) {
                name += String.format("%s\n",instruccion);
            }
            tvExercise.setText(name);
        }else {
            tvExercise.setText(name);
        }


        // The workout is looked up by group position when the tap happens, so it reflects the list
        // as it is after any refresh.
        lnExercise.setOnClickListener(item -> {
            if(exercise.getWorkoutUrl()== null || exercise.getWorkoutUrl().equals("")){
                return;
            }
            if(onDayClickListener != null){
                onDayClickListener.onExerciseClick(exercise.getId(), workouts.get(groupPosition).getId(), workouts.get(groupPosition).getDate());
            }
        });
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return workouts.get(groupPosition).getExercisesWorkoutsSports().size();
    }

    @Override
    public SportWorkout getGroup(int groupPosition) {
        return workouts.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return workouts.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, so they change when refresh reorders the list.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        final SportWorkout sportWorkout = getGroup(groupPosition);
        // The workout date and the current date both go through Utils.getDate, so compareTo below
        // compares them in the same form.
        Date date = Utils.getDate(sportWorkout.getDate());
        Date today = Utils.getDate(Utils.getCurrentDate());
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_week_day_header, null);
        }

        LinearLayout lnHeader = view.findViewById(R.id.lnHeader);
        TextView header = view.findViewById(R.id.tvDay);
        View lnSeparator = view.findViewById(R.id.separator);
        // The header separator shows only while the group is collapsed. When the group is
        // expanded, the separator under the last child takes its place.
        lnSeparator.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        CustomTextView ivCheck = view.findViewById(R.id.ivCheck);
        // The glyph and color switch on isFinished: a fixed color for finished days and gray
        // otherwise.
        ivCheck.setText(Utils.fromHtml(sportWorkout.isFinished() ? "&#xe9f0":"&#xe9f1"));
        ivCheck.setTextColor(sportWorkout.isFinished() ? Color.parseColor(String.format("#%s", "43c943")): ContextCompat.getColor(context,android.R.color.darker_gray));
        // Tapping an already finished check does nothing. Otherwise isPastDate is today >= date,
        // so it is true for today and past days and false for future ones. For example, a workout
        // dated tomorrow sends false.
        ivCheck.setOnClickListener(item ->{
            if(sportWorkout.isFinished() ){
                return;
            }
            if(onDayClickListener != null){
                onDayClickListener.onCheckClick(today.compareTo(date) >= 0,sportWorkout.getId());
            }
        });

        CustomTextView ivArrow = view.findViewById(R.id.ivArrow);
        ivArrow.setText(Utils.fromHtml(isExpanded ? "&#xe958" : "&#xe90d"));

        // A date equal to today shows the shared "today" string. Any other date shows Utils'
        // weekday label for the workout's date.
        if (today.compareTo(date) == 0) {
            header.setText(context.getString(com.obveria.share.R.string.today));
        } else {
            header.setText(Utils.getDateOfWeek(sportWorkout.getDate()));
        }

        // The adapter does not expand the group itself. It only reports the position, leaving
        // expansion to the listener.
        lnHeader.setOnClickListener(item -> {
            if (onDayClickListener != null) {
                onDayClickListener.onDayClick(groupPosition);
            }
        });

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces every group and redraws. The list must not be null.
     */
    public void refresh(List<SportWorkout> workoutsPreview) {
        workouts.clear();
        workouts.addAll(workoutsPreview);
        notifyDataSetChanged();
    }

    /**
     * Marks the first workout with this id as finished and redraws, which turns its check mark to
     * the finished look. An unknown id changes nothing and skips the redraw.
     */
    public void chekWorkout(int id){
        SportWorkout workout = getSportWorkout(id);
        if(workout != null){
            workout.setFinished(true);
            notifyDataSetChanged();
        }
    }

    /**
     * Linear scan that returns the first workout whose id matches. It returns null for an empty or
     * null list and when no id matches.
     */
    private SportWorkout getSportWorkout(int id){
        if(workouts == null || workouts.isEmpty()){
            return null;
        }
        for (SportWorkout workout: workouts) {
            if(workout.getId() == id){
                return workout;
            }
        }
        return null;
    }
}
