/*
 * Loads full details for one scheduled activity by combining a local record with server data.
 * run() requests the details synchronously. On 200 it reads the matching VitaminedActivity from
 * ActivitiesRepository and computes its duration in minutes from the record's own start and end
 * times. It then overwrites photo, description, monitor, places and room with any non-null server
 * values and posts the activity to ActivityDetailsPresenterImp through mMainThread. Other statuses
 * and uncancelled I/O failures post an error string, and cancel() stops the stored call.
 */
package com.obveria.directedactivities.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.obveria.api.domain.model.ActivityDetailsResponse;
import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.directedactivities.domain.interactors.GetActivityDetailsInteractor;
import com.obveria.directedactivities.domain.repository.ActivitiesRepository;
import com.obveria.directedactivities.presentation.presenters.impl.ActivityDetailsPresenterImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

public class GetActivityDetailsInteractorImp extends AbstractInteractor implements GetActivityDetailsInteractor {
    private static final String TAG = "GetActivityDetailsInteractorImp";
    private final ActivityDetailsPresenterImp callback;
    private final Api api;

    private final int activityId;
    private final String activityDate;
    private final String activityStartTime;
    private final ActivitiesRepository activitiesRepository;
    private String locale;

    /**
     * Set in run(); a cancel() before that does nothing.
     */
    private Call<ActivityDetailsResponse> call;

    public GetActivityDetailsInteractorImp(
            Executor threadExecutor,
            MainThread mainThread,
            ActivityDetailsPresenterImp callback,
            Api api,
            ActivitiesRepository activitiesRepository,
            int activityId,
            String activityDate,
            String activityStartTime,
            String locale) {
        super(threadExecutor, mainThread);
        this.callback = callback;
        this.api = api;
        this.activityId = activityId;
        this.activityDate = activityDate;
        this.activityStartTime = activityStartTime;
        this.activitiesRepository = activitiesRepository;
        this.locale = locale;
    }

    @Override
    public void run() {
        // Joins the date and start time with a literal T: a date D with start time 10:30:00
        // becomes "DT10:30:00".
        String mDate = String.format("%sT%s", activityDate, activityStartTime);
        call = api.fetchActivityDetails(locale, activityId, mDate, "ralleno");
        try {
            Response<ActivityDetailsResponse> response = call.execute();
            switch (response.code()) {
                case 200:
                    Log.d(TAG, "run: CODE 200");
                        // The repository lookup uses the same id, date and start time as the
                        // request, so the server's detail fields are applied to that local record.
                        VitaminedActivity activity = activitiesRepository.getVitaminedActivityByIdAndDateAndStartTime(activityId, activityDate, activityStartTime);
                        // Both times must be "HH:mm:ss" with three numeric parts; fewer parts or
                        // non-numeric text make the array index or Integer.valueOf fail.
                        String[] cutStart = activity.getStartTime().split(":");
                        String[] cutEnd = activity.getEndTime().split(":");
                        // Each Calendar starts as now and only its hour, minute and second are
                        // replaced, so both times fall on the current day and an end earlier than
                        // the start gives a negative duration.
                        Calendar mStart = Calendar.getInstance();
                        mStart.set(Calendar.HOUR_OF_DAY, Integer.valueOf(cutStart[0]));
                        mStart.set(Calendar.MINUTE, Integer.valueOf(cutStart[1]));
                        mStart.set(Calendar.SECOND, Integer.valueOf(cutStart[2]));
                        Calendar mEnd = Calendar.getInstance();
                        mEnd.set(Calendar.HOUR_OF_DAY, Integer.valueOf(cutEnd[0]));
                        mEnd.set(Calendar.MINUTE, Integer.valueOf(cutEnd[1]));
                        mEnd.set(Calendar.SECOND, Integer.valueOf(cutEnd[2]));

                        // Worked example: start 10:00:00 and end 10:45:30 differ by 2,730,000 ms,
                        // which is 2,730 s; integer division then gives 45 minutes, dropping the
                        // 30 leftover seconds.
                        long difference = mEnd.getTimeInMillis() - mStart.getTimeInMillis();
                        long seconds = difference / 1000;
                        long minutes = seconds / 60;
                        activity.setDuration(minutes);
                        // Each detail is copied only when the server value is non-null, so a
                        // missing field keeps the value the repository returned.
                        if (response.body().getPhoto().getPhotoModel() != null) {
                            activity.setPhotoUrl(response.body().getPhoto().getPhotoModel().getBlob());
                        }
                        if (response.body().getActivityDetailsResponseWrapper().getActivityDetailsBundle().getLargeDescription() != null) {
                            activity.setDescription(response.body().getActivityDetailsResponseWrapper().getActivityDetailsBundle().getLargeDescription());
                        }
                        if (response.body().getActivityDetailsResponseWrapper().getActivityDetailsBundle().getMonitor() != null) {
                            activity.setMonitor(response.body().getActivityDetailsResponseWrapper().getActivityDetailsBundle().getMonitor());
                        }
                        if (response.body().getActivityDetailsResponseWrapper().getActivityDetailsBundle().getPlacesAvailable() != null) {
                            activity.setNumPlaces(response.body().getActivityDetailsResponseWrapper().getActivityDetailsBundle().getPlacesAvailable());
                        }
                        if (response.body().getActivityDetailsResponseWrapper().getActivityDetailsBundle().getRoom() != null) {
                            activity.setRoom(response.body().getActivityDetailsResponseWrapper().getActivityDetailsBundle().getRoom());
                        }
                        // The posted object is the same VitaminedActivity the repository returned,
                        // after the setters above.
                        postGetActivityDetailsSuccess(activity);

                    break;
                // Every non-200 status sends the HTTP reason phrase.
                case 400:
                    Log.e(TAG, "run: ERROR 400");
                    notifyError(response.message());

                    break;
                case 404:
                    Log.e(TAG, "run: ERROR 404");
                    notifyError(response.message());

                    break;
                default:
                    Log.e(TAG, "run: ERROR " + response.code());
                    notifyError(response.message());

                    break;
            }
        } catch (IOException e) {
            // execute() throws IOException after cancel() as well; that case only logs and posts
            // nothing.
            if (call.isCanceled()) {
                Log.d(TAG, "run: Call was cancelled");
            } else {
                e.printStackTrace();
                notifyError(e.getMessage());
            }
        }
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private void notifyError(String message) {
        mMainThread.post(() -> callback.onErrorActivityDetails(message));
    }

    private void postGetActivityDetailsSuccess(VitaminedActivity activity) {
        mMainThread.post(() -> callback.onGetActivityDetails(activity));
    }
}
