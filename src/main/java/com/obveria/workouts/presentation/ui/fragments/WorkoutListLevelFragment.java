/*
 * Lists the workouts of one level and leaves the presenter to decide what a tap or back press
 * does. The level travels in the argument bundle from newInstance to onCreate, where the presenter
 * is built once. onViewCreated installs an adapter that starts empty, and showWorkouts later
 * refills it. A tap on an item goes from the adapter to presenter.onWorkoutClicked, and the
 * presenter answers through openWorkout or goBack, both of which route through Actions.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.Actions;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.repository.impl.WorkoutListLevelRepositoryImp;
import com.obveria.workouts.presentation.presenters.WorkoutListLevelPresenter;
import com.obveria.workouts.presentation.presenters.impl.WorkoutListLevelPresenterImp;
import com.obveria.workouts.presentation.ui.adapters.WorkoutsListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WorkoutListLevelFragment extends Fragment implements WorkoutListLevelPresenter.View,
    IOnBackPressed {
  @SuppressWarnings("unused")
  private static final String TAG = WorkoutListLevelFragment.class.getSimpleName();

  private WorkoutListLevelPresenter presenter;

  private RecyclerView lvWorkouts;
  private WorkoutsListAdapter adapter;

  /**
   * The key "workout_level" must match the one read in onCreate.
   */
  public static WorkoutListLevelFragment newInstance(WorkoutLevel workoutLevel) {
    WorkoutListLevelFragment fragment = new WorkoutListLevelFragment();
    Bundle args = new Bundle();
    args.putSerializable("workout_level", workoutLevel);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requireArguments throws IllegalStateException when no bundle was set; the level read from it
    // can still be null.
    Bundle args = requireArguments();
    createPresenterIfNecessary((WorkoutLevel) args.getSerializable("workout_level"));
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.resume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    presenter.destroy();
  }

  /**
   * The presenter is built only once and receives this fragment as its view plus a repository tied
   * to the hosting activity.
   */
  private void createPresenterIfNecessary(WorkoutLevel level) {
    if (presenter == null) {
      presenter = new WorkoutListLevelPresenterImp(
          ThreadExecutor.getInstance(),
          MainThreadImpl.getInstance(), this,
          new WorkoutListLevelRepositoryImp(getActivity()), level);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_workout_level_list, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    lvWorkouts = view.findViewById(R.id.lv_Workouts);

    // Starting with an empty list gives the RecyclerView an adapter before any data arrives;
    // showWorkouts later replaces the contents through refresh.
    adapter = new WorkoutsListAdapter(getActivity(), new ArrayList<>(), true);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
            requireContext(),
            DividerItemDecoration.VERTICAL
    );
    // requireNonNull turns a failed drawable lookup into an immediate NullPointerException instead
    // of handing null to the decoration.
    dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(requireContext(), com.obveria.share.R.drawable.divider_menu)));
    lvWorkouts.addItemDecoration(dividerItemDecoration);
    lvWorkouts.setAdapter(adapter);
    // Item clicks are forwarded to the presenter, which reacts by calling openWorkout on this
    // view.
    adapter.setItemClickListener(workout -> presenter.onWorkoutClicked(workout));
  }

  @Override
  public boolean onBackPressed() {
      // Returning true consumes the back press, so only the presenter's goBack path decides where
      // navigation goes.
      presenter.onBackPressed();
      return true;
  }

    @Override
    public void showProgress() {}

    @Override
    public void hideProgress() {}

    @Override
    public void showWorkouts(List<Workout> workouts) {
        // This relies on onViewCreated having created the adapter before the presenter delivers
        // data.
        adapter.refresh(workouts);
    }

    @Override
    public void openWorkout(Workout workout, WorkoutLevel workoutLevel) {
        Actions.openWorkoutsLevelExercises(this, workout, workoutLevel);
    }

    @Override
    public void goMain() {
    }

    @Override
    public void goBack() {
        Actions.openWorkouts(this);
    }
}
