/*
 * Shows a workout library made of an optional entry for today at the top and a list of entries
 * below it. The presenter is built once in onCreate and follows the fragment's resume, pause and
 * destroy. The presenter fills both parts through getWorkoutLibrary. A tap on the today header
 * goes through presenter.onHeaderClicked back into openWorkoutLibrary. Taps on list rows arrive
 * straight from the adapter in onItemClicked without the presenter, yet both paths make the same
 * Actions.openWorkoutsLibrary call.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.WorkoutsLibrary;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.Actions;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.repository.impl.WorkoutsLibraryRepositoryImp;
import com.obveria.workouts.presentation.presenters.WorkoutLibraryPresenter;
import com.obveria.workouts.presentation.presenters.impl.WorkoutLibraryPresenterImp;
import com.obveria.workouts.presentation.ui.adapters.WorkoutsLibraryAdapter;

import java.util.List;

/**
 * The fragment also acts as the adapter's click listener, so row taps land here directly.
 */
public class WorkoutsLibraryFragment extends Fragment implements WorkoutLibraryPresenter.View,
    WorkoutsLibraryAdapter.ItemClickListener {
  private WorkoutLibraryPresenter presenter;

  private RecyclerView rvLibrary;
  private WorkoutsLibraryAdapter adapter;
  private LinearLayout lnToday;
  private LinearLayout lnHeader;
  private TextView tvDateToday;
  private TextView tvName;
  private TextView tvDate;


  public static WorkoutsLibraryFragment newInstance() {
    return new WorkoutsLibraryFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    createPresenterIfNecessary();
  }

  @Override
  public void onPause() {
      super.onPause();
      // Pause is forwarded alongside resume, so the presenter sees each transition in and out of
      // the foreground.
      presenter.pause();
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
      presenter = new WorkoutLibraryPresenterImp(
          ThreadExecutor.getInstance(),
          MainThreadImpl.getInstance(), this,
          new WorkoutsLibraryRepositoryImp(getActivity()));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_workouts_library, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    lnToday = view.findViewById(R.id.lnToday);
    lnHeader = view.findViewById(R.id.lnHeader);
    tvDateToday = view.findViewById(R.id.tvDateToday);
    tvName = view.findViewById(R.id.tvName);
    tvDate = view.findViewById(R.id.tvDate);

    rvLibrary = view.findViewById(R.id.rvLibrary);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    // LinearLayoutManager defaults to a vertical list.
    rvLibrary.setLayoutManager(linearLayoutManager);
    rvLibrary.setItemAnimator(new DefaultItemAnimator());
    // Passing this fragment as the listener links row taps to onItemClicked.
    adapter = new WorkoutsLibraryAdapter(getActivity(), this);
    rvLibrary.setAdapter(adapter);
  }

    @Override
    public void showProgress() {}

    @Override
    public void hideProgress() {}

    @Override
    public void getWorkoutLibrary(WorkoutsLibrary workoutLibraryToday, List<WorkoutsLibrary> workoutsLibraries) {
        // A null entry for today hides the whole block with GONE so it takes no space. The header
        // click listener is only attached when there is an entry.
        if (workoutLibraryToday != null) {
            lnToday.setVisibility(View.VISIBLE);
            // The entry's date is formatted through Utils and its first letter capitalised before
            // it is shown.
            tvDateToday.setText(Utils.capFirstLetter(Utils.getDateFormat2(workoutLibraryToday.getDate())));
            tvName.setText(workoutLibraryToday.getName());
            lnHeader.setOnClickListener(v -> presenter.onHeaderClicked());
        } else {
            lnToday.setVisibility(View.GONE);
        }

        // The list is refreshed whether or not there is an entry for today.
        adapter.refresh(workoutsLibraries);
    }

    @Override
    public void openWorkoutLibrary(WorkoutsLibrary workoutLibrary) {
        // Passes the entry's summary, id, exercises and name together with the fixed arguments 1
        // and "entrenamiento_dia".
        Actions.openWorkoutsLibrary(this, workoutLibrary.getSummary(), workoutLibrary.getId(), 1,
                workoutLibrary.getExercises(), workoutLibrary.getName(), "entrenamiento_dia");
    }

    @Override
    public void goBack() {
        // Back navigation from the library goes to the training menu, just as it does from the
        // levels screen.
        Actions.openTrainingMenu(this);
    }

    @Override
    public void onItemClicked(WorkoutsLibrary workoutLibrary) {
        // Matches the header path argument for argument, so a given entry opens the same screen
        // whether it is tapped in the list or in the header.
        Actions.openWorkoutsLibrary(this, workoutLibrary.getSummary(), workoutLibrary.getId(), 1,
                workoutLibrary.getExercises(), workoutLibrary.getName(), "entrenamiento_dia");
    }
}
