/*
 * Displays the current cycle and its timer for a group of exercises, and the presenter pushes both
 * texts through updateCycleView and updateTimerView. The Workout and WorkoutLevel come from the
 * launch intent's "work" and "work_level" extras and are passed to the presenter once. Back
 * presses and results from launched activities go to the presenter. It can ask for confirmation
 * through a dialog whose buttons report back to it.
 */
package com.obveria.workouts.presentation.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.repository.impl.WorkoutGroupExercisesRepositoryImp;
import com.obveria.workouts.presentation.presenters.WorkoutGroupExercisesPresenter;
import com.obveria.workouts.presentation.presenters.impl.WorkoutGroupExercisesPresenterImp;

import java.util.Objects;

public class WorkoutGroupExercisesActivity extends BaseActivity implements WorkoutGroupExercisesPresenter.View {

    private final String TAG = WorkoutGroupExercisesActivity.class.getSimpleName();

    private WorkoutGroupExercisesPresenter presenter;

    private TextView cycleView;
    private TextView tvCycleTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate: CREATE WORKOUT GROUP");


        setContentView(R.layout.activity_workout_group_exercises);

        cycleView = findViewById(R.id.tv_Work_Move_Works_Cycle);
        tvCycleTime = findViewById(R.id.tv_Work_Move_Works_Cycle_time);

        Bundle bundle = getIntent().getExtras();
        // requireNonNull throws NullPointerException if the activity was started without extras. A
        // missing key only yields a null value, which is passed on.
        createPresenterIfNecessary((Workout) Objects.requireNonNull(bundle).getSerializable("work"), (WorkoutLevel) bundle.getSerializable("work_level"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first one after onCreate, is forwarded.
        presenter.resume();
    }

    private void createPresenterIfNecessary(Workout workout, WorkoutLevel workoutLevel) {
        if (presenter == null) {
            presenter = new  WorkoutGroupExercisesPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new WorkoutGroupExercisesRepositoryImp(this), workout, workoutLevel);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void updateCycleView(String text) {
        cycleView.setText(text);
    }

    @Override
    public void updateTimerView(String text) {
        tvCycleTime.setText(text);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showCancelRestDialogView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(com.obveria.share.R.string.app_name));
        builder.setMessage(getString(R.string.workout_question_finish));
        builder.setPositiveButton(getString(com.obveria.share.R.string.ok),
                (dialog, which) -> presenter.onCancelRestDialogOkButtonClicked());
        builder.setNegativeButton(getString(com.obveria.share.R.string.cancel),
                (dialog, which) -> presenter.onCancelRestDialogCancelButtonClicked());

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Default back navigation is replaced entirely, so leaving the screen depends on the
        // presenter.
        presenter.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result before the superclass handles it.
        presenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
