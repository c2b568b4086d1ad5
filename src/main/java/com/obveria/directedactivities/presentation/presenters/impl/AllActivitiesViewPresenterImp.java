/*
 * Drives the weekly class-list screen. It builds a seven-day window starting today, loads every
 * activity in that window through an interactor, stores the result in the activities repository
 * and shows the list for the selected day. After the activities load, it starts a second request
 * for bookings over the same window and stores them without touching the view. Tapping a day only
 * re-reads the repository, so no network call happens until the next resume. The selected day is
 * kept in lastDate, which survives resume and decides which day is shown after each reload.
 */
package com.obveria.directedactivities.presentation.presenters.impl;

import android.view.WindowManager;

import com.obveria.api.ApiService;
import com.obveria.api.domain.model.ActivityBooking;
import com.obveria.api.domain.model.AllActivities;
import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.api.domain.repository.CentersRepository;
import com.obveria.authentication.Authentication;
import com.obveria.directedactivities.Actions;
import com.obveria.directedactivities.R;
import com.obveria.directedactivities.domain.interactors.GetAllActivitiesInteractor;
import com.obveria.directedactivities.domain.interactors.GetBookingInteractor;
import com.obveria.directedactivities.domain.interactors.impl.GetAllActivitiesInteractorImp;
import com.obveria.directedactivities.domain.interactors.impl.GetBookingAllInteractorImp;
import com.obveria.directedactivities.domain.repository.ActivitiesRepository;
import com.obveria.directedactivities.presentation.presenters.AllActivitiesViewPresenter;
import com.obveria.directedactivities.presentation.ui.fragments.AllActivitiesFragment;
import com.obveria.directedactivities.presentation.ui.fragments.GroupClassesFragment;
import com.obveria.share.FragmentUtils;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.Executor;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.domain.repository.SharedRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.threading.MainThread;

import java.util.Calendar;
import java.util.List;

public class AllActivitiesViewPresenterImp extends AbstractPresenter implements AllActivitiesViewPresenter, GetBookingInteractor.Callback, GetAllActivitiesInteractor.Callback {

    private static final String TAG = AllActivitiesViewPresenterImp.class.getSimpleName();

    private GetAllActivitiesInteractor getAllActivitiesInteractor;
    private GetBookingInteractor getBookingInteractor;

    private AllActivitiesFragment view;
    private GroupClassesFragment groupClassesFragment;
    private ActivitiesRepository activitiesRepository;
    private CentersRepository centersRepository;
    private SharedRepository sharedRepository;
    private LanguageRepository languageRepository;
    private Authentication authentication;
    /**
     * Dates are built as year-month-day with a zero-padded day and an unpadded month. currentDate
     * and endDate bound the loaded window, and lastDate is the day currently shown.
     */
    private String currentDate, endDate, lastDate;
    private int clubID;

    public AllActivitiesViewPresenterImp(Executor executor, MainThread mainThread, AllActivitiesFragment view, int clubID, ActivitiesRepository activitiesRepository, CentersRepository centersRepository, SharedRepository sharedRepository, LanguageRepository languageRepository) {
        super(executor, mainThread);
        this.view = view;
        this.activitiesRepository = activitiesRepository;
        this.sharedRepository = sharedRepository;
        this.centersRepository = centersRepository;
        this.languageRepository = languageRepository;
        this.clubID = clubID;
        this.authentication = new Authentication(view.getContext());
        // Keeps the screen on while this presenter lives. destroy clears the flag, so destroy must
        // run while the view is still attached to its activity.
        view.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The parent is cast without a check, so this presenter expects to sit inside a
        // GroupClassesFragment or to have no parent, which gives null.
        groupClassesFragment = (GroupClassesFragment) view.getParentFragment();

        if (lastDate == null) {
            initializeCurrentWeekView();
        }
    }


