/*
 * Shows one activity's details and lets the user book, unbook or check in, acting as the passive
 * view of ActivityDetailsPresenter. The presenter is built in onCreate from the intent extras
 * before the layout is set. Lifecycle callbacks, button clicks, dialog choices and permission
 * results are forwarded to it, and it calls back into the show and hide methods to drive the
 * screen. After the booking dialog is dismissed, the screen asks Google Play for an in-app review
 * and opens the activities screen through Actions.
 */
package com.obveria.directedactivities.presentation.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.obveria.api.ApiService;
import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.authentication.Authentication;
import com.obveria.directedactivities.Actions;
import com.obveria.directedactivities.BuildConfig;
import com.obveria.directedactivities.R;
import com.obveria.directedactivities.domain.repository.impl.ActivitiesRepositoryImp;
import com.obveria.directedactivities.presentation.presenters.ActivityDetailsPresenter;
import com.obveria.directedactivities.presentation.presenters.impl.ActivityDetailsPresenterImp;
import com.obveria.directedactivities.presentation.ui.customs.BookingDialog;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.domain.repository.impl.SharedRepositoryImp;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class ActivityDetailsActivity extends BaseActivity
        implements ActivityDetailsPresenter.View {

    private ActivityDetailsPresenter presenter;
    private RelativeLayout mainContainer;
    private LinearLayout infoContainerView;
    private TextView titleView;
    private TextView roomView;
    private TextView trainerView;
    private TextView descriptionView;
    private TextView dateView;
    private TextView durationView;
    private TextView placesView;
    private TextView intensityView;
    private CustomTextView intensityIcon;
    private ImageView image;
    private ProgressBar progressBarView;
    private Button bookingBtn;
    private Button unBookingBtn;
    private Button checkingButton;
    private TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView. It reads the extras type, bookable, club and activity, so
        // the launching intent must carry them.
        createPresenterIfNecessary();
        setContentView(R.layout.activity_activity_details);

        mainContainer = findViewById(R.id.main_container);
        tvTitle = findViewById(com.obveria.share.R.id.toolbar_title);
        progressBarView = findViewById(R.id.progress_bar);
        infoContainerView = findViewById(R.id.info_container);
        titleView = findViewById(R.id.title);
        roomView = findViewById(R.id.room);
        trainerView = findViewById(R.id.trainer);
        descriptionView = findViewById(R.id.description);
        dateView = findViewById(R.id.date);
        image = findViewById(R.id.image);
        durationView = findViewById(R.id.duration);
        placesView = findViewById(R.id.places);
        intensityView = findViewById(R.id.intensity);
        intensityIcon = findViewById(R.id.intensity_image);
        bookingBtn = findViewById(R.id.booking_btn);
        unBookingBtn = findViewById(R.id.unbooking_btn);
        checkingButton = findViewById(R.id.checking_btn);

        tvTitle.setText(getString(com.obveria.share.R.string.directed_activities_module));
        // The title, trainer, places, duration and intensity icon take the app theme color. The
        // two booking buttons take its color state list as tint.
        tvTitle.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(this));
        trainerView.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(this));

        placesView.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(this));
        durationView.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(this));
        intensityIcon.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(this));
        bookingBtn.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(this));
        unBookingBtn.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(this));

        // These listeners only forward clicks to the presenter. Whether each button is visible is
        // decided later by the show and hide methods the presenter calls.
        bookingBtn.setOnClickListener(v -> presenter.onBookingActivityButtonClicked());
        unBookingBtn.setOnClickListener(v -> presenter.onUnBookingActivityButtonClicked());
        checkingButton.setOnClickListener(v -> presenter.onCheckingButtonClicked());
    }

    private void createPresenterIfNecessary() {
        // Keeps an existing presenter if this method is called again.
        if (presenter == null) {
            presenter = new ActivityDetailsPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this, new ApiService(new Authentication(this)),
                    getIntent().getExtras().getInt("type"),
                    getIntent().getExtras().getBoolean("bookable"),
                    getIntent().getExtras().getInt("club"),
                    (VitaminedActivity) getIntent().getExtras().getSerializable("activity"),
                    new LanguageRepositoryImp(this),
                    new ProfileRepositoryImp(this),
                    new ActivitiesRepositoryImp(this),
                    new SharedRepositoryImp(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are routed through the presenter, which ends in goBack. goBack calls the
        // superclass directly, so the two methods don't call each other in a loop.
        presenter.onBackPressed();
    }

    @Override
    public void showProgress() {
        progressBarView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBarView.setVisibility(View.GONE);
    }

    @Override
    public void showInfo(VitaminedActivity activity) {
        titleView.setText(activity.getName());

        trainerView.setText(activity.getMonitor());
        // The trainer and room rows are hidden when their text is null or empty.
        trainerView.setVisibility(activity.getMonitor() != null && !activity.getMonitor().isEmpty() ?
                View.VISIBLE : View.GONE);

        roomView.setText(activity.getRoom());
        roomView.setVisibility(activity.getRoom() != null && !activity.getRoom().isEmpty() ? View.VISIBLE : View.GONE);

        descriptionView.setText(activity.getDescription());
        dateView.setText(Utils.reverseDate(activity.getDate()));
        // The duration is shown as its number followed by the localized word for minutes.
        durationView.setText(String.format("%s %s", activity.getDuration(), getString(R.string.minutes)));
        placesView.setText(String.valueOf(activity.getNumPlaces()));

        configureActivityImage(activity);

        infoContainerView.setVisibility(View.VISIBLE);

        // An intensity of -1 and an intensity of 2 both show medium. Any value of 1 or less other
        // than -1 shows low, and 3 or more shows high. For example, 0 gives low and 5 gives high.
        if (activity.getIntensityId() != -1) {
            int intensityId = activity.getIntensityId();
            if (intensityId <= 1) {
                intensityView.setText(R.string.low);
                intensityIcon.setText(Utils.fromHtml("&#xe959"));
            } else if (intensityId == 2) {
                intensityView.setText(R.string.medium);
                intensityIcon.setText(Utils.fromHtml("&#xe95b"));
            } else {
                intensityView.setText(R.string.high);
                intensityIcon.setText(Utils.fromHtml("&#xe95a"));
            }
        } else {
            intensityView.setText(R.string.medium);
            intensityIcon.setText(Utils.fromHtml("&#xe95b"));
        }
    }

    private void configureActivityImage(VitaminedActivity activity) {
        if (activity.getPhotoUrl() != null && !activity.getPhotoUrl().isEmpty()) {
            // The photo string is decoded as Base64 image bytes without padding rather than loaded
            // as a URL. BitmapFactory.decodeByteArray returns null for bytes it cannot decode.
            byte[] b = Base64.decode(activity.getPhotoUrl().getBytes(), Base64.NO_PADDING);
            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            image.setImageBitmap(bitmap);
        } else {
            // Without photo data, the shared small logo is shown, fitted to the center.
            image.setImageDrawable(getResources().getDrawable(com.ralleno.shared.R.drawable.logo_small));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void hideInfo() {
        infoContainerView.setVisibility(View.GONE);
    }

    @Override
    public void showBookingBtn() {
        bookingBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBookingBtn() {
        bookingBtn.setVisibility(View.GONE);
    }

    @Override
    public void showUnBookingBtn() {
        unBookingBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUnBookingBtn() {
        unBookingBtn.setVisibility(View.GONE);
    }

    @Override
    public void showCheckInButton() {
        checkingButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCheckInBtn() {
        checkingButton.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message, boolean isValid) {
        // Valid messages go to a snackbar on the main container. Any other message opens a
        // CustomDialog titled with the shared information string.
        if (isValid){
            Snackbar.make(mainContainer, message, Snackbar.LENGTH_LONG).show();
        }else {
            final CustomDialog customDialog = new CustomDialog(this);
            customDialog.setTitle(getString(com.obveria.share.R.string.information));
            customDialog.setMessage(message);
            customDialog.show();
        }
    }

    @Override
    public void showAgendarDialog(String title, boolean isUnscheduling) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_agendar, null);
        TextView tvTitle = dialogView.findViewById(R.id.tv_message);
        LinearLayout headerContainer = dialogView.findViewById(R.id.header_title_container);
        headerContainer.setBackgroundColor(AppThemeRepositoryImplKt.getAppColorInt(this));
        tvTitle.setText(title);

        Button btnAllways = dialogView.findViewById(R.id.btn_siempre);
        Button btnWeek = dialogView.findViewById(R.id.btn_semana);
        CustomTextView btnCancel = dialogView.findViewById(R.id.btn_cerrar);
        btnCancel.setBackgroundColor(AppThemeRepositoryImplKt.getAppColorInt(ActivityDetailsActivity.this));

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Each choice calls the presenter first and then dismisses the dialog. Cancel only closes
        // the dialog and never reaches the presenter.
        btnAllways.setOnClickListener(view -> {
            presenter.onAgendarAllways();
            alertDialog.dismiss();
        });

        btnWeek.setOnClickListener(view -> {
            presenter.onAgendarWeek();
            alertDialog.dismiss();
        });

        btnCancel.setOnClickListener(view -> {
            alertDialog.cancel();
        });
    }

    @Override
    public void centerElementsScrollView() {

    }

    @Override
    public void showBookingDialog(VitaminedActivity activity) {
        BookingDialog bookingDialog = new BookingDialog(this, activity);
        bookingDialog.show();
        // The listener is attached after show. Dismissing the dialog, by any means, triggers the
        // review request and then opens the activities screen.
        bookingDialog.setOnDismissListener(dialog -> {
            requestReviewFlow();
            Actions.openActivities(this);
        });
    }

    private void requestReviewFlow(){
        GoogleApiAvailabilityLight googleApiAvailability = GoogleApiAvailabilityLight.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        // The review flow runs only when Google Play services report SUCCESS. Otherwise the
        // failure is logged and the flow is skipped.
        if (resultCode == ConnectionResult.SUCCESS) {
            try {
                ReviewManager reviewManager;

                // Release builds use the real Play review manager. Any other build type gets the
                // testing FakeReviewManager.
                if (BuildConfig.BUILD_TYPE.equals("release")) {
                    reviewManager = ReviewManagerFactory.create(this);
                } else {
                    reviewManager = new FakeReviewManager(this);
                }

                // An effectively final copy, so the completion lambda can capture it.
                final ReviewManager finalReviewManager = reviewManager;

                Task<ReviewInfo> request = reviewManager.requestReviewFlow();
                request.addOnCompleteListener(task -> {
                    try {
                        // getResult throws if the review request failed. That case, like any error
                        // while launching, is only logged.
                        ReviewInfo reviewInfo = task.getResult();
                        finalReviewManager.launchReviewFlow(this, reviewInfo);
                    } catch (Exception e) {
                        Log.e("ReviewService", "Error launching review flow", e);
                    }
                });
            } catch (Exception e) {
                Log.e("ReviewService", "Exception in requestReviewFlow", e);
            }
        } else {
            Log.e("ReviewService", "Google Play not available");
        }
    }

    @Override
    public void hideElementsSelectorView() {

    }

    public int getElementIdSelected() {
        return 0;
    }

    @Override
    public void requestCalendarPermission() {
        // Both calendar permissions are requested together under code 303, which
        // onRequestPermissionsResult matches.
        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR}, 303);
    }

    @Override
    public void goToExactAlarms() {
        // Opens the system screen where the user can allow exact-alarm scheduling for the app.
        startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission ends the method without telling the presenter. Only when nothing
        // is denied does checkCalendarPermission run again, and an empty grantResults array counts
        // as no denial, so it also reaches the presenter.
        if (requestCode == 303) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    return;
                }
            }
            presenter.checkCalendarPermission();
        }
    }

    @Override
    public void goBack() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle step runs the superclass first and then forwards to the presenter.
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
