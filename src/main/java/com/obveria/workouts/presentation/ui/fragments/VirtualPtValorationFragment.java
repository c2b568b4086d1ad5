/*
 * Collects the user's rating of a finished session through a like selector and a bar selector,
 * then leads on to a ratings dialog, an image-card share, or the dashboard. A presenter created in
 * onCreate from the newInstance arguments receives the selector changes, button clicks and
 * lifecycle calls. It drives the screen back through showLoadFragment, showRatingsDialog,
 * showCardShareView and showTrainingMenuView. The share path inflates a summary card into a
 * dialog, renders it to a JPEG in the external cache after a short delay, and hands it to a
 * chooser through a FileProvider URI.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.ralleno.coredata.data.models.Profile;
import com.obveria.api.domain.model.Ratings;
import com.obveria.api.domain.repository.impl.ObjectivesRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.share.FragmentUtils;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.Actions;
import com.obveria.workouts.R;
import com.obveria.workouts.presentation.presenters.VirtualPtValorationPresenter;
import com.obveria.workouts.presentation.presenters.impl.VirtualPtValorationPresenterImp;
import com.obveria.workouts.presentation.ui.customs.BarsSelectorView;
import com.obveria.workouts.presentation.ui.customs.LikeSelectorView;
import com.obveria.workouts.presentation.ui.customs.RatingDialog;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

public class VirtualPtValorationFragment extends Fragment implements VirtualPtValorationPresenter.View, IOnBackPressed {

    private static final String TAG = "VirtualPtValorationFragment";

    private VirtualPtValorationPresenter presenter;
    private BarsSelectorView barsSelectorView;
    private LikeSelectorView likeSelectorView;
    private Button btnFinished;
    private Button btnBack;
    private TextView tvTitle;


    public VirtualPtValorationFragment() {
        // Required empty public constructor
    }

    /**
     * Static methods
     */
    public static VirtualPtValorationFragment newInstance(int session, int personalized, String sessionName, boolean isGui, String tag) {
        // The keys written here are read back by onCreate, and isGui is passed through to the
        // presenter unchanged.
        VirtualPtValorationFragment fragment = new VirtualPtValorationFragment();
        Bundle args = new Bundle();
        args.putInt("sesion", session);
        args.putInt("personalizado", personalized);
        args.putString("nombre_sesion", sessionName);
        args.putBoolean("gui", isGui);
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments from newInstance; without them the first read fails.
        Bundle extras = getArguments();
        int session = extras.getInt("sesion");
        int personalized = extras.getInt("personalizado");
        String sessionName = extras.getString("nombre_sesion");
        boolean isGui = extras.getBoolean("gui");
        String tag = extras.getString("tag");

        // The null check inside keeps an existing presenter if onCreate runs again on the same
        // instance.
        createPresenterIfNecessary(session, personalized, sessionName, isGui, tag);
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

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_virtual_pt_valoration, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle = view.findViewById(R.id.tv_title);
        barsSelectorView = view.findViewById(R.id.bar_selector);
        likeSelectorView = view.findViewById(R.id.like_selector);
        btnFinished = view.findViewById(R.id.btn_finalizar);
        btnBack = view.findViewById(R.id.btn_volver);

        // These starting values are set before the listeners below are attached, so they are not
        // delivered to the presenter through onLikeChanged or onBarSelectedChanged.
        likeSelectorView.setOptionSelected(1);
        barsSelectorView.setSelection(2);

        likeSelectorView.setLikeChangeListener(option -> presenter.onLikeChanged(option));

        barsSelectorView.setBarChangeListener(selection -> presenter.onBarSelectedChanged(selection));

        btnFinished.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));
        btnBack.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));

        btnFinished.setOnClickListener(v -> {
            presenter.onFinishButtonClicked();
        });

        btnBack.setOnClickListener(v -> {
            presenter.onBackButtonClicked();
        });
    }

    /**
     * Private methods
     */

    private void createPresenterIfNecessary(int session, int personalized, String sessionName, boolean isGui, String tag) {
        if (presenter == null) {
            // The repositories take the hosting activity, so this must run while the fragment is
            // attached, as it does from onCreate.
            presenter = new VirtualPtValorationPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), this,
                    new ProfileRepositoryImp(requireActivity()), session, personalized, sessionName, isGui, tag,
                    new LanguageRepositoryImp(requireActivity()),
                    new ObjectivesRepositoryImp(requireActivity()),
                    new ThemeRepositoryImp(requireActivity()));
        }
    }

    /**
     * Public methods
     */

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showRatingsDialog(Ratings ratings) {

        // Sharing hands the same ratings object back to the presenter before the dialog is
        // dismissed, and closing also goes through the presenter, which decides what follows.
        RatingDialog ratingDialog = new RatingDialog(getActivity(), ratings);
        ratingDialog.setRatingDialogListener(new RatingDialog.RatingDialogListener() {
            @Override
            public void onSharedButtonClicked() {
                presenter.onSharedButtonClicked(ratings);
                ratingDialog.dismiss();
            }

            @Override
            public void onCloseDialog() {
                presenter.onCloseDialogClicked();
                ratingDialog.dismiss();
            }
        });
        ratingDialog.show();
    }

    @Override
    public void showLoadFragment(Profile profile) {
        // The profile name gets its first letter capitalized through Utils before it is placed
        // into the finished_exercise text.
        tvTitle.setText(getString(R.string.finished_exercise, Utils.capFirstLetter(profile.getName())));
    }

    @Override
    public void showCardShareView(Ratings ratings, String actividad) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), com.obveria.share.R.style.AlertDialogTheme));
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_card, null);
        view.setClickable(false);
        LinearLayout card = view.findViewById(R.id.card);

        final TextView tvActividad = card.findViewById(R.id.tvActividad);
        final TextView tvKcal = card.findViewById(R.id.tvKal);
        final TextView tvTiempo = card.findViewById(R.id.tvMin);

        tvActividad.setText(actividad);
        // The values are inserted as Ratings returns them; for example, 250 and 30 become "250
        // Kcal" and "30 Min".
        tvKcal.setText(String.format("%s Kcal", ratings.getCal()));
        tvTiempo.setText(String.format("%s Min", ratings.getDuration()));

        builder.setView(view);

        final AlertDialog dialog = builder.create();
        // The card is inflated without a parent and set with zero spacing, so the dialog shows
        // just the card.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        // Set after show, so the back key cannot close the card; it only leaves through the
        // dismiss calls in the delayed task.
        dialog.setCancelable(false);

        // Render the card to an image and share it once the dialog has been drawn
        new Handler().postDelayed(() -> {
            // drawToBitmap reads the card's laid-out size, which is why this runs after the delay
            // rather than right after show.
            Bitmap bitmap = Utils.drawToBitmap(card, 0, 0);
            try {
                // Also fails if the fragment detached during the delay and getContext() is null.
                // The outer catch logs it and dismisses the dialog.
                File file = new File(getContext().getExternalCacheDir(), "workout_card.jpeg");
                // The fixed file name means each share overwrites the previous image. The inner
                // finally closes the stream even when compress or flush throws, and requireNonNull
                // turns a null bitmap into an exception handled by the outer catch.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    Objects.requireNonNull(bitmap).compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Read by the receiving app through the app's FileProvider, with the grant below.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file));
                shareIntent.setType("image/jpeg");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                getContext().startActivity(Intent.createChooser(shareIntent, getContext().getString(R.string.share)));
                // The dialog is dismissed only once the chooser has been started.
                dialog.dismiss();

                try {
                    // This sleep runs on the main thread the Handler posted to, holding it for one
                    // second before the presenter is told the dialog closed. An exception here is
                    // printed and nothing else is undone.
                    Thread.sleep(1000);
                    presenter.onCloseDialogClicked();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        }, 500);
    }

    @Override
    public void showTrainingMenuView(boolean shouldCleanBackStack) {
        try {
            //Clean valoration and training fragment
            if (!shouldCleanBackStack) {
                // When shouldCleanBackStack is false, cleanLastFragment runs twice, removing one
                // more entry than when it is true, before the dashboard opens. If a clean call
                // throws, the exception is printed and the dashboard is not opened.
                FragmentUtils.cleanLastFragment(this);
            }
            FragmentUtils.cleanLastFragment(this);
            //Launch dashboard
            Actions.openDashboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Methods overrides
     */

    @Override
    public boolean onBackPressed() {
        // The system back press is consumed with no action, so this screen is left only through
        // the presenter-driven navigation.
        return true;
    }
}
