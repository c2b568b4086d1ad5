/*
 * Backs the end-of-workout screen. The constructor reads the workout and its level from the
 * activity's intent extras, estimates calories burned from the profile weight, and hands the name,
 * workout and calories to the view. The like and bar selectors report values through the two
 * listener callbacks. sendWorkoutsRating sends those values, with the workout id, calories and
 * duration, through GetWorkoutsRatingsInteractorImp, and on success the workout is marked finished
 * in the repository and the view is refreshed. share builds a summary card, saves it as a JPEG and
 * offers it to other apps.
 */
package com.obveria.workouts.presentation.presenters.impl;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.api.ApiService;
import com.ralleno.coredata.data.models.Profile;
import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.authentication.Authentication;
import com.obveria.share.R;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.GetWorkoutsRatingsInteractor;
import com.obveria.workouts.domain.interactors.impl.GetWorkoutsRatingsInteractorImp;
import com.obveria.workouts.domain.model.KCalBurn;
import com.obveria.workouts.domain.repository.WorkoutEndRunRepository;
import com.obveria.workouts.presentation.presenters.WorkoutRunEndPresenter;
import com.obveria.workouts.presentation.ui.activities.WorkoutEndRunActivity;
import com.obveria.workouts.presentation.ui.customs.BarsSelectorView;
import com.obveria.workouts.presentation.ui.customs.LikeSelectorView;
import com.vorlonsoft.android.rate.AppRate;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

