/*
 * Presents a searchable, filterable exercise library. On the first resume it shows a progress
 * indicator and runs an interactor that fetches exercises and tags from the API; the success
 * callback stores them in the repository and displays them. After that, every search, filter
 * change and clear reads exercises back from the repository rather than the network, so the
 * repository is the state shared between the fetch and all later list updates. destroy drops the
 * view reference, and the callbacks that can run later check it for null first.
 */
package com.obveria.workouts.presentation.presenters.impl;

import com.obveria.api.ApiService;
import com.obveria.api.domain.model.LibraryExercises;
import com.obveria.api.domain.model.Tag;
import com.obveria.authentication.Authentication;
import com.obveria.share.domain.executor.Executor;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.GetAllExercisesLibraryInteractor;
import com.obveria.workouts.domain.interactors.impl.GetAllExercisesLibraryInteractorImp;
import com.obveria.workouts.domain.repository.ListExerciseslRepository;
import com.obveria.workouts.presentation.presenters.ListExercisesPresenter;
import com.obveria.workouts.presentation.ui.fragments.ListExercisesFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ListExercisesPresenterImp extends AbstractPresenter implements ListExercisesPresenter, GetAllExercisesLibraryInteractor.Callback {
    private static final String TAG = "ListExercisesPresenterImp";
    /**
     * Set only after a successful fetch. While it is false, each resume starts a new fetch, so a
     * failed load is retried on the next resume; once it is true, resume does nothing.
     */
    private boolean load = false;
    private ListExercisesFragment view;
    private GetAllExercisesLibraryInteractorImp getAllExercisesLibraryInteractorImp;
    private ListExerciseslRepository listExerciseslRepository;
    private LanguageRepository languageRepository;
    /**
     * Last list read from the repository, either all exercises or the tag-filtered ones.
     * onSearchTextInputCleared shows it again, so clearing the text after a filtered search
     * restores the filtered list, not the full one.
     */
    private List<LibraryExercises> libraryExercises;
    /**
     * Selected tags, where null means no filter. Searches use it to choose between getExercises
     * and getExercisesWithFilter.
     */
    private List<Tag> filters;

    public ListExercisesPresenterImp(Executor executor,
                                     MainThread mainThread,
                                     ListExercisesFragment view,
                                     ListExerciseslRepository listExerciseslRepository,
                                     LanguageRepository languageRepository) {
        super(executor, mainThread);
        this.view = view;
        this.listExerciseslRepository = listExerciseslRepository;
        this.languageRepository = languageRepository;
    }

    @Override
    public void resume() {
        if (!load) {
            view.hideNotFound();
            view.showProgress();
            // The interactor is built with the current language and an API service authenticated
            // from the view's activity. Its result comes back to this presenter through
            // onGetExercisesLibrarySuccess or onGetExercisesLibraryError.
            getAllExercisesLibraryInteractorImp = new GetAllExercisesLibraryInteractorImp(mExecutor, mMainThread, this, new ApiService(new Authentication(view.getActivity())), languageRepository.getLanguage());
            getAllExercisesLibraryInteractorImp.execute();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void updateFilters(List<Tag> filters){
        this.filters = filters;
        showFilters();
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

    @Override
    public void onFilterActionClicked() {
        view.showFiltersView(this.filters);
    }

    @Override
    public void onDeleteFiltersClicked() {
        // Reset to null so the next onSearchTextInputChanged reads the unfiltered list from the
        // repository.
        this.filters = null;
        if (view != null) {
            view.hideFilters();
            view.clearFilters();
            view.refreshSearch();
        }
    }

    @Override
    public void onSearchTextInputChanged(String query) {
        if (view != null) {
            if (filters == null) {
                // Each change reloads the source list from the repository, applying the tags when
                // set. The text match therefore always runs over the full or tag-filtered set,
                // never over the previous search result.
                libraryExercises = listExerciseslRepository.getExercises();
            } else {
                libraryExercises = listExerciseslRepository.getExercisesWithFilter(this.filters);
            }

            List<LibraryExercises> exercisesFilter = new ArrayList<>();
            if (libraryExercises != null && libraryExercises.size() > 0) {
                for (int i = 0; i < libraryExercises.size(); i++) {
                    LibraryExercises exercise = libraryExercises.get(i);
                    // Exercises without a name never appear in results. The name and the query are
                    // both accent-stripped, lower-cased and stripped of all whitespace before a
                    // substring test, so the query "bench pr" matches "Bench Press", and an empty
                    // query matches every named exercise.
                    if (exercise.getName() != null) {
                        //Ignoramos mayúsculas y acentos
                        if (StringUtils.deleteWhitespace(StringUtils.lowerCase(StringUtils.stripAccents(exercise.getName()))).contains(StringUtils.deleteWhitespace(StringUtils.lowerCase(StringUtils.stripAccents(query))))) {
                            exercisesFilter.add(exercise);
                        }
                    }
                }
            }
            // The not-found state is shown whenever nothing matched, including when the repository
            // returned null or an empty list; the view is refreshed with the possibly empty list
            // in both cases.
            if (exercisesFilter.size() > 0) {
                view.hideNotFound();
            } else {
                view.showNotFound();
            }
            view.refreshExercisesView(exercisesFilter);
        }
    }

    @Override
    public void onSearchTextInputCleared() {
        if (view != null) {
            view.hideNotFound();
            view.refreshExercisesView(libraryExercises);
            view.hideKeyboard();//Ocultar teclado
        }
    }

    @Override
    public void onWorkoutExerciseClicked(LibraryExercises exercise) {
        view.openExercise(exercise);
        view.hideKeyboard();//Ocultar Teclado
    }

    @Override
    public void onGetExercisesLibrarySuccess(List<Tag> tagsCategories, List<Tag> tags, List<LibraryExercises> exercises) {
        if (view != null) {
            view.hideProgress();
            this.load = true;
            // Exercises, tags and categories are saved before the list is read back. The screen
            // then shows the repository's copy, the same source later searches use, instead of the
            // raw API list.
            listExerciseslRepository.saveExercises(exercises);
            listExerciseslRepository.saveTags(tags);
            listExerciseslRepository.saveTagsCategories(tagsCategories);
            libraryExercises = listExerciseslRepository.getExercises();
            view.refreshExercisesView(libraryExercises);
        }
    }

    @Override
    public void onGetExercisesLibraryError(String error) {
        if (view != null) {
            view.hideProgress();
            // On failure, exercises saved by an earlier successful fetch are shown when there are
            // any. The not-found state is still shown in every error case, even on top of the
            // cached list.
            if (listExerciseslRepository != null && listExerciseslRepository.getExercises() != null && listExerciseslRepository.getExercises().size() > 0){
                libraryExercises = listExerciseslRepository.getExercises();
                view.refreshExercisesView(libraryExercises);
            }
            view.showNotFound();
        }
    }

    /**
     * Builds the header text by joining tag names with " / ", so tags "Legs" and "Core" give "Legs
     * / Core", then shows the tag-filtered list. With null or empty filters it hides the header
     * and shows every exercise. Both branches call refreshSearch afterwards.
     */
    private void showFilters() {
        if (filters != null&&filters.size()>0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < filters.size(); i++) {
                if (i < filters.size() - 1) {
                    sb.append(filters.get(i).getName()).append(" / ");
                } else {
                    sb.append(filters.get(i).getName());
                }
            }
            view.changeFilters(sb.toString());
            view.showFilters();
            view.refreshExercisesView(listExerciseslRepository.getExercisesWithFilter(filters));
            view.refreshSearch();
        } else {
            view.hideFilters();
            view.refreshExercisesView(listExerciseslRepository.getExercises());
            view.refreshSearch();
        }
    }
}
