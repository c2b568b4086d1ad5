/*
 * Menu screen with a card for directed activities, backed by a presenter that decides navigation,
 * premium styling and back handling. The presenter is created once in onCreate, resumed in
 * onResume and destroyed in onDestroy. onResume also sets the host toolbar title when the host
 * activity implements ActivityCallBack. A card click goes to the presenter, which answers through
 * showDirectedActivitiesView or showFitnessRoomView. Back presses also go to the presenter; when
 * it calls goBack, an exit dialog offers to close the app's task.
 */
package com.obveria.directedactivities.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.obveria.api.domain.repository.impl.CentersRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.directedactivities.Actions;
import com.obveria.directedactivities.domain.repository.impl.SlotsRepositoryImp;
import com.obveria.directedactivities.presentation.presenters.DirectedActivitiesMenuPresenter;
import com.obveria.directedactivities.presentation.presenters.impl.DirectedActivitiesMenuPresenterImp;
import com.obveria.share.ActivityCallBack;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.R;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.SharedRepositoryImp;
import com.obveria.share.presentation.ui.custom.ExitDialog;
import com.obveria.share.threading.MainThreadImpl;

public class DirectedActivitiesMenuFragment extends Fragment implements DirectedActivitiesMenuPresenter.View, IOnBackPressed {

    private DirectedActivitiesMenuPresenter presenter;
    /**
     * Stays null unless the host activity implements ActivityCallBack, so every use must check for
     * null.
     */
    private ActivityCallBack callBack = null;

    private FrameLayout mainContainer;
    private CardView cvDirectedActivities;
    private ProgressBar progressBar;


    public static DirectedActivitiesMenuFragment newInstance() {
        return new DirectedActivitiesMenuFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createPresenterIfNecessary();

    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated runs before onResume, so by the first resume the callback is already
        // set whenever the host supports it.
        if (callBack != null) {
            callBack.updateToolbar(getString(R.string.directed_activities_module));
        }
        presenter.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed only here, after it has been resumed and paused for the last
        // time.
        presenter.destroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof ActivityCallBack) {
            callBack = (ActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.obveria.directedactivities.R.layout.fragment_menu_directed_activities, container, false);
    }

    private void createPresenterIfNecessary() {
        // The guard keeps a single presenter per fragment instance even if onCreate runs again on
        // it.
        if (presenter == null) {
            presenter = new DirectedActivitiesMenuPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), this, new CentersRepositoryImp(getActivity()), new SharedRepositoryImp(getActivity()),
                    new SlotsRepositoryImp(getActivity()), new ProfileRepositoryImp(getActivity()));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainContainer = (FrameLayout) view.findViewById(com.obveria.directedactivities.R.id.fragment);
        cvDirectedActivities = (CardView) view.findViewById(com.obveria.directedactivities.R.id.cvDirectedActivities);
        progressBar = (ProgressBar) view.findViewById(com.obveria.directedactivities.R.id.progressBar);

        // The lambda reads the presenter field at click time; the presenter, not the view, decides
        // what a click does.
        cvDirectedActivities.setOnClickListener(clickedView -> presenter.onDirectedActivitiesCardClicked());
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showFitnessRoomView() {
        Actions.openFitnessRoom(this);
    }

    @Override
    public void showDirectedActivitiesView() {
        Actions.openDirectedActivities(this);
    }

    @Override
    public void showPremiumMenus(boolean premium) {
        // Premium users see the card fully opaque (1f), others half transparent (0.5f). The card
        // stays clickable either way, so any restriction is left to the presenter.
        cvDirectedActivities.setAlpha(premium ? 1f : 0.5f);
    }

    @Override
    public void goBack() {
        showCloseDialog();
    }

    /**
     * These view callbacks do nothing on this screen.
     */
    @Override
    public void hideMainContainer() {

    }

    @Override
    public void showMainContainer() {

    }

    @Override
    public void showClubView() {

    }

    @Override
    public boolean onBackPressed() {
        // Returns whatever the presenter decides, so the host learns from the presenter whether
        // the press was handled.
        return presenter.onBackPressed();
    }

    private void showCloseDialog() {
        ExitDialog exitDialog = new ExitDialog(this.getActivity());
        exitDialog.setExitsDialogListener(new ExitDialog.ExitDialogListener() {
            @Override
            public void onPositiveButtonClicked() {
                // Confirming closes the host activity and the activities below it in the same
                // task; cancelling does nothing.
                getActivity().finishAffinity();
            }

            @Override
            public void onNegativeButtonClicked() {
            }
        });
        exitDialog.show();
    }
}
