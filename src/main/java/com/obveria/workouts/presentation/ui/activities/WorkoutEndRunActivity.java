/*
 * Shows the result screen after a workout: a greeting with the user's name, the workout time, the
 * burned kcal, and two rating widgets whose changes go straight to the presenter. The presenter is
 * built with an end-run repository and a profile repository. It fills the labels through getData,
 * handles sharing from the toolbar and sends the rating when finish is tapped. When the presenter
 * calls onView, the activity returns RESULT_OK with a workout_finished flag, and back presses
 * never leave the screen.
 */
package com.obveria.workouts.presentation.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.repository.impl.WorkoutEndRunRepositoryImp;
import com.obveria.workouts.presentation.presenters.WorkoutRunEndPresenter;
import com.obveria.workouts.presentation.presenters.impl.WorkoutEndRunPresenterImp;
import com.obveria.workouts.presentation.ui.customs.BarsSelectorView;
import com.obveria.workouts.presentation.ui.customs.LikeSelectorView;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class WorkoutEndRunActivity extends BaseActivity implements WorkoutRunEndPresenter.View{

    private final String TAG = WorkoutEndRunActivity.class.getSimpleName();

    private Toolbar toolbar;
    private BarsSelectorView barsSelectorView;
    private LikeSelectorView likeSelectorView;
    private CustomTextView iconShare;
    private TextView title, min, tvTitle, kcal, icMin;
    private Button finishBtn;

    private WorkoutRunEndPresenter presenter;

    public WorkoutEndRunActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_end_run);

        toolbar = findViewById(com.obveria.share.R.id.toolbar);
        barsSelectorView = findViewById(R.id.bar_selector);
        likeSelectorView = findViewById(R.id.like_selector);
        title = findViewById(R.id.tv_Work_Move_Ex_End_work);
        min = findViewById(R.id.tv_Work_Move_Ex_End_min);
        kcal = findViewById(R.id.tv_Work_Move_Ex_End_kcal);
        icMin = findViewById(R.id.icMin);
        tvTitle = findViewById(com.obveria.share.R.id.toolbar_title);
        finishBtn = findViewById(R.id.btn_Work_Move_Ex_End_finish);

        // The toolbar must be the action bar before the options menu is built. The presenter must
        // exist before the listener casts below.
        configureUI();
        createPresenterIfNecessary();

        //Button assets
        finishBtn.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(this));
        //Labels
        icMin.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(this));
        kcal.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(this));

        // The presenter object is cast to both widget listener interfaces. Its implementation must
        // implement them, or these casts throw ClassCastException.
        likeSelectorView.setLikeChangeListener((LikeSelectorView.OnChangeLikeSelectorListener) presenter);
        barsSelectorView.setBarChangeListener((BarsSelectorView.OnBarChangeListener) presenter);
        // Default rating: like option 1 and bar position 2.
        likeSelectorView.setOptionSelected(1);
        barsSelectorView.setSelection(2);

        tvTitle.setText(getString(com.obveria.share.R.string.training_module));

        finishBtn.setOnClickListener(v -> {
            // A negative option index means no like choice is made, and the tap then does nothing.
            if (likeSelectorView.getOptionSelected() >= 0)
                presenter.sendWorkoutsRating();
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    private void configureUI() {
        // The empty title hides the toolbar's own title, so only the toolbar_title text view set
        // in onCreate shows a heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }

    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new WorkoutEndRunPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new WorkoutEndRunRepositoryImp(this),
                    new ProfileRepositoryImp(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.valoration_menu, menu);
        MenuItem itemShare = menu.findItem(R.id.action_share);
        // A menu item with a custom action view does not pass its clicks to onOptionsItemSelected,
        // so the click is routed there by hand.
        iconShare = (CustomTextView) itemShare.getActionView();
        iconShare.setOnClickListener(v -> onOptionsItemSelected(itemShare));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share){
            presenter.share();
        }
        // Returns true for every item, so no item reaches the default handling.
        return true;
    }

    @Override
    public void getData(String userName, Workout workout, int kcal) {
        title.setText(getString(R.string.finished_exercise, userName));
        min.setText(String.format("%s '", workout.getTime()));
        this.kcal.setText(String.format("%s kcal", kcal));
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onView() {
        // The flag is the only extra in the result.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("workout_finished", true);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored on this screen
    }
}
