/*
 * Runs the personalized-training entry screen. Each resume requests the user's personalized
 * program through an interactor, and the callbacks choose between showing the program, an
 * expired-program message or a no-program message. A successful response with sessions is saved to
 * the repository. When the program ends two or more days from today, an exact alarm is also
 * scheduled to broadcast to LocalPersonalizedNotificationsPublisher. The chat button opens the
 * assigned trainer's chat or the trainer selection. pause cancels a running request and destroy
 * drops the view.
 */
package com.obveria.workouts.presentation.presenters.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.api.ApiService;
import com.ralleno.coredata.data.models.Headers;
import com.ralleno.coredata.data.models.Personalized;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.authentication.Authentication;
import com.obveria.mycoach.domain.repository.MyCoachRepository;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.Executor;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.interactors.GetPersonalizedTrainingInteractor;
import com.obveria.workouts.domain.interactors.impl.GetPersonalizedTrainingInteractorImp;
import com.obveria.workouts.domain.repository.PersonalizedTrainingRepository;
import com.obveria.workouts.presentation.presenters.MyPersonalTrainerPresenter;
import com.obveria.workouts.presentation.ui.customs.LocalPersonalizedNotificationsPublisher;
import com.obveria.workouts.presentation.ui.fragments.MyPersonalTrainerFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyPersonalTrainerPresenterImp extends AbstractPresenter implements MyPersonalTrainerPresenter, GetPersonalizedTrainingInteractor.Callback {
    /**
     * Guard shared by onChatButtonClicked and onPersonalizedButtonClicked so that only one of them
     * starts at a time. It is cleared on resume and in both interactor callbacks; a chat tap sets
     * it without clearing it, so later taps on either button are ignored until the next resume.
     */
    private boolean actionInProgress = false;
    private MyPersonalTrainerFragment view;
    private PersonalizedTrainingRepository personalizedTrainingRepository;
    private LanguageRepository languageRepository;
    private ProfileRepository profileRepository;
    private FirebaseAnalytics firebaseAnalytics;
    private GetPersonalizedTrainingInteractor getPersonalizedTrainingInteractor;
    private MyCoachRepository myCoachRepository;

    public MyPersonalTrainerPresenterImp(Executor executor,
                                         MainThread mainThread,
                                         MyPersonalTrainerFragment view,
                                         PersonalizedTrainingRepository personalizedTrainingRepository,
                                         LanguageRepository languageRepository,
                                         ProfileRepository profileRepository,
                                         MyCoachRepository myCoachRepository) {
        super(executor, mainThread);
        this.view = view;
        this.personalizedTrainingRepository = personalizedTrainingRepository;
        this.languageRepository = languageRepository;
        this.profileRepository = profileRepository;
        this.myCoachRepository = myCoachRepository;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(view.getActivity());
    }

    @Override
    public void resume() {
        // Cleared first so the request below always starts on resume, even if the flag was left
        // set by a chat tap or by a request cancelled in pause.
        actionInProgress = false;
        onPersonalizedButtonClicked();
    }

    @Override
    public void pause() {
        // Only a request that is still running is cancelled; the in-progress flag stays set until
        // the next resume clears it.
        if (getPersonalizedTrainingInteractor != null && getPersonalizedTrainingInteractor.isRunning()) {
            getPersonalizedTrainingInteractor.cancel();
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        view = null;
    }

    /**
     * Opens the chat only when a trainer is assigned and otherwise does nothing. Unlike
     * onChatButtonClicked, it ignores the in-progress flag.
     */
    @Override
    public void onRequestProgramButtonClicked() {
        //comprobamos si tiene algun equipo contratado
        if (myCoachRepository.isTrainerAssigment()){
            view.showChatView(myCoachRepository.getMyTrainer());
            firebaseAnalytics.logEvent("boton_personalizado_chat", null);
        }
    }

    @Override
    public void onChatButtonClicked() {
        if (!actionInProgress) {
            actionInProgress = true;
            if (myCoachRepository.isTrainerAssigment()) {
                view.showChatView(myCoachRepository.getMyTrainer());
                firebaseAnalytics.logEvent("boton_personalizado_chat", null);
            }else{
                view.showSelectedTrainer();
                firebaseAnalytics.logEvent("boton_personalizado_contratar", null);
            }
        }
    }

    @Override
    public void onPersonalizedButtonClicked() {
        if (!actionInProgress) {
            actionInProgress = true;
            view.showProgress();
            // The interactor receives the profile repository and the current language. It reports
            // back to this presenter through onPersonalizedSuccess or onErrorPersonalized.
            getPersonalizedTrainingInteractor = new GetPersonalizedTrainingInteractorImp(mExecutor, mMainThread, this, new ApiService(new Authentication(view.getActivity())), profileRepository, languageRepository.getLanguage());
            getPersonalizedTrainingInteractor.execute();
        }
    }

    @Override
    public boolean onBackPressed() {
        view.goBack();
        return true;
    }

    @Override
    public void onPersonalizedSuccess(Headers headers, List<Personalized> personalized) {
        if (view != null) {
            // Cleared before the content is checked, so the buttons work again whatever the
            // outcome.
            actionInProgress = false;
            view.hideProgress();
            // A null or empty session list shows the no-program message and saves nothing; headers
            // are only looked at when there is at least one session.
            if(personalized!=null&&!personalized.isEmpty() ) {
                if (headers != null) {
                if(headers.getProgramEndDate()!=null) {
                    // An end date before today shows the end-of-program message and returns before
                    // anything is saved or the personalized view opens. An end date equal to today
                    // matches neither branch, so the program is saved and shown but no alarm is
                    // set.
                    Date dateProgramEnd = Utils.getDate(headers.getProgramEndDate());
                    Date dateCurrent = Utils.getDate(Utils.getCurrentDate());
                    if (dateProgramEnd.before(dateCurrent)) {
                        view.showPersonalizedEndProgram(String.format("%s %s", view.getString(R.string.check_no_available_program),
                                view.getString(R.string.check_no_available_end_personalized_message)));
                        return;
                    }
                    //Si existe una fecha final del programa, se programa una notificación para recordar al cliente, para 2 dias antes de la fecha fin del programa
                    else if (dateProgramEnd.after(dateCurrent)) {
                        AlarmManager am = (AlarmManager) view.getActivity().getSystemService(Context.ALARM_SERVICE);

                        boolean canScheduleExactAlarms = true;
                        // From Android 12 (API level S) the app may be denied exact alarms, so
                        // permission is checked there; on older versions scheduling is treated as
                        // allowed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            canScheduleExactAlarms = am.canScheduleExactAlarms();
                        }

                        // An alarm is set only when at least two days remain, so the trigger time,
                        // two days before the end, is not before today. For example, today the
                        // 10th and an end on the 12th give a difference of 2 and a reminder on the
                        // 10th.
                        if (am != null && canScheduleExactAlarms
                                && (int) Utils.getDifferenceDays(Utils.getDateTime(dateCurrent),
                                Utils.getDateTime(dateProgramEnd)) >= 2) {
                            Intent myIntent;

                            myIntent = new Intent(view.getActivity(), LocalPersonalizedNotificationsPublisher.class);
                            //Insertamos la fecha de fin del programa
                            myIntent.putExtra("program_date", Utils.slashSeparatorToDashSeparator(Utils.getDate(dateProgramEnd).replaceAll("-", "/")));
                            // With request code 0 and FLAG_CANCEL_CURRENT, any earlier pending
                            // intent for this publisher is cancelled and replaced. FLAG_IMMUTABLE
                            // is required for apps targeting Android 12 and later.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(view.getActivity(), 0, myIntent,
                                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(dateProgramEnd);//Obtenemos la fecha del programa
                            // Seconds and milliseconds are zeroed so the reminder fires exactly on
                            // the hour.
                            calendar.set(Calendar.MILLISECOND, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.HOUR, 10);//Determinamos que se ejecute las 10am
                            calendar.add(Calendar.DAY_OF_MONTH, -2);//Determinamos dos días anteriores a la fecha de término del programa para que se ejecute
                            try {
                                // Any exception while setting the alarm, such as a
                                // SecurityException when exact alarms are not permitted, is
                                // printed and ignored, so the program is still saved and shown.
                                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTime().getTime(), pendingIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                    // Headers are saved whenever they are present and not expired, including when
                    // they carry no end date.
                    personalizedTrainingRepository.saveHeaders(headers);
                }

                // Sessions are stored before showPersonalizedView, so the repository is up to date
                // when the personalized view opens.
                personalizedTrainingRepository.savePersonalized(personalized);
                view.showPersonalizedView();
                firebaseAnalytics.logEvent("boton_entrenamiento_personalizado", null);
            }else{
                view.showPersonalizedError(view.getString(R.string.check_no_available_personalized_message));
            }
        }
    }

    @Override
    public void onErrorPersonalized(String message) {
        if (view != null) {
            actionInProgress = false;
            view.hideProgress();
            // The API message is compared, ignoring case, with a string resource in the current
            // locale. Any other error falls back to previously saved sessions when they exist; if
            // there are none, only the progress indicator is hidden.
            if (message.equalsIgnoreCase(view.getString(R.string.no_available_personalized_training_api_message))) {
                view.showPersonalizedError(view.getString(R.string.check_no_available_personalized_message));
            }else {
                if (personalizedTrainingRepository.getPersonalized() != null) {
                    view.showPersonalizedView();
                    firebaseAnalytics.logEvent("boton_entrenamiento_personalizado", null);
                }
            }
        }
    }
}
