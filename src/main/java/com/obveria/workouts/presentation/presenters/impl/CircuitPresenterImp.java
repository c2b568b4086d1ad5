/*
 * Presents one page of a circuit slider, which is either an exercise page or the final summary
 * page. On resume an exercise page shows the title, image, series counter, the
 * alternative-exercise button and instructions. The final page shows either completion text or the
 * next series number. The series counter lives in the shared ExerciseRepository, and continue
 * increments it until it equals series. After that, continue leaves to the virtual PT screen. Play
 * chooses the player by provider: a YouTube link goes straight to the view, and other links go
 * through Vimeo extraction. The alternative button starts a change-exercise interactor, whose
 * callback swaps the exercise; pause cancels it. Fullscreen state is mirrored into the parent
 * CircuitExerciseFragment's presenter.
 */
package com.obveria.workouts.presentation.presenters.impl;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.obveria.api.ApiService;
import com.ralleno.coredata.data.models.Exercise;
import com.obveria.api.domain.repository.PropertiesRepository;
import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.authentication.Authentication;
import com.obveria.share.FragmentUtils;
import com.obveria.share.domain.executor.Executor;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.Actions;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.interactors.ChangeExerciseInteractor;
import com.obveria.workouts.domain.interactors.impl.ChangeExerciseCircuitInteractorImp;
import com.obveria.workouts.domain.repository.ExerciseRepository;
import com.obveria.workouts.presentation.presenters.CircuitPresenter;
import com.obveria.workouts.presentation.ui.adapters.CircuitoPagesSliderFragmentPagerAdapter;
import com.obveria.workouts.presentation.ui.fragments.CircuitExerciseFragment;
import com.obveria.workouts.presentation.ui.fragments.CircuitPageFragment;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.vimeoextractor.OnVimeoExtractionListener;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.vimeoextractor.VimeoExtractor;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.vimeoextractor.VimeoVideo;

import java.util.Objects;

public class CircuitPresenterImp extends AbstractPresenter implements CircuitPresenter, ChangeExerciseInteractor.Callback {
    private final static String TAG = CircuitPresenterImp.class.getSimpleName();

    /**
     * Becomes null after destroy; only the Vimeo callbacks check for null before using it.
     */
    private CircuitPageFragment view;

    /**
     * Passed to the change-exercise interactor along with the exercise's detail id.
     */
    private int session;

    /**
     * Shown as the page heading when there is at most one series, and used as the prefix of the
     * completion text.
     */
    private String title;

    /**
     * Current exercise on the page; a successful alternative change replaces it. A null exercise,
     * or one whose id equals CIRCUIT_FINAL_PAGE_ID, makes resume render the final page.
     */
    private Exercise exercise;

    /**
     * Total series in the circuit; 0 means the final page shows completion at once, and values
     * above 1 show a counter on exercise pages.
     */
    private int series;

    private ExerciseRepository repository;

    private LanguageRepository languageRepository;

    private PropertiesRepository propertiesRepository;

    /**
     * Last playback position reported by the view. It is handed back when entering or leaving
     * fullscreen, and reset to 0 when an alternative is requested.
     */
    private float seconds;

    /**
     * Set by the fullscreen button and cleared by back; back does nothing while it is false.
     */
    private boolean fullscreenModeOn;

    /**
     * Kept so pause can cancel an exercise change still in progress.
     */
    private ChangeExerciseInteractor changeExerciseInteractor;

    public CircuitPresenterImp(Executor executor, MainThread mainThread,
                               CircuitPageFragment view, int session, String title, Exercise exercise,
                               int series, ExerciseRepository repository, LanguageRepository languageRepository) {
        super(executor, mainThread);

        this.seconds = 0;
        this.view = view;
        this.session = session;
        this.title = title;
        this.exercise = exercise;
        this.series = series;
        this.repository = repository;
        this.languageRepository = languageRepository;
        // Built from the fragment's context at construction; onPlayButtonClicked reads the Vimeo
        // token from it.
        this.propertiesRepository = new PropertiesRepositoryImp(view.getContext());
    }

    @Override
    public void create() { }

