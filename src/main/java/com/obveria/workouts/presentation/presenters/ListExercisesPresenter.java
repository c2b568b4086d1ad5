/*
 * Defines the contract between the exercise library list screen and its presenter. The presenter
 * receives exercise clicks, search text changes and clears, filter actions, back presses and the
 * selected tags. It answers through View calls that open an exercise, refresh the list, toggle the
 * not-found state, manage the search field and keyboard, and show or change filters.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.api.domain.model.LibraryExercises;
import com.obveria.api.domain.model.Tag;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

import java.util.List;

public interface ListExercisesPresenter extends BasePresenter {

    interface View extends BaseView {

        void openExercise(LibraryExercises exercise);

        void showFiltersView(List<Tag> filter);

        void refreshSearch();

        void refreshExercisesView(List<LibraryExercises> exercises);

        void clearSearchEditTextView();

        void showNotFound();

        void hideNotFound();

        void hideKeyboard();

        void goBack();

        void changeFilters(String filterName);

        void clearFilters();

        void showFilters();

        void hideFilters();


    }

    void onWorkoutExerciseClicked(LibraryExercises wExercise);

    void onDeleteFiltersClicked();

    void onBackPressed();

    void onFilterActionClicked();

    void onSearchTextInputCleared();

    void onSearchTextInputChanged(String search);

    /**
     * Receives the tags currently chosen, which may be fewer than or different from those passed
     * earlier to showFiltersView.
     */
    void updateFilters(List<Tag> selected);



}
