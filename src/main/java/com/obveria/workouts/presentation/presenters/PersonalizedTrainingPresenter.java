/*
 * Defines the contract for the personalized training screen. The view receives the program headers
 * with their list of days, a personalized session to open, or an error. The presenter is told
 * about day clicks, session clicks and back presses.
 */
package com.obveria.workouts.presentation.presenters;

import com.ralleno.coredata.data.models.Headers;
import com.ralleno.coredata.data.models.Personalized;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import com.obveria.workouts.domain.model.Day;

import java.util.List;

public interface PersonalizedTrainingPresenter extends BasePresenter {

    interface View extends BaseView {

        /**
         * Delivers the headers together with the days they describe.
         */
        void getProgram(Headers headers, List<Day> dayData);

        void goBack();

        void showErrorGettingTraining();

        void showPersonalizedVirtualPtView(Personalized personalized);

        void agruparGrupos(int currentDay, boolean isPersonalized);


    }

    void onDayClicked(int day);

    void onSessionClicked(Personalized personalized);

    void onBackPressed();

}
