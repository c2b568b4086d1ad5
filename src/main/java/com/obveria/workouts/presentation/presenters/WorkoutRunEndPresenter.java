/*
 * Defines the contract for the screen shown after a workout run: the view receives the user name,
 * workout and kcal, and the presenter handles back, rating and sharing.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.api.domain.model.Workout;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface WorkoutRunEndPresenter extends BasePresenter {

    interface View extends BaseView {

        void onView();

        void getData(String userName, Workout workout, int kcal);

    }

    void onBackPressed();

    void sendWorkoutsRating();

    void share();

}