public class WorkoutEndRunPresenterImp extends AbstractPresenter implements WorkoutRunEndPresenter, GetWorkoutsRatingsInteractor.Callback,
        BarsSelectorView.OnBarChangeListener, LikeSelectorView.OnChangeLikeSelectorListener {

    @SuppressWarnings("unused")
    private static final String TAG = WorkoutEndRunPresenterImp.class.getSimpleName();
    private final WorkoutEndRunActivity view;
    private GetWorkoutsRatingsInteractor getWorkoutsRatingsInteractor;
    private Workout mWorkout;
    private WorkoutLevel mWorkoutLevel;
    private int mCals;
    /**
     * Like starts as the like the screen preselects (its selector tells only taps); hard comes
     * from the bar selector, whose preselection is told.
     */
    private int like = 1;
    /**
     * Stays 0 until the bar selector's first onBarSelectedChanged call.
     */
    private int hard;
    private WorkoutEndRunRepository workoutEndRunRepository;
    private ProfileRepository profileRepository;
    private Profile profile;
    private FirebaseAnalytics firebaseAnalytics;

    public WorkoutEndRunPresenterImp(Executor executor, MainThread mainThread, WorkoutEndRunActivity view,
                                     WorkoutEndRunRepository workoutEndRunRepository, ProfileRepository profileRepository) {
        super(executor, mainThread);
        this.view = view;
        this.workoutEndRunRepository=workoutEndRunRepository;
        this.profileRepository=profileRepository;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(view);
        this.profile= profileRepository.getProfile();

        // When extras exist, both "work" and "work_level" must be present, because the calorie
        // step below reads both of them without a check.
        final Bundle extras = this.view.getIntent().getExtras();
        if (extras != null) {
            if ((extras != null) && (extras.containsKey("work"))) {
                this.mWorkout = (Workout) extras.getSerializable("work");
            }
            if ((extras != null) && (extras.containsKey("work_level"))) {
                this.mWorkoutLevel = (WorkoutLevel) extras.getSerializable("work_level");
            }
            // The workout time is in minutes (the card labels it "Min") and is multiplied by 60
            // before it reaches KCalBurn, so 30 becomes 1800. The result is truncated to an int,
            // so 123.9 becomes 123.
            this.mCals = (int) new KCalBurn().getKCalBurn(this.profile.getWeight(), (this.mWorkout.getTime() * 60), this.mWorkoutLevel.getPonderation());
            this.view.getData(this.profileRepository.getProfile().getName(), this.mWorkout, this.mCals);
        }
    }

    @Override
    public void create() {
    }

    @Override
    public void pause() {
        // An interrupted send is only cancelled. Nothing resends it on resume, so the workout
        // stays unfinished until sendWorkoutsRating is called again.
        if (this.getWorkoutsRatingsInteractor != null && this.getWorkoutsRatingsInteractor.isRunning()) {
            this.getWorkoutsRatingsInteractor.cancel();
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
    }

    @Override
    public void resume() {

    }

    @Override
    public void share() {

        // Sharing runs in two steps. The card is first inflated into a dialog and shown, then
        // captured 500 ms later, which gives the dialog time to lay out the card before it is
        // drawn.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(view, R.style.AlertDialogTheme));
        android.view.View card = view.getLayoutInflater().inflate(com.obveria.workouts.R.layout.item_card, null, false);
        card.setClickable(false);
        LinearLayout cardLayout = card.findViewById(com.obveria.workouts.R.id.card);
        TextView txtActivity = cardLayout.findViewById(com.obveria.workouts.R.id.tvActividad);
        TextView txtCalories = cardLayout.findViewById(com.obveria.workouts.R.id.tvKal);
        TextView txtTiempoPeso = cardLayout.findViewById(com.obveria.workouts.R.id.tvMin);
        txtActivity.setText(this.mWorkout.getTitle());
        txtCalories.setText(String.format("%s %s", this.mCals, "Kcal"));
        txtTiempoPeso.setText(String.format("%s %s", this.mWorkout.getTime(), "Min"));
        dialogBuilder.setView(card);

        AlertDialog dialog = dialogBuilder.create();
        dialog.setView(card, 0, 0, 0, 0);
        dialog.show();
        // The user cannot dismiss the dialog while the capture is pending. Both the success path
        // and the failure path close it with dismiss.
        dialog.setCancelable(false);

        // The no-argument Handler binds to the calling thread's looper, so share must be called on
        // the main thread, where the delayed capture then touches the views.
        new Handler().postDelayed(() -> {
            Bitmap bitmap = Utils.drawToBitmap(cardLayout, 0, 0);

            try {
                // The fixed file name means each share overwrites the previous card image in the
                // external cache.
                File file = new File(view.getExternalCacheDir(),"workout_card.jpeg");
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    // requireNonNull turns a null bitmap into an exception, which reaches the
                    // catch below and closes the dialog. Quality 100 is the highest JPEG quality.
                    Objects.requireNonNull(bitmap).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }

                // The receiving app reads it through the app's FileProvider, with the read grant below.
                final Intent intent = new Intent(Intent.ACTION_SEND);
                // The authority is the package name plus ".provider". getUriForFile throws unless
                // a FileProvider with that authority is declared and its paths cover the external
                // cache directory.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(view, view.getPackageName() + ".provider", file));
                intent.setType("image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                this.view.startActivity(Intent.createChooser(intent, this.view.getString(com.obveria.workouts.R.string.share)));
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        },500);
    }

    @Override
    public void onBackPressed() {
        this.view.finish();
    }

    @Override
    public void sendWorkoutsRating() {
        // The values sent are the ones at call time: like defaults to 1, and hard is 0 unless the
        // bar selector has reported a value.
        this.getWorkoutsRatingsInteractor = new GetWorkoutsRatingsInteractorImp(this.mExecutor, this.mMainThread, this,
                new ApiService(new Authentication(view)), this.mWorkout.getId(), this.like, this.hard, this.mCals, this.mWorkout.getTime());
        this.getWorkoutsRatingsInteractor.execute();
    }

    /**
     * An error leaves the workout unfinished in the repository, and nothing is shown.
     */
    @Override
    public void onGetWorkoutsRatingsError(String error) {

    }

    @Override
    public void onGetWorkoutsRatingsSuccess() {
        this.firebaseAnalytics.logEvent("entrenamiento_objetivos_finalizado", null);
        // The workout is marked finished only after the server accepts the rating.
        this.workoutEndRunRepository.setFinished(true);
        this.view.onView();
        // Only a like of exactly 1 counts toward the AppRate "like_workout" event.
        if (this.like==1) AppRate.with(this.view).incrementEventCount("like_workout");
    }

    @Override
    public void onBarSelectedChanged(int value) {
        this.hard=value;
    }

    @Override
    public void onLikeChanged(int value) {
        this.like = value;
    }
}