    @Override
    public void resume() {

        // The final page of the slider is marked by CIRCUIT_FINAL_PAGE_ID or by having no
        // exercise.
        if (this.exercise != null && this.exercise.getId() != CircuitoPagesSliderFragmentPagerAdapter.CIRCUIT_FINAL_PAGE_ID) {

            // Muestra datos del ejercicio
            view.updateExerciseTitleView(this.exercise.getNombre());
            view.updateExerciseImageView(this.exercise.getImagen());

            // Muestra el título del circuito
            if(series > 1) {
                // Example: repository series 2 of series 3 gives "2/3 " followed by the
                // circuit_series string.
                view.updateCircuitTitleView(String.format(
                        "%s/%s %s",
                        repository.getSerie(),
                        series,
                        view.getString(R.string.circuit_series)));
            } else {
                view.updateCircuitTitleView(title);
            }

            // Muestra el botón para cambiar de ejercicio
            if(this.exercise.getEjerciciosAlternativos() != null && this.exercise.getEjerciciosAlternativos().size() > 0) {
                view.showAlternativeButton();
            } else {
                view.hideAlternativeButton();
            }

            // Muestra las intrucciones
            view.showExerciseInstructions(this.exercise.getIntruciones());

        } else {

            // With series 0 there is no counter to check, so the page always reads as completed
            // and the finish button stays hidden.
            if(series == 0) {

                view.hideFinishButton();
                view.updateCompletedTitleView(String.format(
                        "%s %s",
                        title,
                        view.getString(R.string.circuit_completed)));

            } else {
                // Example: series 3 with counter 3 shows completion; counter 1 shows the finish
                // button and "2 " plus circuit_serie, the number of the next series.
                if( repository.getSerie() == series) {

                    // Oculta el botón de salir cuando la última serie ha sido completada
                    view.hideFinishButton();
                    view.updateCompletedTitleView(String.format(
                            "%s %s",
                            title,
                            view.getString(R.string.circuit_completed)));

                } else {

                    // Muestra el botón de salir cuando la serie está incompleta
                    view.showFinishButton();
                    view.updateFinishButtonTitleView(view.getString(R.string.circuit_exit));
                    view.updateCompletedTitleView(String.format(
                            "%s %s",
                            repository.getSerie() + 1,
                            view.getString(R.string.circuit_serie)));
                }
            }

        }
    }

    @Override
    public void pause() {
        // Stops an exercise change that is still running when the page pauses.
        if (changeExerciseInteractor != null && changeExerciseInteractor.isRunning()) {
            changeExerciseInteractor.cancel();
        }
    }

    @Override
    public void stop() { }

    @Override
    public void destroy() {
        this.view = null;
    }


