/*
 * Shows one circuit exercise as a tabbed ViewPager of pages. onCreate reads the session id and
 * Exercise from the arguments and builds an ExercisePresenter with them and a repository. The
 * presenter then drives the screen through the View callbacks, and loadCircuitView creates the
 * pager adapter and links the tabs to it. A back press goes to this fragment's presenter, while
 * notifyBackButtonClicked forwards it to the presenter of the page currently shown. viewPager and
 * tabLayout exist only after onViewCreated, so every callback that touches them must come after
 * it.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralleno.coredata.data.models.Exercise;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.repository.ExerciseRepository;
import com.obveria.workouts.domain.repository.impl.ExerciseRepositoryImp;
import com.obveria.workouts.presentation.presenters.ExercisePresenter;
import com.obveria.workouts.presentation.presenters.impl.ExercisePresenterImp;
import com.obveria.workouts.presentation.ui.adapters.CircuitoPagesSliderFragmentPagerAdapter;

public class CircuitExerciseFragment extends Fragment implements ExercisePresenter.View, IOnBackPressed {

    /**
     * Assigned in onViewCreated and null before that, so the View callbacks below must not run
     * earlier.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    private ExercisePresenter presenter;

    private static final String TAG = "CircuitExerciseFragment";
    private CircuitoPagesSliderFragmentPagerAdapter adapter;

    /**
     * Puts the values in the fragment's arguments Bundle, which Android keeps when it recreates
     * the fragment. The session id is boxed to an Integer here and read back with getInt in
     * onCreate.
     */
    public static CircuitExerciseFragment newInstance(int session_id, @NonNull Exercise exercise) {
        CircuitExerciseFragment fragment = new CircuitExerciseFragment();
        Bundle args = new Bundle();
        args.putSerializable("session", session_id);
        args.putSerializable("exercise", exercise);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments hold these keys only when the fragment was made through newInstance, and
        // the key strings must match the ones written there.
        Bundle args = getArguments();
        Exercise exercise = (Exercise) args.getSerializable("exercise");
        int session_id = args.getInt("session");

        createPresenterIfNecessary(session_id, exercise);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circuit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);
    }

    private void createPresenterIfNecessary(int session_id, Exercise exercise) {

        // Builds a presenter only when this instance has none. getActivity is available because
        // onCreate runs after the fragment is attached.
        if (presenter == null) {
            presenter = new ExercisePresenterImp(
                    ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    session_id,
                    exercise,
                    new ExerciseRepositoryImp(getActivity()));
        }

    }

    @Override
    public void loadCircuitView(int session_id, @NonNull Exercise exercise, @NonNull ExerciseRepository repository) {

        // Kept in a field because notifyBackButtonClicked looks up the current page through it.
        adapter = new CircuitoPagesSliderFragmentPagerAdapter(getChildFragmentManager(),session_id, exercise);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void showFirstPageView() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void hideTabsView() {
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    public void showTabsView() {
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public ExercisePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void notifyBackButtonClicked() {
        // Needs loadCircuitView to have run first, or adapter is null. The page is taken at the
        // pager's current index, and its presenter is skipped while it is not yet set.
        CircuitPageFragment pageFragment = adapter.getItem(viewPager.getCurrentItem());

        if (pageFragment.getPresenter()!=null)
            pageFragment.getPresenter().onBackButtonClicked();
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the press as handled, whatever the presenter does with it.
        this.presenter.onBackButtonClicked();
        return true;
    }
}
