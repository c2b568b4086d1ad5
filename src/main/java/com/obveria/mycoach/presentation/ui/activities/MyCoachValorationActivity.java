/*
 * Asks the user to rate their coach in a full-screen, non-cancellable dialog laid over an activity
 * that has no layout of its own. onCreate builds a MyCoachValorationPresenter and then the dialog.
 * The presenter fills in the coach's name, rating and local photo, and receives the chosen star
 * count or a close request. In this class the screen finishes only in closeDialog, because back
 * presses are swallowed and the dialog cannot be cancelled.
 */
package com.obveria.mycoach.presentation.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.ralleno.coredata.data.models.Coach;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.mycoach.R;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.mycoach.presentation.presenters.MyCoachValorationPresenter;
import com.obveria.mycoach.presentation.presenters.impl.MyCoachValorationPresenterImp;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.threading.MainThreadImpl;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyCoachValorationActivity extends AppCompatActivity implements MyCoachValorationPresenter.View {

    private static final String TAG = MyCoachValorationActivity.class.getSimpleName();

    private MyCoachValorationPresenter presenter;
    private TextView tvTrainer, tvDescription;
    private ProgressBar coachImageProgressBar;
    private CircleImageView ivTrainer;
    private SimpleRatingBar rbTrainer;
    private Button btnValorate;
    private AlertDialog alertDialog;

    public MyCoachValorationActivity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.createPresenterIfNecessary();
        this.configureUI();
    }

    // --------------------------------
    //      Life cycle methods
    // --------------------------------

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
        presenter.destroy();
    }

    // --------------------------------
    //      Private methods
    // --------------------------------

    private void createPresenterIfNecessary() {
        if (this.presenter == null) {
            this.presenter = new MyCoachValorationPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new ProfileRepositoryImp(this),
                    new MyCoachRepositoryImp(this),
                    new ThemeRepositoryImp(this));
        }
    }

    private void configureUI() {
        // The translucent no-title theme gives a dialog with no title bar and a see-through
        // background; setLayout below stretches it to the full screen.
        alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Translucent_NoTitleBar).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // show runs first because an AlertDialog installs its default content when it is first
        // shown; setting the window content afterwards replaces that default with dialog_mycoach.
        this.alertDialog.show();
        this.alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // INFLATE VIEW TO DIALOG
        View view = getLayoutInflater().inflate(R.layout.dialog_mycoach, null);
        CustomTextView btnClose = view.findViewById(R.id.btnClose);

        // INSTANCE VIEWS
        coachImageProgressBar = view.findViewById(R.id.imageProgressBar);
        ivTrainer = view.findViewById(R.id.ivTrainer);
        btnValorate = view.findViewById(R.id.btnValorate);
        rbTrainer = view.findViewById(R.id.rbTrainer);
        tvDescription = view.findViewById(R.id.tvDescription);
        tvTrainer = view.findViewById(R.id.tvTrainer);

        // INFLATE ALERT DIALOG
        this.alertDialog.getWindow().setContentView(view);

        // CLICKS
        btnValorate.setOnClickListener(view1 -> presenter.onValorateButtonClicked((int) rbTrainer.getRating()));

        btnClose.setOnClickListener(view1 -> presenter.onCloseButtonClicked());

       rbTrainer.setBorderColor(AppThemeRepositoryImplKt.getAppColorInt(this));
        rbTrainer.setFillColor(AppThemeRepositoryImplKt.getAppColorInt(this));
    }

    // --------------------------------
    //      Presenter specific methods
    // --------------------------------

    @Override public void showProgress() {}

    @Override public void hideProgress() {}

    @Override
    public void showTrainerInfo(Coach coach, int rating) {
        // Name and surnames are upper-cased and joined by a space, so "ana" and "ruiz" give "ANA
        // RUIZ".
        String trainer = String.format("%s %s", coach.getNombre().toUpperCase(), coach.getApellidos().toUpperCase());
        tvTrainer.setText(trainer);
        rbTrainer.setRating(rating);
    }

    @Override
    public void closeDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        finish();
    }

    /**
     * Back presses are ignored, so the user can leave only through the buttons handled by the
     * presenter.
     */
    @Override
    public void onBackPressed() {/** Not any */}

    @Override
    public void showCoachImage(String logoPath) {
        Picasso picasso = Picasso.get();
        // Logging is switched on for the shared Picasso instance, not just for this request.
        picasso.setLoggingEnabled(true);
        // logoPath is a filesystem path turned into a file URI. NO_CACHE skips the memory cache,
        // so a file rewritten at the same path is read again, and a failed load shows the default
        // avatar.
        picasso.load("file://" + logoPath)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .error(com.obveria.share.R.drawable.avatar)
                .fit().centerCrop()
                .into(this.ivTrainer);
        // The view becomes visible at once, before the asynchronous load finishes; the progress
        // bar is hidden separately by hideCoachImageProgressBar.
        this.ivTrainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCoachImageProgressBar() {
        coachImageProgressBar.setVisibility(View.GONE);
    }

}
