/*
 * Interactor contract whose Callback receives, on success, the tag categories and the tags as two
 * Tag lists followed by the exercises, or an error text otherwise.
 */
package com.obveria.workouts.domain.interactors;

import com.obveria.api.domain.model.LibraryExercises;
import com.obveria.api.domain.model.LibraryExercisesReponse;
import com.obveria.api.domain.model.Tag;
import java.util.List;
import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Fetches the exercise library with its tag categories and tags.
 */
public interface GetAllExercisesLibraryInteractor extends Interactor {

    interface Callback {
        void onGetExercisesLibrarySuccess(List<Tag> tagsCategories, List<Tag> tags, List<LibraryExercises> exercises);
        void onGetExercisesLibraryError(String error);
    }
}
