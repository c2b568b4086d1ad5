/*
 * Shows one page of a circuit: either an exercise page with titles, up to seven instruction rows,
 * an image and an embedded YouTube or Vimeo video, or, when the exercise id equals the pager
 * adapter's final-page constant, a completion page. newInstance packs the page data, onCreate
 * reads it back to build a CircuitPresenterImp, and from then on the presenter drives the page
 * through the CircuitPresenter.View methods. Clicks, back presses and YouTube playback seconds
 * flow back to the presenter. Video switches between an inline player and a landscape fullscreen
 * player, and each YouTube player is created lazily on first use and then reused.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Instructions;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.repository.impl.ExerciseRepositoryImp;
import com.obveria.workouts.presentation.presenters.CircuitPresenter;
import com.obveria.workouts.presentation.presenters.impl.CircuitPresenterImp;
import com.obveria.workouts.presentation.ui.adapters.CircuitoPagesSliderFragmentPagerAdapter;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.squareup.picasso.Picasso;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.view.VimeoMediaController;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.view.VimeoVideoView;

import java.util.List;

public class CircuitPageFragment extends Fragment implements CircuitPresenter.View, IOnBackPressed {

    private static final String TAG = CircuitPageFragment.class.getSimpleName();

    /**
     * View references bound in onViewCreated; any of them stays null when the inflated layout
     * lacks that id, because the exercise and completed pages inflate different layouts.
     */
    RelativeLayout exerciseContainer;

    /**
     * Seven instruction rows, each made of an icon text (icIcono…), a label (tvIcono…) and a row
     * container (lnIcono…); showExerciseInstructions fills row n from the n-th instruction.
     */
    CustomTextView icIcono;

    CustomTextView icIcono2;

    CustomTextView icIcono3;

    CustomTextView icIcono4;

    CustomTextView icIcono5;

    CustomTextView icIcono6;

    CustomTextView icIcono7;

    TextView tvIcono;

    TextView tvIcono2;

    TextView tvIcono3;

    TextView tvIcono4;

    TextView tvIcono5;

    TextView tvIcono6;

    TextView tvIcono7;

    LinearLayout lnIcono;

    LinearLayout lnIcono2;

    LinearLayout lnIcono3;

    LinearLayout lnIcono4;

    LinearLayout lnIcono5;

    LinearLayout lnIcono6;

    LinearLayout lnIcono7;

    TextView circuitTitleView;

    TextView exerciseTitleView;

    ImageView exerciseImageView;

    CustomTextView btnPlay;

    FrameLayout exerciseImageContainer;

    /**
     * Inline YouTube view; its player is created on the first YouTube call to showPlayerView and
     * then kept in youTubePlayer.
     */
    YouTubePlayerView youTubePlayerView;

    TextView completedTitleView;

    Button finishBtn;

    Button continueBtn;

    CustomTextView btnAlternativo;

    /**
     * Separate YouTube view used only for fullscreen; showFullscreenView shows and initializes it,
     * exitFullscreenMode hides and releases it.
     */
    YouTubePlayerView youTubeFullscreenView;

    /**
     * Fullscreen Vimeo container, with its video view and controller below; the show and exit
     * methods toggle this set against the inline set (fmVideoLayout, vimeoVideoView,
     * vimeoController) so only one set is visible.
     */
    FrameLayout fmVimeoFullVideoLayout;

    VimeoVideoView vimeoFullVideoView;

    FrameLayout fmVideoLayout;

    VimeoVideoView vimeoVideoView;

    VimeoMediaController vimeoFullController;

    VimeoMediaController vimeoController;

    /**
     * Created once in onCreate; every lifecycle callback and click handler below dereferences it.
     */
    private CircuitPresenter presenter;
    private Exercise exercise;
    /**
     * Inline player handed over by the library in onReady; null until that first initialization
     * completes, and exitFullscreenMode calls loadVideo on it without a null check.
     */
    private YouTubePlayer youTubePlayer;
    /**
     * Fullscreen player, set in its own onReady; while it is null, showFullscreenView initializes
     * the fullscreen view instead of reusing a player.
     */
    private YouTubePlayer fullScreenYouTubePlayer = null;

    /**
     * Returns null if called before onCreate has run.
     */
    public CircuitPresenter getPresenter() {
        return presenter;
    }

    /**
     * Stores the page data under the keys onCreate reads back, so the key strings must match in
     * both places. The int values are boxed to Integer by putSerializable, which Bundle.getInt
     * reads back as Integer values.
     */
    public static CircuitPageFragment newInstance(int sesion, String titulo, int series, Exercise exercise) {

        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putSerializable("series", series);
        args.putSerializable("ejercicio", exercise);
        args.putSerializable("sesion", sesion);

        CircuitPageFragment mInstance = new CircuitPageFragment();
        mInstance.setArguments(args);
        return mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must have been set through newInstance; without them getArguments returns null
        // and the next line throws.
        Bundle args = getArguments();
        int sesion = args.getInt("sesion");
        String titulo = args.getString("titulo");
        exercise = (Exercise) args.getSerializable("ejercicio");
        int serie = args.getInt("series");

        // Built in onCreate rather than with the view so the presenter exists before onResume and
        // lives until onDestroy, independent of view recreation.
        createPresenterIfNecessary(sesion, titulo, exercise, serie);

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        int id;
        // The final page is recognised only by its exercise id matching the adapter constant and
        // gets the completed layout; every other id gets the exercise layout.
        if (exercise.getId() != CircuitoPagesSliderFragmentPagerAdapter.CIRCUIT_FINAL_PAGE_ID) {
            id = R.layout.fragment_circuit_exercise;
        } else {
            id = R.layout.fragment_exercise_completed;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(id, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looks up views of both layouts; ids missing from the inflated layout yield null, which
        // is why the listener setup below and many view methods check for null.
        exerciseContainer = (RelativeLayout) view.findViewById(R.id.exerciseContainer);
        icIcono = (CustomTextView) view.findViewById(R.id.ic_icono);
        icIcono2 = (CustomTextView) view.findViewById(R.id.ic_icono2);
        icIcono3 = (CustomTextView) view.findViewById(R.id.ic_icono3);
        icIcono4 = (CustomTextView) view.findViewById(R.id.ic_icono4);
        icIcono5 = (CustomTextView) view.findViewById(R.id.ic_icono5);
        icIcono6 = (CustomTextView) view.findViewById(R.id.ic_icono6);
        icIcono7 = (CustomTextView) view.findViewById(R.id.ic_icono7);
        tvIcono = (TextView) view.findViewById(R.id.tv_icono);
        tvIcono2 = (TextView) view.findViewById(R.id.tv_icono2);
        tvIcono3 = (TextView) view.findViewById(R.id.tv_icono3);
        tvIcono4 = (TextView) view.findViewById(R.id.tv_icono4);
        tvIcono5 = (TextView) view.findViewById(R.id.tv_icono5);
        tvIcono6 = (TextView) view.findViewById(R.id.tv_icono6);
        tvIcono7 = (TextView) view.findViewById(R.id.tv_icono7);
        lnIcono = (LinearLayout) view.findViewById(R.id.lnIcono);
        lnIcono2 = (LinearLayout) view.findViewById(R.id.lnIcono2);
        lnIcono3 = (LinearLayout) view.findViewById(R.id.lnIcono3);
        lnIcono4 = (LinearLayout) view.findViewById(R.id.lnIcono4);
        lnIcono5 = (LinearLayout) view.findViewById(R.id.lnIcono5);
        lnIcono6 = (LinearLayout) view.findViewById(R.id.lnIcono6);
        lnIcono7 = (LinearLayout) view.findViewById(R.id.lnIcono7);
        circuitTitleView = (TextView) view.findViewById(R.id.tv_nombre_circuito);
        exerciseTitleView = (TextView) view.findViewById(R.id.tv_nombre_ejercicio);
        exerciseImageView = (ImageView) view.findViewById(R.id.im_ejercicio);
        btnPlay = (CustomTextView) view.findViewById(R.id.btn_play);
        exerciseImageContainer = (FrameLayout) view.findViewById(R.id.fmImagen);
        youTubePlayerView = (YouTubePlayerView) view.findViewById(R.id.youtube_view);
        completedTitleView = (TextView) view.findViewById(R.id.tv_titulo_completado);
        finishBtn = (Button)  view.findViewById(R.id.btn_finalizar);
        continueBtn = (Button)  view.findViewById(R.id.btn_continuar);
        btnAlternativo = (CustomTextView) view.findViewById(R.id.btn_alternativo);
        youTubeFullscreenView = view.findViewById(R.id.youtubeFullscreenView);
        fmVimeoFullVideoLayout = (FrameLayout) view.findViewById(R.id.fmVimeoFullVideoLayout);
        vimeoFullVideoView = (VimeoVideoView) view.findViewById(R.id.vimeoFullVideoView);
        fmVideoLayout = (FrameLayout) view.findViewById(R.id.fmVideoLayout);
        vimeoVideoView = (VimeoVideoView) view.findViewById(R.id.vimeoVideoView);
        vimeoFullController = (VimeoMediaController) view.findViewById(R.id.vimeoFullController);
        vimeoController = (VimeoMediaController) view.findViewById(R.id.vimeoController);

        if (btnPlay != null) {
            // Tints the play icon with the app's theme color before wiring its click.
            btnPlay.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
            // Each click handler only forwards to the presenter, which decides what the view shows
            // next.
            btnPlay.setOnClickListener(v -> presenter.onPlayButtonClicked());
        }

        if (btnAlternativo != null) {
            btnAlternativo.setOnClickListener(v -> presenter.onAlternativeButtonClicked());
        }

        if (continueBtn != null) {
            continueBtn.setOnClickListener(v -> presenter.onContinueButtonClicked());
        }

        if (finishBtn != null) {
            finishBtn.setOnClickListener(v -> presenter.onFinishButtonClicked());
        }

    }

    @Override
    public void showFullscreenView(String videoUrl, float seconds, String videoProvider) {
        // Hides the exercise content and forces landscape before starting a fullscreen player;
        // exitFullscreenMode restores both.
        exerciseContainer.setVisibility(View.GONE);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Only the provider strings youtube and vimeo start a player; any other value still hides
        // the content and rotates the screen.
        switch (videoProvider) {
            case "youtube":
                // Pauses the inline player, if it has been created, so only the fullscreen video
                // plays.
                if (youTubePlayer != null) {
                    youTubePlayer.pause();
                }

                // Iframe options for the fullscreen view; they are only used by the initialize
                // call below, not when an existing player is reused.
                IFramePlayerOptions iFramePlayerOptions =
                        new IFramePlayerOptions.Builder().autoplay(1).fullscreen(1).build();

                youTubeFullscreenView.setVisibility(View.VISIBLE);

                // First use initializes the view; onReady then stores the player, so later calls
                // take the else branch and just load the new URL at the given start second.
                if (fullScreenYouTubePlayer == null) {
                    youTubeFullscreenView.initialize(new AbstractYouTubePlayerListener() {
                        @Override
                        public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
                            // Reports playback position to the presenter on every tick, like the
                            // inline player does.
                            presenter.onChangeSeconds(second);
                        }

                        @Override
                        public void onReady(YouTubePlayer youTubePlayer) {
                            fullScreenYouTubePlayer = youTubePlayer;
                            fullScreenYouTubePlayer.loadVideo(videoUrl, seconds);
                            fullScreenYouTubePlayer.play();
                        }

                        @Override
                        public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                            // Loops the video: when it ends, it seeks to 0 and plays again.
                            if (state == PlayerConstants.PlayerState.ENDED) {
                                fullScreenYouTubePlayer.seekTo(0);
                                fullScreenYouTubePlayer.play();
                            }
                        }
                    }, true, iFramePlayerOptions);
                } else {
                    fullScreenYouTubePlayer.loadVideo(videoUrl, seconds);
                }
                break;

            case "vimeo":
                fmVideoLayout.setVisibility(View.GONE);
                vimeoVideoView.setVisibility(View.GONE);
                vimeoController.setVisibility(View.GONE);
                fmVimeoFullVideoLayout.setVisibility(View.VISIBLE);
                vimeoFullVideoView.setVisibility(View.VISIBLE);
                vimeoFullController.setVisibility(View.VISIBLE);
                // Attaches the fullscreen controller to the fullscreen view with casting disabled.
                vimeoFullController.configureCastButton(false);
                vimeoFullVideoView.setMediaController(vimeoFullController);
                vimeoFullVideoView.setVideoViewCallback(new VimeoVideoView.VideoViewCallback() {
                    @Override
                    public void onScaleChange(boolean isFullscreen) {
                        // Any scale change from the fullscreen Vimeo view leaves fullscreen,
                        // passing the URL and start seconds captured when fullscreen was entered,
                        // not the current playback position.
                        exitFullscreenMode(videoUrl, seconds, videoProvider);
                    }

                    @Override
                    public void onPause(MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onStart(MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onBufferingStart(MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onBufferingEnd(MediaPlayer mediaPlayer) {

                    }
                });

                // Restarts on completion only while the fullscreen container is still visible, so
                // a finished video does not restart after exitFullscreenMode has hidden it.
                vimeoFullVideoView.setOnCompletionListener(mp -> {
                    if(fmVimeoFullVideoLayout.getVisibility() == View.VISIBLE){
                        vimeoFullVideoView.start();
                    }
                });

                vimeoFullVideoView.setVideoURI(Uri.parse(videoUrl));
                vimeoFullVideoView.start();


                // The int cast truncates the float, e.g. 12.7 becomes 12; a value of 0 or less
                // skips the seek, so playback begins from the start.
                if (seconds > 0) {
                    vimeoFullVideoView.seekTo((int) seconds);
                }
                break;
        }

    }

    @Override
    public void exitFullscreenMode(String videoUrl, float seconds, String videoProvider) {
        // Returns to portrait, undoing the landscape request made in showFullscreenView.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        switch (videoProvider) {
            case "youtube":
                youTubeFullscreenView.setVisibility(View.GONE);
                // Releases the fullscreen view, then reloads the inline player at the given
                // second.
                youTubeFullscreenView.release();
                youTubePlayer.loadVideo(videoUrl, seconds);
                exerciseContainer.setVisibility(View.VISIBLE);
                break;

            case "vimeo":
                // Swaps visibility back to the inline Vimeo set and restarts the inline video from
                // the given second; unlike showPlayerView, the seek here runs even when seconds is
                // 0.
                vimeoVideoView.setVisibility(View.VISIBLE);
                vimeoController.setVisibility(View.VISIBLE);

                fmVimeoFullVideoLayout.setVisibility(View.GONE);
                vimeoFullVideoView.setVisibility(View.GONE);
                vimeoFullController.setVisibility(View.GONE);

                vimeoVideoView.setVideoURI(Uri.parse(videoUrl));
                vimeoVideoView.seekTo((int) seconds);
                vimeoVideoView.start();

                fmVideoLayout.setVisibility(View.VISIBLE);
                exerciseContainer.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void showAlternativeButton() {
        // Null when the inflated layout has no alternative button, as with the other show and hide
        // methods below.
        if (btnAlternativo != null) {
            btnAlternativo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideAlternativeButton() {
        if (btnAlternativo != null) {
            btnAlternativo.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCircuitTitleView(String name) {
        if (circuitTitleView != null) {
            circuitTitleView.setText(name);
        }
    }

    @Override
    public void updateExerciseTitleView(String name) {
        if (exerciseTitleView != null) {
            exerciseTitleView.setText(name);
        }
    }

    @Override
    public void updateExerciseIntructionsView(List<Instructions> instructions) {
        // A null list leaves the instruction rows as the layout declared them.
        if (instructions != null){
            showExerciseInstructions(instructions);
        }
    }

    @Override
    public void showExerciseImageContainerView() {
        if (exerciseImageContainer != null) {
            exerciseImageContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideExerciseImageContainerView() {
        if (exerciseImageContainer != null) {
            exerciseImageContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPlayerView(String videoUrl, float seconds, String videoProvider) {
        // Inline counterpart of showFullscreenView: for YouTube the player is created once and
        // reused, for Vimeo the inline set is shown and the fullscreen set hidden.
        switch (videoProvider) {
            case "youtube":
                if (youTubePlayerView != null) {
                    youTubePlayerView.setVisibility(View.VISIBLE);
                }

                // While youTubePlayer is null, the view is initialized and the video starts from
                // onReady; afterwards the else branch reuses the stored player.
                if (youTubePlayer == null) {
                    youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
                        @Override
                        public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
                            presenter.onChangeSeconds(second);
                        }

                        @Override
                        public void onReady(YouTubePlayer youTubePlayer) {
                            // Qualified with CircuitPageFragment.this because the callback
                            // parameter shadows the field.
                            CircuitPageFragment.this.youTubePlayer = youTubePlayer;
                            youTubePlayer.loadVideo(videoUrl, seconds);
                        }

                        @Override
                        public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                            if (state == PlayerConstants.PlayerState.ENDED) {
                                // Same end-of-video loop as the fullscreen player.
                                youTubePlayer.seekTo(0);
                                youTubePlayer.play();
                            }
                        }
                    }, true);
                } else {
                    youTubePlayer.loadVideo(videoUrl, seconds);
                    // A ready player is loaded at the requested second and then played explicitly.
                    youTubePlayer.play();
                }
                break;

            case "vimeo":
                fmVideoLayout.setVisibility(View.VISIBLE);
                vimeoVideoView.setVisibility(View.VISIBLE);
                vimeoController.setVisibility(View.VISIBLE);
                fmVimeoFullVideoLayout.setVisibility(View.GONE);
                vimeoFullVideoView.setVisibility(View.GONE);
                vimeoFullController.setVisibility(View.GONE);
                vimeoController.configureCastButton(false);
                vimeoVideoView.setMediaController(vimeoController);
                // Marks the controller as not fullscreen, since this is the inline player.
                vimeoController.setmIsFullScreen(false);
                vimeoVideoView.setVideoViewCallback(new VimeoVideoView.VideoViewCallback() {
                    @Override
                    public void onStart(MediaPlayer mediaPlayer) {
                        // Once Vimeo playback starts, the still image is hidden with INVISIBLE, so
                        // it keeps its space in the layout, and the clip loops.
                        exerciseImageView.setVisibility(View.INVISIBLE);
                        mediaPlayer.setLooping(true);
                    }

                    @Override
                    public void onPause(MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onBufferingEnd(MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onScaleChange(boolean isFullscreen) {

                    }

                    @Override
                    public void onBufferingStart(MediaPlayer mediaPlayer) {

                    }
                });

                vimeoVideoView.setVideoURI(Uri.parse(videoUrl));
                vimeoVideoView.start();


                // Same truncation and zero-skip rule as the fullscreen Vimeo start.
                if (seconds > 0) {
                    vimeoVideoView.seekTo((int) seconds);
                }
                break;

        }

    }

    @Override
    public void hidePlayerView() {
        // Media Player
        if (youTubePlayerView != null) {
            youTubePlayerView.setVisibility(View.GONE);
        }
        // Hides the Vimeo containers next to the YouTube view; no player is paused or released
        // here.
        if (fmVimeoFullVideoLayout != null) {
            fmVimeoFullVideoLayout.setVisibility(View.GONE);
        }
        if (fmVideoLayout != null) {
            fmVideoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateExerciseImageView(String exerciseImageUrl) {
       // fit() waits until the ImageView is measured and scales the image to its bounds;
       // centerCrop fills those bounds, cropping the overflow. exerciseImageView is used without a
       // null check.
       Picasso.get().load(exerciseImageUrl).fit().centerCrop().into(exerciseImageView);
    }

    @Override
    public void showExerciseInstructions(List<Instructions> instructions) {
        // Fills at most seven rows, row i from instruction i; entries past index 6 match no case
        // and are dropped. This method only ever makes rows visible and never hides one.
        for (int i = 0; i < instructions.size(); i++) {
            // Builds an HTML hex character reference from the icon code, for example "f00c"
            // becomes "&#xf00c". When getIconUnicode returns null, string concatenation yields
            // "&#xnull", which the icon rows test for and show as an empty icon.
            String icono = "&#x" + instructions.get(i).getIconUnicode();
            String instruction = instructions.get(i).getTexto();
            String valores = instructions.get(i).getValor();
            String unidades = instructions.get(i).getUnidades();
            // getNombre must be non-null, as equals is called on it. For the calculo_peso entry,
            // text and value are blanked but units and icon stay; e.g. units kg yields the label "
            // kg" with two leading spaces.
            if(instructions.get(i).getNombre().equals("calculo_peso")){
                instruction = "";
                valores = "";
            }

            switch (i){
                case 0:
                    lnIcono.setVisibility(View.VISIBLE);
                    tvIcono.setVisibility(View.VISIBLE);
                    icIcono.setVisibility(View.VISIBLE);
                    // Label build, e.g. instruction Squats, value 12, units reps gives " Squats",
                    // then " Squats 12", then " Squats 12 reps". Instruction and units are skipped
                    // when null or empty; the value is always appended after a space.
                    String textEx = "";
                    if(instruction != null && !instruction.equals(""))
                        textEx += " " + instruction;

                    textEx = textEx + " " + valores;

                    if(unidades != null && !unidades.equals(""))
                        textEx = textEx + " " + unidades;
                    tvIcono.setText(textEx);
                    // A null icon code shows no icon; any other code is rendered through
                    // Utils.fromHtml so the character reference becomes its glyph.
                    icIcono.setText(icono.equalsIgnoreCase("&#xnull") ? "" : Utils.fromHtml(icono));
                    break;
                case 1:
                    // Cases 1 to 6 repeat case 0 exactly, each for its own row views.
                    lnIcono2.setVisibility(View.VISIBLE);
                    tvIcono2.setVisibility(View.VISIBLE);
                    icIcono2.setVisibility(View.VISIBLE);
                    String textEx2 = "";
                    if(instruction != null && !instruction.equals(""))
                        textEx2 += " " + instruction;

                    textEx2 = textEx2 + " " + valores;

                    if(unidades != null && !unidades.equals(""))
                        textEx2 = textEx2 + " " + unidades;
                    tvIcono2.setText(textEx2);
                    icIcono2.setText(icono.equalsIgnoreCase("&#xnull") ? "" : Utils.fromHtml(icono));
                    break;
                case 2:
                    lnIcono3.setVisibility(View.VISIBLE);
                    tvIcono3.setVisibility(View.VISIBLE);
                    icIcono3.setVisibility(View.VISIBLE);
                    String textEx3 = "";
                    if(instruction != null && !instruction.equals(""))
                        textEx3 += " " + instruction;

                    textEx3 = textEx3 + " " + valores;

                    if(unidades != null && !unidades.equals(""))
                        textEx3 = textEx3 + " " + unidades;
                    tvIcono3.setText(textEx3);
                    icIcono3.setText(icono.equalsIgnoreCase("&#xnull") ? "" : Utils.fromHtml(icono));
                    break;
                case 3:
                    lnIcono4.setVisibility(View.VISIBLE);
                    tvIcono4.setVisibility(View.VISIBLE);
                    icIcono4.setVisibility(View.VISIBLE);
                    String textEx4 = "";
                    if(instruction != null && !instruction.equals(""))
                        textEx4 += " " + instruction;

                    textEx4 = textEx4 + " " + valores;

                    if(unidades != null && !unidades.equals(""))
                        textEx4 = textEx4 + " " + unidades;
                    tvIcono4.setText(textEx4);
                    icIcono4.setText(icono.equalsIgnoreCase("&#xnull") ? "" : Utils.fromHtml(icono));
                    break;
                case 4:
                    lnIcono5.setVisibility(View.VISIBLE);
                    tvIcono5.setVisibility(View.VISIBLE);
                    icIcono5.setVisibility(View.VISIBLE);
                    String textEx5 = "";
                    if(instruction != null && !instruction.equals(""))
                        textEx5 += " " + instruction;

                    textEx5 = textEx5 + " " + valores;

                    if(unidades != null && !unidades.equals(""))
                        textEx5 = textEx5 + " " + unidades;
                    tvIcono5.setText(textEx5);
                    icIcono5.setText(icono.equalsIgnoreCase("&#xnull") ? "" : Utils.fromHtml(icono));
                    break;
                case 5:
                    lnIcono6.setVisibility(View.VISIBLE);
                    tvIcono6.setVisibility(View.VISIBLE);
                    icIcono6.setVisibility(View.VISIBLE);
                    String textEx6 = "";
                    if(instruction != null && !instruction.equals(""))
                        textEx6 += " " + instruction;

                    textEx6 = textEx6 + " " + valores;

                    if(unidades != null && !unidades.equals(""))
                        textEx6 = textEx6 + " " + unidades;
                    tvIcono6.setText(textEx6);
                    icIcono6.setText(icono.equalsIgnoreCase("&#xnull") ? "" : Utils.fromHtml(icono));
                    break;
                case 6:
                    lnIcono7.setVisibility(View.VISIBLE);
                    tvIcono7.setVisibility(View.VISIBLE);
                    icIcono7.setVisibility(View.VISIBLE);
                    String textEx7 = "";
                    if(instruction != null && !instruction.equals(""))
                        textEx7 += " " + instruction;

                    textEx7 = textEx7 + " " + valores;

                    if(unidades != null && !unidades.equals(""))
                        textEx7 = textEx7 + " " + unidades;
                    tvIcono7.setText(textEx7);
                    icIcono7.setText(icono.equalsIgnoreCase("&#xnull") ? "" : Utils.fromHtml(icono));
                    break;
            }
        }
    }

    @Override
    public void showFinishButton() {
        if (finishBtn != null) {
            finishBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideFinishButton() {
        if (finishBtn != null) {
            finishBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContinueButton() {
        if (continueBtn != null) {
            continueBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideContinueButton() {
        if (continueBtn != null) {
            continueBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFinishButtonTitleView(String name) {
        // Unlike the show and hide methods, this has no null check, so it needs a layout that
        // contains finishBtn.
        finishBtn.setText(name);
    }

    @Override
    public void updateCompletedTitleView(String name) {
        // Also has no null check, so it needs a layout that contains completedTitleView.
        completedTitleView.setText(name);
    }

    /**
     * Forwards the click to the parent fragment's presenter; the cast requires this page to be
     * hosted inside a CircuitExerciseFragment.
     */
    @Override
    public void notifyContinueButtonClicked() {
        ((CircuitExerciseFragment) getParentFragment()).getPresenter().onContinueButtonClicked();
    }

    /**
     * This page has no progress indicator, so both progress calls from the presenter do nothing.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    private void createPresenterIfNecessary(int sesion, String titulo, Exercise exercise, int serie) {
        // The guard keeps one presenter per fragment instance. It receives the executor and
        // main-thread singletons, this fragment as its view, the page arguments and two
        // repositories built from the host activity, which requireActivity needs to be attached.
        if (presenter == null) {
            presenter = new CircuitPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), this, sesion, titulo, exercise, serie,
                    new ExerciseRepositoryImp(requireActivity()), new LanguageRepositoryImp(requireActivity()));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, reporting the press as handled here; what happens next is left to
        // the presenter.
        presenter.onBackButtonClicked();
        return true;
    }
}
