/*
 * Loads and shows the fitness-room slots for one chosen day, and locks the day selector and the
 * parent fragment's center selector while a load runs. The constructor builds today's date string,
 * keeps the screen on, reads the club id from the fragment arguments and finds the parent
 * fragment. Each day click or resume starts a new GetSlotsInteractorImp for a single day. Its
 * success or error callback unlocks both selectors again. pause cancels the latest running load,
 * and destroy clears the keep-screen-on flag and nulls the view, so late callbacks do nothing.
 */
package com.obveria.directedactivities.presentation.presenters.impl;

import android.view.WindowManager;

import com.obveria.api.ApiService;
import com.ralleno.coredata.data.models.Slot;
import com.obveria.authentication.Authentication;
import com.obveria.directedactivities.domain.interactors.GetSlotsInteractor;
import com.obveria.directedactivities.domain.interactors.impl.GetSlotsInteractorImp;
import com.obveria.directedactivities.domain.repository.SlotsRepository;
import com.obveria.directedactivities.presentation.presenters.FitnessRoomInfoPresenter;
import com.obveria.directedactivities.presentation.ui.fragments.FitnessRoomFragment;
import com.obveria.directedactivities.presentation.ui.fragments.FitnessRoomInfoFragment;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

import java.util.Calendar;
import java.util.List;

public class FitnessRoomInfoPresenterImp extends AbstractPresenter implements
		FitnessRoomInfoPresenter, GetSlotsInteractor.Callback {

	private static final String TAG = FitnessRoomInfoPresenterImp.class.getSimpleName();

    private FitnessRoomInfoFragment view;
    private GetSlotsInteractor getSlotsInteractor;
	private SlotsRepository slotsRepository;

    private Authentication authentication;
    private String currentDate;
    private String endDate;
	private String lastDate;
    private FitnessRoomFragment fitnessRoomFragment;
    private int clubID;

	public FitnessRoomInfoPresenterImp(Executor executor, MainThread mainThread, FitnessRoomInfoFragment view,
									   SlotsRepository slotsRepository) {
		super(executor, mainThread);
        this.view = view;
		this.slotsRepository = slotsRepository;
		authentication = new Authentication(view.getContext());

		Calendar cal = Calendar.getInstance();
		String currentDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH)).length() == 1 ? "0"+ (cal.get(Calendar.DAY_OF_MONTH)) : String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		currentDate = String.format("%s-%s-%s", cal.get(Calendar.YEAR), String.valueOf(cal.get(Calendar.MONTH) + 1), currentDay);
        // Calendar.add rolls over month and year ends, so the day six days ahead is correct across
        // boundaries.
        cal.add(Calendar.DATE, 6);
        String finalDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH)).length() == 1 ? "0"+ (cal.get(Calendar.DAY_OF_MONTH)) : String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        endDate = String.format("%s-%s-%s", cal.get(Calendar.YEAR), String.valueOf(cal.get(Calendar.MONTH) + 1), finalDay);

        // Set here and cleared in destroy, so the screen stays on for as long as this presenter's
        // view lives.
        view.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Starts at today, so the first resume loads today's slots.
		lastDate = currentDate;
        // Bundle.getInt returns 0 when "userClub" was not passed.
        clubID = view.getArguments().getInt("userClub");
        // Null when the fragment is not nested in a FitnessRoomFragment, which is why every use
        // checks for null.
        fitnessRoomFragment = ((FitnessRoomFragment) view.getParentFragment());
	}

	@Override
	public boolean isShowEndSlot() {
		return slotsRepository.isSlotEndDateShow();
	}

	@Override
	public void onDayClicked(String date) {
		// Remembered so resume and the callbacks can restore the selector position and reload the
		// same day.
		lastDate = date;
		view.hideListView();
		view.showProgress();

		if (fitnessRoomFragment != null)
			fitnessRoomFragment.disabledCenterSelector();

		view.getDaysSelectorView().disabledDaySelector();

		// The same date is passed as both range start and end, so only one day is fetched. Each
		// click replaces the field, so pause can only cancel the most recent load.
		getSlotsInteractor = new GetSlotsInteractorImp(mExecutor, mMainThread, this, new ApiService(authentication),
				clubID, lastDate, lastDate, authentication.isExerp());
		getSlotsInteractor.execute();
	}

	@Override
	public void onSlotCardClicked(Slot slot) {
		view.showSlotInfoView(slot, clubID);
	}

	@Override
	public void resume() {
        if (fitnessRoomFragment != null)
            fitnessRoomFragment.disabledCenterSelector();

		view.getDaysSelectorView().disabledDaySelector();
		// The selector is reset and repositioned before the reload, so returning to the screen
		// shows the last chosen day with fresh data.
		view.getDaysSelectorView().resetDaySelector();
        view.getDaysSelectorView().setLastPosition(lastDate);

		onDayClicked(lastDate);
	}

	@Override
	public void pause() {
		if (getSlotsInteractor != null && getSlotsInteractor.isRunning()) {
			getSlotsInteractor.cancel();
		}
	}

	@Override
	public void destroy() {
        // The view is nulled after the flag is cleared, and both interactor callbacks check for
        // null, so a result that arrives after destroy is dropped.
        if (view != null && view.getActivity() != null)
            view.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        view = null;
	}

	@Override
	public void onGetSlotsSuccess(List<Slot> data) {
		if (view != null){
			view.hideProgress();
			// Saved before getSlotsByHour is called, because that grouping reads from the
			// repository.
			slotsRepository.saveSlots(data);
			view.showListView();
			view.showSlots(slotsRepository.getSlotsByHour());

			view.getDaysSelectorView().enableDaySelector();
			view.getDaysSelectorView().setLastPosition(lastDate);

			if (fitnessRoomFragment != null)
              	fitnessRoomFragment.enabledCenterSelector();
		}
	}

	@Override
	public void onGetSlotError(String errorCode) {
		// No message is shown on error; the progress is hidden and both selectors are unlocked so
		// the user can pick a day again.
		if (view != null) {
			view.hideProgress();

			view.getDaysSelectorView().enableDaySelector();
            view.getDaysSelectorView().setLastPosition(lastDate);

            if (fitnessRoomFragment != null)
				fitnessRoomFragment.enabledCenterSelector();
		}
	}

	@Override
	public void create() {
	}

	@Override
	public void stop() {
	}

}
