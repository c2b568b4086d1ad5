/*
 * Hosts a three-page sports-profile editor in a pager and serves as the presenter's view. onCreate
 * builds a ProfileEditorPresenterImp from the shared executor, the main-thread poster and five
 * repositories, and the lifecycle callbacks forward resume, pause and destroy to it. An inner
 * adapter creates the page fragments lazily from values read off the presenter and caches them in
 * fields. As child fragments, the pages reach the presenter again through getPresenter. The
 * presenter drives navigation and feedback through the View methods, which move the pager, toggle
 * the progress bar and show snackbars, toasts or dialogs.
 */
package com.obveria.sportsprofile.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.snackbar.Snackbar;
import com.obveria.api.domain.repository.impl.MaterialsRepositoryImp;
import com.obveria.api.domain.repository.impl.ObjectivesRepositoryImp;
import com.obveria.api.domain.repository.impl.PathologiesRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.threading.MainThread;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.sportsprofile.Actions;
import com.obveria.sportsprofile.R;
import com.obveria.sportsprofile.presentation.presenters.ProfileEditorPresenter;
import com.obveria.sportsprofile.presentation.presenters.impl.ProfileEditorPresenterImp;
import com.obveria.sportsprofile.presentation.ui.custom.CustomViewPager;
import com.obveria.wearables.domain.repository.impl.WearablesRepositoryImp;

public class SportProfileFragment extends Fragment implements ProfileEditorPresenter.View, IOnBackPressed {

    //region CONSTANTS
    private static final String TAG = "SportProfileFragment";
    //endregion

    //region VARIABLES
    private ProfileEditorPresenter presenter;
    private LinearLayout container;
    private CustomViewPager viewPager;
    private ProgressBar progressBar;

    // Fragments
    private SportProfilePageOneFragment fragmentOne;
    private SportProfilePageTwoFragment fragmentTwo;
    private SportProfilePageThreeFragment fragmentThree;
    //endregion

    public static SportProfileFragment newInstance() {
        SportProfileFragment fragment = new SportProfileFragment();
        Bundle args = new Bundle();
        args.putInt("datos", 0);
        fragment.setArguments(args);
        return fragment;
    }