    /**
     * Sets currentDate to today and endDate to six days later, which gives a seven-day window
     * counted inclusively. Calendar.add rolls month and year over: day 28 of a 30-day month
     * becomes day 4 of the next month, written with padding as 04 and with a month number one
     * higher.
     */
    private void initializeCurrentWeekView() {

        String formattedDay;

        Calendar calendar = Calendar.getInstance();

        if (String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)).length() == 1) {
            formattedDay = "0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            formattedDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        }

        // Calendar months are zero-based, hence the +1. The month is not padded, while a
        // single-digit day gets a leading zero, so day 5 becomes 05.
        currentDate = String.format("%s-%s-%s", calendar.get(Calendar.YEAR), String.valueOf(calendar.get(Calendar.MONTH) + 1), formattedDay);

        calendar.add(Calendar.DAY_OF_MONTH, 6);

        if (String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)).length() == 1) {
            formattedDay = "0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            formattedDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        }

        endDate = String.format("%s-%s-%s", calendar.get(Calendar.YEAR), String.valueOf(calendar.get(Calendar.MONTH) + 1), formattedDay);

        // Today starts as the selected day, so the first load shows today's activities.
        lastDate = currentDate;
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        // Resets the day selector and hides the list before reloading. The selector is enabled
        // again only in onGetAllActivitiesSuccess, and the center selector stays disabled if the
        // load fails.
        view.getDaysSelectorView().resetDaySelector();
        view.showProgress();
        view.hideListView();

        if (groupClassesFragment != null) {
            groupClassesFragment.disabledCenterSelector();
        }

        // A new interactor is built on each resume, so pause can cancel only the latest request.
        getAllActivitiesInteractor = new GetAllActivitiesInteractorImp(mExecutor, mMainThread, this, new ApiService(authentication), clubID, currentDate, endDate, languageRepository.getLanguage(), authentication.isExerp());
        getAllActivitiesInteractor.execute();
    }

    @Override
    public void pause() {

        // Cancels only requests that are still running, so a pause after both callbacks have fired
        // does nothing.
        if (getAllActivitiesInteractor != null && getAllActivitiesInteractor.isRunning()) {
            getAllActivitiesInteractor.cancel();
        }

        if (getBookingInteractor != null && getBookingInteractor.isRunning()) {
            getBookingInteractor.cancel();
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        // Clears the flag before dropping the view reference, because the window is reached
        // through the view.
        view.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        view = null;
    }

    @Override
    public void onGetAllActivitiesSuccess(AllActivities allActivities) {

        if (groupClassesFragment != null) {
            groupClassesFragment.enabledCenterSelector();
        }

        // GUARDAMOS LA INFORMACIÓN DE LAS ACTIVIADADES LEIDAS
        sharedRepository.setActivityLoad(true);
        // Records currentDate as the start date of the stored week.
        activitiesRepository.setActivityDateLoad(currentDate);
        activitiesRepository.saveActivities(allActivities.getActivities());
        activitiesRepository.saveActivitiesAvailable(allActivities.getAvailableActivities());
        activitiesRepository.saveActivitiesResources(allActivities.getActivitiesResources());

        // HACEMOS QUE SE MUESTRE EL DÍA ACTUAL DE LA SEMANA
        view.hideProgress();

        // Reads from the repository that was just filled rather than from the response. It shows
        // the day held in lastDate after passing it through Utils.getValidServerDate.
        List<VitaminedActivity> vitaminedActivities = activitiesRepository.getVitaminedActivitiesByDate(Utils.getValidServerDate(lastDate));

        view.refreshActivities(vitaminedActivities);
        view.showListView();

        view.getDaysSelectorView().enableDaySelector();

        // Moves the selector to lastDate, so a day chosen before a pause is selected again after
        // the reload.
        view.getDaysSelectorView().setLastPosition(lastDate);

        // AHORA DE FORMA ASÍNCRONA LANZAMOS LA LLAMADA PARA LEER LAS RESERVAS
        getBookingInteractor = new GetBookingAllInteractorImp(mExecutor, mMainThread, this, new ApiService(authentication), languageRepository.getLanguage(), clubID, currentDate, endDate);
        // Bookings are requested for the same currentDate to endDate window. Their result only
        // updates the repository.
        getBookingInteractor.execute();
    }

    @Override
    public void onGetAllActivitiesError(String error) {

        CustomDialog dialog = new CustomDialog(view.requireActivity());
        dialog.setTitle("Error");
        // Only the exact text Internal Server Error is replaced by the localized add_error string.
        // Any other message is shown as received.
        dialog.setMessage(error.equals("Internal Server Error") ? view.getString(R.string.add_error) : error);
        dialog.show();
        // Closing the dialog removes this fragment and opens the menu, so a failed load leaves
        // this screen once the dialog is dismissed.
        dialog.setOnDismissListener(dialogInterface -> {
            FragmentUtils.cleanLastFragment(view);
            Actions.openMenu(view);
        });
    }

    @Override
    public void onGetBookingSuccess(List<ActivityBooking> activitiesBooking) {
        // Stored only. The list currently on screen is not redrawn.
        activitiesRepository.saveActivitiesBooking(activitiesBooking);
    }

    @Override
    public void onGetBookingError(String error) {
        // NADA QUE HACER
    }

    @Override
    public void onActivityClicked(int id, String activityDate, String startTime, boolean enableBooking, int source) {
        VitaminedActivity vitaminedActivity = activitiesRepository.getVitaminedActivityByIdAndDateAndStartTime(id, activityDate, startTime);

        // A source of 2 marks the activity found by the lookup as booked before its details are
        // shown.
        if (source == 2) {
            vitaminedActivity.setBooked(true);
        }
        view.showActivityDetailsView(vitaminedActivity, enableBooking, source, clubID);
    }

    @Override
    public void onDayClicked(String date) {
        // lastDate is updated so that the next reload reopens this day. The list is rebuilt from
        // the repository without a network call.
        lastDate = date;
        List<VitaminedActivity> vitaminedActivities = activitiesRepository.getVitaminedActivitiesByDate(date);
        showActivities(vitaminedActivities);
    }

    private void showActivities(List<VitaminedActivity> vitaminedActiviies) {
        view.refreshActivities(vitaminedActiviies);
    }

}