    @Override
    public void onPlayButtonClicked() {
        // Hidden before either player starts; the Vimeo failure path shows it again.
        view.hideExerciseImageContainerView();

        //Definir si es un video de vimeo o youtube
        if(this.exercise.getVideo().getProveedor().equals("youtube")){
            //VIDEO YOUTUBE
            view.showPlayerView(
                    exercise.getVideo().getEnlace(),
                    0,
                    this.exercise.getVideo().getProveedor());
        } else{
            //VIDEO VIMEO
            String vimeoDefaultToken = propertiesRepository.getPropertyByName("vimeoDefaultToken");

            // The exercise's video link is the Vimeo identifier, fetched with the token from the
            // properties repository.
            VimeoExtractor.getInstance().fetchVideoWithIdentifier(vimeoDefaultToken, this.exercise.getVideo().getEnlace(), null,
                    new OnVimeoExtractionListener() {
                        @Override
                        public void onSuccess(final VimeoVideo video) {
                            // Runs on the main looper after 1000 ms and re-checks the view, which
                            // destroy may have cleared during the wait.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                if (view == null) {
                                    return;
                                }

                                /*
                                 Se obtiene la URL directa del video según su resolución:
                                 360p, 540p o la última disponible.
                                 */
                                float seconds = 0;

                                // After the loop this holds the last key in the stream map's
                                // iteration order, or stays null when there are no streams.
                                String qualities = null;

                                for (String key : video.getStreams().keySet()) {
                                    qualities = key;
                                }

                               String videoPlay;

                                // Prefers 360p, then 540p; otherwise uses the last key found. For
                                // example, a map holding only 720p and 1080p plays whichever key
                                // came last.
                                if( video.getStreams().containsKey("360p") ) {
                                    videoPlay = video.getStreams().get("360p");
                                } else if( video.getStreams().containsKey("540p") ) {
                                    videoPlay = video.getStreams().get("540p");
                                } else {
                                    videoPlay = video.getStreams().get(qualities);
                                }

                                // When the stream map is empty, the plain video URL is used if
                                // present; if neither exists, no player is shown.
                                if (qualities != null) {
                                    Uri videoUri = Uri.parse(videoPlay);
                                    // Passes the local seconds of 0 rather than the field, so
                                    // Vimeo playback starts from the beginning.
                                    view.showPlayerView(videoUri.toString(), seconds, exercise.getVideo().getProveedor());
                                } else if(video.getUrl() != null){
                                    Uri videoUri = Uri.parse(video.getUrl());
                                    view.showPlayerView(videoUri.toString(), seconds, exercise.getVideo().getProveedor());
                                }
                            }, 1000);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            //TODO show error
                            new Handler(Looper.getMainLooper()).post(() -> {
                                // Posted to the main looper so the image container is shown again
                                // on the UI thread, and only while the view exists.
                                if (view != null) {
                                    view.showExerciseImageContainerView();
                                }
                            });
                        }
                    });
        }

    }

    @Override
    public void onAlternativeButtonClicked() {
        // Resets the position and returns the page to its image state before asking for a
        // replacement exercise.
        seconds = 0;
        view.hidePlayerView();
        view.showExerciseImageContainerView();


        // The interactor gets a new ApiService authenticated with the fragment's activity, plus
        // the session, the current detail id and the language. Its results come back to
        // onChangeExerciseSuccess or onChangeExerciseError on this presenter.
        changeExerciseInteractor = new ChangeExerciseCircuitInteractorImp(
                mExecutor,
                mMainThread,
                this,
                new ApiService(new Authentication(view.getActivity())),
                session,
                exercise.getDetailId(),
                 languageRepository.getLanguage());
        changeExerciseInteractor.execute();
    }

    @Override
    public void onContinueButtonClicked() {
        // Example: series 3 with counter 2 raises the counter to 3 and notifies the view. A later
        // continue with counter 3 leaves to the virtual PT screen, as series 0 always does.
        if(repository.getSerie() == series) {

            FragmentUtils.cleanLastFragment(view);
            Actions.openVirtualTrainPt(view);

        } else if (series == 0) {
            FragmentUtils.cleanLastFragment(view);
            Actions.openVirtualTrainPt(view);
        } else {
            repository.setSerie(repository.getSerie()+1);
            view.notifyContinueButtonClicked();
        }
    }

    @Override
    public void onFinishButtonClicked() {
        // Leaves the circuit the same way a completed continue does, whatever the series counter
        // is.
        FragmentUtils.cleanLastFragment(view);
        Actions.openVirtualTrainPt(view);
    }

    @Override
    public void onBackButtonClicked() {
        // Back only matters in fullscreen: the flag is cleared and the view returns to inline
        // playback at the saved position.
        if(fullscreenModeOn) {
            fullscreenModeOn = false;
            view.exitFullscreenMode(exercise.getVideo().getEnlace(), seconds, exercise.getVideo().getProveedor());
        }
    }

    @Override
    public void onFullScreenButtonClicked() {
        // Requires the page to sit inside a CircuitExerciseFragment; requireNonNull throws when
        // there is no parent fragment. The parent presenter then hides its tabs.
        fullscreenModeOn = true;
        view.showFullscreenView(exercise.getVideo().getEnlace(), seconds, exercise.getVideo().getProveedor());
        ((CircuitExerciseFragment)Objects.requireNonNull(view.getParentFragment())).getPresenter().setFullscreenModeOn(true);
    }

    @Override
    public void onChangeSeconds(float seconds) {
        // Called by the view as playback advances, so fullscreen switches resume at this position.
        this.seconds = seconds;
    }

    @Override
    public void onChangeExerciseSuccess(Exercise exercise, int detailId) {
        // A returned id of 0 means no replacement. The current exercise and page stay as they
        // were, and the alternative button is not re-evaluated.
        if(exercise.getId() != 0) {
            this.exercise = exercise;
            // Muestra datos del ejercicio
            view.updateExerciseTitleView(exercise.getNombre());
            view.updateExerciseImageView(exercise.getImagen());

            // Muestra las intrucciones
            view.updateExerciseIntructionsView(exercise.getIntruciones());
        }
    }

    /**
     * Errors leave the page showing the current exercise.
     */
    @Override
    public void onChangeExerciseError(String error) {

    }
}