    //region ACTIVITY LIFECYCLE
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onViewCreated builds the adapter, which reads presenter
        // values, and before onResume forwards to it; creating it here covers both.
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

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }
    //endregion

    //region UI CREATION
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sportprofile, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in fields because configureUI and the View callbacks use them; container is the
        // anchor for snackbars.
        container = view.findViewById(R.id.container);
        viewPager = view.findViewById(R.id.view_pager);
        progressBar = view.findViewById(R.id.progressBar);
        configureUI();
    }

    /**
     * Each repository receives the host activity, and the presenter receives this fragment as its
     * view so it can call back into the View methods below.
     */
    private void createPresenterIfNecessary() {
        // Shouldn't be created before...
        if (this.presenter == null) {
            Executor executor = ThreadExecutor.getInstance();
            MainThread mainThread = MainThreadImpl.getInstance();
            ProfileRepositoryImp profileRepository = new ProfileRepositoryImp(getActivity());
            ObjectivesRepositoryImp objectivesRepository = new ObjectivesRepositoryImp(getActivity());
            PathologiesRepositoryImp pathologiesRepository = new PathologiesRepositoryImp(getActivity());
            MaterialsRepositoryImp materialsRepository = new MaterialsRepositoryImp(getActivity());
            WearablesRepositoryImp wearablesRepository = new WearablesRepositoryImp(getActivity());
            this.presenter = new ProfileEditorPresenterImp(executor, mainThread, this,
                    profileRepository, objectivesRepository, pathologiesRepository, materialsRepository, wearablesRepository);
        }
    }


    private void configureUI() {
        // Uses the child fragment manager so the pages become child fragments whose
        // getParentFragment is this fragment; that is how each page obtains the presenter.
        ProfileEditorSliderPagerAdapter sliderAdapter = new ProfileEditorSliderPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(sliderAdapter);
        // Starts on the first page; the presenter moves the pager afterwards through showNextPage,
        // showPreviousPage and showFirstPage.
        viewPager.setCurrentItem(0);
    }
    //endregion

    //region USER INTERACTION
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home arrow is treated like the back key and handed to the presenter.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                presenter.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
    //endregion

    //region VIEW INTERFACE
    @Override
    public void showNextPage(int currentPage) {
        // Pages are numbered 0 to 2, so a call from the last page does nothing: currentPage 1
        // moves to 2, while currentPage 2 stays put.
        if (currentPage < 2)
            this.viewPager.setCurrentItem(currentPage + 1, true);
    }

    @Override
    public void showPreviousPage(int currentPage) {
        // Moves one page back with animation, for example from 2 to 1; the caller passes the page
        // being left.
        this.viewPager.setCurrentItem(currentPage - 1, true);
    }

    @Override
    public void showFirstPage() {
        this.viewPager.setCurrentItem(0, true);
    }

    @Override
    public void showFormValidateErrorMessage(String message) {
        // Anchored to the container layout found in onViewCreated, so the view must already have
        // been created.
        Snackbar.make(container, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showWelcomeMessageAlert(String welcomeMessage) {
        CustomDialog alertDialog = new CustomDialog(getActivity());
        alertDialog.setTitle(getString(com.obveria.share.R.string.information));
        alertDialog.setMessage(welcomeMessage);
        alertDialog.show();
    }

    @Override
    public void showProfileUpdatedSuccessfullyToast() {
        Toast.makeText(getActivity(), R.string.profile_update_success_message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProfileUpdatedErrorToast(String errorMesage) {
        Toast.makeText(getActivity(), errorMesage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMainMenuView() {
        Actions.openProfileMenu(this);
    }

    @Override
    public void showProgress() {
        // The progress bar and the pager are mutually exclusive; GONE removes the pager from
        // layout while loading.
        this.progressBar.setVisibility(View.VISIBLE);
        this.viewPager.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
        this.viewPager.setVisibility(View.VISIBLE);
    }
    //endregion

    @Override
    public boolean onBackPressed() {
        // Every back press is delegated to the presenter, and true is returned whatever the
        // presenter does.
        presenter.onBackPressed();
        return true;
    }

    //region EXTERNAL INTERACTION

    public ProfileEditorPresenter getPresenter() {
        return presenter;
    }

    /**
     * Null until the adapter has built page one; the same applies to the other page getters.
     */
    public SportProfilePageOneFragment getFragmentOne() {
        return fragmentOne;
    }

    public SportProfilePageTwoFragment getFragmentTwo() {
        return fragmentTwo;
    }

    public SportProfilePageThreeFragment getFragmentThree() {
        return fragmentThree;
    }
    //endregion

    //region INTERNAL CLASEES
    private class ProfileEditorSliderPagerAdapter extends FragmentStatePagerAdapter {

        private ProfileEditorSliderPagerAdapter(FragmentManager fragmentManager) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the
            // resumed state, while neighbouring pages stay started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {

            // Each page is built once from the presenter's current values and kept in a field.
            // Later getItem calls return that same instance, so its starting values are not
            // refreshed from the presenter.
            switch (position) {
                case 0: {
                    if (fragmentOne == null) {
                        fragmentOne = SportProfilePageOneFragment.newInstance(
                                presenter.getGenderSelected(),
                                presenter.getBirthDateSelected(),
                                presenter.getHeightSelected(),
                                presenter.getWeightSelected(),
                                presenter.getFCReposeSelected());
                    }
                    return fragmentOne;
                }
                case 1: {
                    if (fragmentTwo == null) {
                        fragmentTwo = SportProfilePageTwoFragment.newInstance(
                                presenter.getObjectiveOptions(),
                                presenter.getSubObjectiveOptions(),
                                presenter.getSubObjectiveSelectedId(),
                                presenter.getExperienceSelected(),
                                presenter.getObjectiveSelectedTitle(),
                                presenter.getSubObjectiveSelectedTitle(),
                                presenter.getPathologies(),
                                presenter.getPathologiesIdsSelected(),
                                presenter.getTargetTimeSelected(),
                                presenter.getGoalDaySelected(),
                                presenter.getDifficultyExercisesSelected());
                    }
                    return fragmentTwo;
                }
                case 2: {
                    if (fragmentThree == null) {
                        fragmentThree = SportProfilePageThreeFragment.getInstance(
                                presenter.getWorkoutDurationSelected(),
                                presenter.getWorkoutDaysSelected(),
                                presenter.getWorkoutPlaceSelected(),
                                presenter.getWorkoutMaterials(),
                                presenter.getWorkoutMaterialsPrincipal(),
                                presenter.getWorkoutMaterialsSecondary(),
                                presenter.getWorkoutMaterialsIdsSelected(),
                                presenter.getWearablesSelected());

                    }

                    return fragmentThree;
                }
                default:
                    // Not reached for positions 0 to 2, which are all getCount allows.
                    return null;
            }

        }

        @Override
        public int getCount() {
            // Fixed at three, matching the cases in getItem and the limit checked in showNextPage.
            return 3;
        }
    }
    // endregion
}
