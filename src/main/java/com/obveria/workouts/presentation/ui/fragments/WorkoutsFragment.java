/*
 * Shows the list of workout levels and routes the user's choices through a presenter. The fragment
 * takes no arguments: onCreate builds the presenter once, and onViewCreated creates the adapter.
 * The presenter pushes levels into the adapter through getLevels. A tap on a level goes to
 * presenter.onLevelClicked, which calls back into showLevelView to open that level through
 * Actions. A back press lets the presenter send the user to the training menu through goBack.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.share.ActivityCallBack;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.Actions;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.repository.impl.WorkoutsRepositoryImp;
import com.obveria.workouts.presentation.presenters.WorkoutsPresenter;
import com.obveria.workouts.presentation.presenters.impl.WorkoutsPresenterImp;
import com.obveria.workouts.presentation.ui.adapters.WorkoutsLevelsAdapter;

import java.util.List;

public class WorkoutsFragment extends Fragment implements WorkoutsPresenter.View, IOnBackPressed {
  /**
   * Set only when the hosting activity implements ActivityCallBack; otherwise it stays null.
   */
  private ActivityCallBack callBack = null;

  private WorkoutsPresenter presenter;

  private RecyclerView rvWorkouts;
  private WorkoutsLevelsAdapter adapter;


  public static WorkoutsFragment newInstance() {
    return new WorkoutsFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    createPresenterIfNecessary();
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


  private void createPresenterIfNecessary() {
    if (presenter == null) {
      presenter = new WorkoutsPresenterImp(
          ThreadExecutor.getInstance(),
          MainThreadImpl.getInstance(), this,
          new WorkoutsRepositoryImp(getActivity()));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_workouts, container, false);
  }

  /**
   * Runs after the view has been created and checks the activity's type before casting, so a host
   * that does not implement ActivityCallBack does not cause a ClassCastException.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getActivity() instanceof ActivityCallBack) {
      callBack = (ActivityCallBack) getActivity();
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    rvWorkouts = view.findViewById(R.id.rvWorkouts);

    adapter = new WorkoutsLevelsAdapter(getActivity(), true);
    // The click listener is attached before the adapter goes on the RecyclerView, so every bound
    // row can report taps to the presenter.
    adapter.setItemClickListener(item -> presenter.onLevelClicked(item));
    rvWorkouts.setAdapter(adapter);
  }

  @Override
  public boolean onBackPressed() {
      // Returning true consumes the press, leaving the destination to the presenter.
      presenter.onBackPressed();
      return true;
  }

    @Override
    public void showProgress() {}

    @Override
    public void hideProgress() {}

    @Override
    public void getLevels(List<WorkoutLevel> workoutsLevels) {
        adapter.refresh(workoutsLevels);
    }

    @Override
    public void showLevelView(WorkoutLevel workoutLevel) {
        Actions.openLevel(this, workoutLevel);
    }

    @Override
    public void goBack() {
        Actions.openTrainingMenu(this);
    }
}
