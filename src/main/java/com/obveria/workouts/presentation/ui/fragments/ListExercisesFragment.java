/*
 * Lists library exercises with a delayed text search and a tag filter. onCreate builds a
 * ListExercisesPresenter, and onViewCreated wires the list, the search box, the delete-filters
 * link and an optional filter button, sending each user action to the presenter. The presenter
 * answers through the View methods here: it refreshes the adapter, shows or hides the filter bar,
 * the not-found text and the progress bar, opens an exercise, or opens the filter dialog. That
 * dialog gets this fragment as its listener, and showLibrary hands a tag list back to
 * presenter.updateFilters.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obveria.api.domain.model.LibraryExercises;
import com.obveria.api.domain.model.Tag;
import com.obveria.share.ActivityCallBack;
import com.obveria.share.IOnActivityResult;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.presentation.ui.custom.SearchView;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.Actions;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.repository.impl.ListExercisesRepositoryImp;
import com.obveria.workouts.presentation.presenters.ListExercisesPresenter;
import com.obveria.workouts.presentation.presenters.impl.ListExercisesPresenterImp;
import com.obveria.workouts.presentation.ui.adapters.ExercisesAdapter;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.List;

public class ListExercisesFragment extends Fragment implements ListExercisesPresenter.View, IOnBackPressed, IOnActivityResult, FilterActivityDialog.Listener {

    private ListView lvEjercicios;
    private LinearLayout lnFilter;
    private TextView tvFilters;
    private TextView tvDeleteFilters;
    private ProgressBar progressBar;
    private TextView tvNotFoundVideos;

    private SearchView searchView;
    private ExercisesAdapter adapter;
    private ListExercisesPresenter presenter;

    private CustomTextView filterIcon;

    /**
     * Set in onActivityCreated only when the host activity implements ActivityCallBack; otherwise
     * it stays null.
     */
    private ActivityCallBack callBack = null;


    public static ListExercisesFragment newInstance() {
        return new ListExercisesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called, so the filter menu item would not
        // appear.
        setHasOptionsMenu(true);
        createPresenterIfNecessary();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_filter ) {
            presenter.onFilterActionClicked();
        }

        // Returns true for every item, including items other than the filter action.
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.library_menu, menu);

        MenuItem filterMenuItem = menu.findItem(R.id.action_filter);

        // The menu must give this item a CustomTextView action view, or the cast throws. An item
        // with an action view does not send taps to onOptionsItemSelected by itself, so the
        // listener below routes them there.
        filterIcon = (CustomTextView) filterMenuItem.getActionView();

        filterIcon.setOnClickListener(v -> {
            onOptionsItemSelected(filterMenuItem);
        });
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() instanceof ActivityCallBack) {
            callBack = (ActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library, container, false);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lvEjercicios = view.findViewById(R.id.lv_listado_ejercicios);
        lnFilter = view.findViewById(R.id.lnFilter);
        tvFilters = view.findViewById(R.id.tvFilters);
        tvDeleteFilters = view.findViewById(R.id.tvDeleteFilters);
        searchView = view.findViewById(R.id.searchView);
        tvNotFoundVideos = view.findViewById(R.id.tvNotFoundVideos);
        progressBar = view.findViewById(R.id.progressBar);

        tvDeleteFilters.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(view.getContext()));
        // Starts empty; refreshExercisesView later swaps in the presenter's results.
        adapter = new ExercisesAdapter(getActivity(), new ArrayList<>());
        lvEjercicios.setAdapter(adapter);

        lvEjercicios.setOnItemClickListener((adapterView, itemView, i, l) -> {
            // Reads the item from the list's own adapter, which holds LibraryExercises objects.
            LibraryExercises item = (LibraryExercises) adapterView.getAdapter().getItem(i);
            presenter.onWorkoutExerciseClicked(item);
        });

        // The Handler is created on the main thread, so delayed searches run there. A non-empty
        // text is searched 100 ms after the last change; a newer change cancels the pending search.
        // An emptied field cancels any pending search and goes to the presenter at once, with no
        // delay.
        Handler handler = new Handler();
        searchView.setSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onAfterTextChangeEmpty() {
                handler.removeCallbacksAndMessages(null);
                presenter.onSearchTextInputCleared();
            }

            @Override
            public void onAfterTextChange(String s) {
                // Passing null removes every pending callback on this Handler. The Handler is
                // local to this listener, so only earlier searches are dropped.
                handler.removeCallbacksAndMessages(null);
                // Worked example: typing p, pu, pus 40 ms apart posts three runnables, but each
                // new one removes the one before it. Only pus reaches the presenter, 100 ms after
                // the last key. Each runnable keeps the text it was posted with.
                handler.postDelayed(()->{
                    presenter.onSearchTextInputChanged(s);
                }, 100);
            }
        });

        tvDeleteFilters.setOnClickListener(v -> {
            presenter.onDeleteFiltersClicked();
        });

        View filterView = view.findViewById(R.id.btn_filter);

        // findViewById returns null when the inflated layout has no btn_filter, so this listener
        // is set only where that view exists. The menu item is the other way to reach the filter.
        if (filterView != null) {
            filterView.setOnClickListener(v -> {
                presenter.onFilterActionClicked();
            });
        }
    }

    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new ListExercisesPresenterImp(
                    ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new ListExercisesRepositoryImp(getActivity()),
                    new LanguageRepositoryImp(getActivity()));
        }
    }

    @Override
    public void refreshSearch() {
        // Runs the search at once with the box's current text, skipping the 100 ms delay.
        presenter.onSearchTextInputChanged(searchView.getText());
    }

    @Override
    public void showFiltersView(List<Tag> filters) {

        // A null list becomes an empty one, so the dialog always receives a list.
        if (filters==null) filters = new ArrayList<>();

        FilterActivityDialog filterDialog = new FilterActivityDialog(this, filters);
        filterDialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public void refreshExercisesView(List<LibraryExercises> exercises) {
        // Only hands the new list to the adapter; the not-found text is toggled separately through
        // showNotFound and hideNotFound.
        adapter.refresh(exercises);
    }

    @Override
    public void openExercise(LibraryExercises item) {
        Actions.openExercise(this, item);
    }

    @Override
    public void clearSearchEditTextView() {
        searchView.onClearButtonClicked();
    }

    @Override
    public void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = new View(getActivity());
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Also hides the keyboard from the view that has focus. When no view has focus, only the
        // first call is made.
        view = getActivity().getCurrentFocus();

        if(view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void changeFilters(String name) {
        tvFilters.setText(name);
    }

    @Override
    public void clearFilters() {
        // Clears the label text only; the filter bar's visibility is left to showFilters and
        // hideFilters.
        tvFilters.setText("");
    }

    @Override
    public void showFilters() {
        lnFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFilters() {
        lnFilter.setVisibility(View.GONE);
    }

    @Override
    public void showNotFound() {
        tvNotFoundVideos.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNotFound() {
        tvNotFoundVideos.setVisibility(View.GONE);
    }

    @Override
    public void goBack() {
        Actions.openMenu(this);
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
    public boolean onBackPressed() {
        presenter.onBackPressed();
        // Always reports the press as handled, whatever the presenter does with it.
        return true;
    }

    @Override
    public void showLibrary(List<? extends Tag> filters) {
        // The raw List cast drops the wildcard, so a list of any Tag subtype can be passed on. The
        // conversion is unchecked.
        presenter.updateFilters((List) filters);
    }

    @Override
    public boolean onActivityFragmentResult(int requestCode, int resultCode, Intent data) {
        // Returns true without reading the request code, result code or data.
        return true;
    }

}
