/*
 * Shows the exercises of one workout at a chosen level and passes the user's taps to a presenter.
 * newInstance packs the workout and level into the argument bundle, and onCreate reads them back
 * to build the presenter once; the fragment then forwards resume and destroy to it. onViewCreated
 * binds the views, and the presenter calls back into showWorkoutsExercises to fill them.
 * Navigation happens through openWorkoutExercise, goTrain or goBack, each of which hands off to
 * Actions. Every listener reads the presenter field at event time, so the lifecycle order
 * (onCreate before onViewCreated) keeps it non-null.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.model.WorkoutExercise;
import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.Actions;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.repository.impl.WorkoutListExercisesRepositoryImp;
import com.obveria.workouts.presentation.presenters.WorkoutListExercisesPresenter;
import com.obveria.workouts.presentation.presenters.impl.WorkoutListExercisesPresenterImp;
import com.obveria.workouts.presentation.ui.adapters.WorkoutsExercisesAdapter;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.List;
import java.util.Objects;

public class WorkoutListExercisesFragment extends Fragment implements WorkoutListExercisesPresenter.View,
    IOnBackPressed {
  @SuppressWarnings("unused")
  private static final String TAG = WorkoutListExercisesFragment.class.getSimpleName();

  private WorkoutListExercisesPresenter presenter;

  private TextView tvTitle;
  private TextView tvNumEjercicios;
  private TextView tvTiempo;
  private TextView tvDescripcion;
  private ListView lvWorkouts;
  private LinearLayout lnFondo;
  private Button btnEntrenar;


  /**
   * The keys "work" and "work_level" must match the ones read in onCreate; if either side is
   * renamed, the lookup returns null.
   */
  public static WorkoutListExercisesFragment newInstance(Workout workout, WorkoutLevel workoutLevel) {
    WorkoutListExercisesFragment fragment = new WorkoutListExercisesFragment();
    Bundle args = new Bundle();
    args.putSerializable("work", workout);
    args.putSerializable("work_level", workoutLevel);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // requireNonNull fails fast with a NullPointerException when the fragment was created without
    // arguments, for example through the default constructor instead of newInstance. The level
    // value itself is not checked and may be null.
    createPresenterIfNecessary((Workout) Objects.requireNonNull(args).getSerializable("work"), (WorkoutLevel) args.getSerializable("work_level"));
  }

  /**
   * The null check keeps a single presenter per fragment instance. The presenter gets this
   * fragment as its view and a repository built from the hosting activity.
   */
  private void createPresenterIfNecessary(Workout workout, WorkoutLevel level) {
    if (presenter == null) {
      presenter = new WorkoutListExercisesPresenterImp(
          ThreadExecutor.getInstance(),
          MainThreadImpl.getInstance(), this,
          new WorkoutListExercisesRepositoryImp(getActivity()), workout, level);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Every return to the foreground calls resume again, so whatever the presenter does there can
    // repeat many times over the fragment's life.
    presenter.resume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    presenter.destroy();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_workout_exercises, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      lvWorkouts = view.findViewById(R.id.lv_Works_Work_Exs);
      tvTitle = view.findViewById(R.id.tv_Works_Work_Exs_title);
      tvNumEjercicios = view.findViewById(R.id.tv_Works_Work_Exs_num);
      tvTiempo = view.findViewById(R.id.tv_Works_Work_Exs_min);
      tvDescripcion = view.findViewById(R.id.tv_Works_Work_Exs_desc);
      lnFondo = view.findViewById(R.id.works_works_exers_act_background);
      btnEntrenar = view.findViewById(R.id.btn_Works_Work_Exs_training);
      // The button tint comes from the app-wide theme colour state list; requireActivity throws if
      // the fragment is detached at this point.
      btnEntrenar.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireActivity()));
      btnEntrenar.setOnClickListener(v -> presenter.onTrainClick());
  }

  /**
   * Returning true marks the back press as handled, so the host skips its default behaviour and
   * the presenter decides where to go.
   */
  @Override
  public boolean onBackPressed() {
      presenter.onBackPressed();
      return true;
  }

    @Override
    public void showProgress() {}

    @Override
    public void hideProgress() {}

    @Override
    public void showWorkoutsExercises(List<WorkoutExercise> workoutExercises, Workout workout) {
        // Background drawable named after the workout id, falling back to the default one
        int drawableResourceid  = getActivity().getResources().getIdentifier(String.format("w%s", workout.getId()), "drawable", getActivity().getPackageName());
        // getIdentifier returns 0 when no resource matches. For example, a workout with id 7 looks
        // up drawable "w7", and if none exists the background falls back to mn_back_work.
        lnFondo.setBackgroundResource(drawableResourceid != 0 ? drawableResourceid : R.drawable.mn_back_work);
        tvTitle.setText(workout.getTitle());
        // The exercise count shown is the size of the list passed in, not a value stored on the
        // workout.
        tvNumEjercicios.setText(String.valueOf(workoutExercises.size()));
        tvTiempo.setText(String.valueOf(workout.getTime()));
        tvDescripcion.setText(workout.getDesc());

        WorkoutsExercisesAdapter workoutsOptionsAdapter = new WorkoutsExercisesAdapter(getActivity(), workoutExercises);
        lvWorkouts.setAdapter(workoutsOptionsAdapter);
        lvWorkouts.setOnItemClickListener((parent, itemView, position, id) -> {
            // The clicked item is fetched from the adapter by position instead of from the
            // captured list, so it is whatever the adapter reports for that row.
            WorkoutExercise workoutExercise = (WorkoutExercise) parent.getAdapter().getItem(position);
            presenter.onWorkoutExerciseClicked(workoutExercise);
        });
    }

    @Override
    public void openWorkoutExercise(WorkoutExercise workoutExercise) {
        Actions.openPreviewExercise(this, workoutExercise);
    }

    @Override
    public void goTrain(Workout workout, WorkoutLevel level) {
        Actions.openTrain(this, workout, level);
    }

    @Override
    public void goBack() {
        // Going back opens the level screen through the single-argument Actions call, without
        // passing the current workout or level.
        Actions.openLevel(this);
    }
}
