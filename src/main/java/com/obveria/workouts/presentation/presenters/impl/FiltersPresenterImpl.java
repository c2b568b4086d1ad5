/*
 * Builds the list for the exercise filters screen. It takes every filter from the repository and
 * marks as checked those matching the tags passed in by id, category and name. The list is shown
 * only on the first resume of a presenter, guarded by load, so later resumes keep the view's
 * current state. Both save and back only call showLibrary on the view.
 */
package com.obveria.workouts.presentation.presenters.impl;

import com.obveria.api.Api;
import com.obveria.api.domain.model.Tag;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.repository.ListExerciseslRepository;
import com.obveria.workouts.presentation.presenters.FiltersPresenter;

import java.util.List;

public class FiltersPresenterImpl extends AbstractPresenter implements FiltersPresenter {




    private FiltersPresenter.View view;
    private ListExerciseslRepository listExerciseslRepository;
    private Api api;
    /**
     * Becomes true on the first resume so showFilters runs at most once per presenter.
     */
    private boolean load = false;
    /**
     * Tags chosen before this screen opened; null or empty leaves every filter unchecked by this
     * presenter.
     */
    private List<Tag> filter;

    public FiltersPresenterImpl(Executor executor, MainThread mainThread,
                                FiltersPresenter.View view, List<Tag> filter,
                                Api api, ListExerciseslRepository listExerciseslRepository) {
        super(executor, mainThread);
        this.view = view;
        this.api = api;
        this.listExerciseslRepository = listExerciseslRepository;
        this.filter = filter;
    }

    @Override
    public void create() {
    }

    @Override
    public void resume() {
        actionInProgress = false;
        if(!load){
            load = true;
            view.showFilters(getFilter());
        }
    }

    @Override
    public void pause() {
        //Ahora mismo no se usa
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    private boolean actionInProgress;

    private List<Tag> getFilter() {
        // Marks checked state directly on the tags in the list the repository returned.
        List<Tag> list = listExerciseslRepository.getAllFilters();
        Tag tag;
        for (int i = 0; i < list.size(); i++) {
            tag = list.get(i);
            if(exitsFilter(tag)){
                // Only sets checked; a tag with no match keeps whatever checked state it already
                // had.
                tag.setChecked(true);
            }
        }
        return list;
    }

    private boolean exitsFilter(Tag tag) {
        // A match needs the same id plus equal category and name. For example, a tag with id 3
        // does not match one with id 4, even when the names and categories are equal.
        if(this.filter != null && this.filter.size()>0){
            Tag tg;
            for (int i = 0; i < this.filter.size(); i++) {
                tg = this.filter.get(i);
                if(tg.getId() == tag.getId()
                        && tg.getCategory().equals(tag.getCategory())
                        && tg.getName().equals(tag.getName())){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onSaveActionClicked() {
             // Save and back behave alike here: both just return to the library view.
             view.showLibrary();
    }

    @Override
    public void onBackPressed() {
        view.showLibrary();
    }
}
