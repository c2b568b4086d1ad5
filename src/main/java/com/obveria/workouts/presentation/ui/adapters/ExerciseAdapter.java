/*
 * Shows a list of exercises as cards. Each card has an image, up to seven instruction rows, an
 * optional countdown that repeats across sets with rest between them, and an optional YouTube or
 * Vimeo video. onBindViewHolder fills each card and wires its click handlers, and the two timer
 * listeners hand control back and forth from set timer to rest timer until the last set ends,
 * playing sounds from a SoundPool built in the constructor. Bound holders and their TimerExercise
 * objects are recorded by position so that removeTimer, removeTimers and pauseVimeoVideos can
 * reset or stop cards from outside. refresh replaces the whole list, and refreshExercise swaps one
 * exercise located by detailId, which is how an alternative exercise requested through
 * ChangeExerciseListener comes back into the list.
 */
package com.obveria.workouts.presentation.ui.adapters;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Instructions;
import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.share.Utils;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.workouts.R;
import com.obveria.workouts.WorkoutCountDownTimer;
import com.obveria.workouts.domain.model.TimerExercise;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtTrainGuiAFragment;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.squareup.picasso.Picasso;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.vimeoextractor.OnVimeoExtractionListener;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.vimeoextractor.VimeoExtractor;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.vimeoextractor.VimeoVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The constructor reads context, activity and properties from the fragment, so the fragment must
 * already be attached when the adapter is created.
 */
public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.MyExerciseHolder> {
    private static final String TAG = ExerciseAdapter.class.getSimpleName();
    private Context context;
    private Fragment fragment;
    /**
     * Adapter-owned list; refresh replaces its contents, not the reference, so positions and
     * getItemCount always read this same object.
     */
    private List<Exercise> ejercicios = new ArrayList<>();
    private ChangeExerciseListener changeExerciseListener;
    private CircuitListener circuitListener;
    /**
     * Holders stored at the adapter position they were last bound to. After recycling, one holder
     * object can sit at more than one index, which is why removeTimers reads each holder's current
     * adapter position instead of trusting the index.
     */
    private ArrayList<MyExerciseHolder> myViewHolders = new ArrayList<>();
    /**
     * Indexed like ejercicios; a bind either overwrites an existing slot or appends when it lands
     * exactly at the end, so the list only grows one position at a time.
     */
    private List<TimerExercise> timerExercises = new ArrayList<>();
    /**
     * Vimeo access token read once from properties and passed to every extraction in loadVideo.
     */
    private String token;

    /**
     * Pool for the short countdown sounds; the three int fields below hold the sample ids that
     * SoundPool.load returned.
     */
    private SoundPool soundPool;
    private int mSoundTic;
    private int mSoundToc;
    private int mSoundTiki;
    /**
     * Ratio of current to maximum music-stream volume, between 0.0 and 1.0, captured once in
     * initSound and used for every playback afterwards.
     */
    private float volume;
    private AudioManager audioManager;
    private static final int streamType = AudioManager.STREAM_MUSIC;
    /**
     * At most five samples can sound at the same time.
     */
    private static final int MAX_STREAMS = 5;
    /**
     * Becomes true on a load-complete callback; playSound stays silent while it is false.
     */
    private boolean loaded;

    public interface ChangeExerciseListener {
        /**
         * Receives the detailId of the card whose alternative button was pressed; a replacement is
         * put back into the list through refreshExercise with that same detailId.
         */
        void onChangeExerciseButtonClicked(int detailId);
    }

    public interface CircuitListener {
        /**
         * Called only when the image is tapped on an exercise whose circuit list is non-empty.
         */
        void onOpenCircuitClicked(Exercise exercise);
    }

    public interface OnViewHoldersLoadListener {
        /**
         * Receives myViewHolders itself, not a copy, each time the last position is bound.
         */
        void exerciseHoldersLoad(ArrayList<MyExerciseHolder> myViewHolders);
    }

    public ExerciseAdapter(Fragment fragment, ChangeExerciseListener changeExerciseListener, CircuitListener circuitListener) {
        // getContext() is read once here; the stored context is later used for string lookups and
        // for the main looper in loadVideo.
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.changeExerciseListener = changeExerciseListener;
        this.circuitListener = circuitListener;
        token = new PropertiesRepositoryImp(fragment.getContext()).getPropertyByName("vimeoDefaultToken");
        // Needs fragment.getActivity() to be non-null, since audio setup and sample loading go
        // through the activity.
        initSound();
    }

    /**
     * Optional; while null, binding the last card notifies no one.
     */
    private OnViewHoldersLoadListener mCallback;
    /**
     * Most recently created holder; loadVideo takes the context for its data source and user agent
     * from this holder's item view.
     */
    private MyExerciseHolder viewHolder;

    // Assign the listener implementing events interface that will receive the events
    public void setOnViewHoldersLoadListener(OnViewHoldersLoadListener listener) {
        this.mCallback = listener;
    }

    @NonNull
    @Override
    public MyExerciseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_exercise, parent, false);
        viewHolder = new MyExerciseHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyExerciseHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: "+position);
        Exercise exercise = this.ejercicios.get(position);
        // Prompt text, visible only when the exercise has no video object (visibility set further
        // down).
        holder.tvDescripcion.setText(this.context.getString(R.string.press_to_start));
        Picasso.get().load(exercise.getImagen()).fit().centerCrop().into(holder.imagen);
        // Each bind starts from the image with both players hidden, so a recycled card never shows
        // the previous exercise's video.
        holder.tvTimerRest.setVisibility(View.GONE);
        holder.fmImagen.setVisibility(View.VISIBLE);
        holder.youTubePlayerView.setVisibility(View.GONE);
        holder.vimeoPlayerView.setVisibility(View.GONE);

        //Allow 0 instructions
        if (exercise.getIntruciones() == null || exercise.getIntruciones().size() == 0) {
            holder.lnInstruciones.setVisibility(View.GONE);
        } else {
            holder.lnInstruciones.setVisibility(View.VISIBLE);
        }
        holder.progressBar.setVisibility(View.GONE);

        // Every bind restarts at set 1 outside rest, even if the card was mid-workout before being
        // recycled.
        holder.timerExercise.setSet(1);
        holder.timerExercise.setRestTime(false);
        holder.timerExercise.setSets(exercise.getSet());
        // Durations are in seconds and become milliseconds with a one-second tick; e.g. duration
        // 30 gives a 30000 ms set timer.
        holder.timerExercise.setSetTimer(new WorkoutCountDownTimer(exercise.getDuration() * 1000L, 1000));
        holder.timerExercise.setRestTimer(new WorkoutCountDownTimer(exercise.getRest() * 1000L, 1000));
        // New timers are cancelled right away, so nothing counts until the timer button is
        // pressed.
        holder.timerExercise.getSetTimer().cancel();
        holder.timerExercise.getRestTimer().cancel();
        // Each bind stores the timer at its adapter position. removeTimers falls back to this list
        // if resetting through the holders fails.
        if (position < timerExercises.size()) timerExercises.set(position, holder.timerExercise); else if (position == timerExercises.size()) timerExercises.add(holder.timerExercise);

        // The button tag holds its state: false means stopped, true means running, and null means
        // all sets have finished.
        holder.btnTimer.setTag(false);
        // Timer, time and play controls take the app theme color from the item's context.
        holder.btnTimer.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(Objects.requireNonNull(holder.itemView.getContext())));
        holder.tvTime.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(Objects.requireNonNull(holder.itemView.getContext())));
        holder.btnPlay.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(Objects.requireNonNull(holder.itemView.getContext())));
        holder.btnTimer.setOnClickListener(v -> {
            // After the last set the tag is null: the card is reset to set 1 and full duration,
            // the tag set to false, and a second click then takes the false branch and starts a
            // new run at once.
            if (v.getTag() == null) {
                holder.timerExercise.setSet(1);
                holder.tvTimerRest.setVisibility(View.GONE);
                holder.tvSets.setText(String.format("%s/%s", holder.timerExercise.getSet(), holder.timerExercise.getSets()));
                holder.tvTime.setText(getPrintableRemainingTime(exercise.getDuration()));
                holder.btnTimer.setText(Utils.fromHtml("&#xe9ff;"));
                holder.btnTimer.setTag(false);
                holder.btnTimer.callOnClick();
            } else if (!(Boolean) v.getTag()) { // Play button
                holder.btnTimer.setText(Utils.fromHtml("&#xe9fe;"));
                // Starts whichever timer matches the rest flag, so a pause during rest resumes the
                // rest countdown.
                if (holder.timerExercise.isRestTime()) {
                    holder.timerExercise.getRestTimer().start();
                } else {
                    holder.timerExercise.getSetTimer().start();
                }
                holder.btnTimer.setTag(true);
            } else { // Stop button
                holder.btnTimer.setText(Utils.fromHtml("&#xe9ff;"));
                if (holder.timerExercise.isRestTime()) {
                    holder.timerExercise.getRestTimer().cancel();
                } else {
                    holder.timerExercise.getSetTimer().cancel();
                }
                holder.btnTimer.setTag(false);
            }
        });
        // e.g. a duration of 90 shows 01:30 before the timer starts.
        holder.tvTime.setText(getPrintableRemainingTime(exercise.getDuration()));
        holder.tvSets.setText(String.format("%s/%s", holder.timerExercise.getSet(), holder.timerExercise.getSets()));

        holder.timerExercise.getSetTimer().setCountDownTimerListener(new WorkoutCountDownTimer.CountDownTimerListener() {
            @Override
            public void onCountDownTick(long secondsUntilFinished) {
                // A positive count shows the time left; zero shows 00:00 and plays the tic; a
                // negative count calls onFinish directly and then cancels the timer.
                if (secondsUntilFinished > 0) {
                    holder.tvTime.setText(getPrintableRemainingTime(secondsUntilFinished));
                } else if (secondsUntilFinished < 0) {
                    holder.timerExercise.getSetTimer().onFinish();
                    holder.timerExercise.getSetTimer().cancel();
                } else {
                    holder.tvTime.setText("00:00");
                    playSound(mSoundTic);
                }
            }

            @Override
            public void onCountDownFinished() {
                // With 3 sets: after set 1 the count becomes 2 and rest begins; after set 3 the
                // test 3 < 3 fails and the card shows the continue message instead.
                if (holder.timerExercise.getSet() < holder.timerExercise.getSets()) {
                    holder.timerExercise.setRestTime(true);
                    // The set number is advanced before rest, so the rest label already shows the
                    // coming set, e.g. DESCANSA 2/3.
                    holder.timerExercise.setSet(holder.timerExercise.getSet() + 1);
                    holder.tvTime.setText(getPrintableRemainingTime(exercise.getRest()));
                    holder.tvSets.setText(String.format("%s/%s", holder.timerExercise.getSet(), holder.timerExercise.getSets()));
                    holder.tvTimerRest.setVisibility(View.VISIBLE);
                    holder.tvTimerRest.setText(String.format("DESCANSA\n%s/%s", holder.timerExercise.getSet(), holder.timerExercise.getSets()));
                    // Rest is rewound to its full length and started one second later through a
                    // Handler on the current thread's looper.
                    holder.timerExercise.getRestTimer().setRemainingTimeInSecs(exercise.getRest());
                    new Handler().postDelayed(() -> holder.timerExercise.getRestTimer().start(), 1000);
                } else {
                    holder.tvTimerRest.setVisibility(View.VISIBLE);
                    holder.tvTimerRest.setText(context.getString(R.string.continue_next_exercise).toUpperCase());
                    holder.btnTimer.setText(Utils.fromHtml("&#xe9ff;"));
                    holder.tvTime.setText("00:00");
                    holder.timerExercise.setRestTime(false);
                    holder.timerExercise.getSetTimer().setRemainingTimeInSecs(exercise.getDuration());
                    holder.btnTimer.setTag(null);
                }
            }
        });

        holder.timerExercise.getRestTimer().setCountDownTimerListener(new WorkoutCountDownTimer.CountDownTimerListener() {
            @Override
            public void onCountDownTick(long secondsUntilFinished) {
                if (secondsUntilFinished > 0) {
                    holder.tvTime.setText(getPrintableRemainingTime(secondsUntilFinished));
                    // The tic plays on each of the last three seconds of rest (3, 2, 1), and the
                    // toc at zero.
                    if (secondsUntilFinished <= 3) {
                        playSound(mSoundTic);
                    }
                } else if (secondsUntilFinished < 0) {
                    holder.timerExercise.getRestTimer().onFinish();
                    holder.timerExercise.getRestTimer().cancel();
                } else {
                    playSound(mSoundToc);
                    holder.tvTime.setText("00:00");
                }
            }

            @Override
            public void onCountDownFinished() {
                // The set number was already advanced when rest began and never passes sets, so
                // this holds whenever rest follows a set; the set timer is rewound and started one
                // second later.
                if (holder.timerExercise.getSet() <= holder.timerExercise.getSets()) {
                    holder.timerExercise.setRestTime(false);
                    holder.tvTimerRest.setVisibility(View.GONE);
                    holder.tvTime.setText(getPrintableRemainingTime(exercise.getDuration()));
                    holder.timerExercise.getSetTimer().setRemainingTimeInSecs(exercise.getDuration());
                    // The method reference binds this timer object now, so a rebind within that
                    // second that installs new timers does not change which timer starts.
                    WorkoutCountDownTimer setTimer = holder.timerExercise.getSetTimer();
                    new Handler().postDelayed(setTimer::start, 1000);
                }
            }
        });
        int visible;
        if (fragment instanceof VirtualPtTrainGuiAFragment) { // Timer buttons only in the guided training screen
            if (exercise.isTimer()) {
                visible = View.VISIBLE;
            } else {
                visible = View.GONE;
            }
        } else {
            visible = View.GONE;
        }
        holder.lnTimer.setVisibility(visible);

        // A first instruction named descripcion, in any letter case, is shown in its own text view
        // and removed while the rows are drawn, then put back at the front, so it never takes an
        // icon row.
        boolean isDescription = false;
        if (exercise.getIntruciones() != null && exercise.getIntruciones().size() > 0) {
            if (exercise.getIntruciones().get(0).getNombre().equalsIgnoreCase("descripcion")) {
                isDescription = true;
                holder.tvIntruccionDescripcion.setVisibility(View.VISIBLE);
                holder.tvIntruccionDescripcion.setText(exercise.getIntruciones().get(0).getValor());
                // This removal changes the exercise's own instruction list; the re-add at the end
                // of this block restores its size.
                exercise.getIntruciones().remove(0);
            } else {
                holder.tvIntruccionDescripcion.setVisibility(View.GONE);
            }

            // The separator is hidden when exactly one instruction row remains.
            holder.separador.setVisibility(exercise.getIntruciones().size() == 1 ? View.GONE : View.VISIBLE);

            // All seven rows are hidden and their text cleared first, so a recycled card keeps
            // none of its old rows.
            holder.lnIcono.setVisibility(View.GONE);
            holder.icIcono.setVisibility(View.GONE);
            holder.tvIcono.setVisibility(View.GONE);
            holder.tvIcono.setText("");
            holder.lnIcono2.setVisibility(View.GONE);
            holder.icIcono2.setVisibility(View.GONE);
            holder.tvIcono2.setVisibility(View.GONE);
            holder.tvIcono2.setText("");
            holder.lnIcono3.setVisibility(View.GONE);
            holder.icIcono3.setVisibility(View.GONE);
            holder.tvIcono3.setVisibility(View.GONE);
            holder.tvIcono3.setText("");
            holder.lnIcono4.setVisibility(View.GONE);
            holder.icIcono4.setVisibility(View.GONE);
            holder.tvIcono4.setVisibility(View.GONE);
            holder.tvIcono4.setText("");
            holder.lnIcono5.setVisibility(View.GONE);
            holder.icIcono5.setVisibility(View.GONE);
            holder.tvIcono5.setVisibility(View.GONE);
            holder.tvIcono5.setText("");
            holder.lnIcono6.setVisibility(View.GONE);
            holder.icIcono6.setVisibility(View.GONE);
            holder.tvIcono6.setVisibility(View.GONE);
            holder.tvIcono6.setText("");
            holder.lnIcono7.setVisibility(View.GONE);
            holder.icIcono7.setVisibility(View.GONE);
            holder.tvIcono7.setVisibility(View.GONE);
            holder.tvIcono7.setText("");

            for (int j = 0; j < exercise.getIntruciones().size(); j++) {
                // Instruction i fills row i+1; the switch has cases 0 to 6 only, so instructions
                // past the seventh get no row.
                for (int i = 0; i < exercise.getIntruciones().size(); i++) {
                    // Icon codes become HTML hex entities, e.g. "e900" gives "&#xe900". A null
                    // code concatenates to "&#xnull", which is shown as no icon.
                    String icon = "&#x" + exercise.getIntruciones().get(i).getIconUnicode();
                    String tipo = exercise.getIntruciones().get(i).getTexto();
                    String valor = exercise.getIntruciones().get(i).getValor();
                    String unidades = exercise.getIntruciones().get(i).getUnidades();
                    // For calculo_peso the label and value are blanked, so the row shows only the
                    // units, e.g. units kg give two spaces then kg.
                    if (exercise.getIntruciones().get(i).getNombre().equals("calculo_peso")) {
                        tipo = "";
                        valor = "";
                    }

                    switch (i) {
                        case 0:
                            holder.lnIcono.setVisibility(View.VISIBLE);
                            holder.tvIcono.setVisibility(View.VISIBLE);
                            holder.icIcono.setVisibility(View.VISIBLE);
                            // Row text is an optional space plus label, then a space plus value,
                            // then an optional space plus units; e.g. label Reps, value 12 and no
                            // units give " Reps 12".
                            holder.tvIcono.setText(((tipo != null && !tipo.equals("")) ? " " + tipo : "") + " " + valor + (unidades != null && !unidades.equals("") ? " " + unidades : ""));
                            holder.icIcono.setText(icon.equalsIgnoreCase("&#xnull") ? "" : Utils.fromHtml(icon));
                            break;
                        case 1:
                            holder.lnIcono2.setVisibility(View.VISIBLE);
                            holder.tvIcono2.setVisibility(View.VISIBLE);
                            holder.icIcono2.setVisibility(View.VISIBLE);
                            holder.tvIcono2.setText(((tipo != null && !tipo.equals("")) ? " " + tipo : "") + " " + valor + (unidades != null && !unidades.equals("") ? " " + unidades : ""));
                            holder.icIcono2.setText(icon.equalsIgnoreCase("&#xnull") ? "" : Utils.fromHtml(icon));
                            break;
                        case 2:
                            holder.lnIcono3.setVisibility(View.VISIBLE);
                            holder.tvIcono3.setVisibility(View.VISIBLE);
                            holder.icIcono3.setVisibility(View.VISIBLE);
                            holder.tvIcono3.setText(((tipo != null && !tipo.equals("")) ? " " + tipo : "") + " " + valor + (unidades != null && !unidades.equals("") ? " " + unidades : ""));
                            holder.icIcono3.setText(icon.equalsIgnoreCase("&#xnull") ? "" : Utils.fromHtml(icon));
                            break;
                        case 3:
                            holder.lnIcono4.setVisibility(View.VISIBLE);
                            holder.tvIcono4.setVisibility(View.VISIBLE);
                            holder.icIcono4.setVisibility(View.VISIBLE);
                            holder.tvIcono4.setText(((tipo != null && !tipo.equals("")) ? " " + tipo : "") + " " + valor + (unidades != null && !unidades.equals("") ? " " + unidades : ""));
                            holder.icIcono4.setText(icon.equalsIgnoreCase("&#xnull") ? "" : Utils.fromHtml(icon));
                            break;
                        case 4:
                            holder.lnIcono5.setVisibility(View.VISIBLE);
                            holder.tvIcono5.setVisibility(View.VISIBLE);
                            holder.icIcono5.setVisibility(View.VISIBLE);
                            holder.tvIcono5.setText(((tipo != null && !tipo.equals("")) ? " " + tipo : "") + " " + valor + (unidades != null && !unidades.equals("") ? " " + unidades : ""));
                            holder.icIcono5.setText(icon.equalsIgnoreCase("&#xnull") ? "" : Utils.fromHtml(icon));
                            break;
                        case 5:
                            holder.lnIcono6.setVisibility(View.VISIBLE);
                            holder.tvIcono6.setVisibility(View.VISIBLE);
                            holder.icIcono6.setVisibility(View.VISIBLE);
                            holder.tvIcono6.setText(((tipo != null && !tipo.equals("")) ? " " + tipo : "") + " " + valor + (unidades != null && !unidades.equals("") ? " " + unidades : ""));
                            holder.icIcono6.setText(icon.equalsIgnoreCase("&#xnull") ? "" : Utils.fromHtml(icon));
                            break;
                        case 6:
                            holder.lnIcono7.setVisibility(View.VISIBLE);
                            holder.tvIcono7.setVisibility(View.VISIBLE);
                            holder.icIcono7.setVisibility(View.VISIBLE);
                            holder.tvIcono7.setText(((tipo != null && !tipo.equals("")) ? " " + tipo : "") + " " + valor + (unidades != null && !unidades.equals("") ? " " + unidades : ""));
                            holder.icIcono7.setText(icon.equalsIgnoreCase("&#xnull") ? "" : Utils.fromHtml(icon));
                            break;
                    }
                }
            }
            // The re-added entry is a new Instructions holding only the name and the value read
            // back from the text view; other fields of the removed entry are not carried over.
            if (isDescription) {
                Instructions description = new Instructions();
                description.setNombre("descripcion");
                description.setValor(holder.tvIntruccionDescripcion.getText().toString());
                exercise.getIntruciones().add(0, description);
            }
        }
        // The play tag holds the YouTube playback second as a float; each bind resets it to 0, and
        // onCurrentSecond keeps it current so a later load resumes there.
        holder.btnPlay.setTag(0f);
        // Hidden with INVISIBLE, which keeps its space in the layout, when there are no
        // alternative exercises.
        holder.btnAlternativo.setVisibility(exercise.getEjerciciosAlternativos() == null || exercise.getEjerciciosAlternativos().size() == 0 ? View.INVISIBLE : View.VISIBLE);
        // Play shows only when the video has both a link and a provider.
        holder.btnPlay.setVisibility(exercise.getVideo() == null ||
                exercise.getVideo().getEnlace() == null ||
                exercise.getVideo().getProveedor() == null ? View.INVISIBLE : View.VISIBLE);
        // The prompt shows only when there is no video object at all; a video with a missing link
        // hides both prompt and play.
        holder.tvDescripcion.setVisibility(exercise.getVideo() == null ? View.VISIBLE : View.INVISIBLE);
        holder.tvNombre.setText(exercise.getNombre());

        // Switching to an alternative exercise stops both timers and resets the timer display. It
        // also shows the progress bar and hides play until refreshExercise rebinds the card. This
        // path allows getVideo() to be null; a Vimeo player exists once play was pressed.
        holder.btnAlternativo.setOnClickListener(v -> {
            holder.timerExercise.getSetTimer().cancel();
            holder.timerExercise.getRestTimer().cancel();
            holder.tvTimerRest.setVisibility(View.GONE);
            holder.tvSets.setText(String.format("%s/%s", holder.timerExercise.getSet(), holder.timerExercise.getSets()));
            holder.tvTime.setText(getPrintableRemainingTime(exercise.getDuration()));
            holder.btnTimer.setText(Utils.fromHtml("&#xe9ff;"));
            holder.btnTimer.setTag(false);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.btnPlay.setVisibility(View.GONE);
            changeExerciseListener.onChangeExerciseButtonClicked(exercise.getDetailId());
            if (exercise.getVideo() != null && "vimeo".equals(exercise.getVideo().getProveedor()) && holder.player != null) {
                holder.player.clearVideoSurface();
            }
        });

        // Any exception while starting a player puts the image back and is only printed.
        holder.btnPlay.setOnClickListener(v -> {
            try {
                holder.fmImagen.setVisibility(View.GONE);
                // A switch on a null String throws NullPointerException, which lands in the catch
                // below.
                switch (exercise.getVideo().getProveedor()) {
                    case "youtube":
                        holder.youTubePlayerView.setVisibility(View.VISIBLE);

                        // The YouTube view is initialized once per holder; later presses reuse the
                        // player saved in onReady and reload from the second stored in the play
                        // tag.
                        if (holder.youTubePlayer == null) {
                            IFramePlayerOptions options = new IFramePlayerOptions
                                    .Builder()
                                    .autoplay(1)
                                    .fullscreen(0)
                                    .build();

                            holder.youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
                                @Override
                                public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
                                    // e.g. a video paused at 12.5 s and played again loads from
                                    // 12.5, until the next bind resets the tag to 0.
                                    holder.btnPlay.setTag(second);
                                }

                                @Override
                                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                                    holder.youTubePlayer = youTubePlayer;
                                    holder.youTubePlayer.loadVideo(exercise.getVideo().getEnlace(), (float) holder.btnPlay.getTag());
                                    holder.youTubePlayer.play();
                                }

                                @Override
                                public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                                    // On ENDED the video seeks to 0 and plays again, so it loops.
                                    if (state == PlayerConstants.PlayerState.ENDED) {
                                        youTubePlayer.seekTo(0);
                                        youTubePlayer.play();
                                    }
                                }
                            }, true, options);
                        } else {
                            holder.youTubePlayer.loadVideo(exercise.getVideo().getEnlace(), (float) holder.btnPlay.getTag());
                            holder.youTubePlayer.play();
                        }

                        break;
                    case "vimeo":
                        // Vimeo players on other cards that are still loading are stopped first; a
                        // new ExoPlayer is built on each press and stored in the holder.
                        pauseVimeoVideos();
                        holder.vimeoPlayerView.setVisibility(View.VISIBLE);
                        holder.player = new SimpleExoPlayer.Builder(holder.itemView.getContext(), new DefaultRenderersFactory(holder.itemView.getContext())).build();
                        loadVideo(exercise.getVideo().getEnlace(), holder.vimeoPlayerView, holder.player, holder.player.getCurrentPosition());
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                holder.fmImagen.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        });

        // A circuit takes precedence over the video: with one, the tap opens it; otherwise the tap
        // acts as the play button, and only when play is visible.
        holder.imagen.setOnClickListener(view -> {
            if (exercise.getCircuito() != null && exercise.getCircuito().size() > 0) {
                circuitListener.onOpenCircuitClicked(exercise);
            } else {
                if (holder.btnPlay.getVisibility() == View.VISIBLE) {
                    holder.btnPlay.callOnClick();
                }
            }
        });
        try {
            // The holder is kept at its adapter position, a rebind replacing the one there. If the
            // list is shorter than position, add throws and the error is logged. When the last
            // position is bound, the listener receives the whole list.
            if (position < myViewHolders.size()) myViewHolders.set(position, holder); else myViewHolders.add(position, holder);
            if (position == ejercicios.size() - 1) {
                // Once the last item is bound, hand all holders to the listener
                if (mCallback != null) {
                    mCallback.exerciseHoldersLoad(myViewHolders);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return ejercicios.size();
    }

    /**
     * Copies the given list and rebinds every card; myViewHolders and timerExercises are not
     * cleared but are overwritten by position as cards bind again.
     */
    public void refresh(List<Exercise> ejercicios) {
        this.ejercicios.clear();
        this.ejercicios.addAll(ejercicios);
        notifyDataSetChanged();
    }

    /**
     * Stops loading Vimeo players when the replacement is a Vimeo video, then puts the exercise at
     * the position matching detailId and rebinds only that card; an unknown detailId changes
     * nothing.
     */
    public void refreshExercise(Exercise exercise, int detailId) {
        if (exercise.getVideo() != null && "vimeo".equals(exercise.getVideo().getProveedor())) {
            pauseVimeoVideos();
        }
        int position = getPositionExercise(detailId);
        if (position != -1) {
            this.ejercicios.set(position, exercise);
            notifyItemChanged(position);
        }
    }

    /**
     * Linear search returning the first position whose detailId matches, or -1 when none does;
     * with duplicates the earliest position wins.
     */
    private int getPositionExercise(int detailId) {
        for (int i = 0; i < this.ejercicios.size(); i++) {
            if (this.ejercicios.get(i).getDetailId() == detailId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Holds view references looked up once, plus the per-card players and timer state that the
     * adapter's listeners share; player and youTubePlayer stay null until play is first pressed
     * for that provider.
     */
    public static class MyExerciseHolder extends RecyclerView.ViewHolder {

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
        TextView tvNombre;
        ImageView imagen;
        CustomTextView btnAlternativo;
        CustomTextView btnPlay;
        LinearLayout lnInstruciones;
        FrameLayout fmImagen;
        FrameLayout fmImagenTitulo;
        YouTubePlayerView youTubePlayerView;
        PlayerView vimeoPlayerView;
        TextView tvDescripcion;
        TextView tvIntruccionDescripcion;
        TextView tvTimerRest;
        View separador;
        LinearLayout lnTimer;
        CustomTextView btnTimer;
        TextView tvTime;
        TextView tvSets;
        ProgressBar progressBar;
        com.google.android.exoplayer2.SimpleExoPlayer player;
        YouTubePlayer youTubePlayer;
        /**
         * One TimerExercise per holder for its whole life; each bind replaces its two timers but
         * keeps the object.
         */
        TimerExercise timerExercise;

        public MyExerciseHolder(@NonNull View itemView) {
            super(itemView);
            icIcono = (CustomTextView) itemView.findViewById(R.id.ic_icono);
            icIcono2 = (CustomTextView) itemView.findViewById(R.id.ic_icono2);
            icIcono3 = (CustomTextView) itemView.findViewById(R.id.ic_icono3);
            icIcono4 = (CustomTextView) itemView.findViewById(R.id.ic_icono4);
            icIcono5 = (CustomTextView) itemView.findViewById(R.id.ic_icono5);
            icIcono6 = (CustomTextView) itemView.findViewById(R.id.ic_icono6);
            icIcono7 = (CustomTextView) itemView.findViewById(R.id.ic_icono7);
            tvIcono = (TextView) itemView.findViewById(R.id.tv_icono);
            tvIcono2 = (TextView) itemView.findViewById(R.id.tv_icono2);
            tvIcono3 = (TextView) itemView.findViewById(R.id.tv_icono3);
            tvIcono4 = (TextView) itemView.findViewById(R.id.tv_icono4);
            tvIcono5 = (TextView) itemView.findViewById(R.id.tv_icono5);
            tvIcono6 = (TextView) itemView.findViewById(R.id.tv_icono6);
            tvIcono7 = (TextView) itemView.findViewById(R.id.tv_icono7);
            lnIcono = (LinearLayout) itemView.findViewById(R.id.lnIcono);
            lnIcono2 = (LinearLayout) itemView.findViewById(R.id.lnIcono2);
            lnIcono3 = (LinearLayout) itemView.findViewById(R.id.lnIcono3);
            lnIcono4 = (LinearLayout) itemView.findViewById(R.id.lnIcono4);
            lnIcono5 = (LinearLayout) itemView.findViewById(R.id.lnIcono5);
            lnIcono6 = (LinearLayout) itemView.findViewById(R.id.lnIcono6);
            lnIcono7 = (LinearLayout) itemView.findViewById(R.id.lnIcono7);
            tvNombre = (TextView) itemView.findViewById(R.id.tv_nombre_ejercicio);
            imagen = (ImageView) itemView.findViewById(R.id.im_ejercicio);
            btnAlternativo = (CustomTextView) itemView.findViewById(R.id.btn_alternativo);
            btnPlay = (CustomTextView) itemView.findViewById(R.id.btn_play);
            lnInstruciones = (LinearLayout) itemView.findViewById(R.id.ln_instruciones);
            fmImagen = (FrameLayout) itemView.findViewById(R.id.fmImagen);
            fmImagenTitulo = (FrameLayout) itemView.findViewById(R.id.fm_imagen_titulo);
            youTubePlayerView = (YouTubePlayerView) itemView.findViewById(R.id.youtube_view);
            vimeoPlayerView = (PlayerView) itemView.findViewById(R.id.vimeoPlayerView);
            tvDescripcion = (TextView) itemView.findViewById(R.id.tv_muestra);
            tvIntruccionDescripcion = (TextView) itemView.findViewById(R.id.tv_descripcion);
            tvTimerRest = (TextView) itemView.findViewById(R.id.tv_timer_rest);
            separador = (View) itemView.findViewById(R.id.separador);
            lnTimer = (LinearLayout) itemView.findViewById(R.id.lnTimer);
            btnTimer = (CustomTextView) itemView.findViewById(R.id.btnTimer);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvSets = (TextView) itemView.findViewById(R.id.tvSets);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            timerExercise = new TimerExercise();
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds with two-digit padding and returns
     * minutes:seconds; e.g. 125 gives mins 2 and secs 5, so "02:05".
     */
    private String getPrintableRemainingTime(long remainingTimeInSecs) {
        long hs = remainingTimeInSecs / 3600;
        remainingTimeInSecs -= (3600 * hs);
        long mins = remainingTimeInSecs / 60;
        remainingTimeInSecs -= (60 * mins);
        long secs = remainingTimeInSecs;

        String hss = hs + "";
        String mmss = mins + "";
        String sss = secs + "";
        if (hs < 10) {
            hss = "0" + hs;
        }
        if (mins < 10) {
            mmss = "0" + mins;
        }
        if (secs < 10) {
            sss = "0" + secs;
        }
        return String.format("%s:%s", mmss, sss);
    }

    /**
     * Builds the SoundPool and starts the asynchronous loading of the samples; it must run before
     * any playSound call, which the constructor ensures.
     */
    private void initSound() {
        //get the AudioManager
        audioManager = (AudioManager) fragment.getActivity().getSystemService(Context.AUDIO_SERVICE);

        //get current volume
        float currentVolume = audioManager.getStreamVolume(streamType);

        //get maximum volume
        float maxVolume = audioManager.getStreamMaxVolume(streamType);

        //Convert volume to range 0.0 to 1.0
        volume = currentVolume / maxVolume;

        // Hardware volume keys in the activity now adjust the music stream, the same stream the
        // volume ratio is read from.
        fragment.getActivity().setVolumeControlStream(streamType);


        // Marks the samples as short sonification sounds rather than media.
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setAudioAttributes(attrs).setMaxStreams(MAX_STREAMS);

        this.soundPool = builder.build();
        // The flag turns true on the first load-complete callback, and status is not checked.
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> loaded = true);

        // Each load returns its sample id immediately, before loading finishes.
        mSoundTic = soundPool.load(fragment.getActivity(), R.raw.tic, 1);
        mSoundToc = soundPool.load(fragment.getActivity(), R.raw.toc, 1);
        mSoundTiki = soundPool.load(fragment.getActivity(), R.raw.tiki, 1);
    }

    /**
     * Plays the sample once (loop 0) at normal rate, priority 1, with the same volume on both
     * channels.
     */
    private void playSound(int soundID) {
        if (loaded) {
            soundPool.play(soundID, volume, volume, 1, 0, 1f);
        }
    }

    /**
     * Resets one card to idle: set 1, both timers stopped and rewound to the exercise's duration
     * and rest, timer button stopped, and the image shown instead of any video. position must be a
     * valid index into ejercicios.
     */
    public void removeTimer(@NonNull final MyExerciseHolder holder, final int position) {
        holder.timerExercise.setRestTime(false);
        holder.timerExercise.setSet(1);
        holder.timerExercise.setSets(this.ejercicios.get(position).getSet());
        holder.timerExercise.getRestTimer().cancel();
        holder.timerExercise.getSetTimer().cancel();
        holder.timerExercise.getSetTimer().setRemainingTimeInSecs(this.ejercicios.get(position).getDuration());
        holder.timerExercise.getRestTimer().setRemainingTimeInSecs(this.ejercicios.get(position).getRest());
        holder.tvTimerRest.setVisibility(View.GONE);
        // e.g. an exercise with 4 sets shows 1/4.
        holder.tvSets.setText(String.format("%s/%s", 1, this.ejercicios.get(position).getSet()));
        holder.tvTime.setText(getPrintableRemainingTime(this.ejercicios.get(position).getDuration()));
        holder.btnTimer.setText(Utils.fromHtml("&#xe9ff;"));
        holder.btnTimer.setTag(false);
        // Both players' views are hidden; only a Vimeo player additionally has its surface
        // cleared.
        holder.vimeoPlayerView.setVisibility(View.GONE);
        holder.youTubePlayerView.setVisibility(View.GONE);
        if (this.ejercicios != null) {
            if (this.ejercicios.get(position) != null) {
                if (this.ejercicios.get(position).getVideo() != null && this.ejercicios.get(position).getVideo().getProveedor() != null) {
                    if (this.ejercicios.get(position).getVideo().getProveedor().equals("vimeo")) {
                        if (holder.player != null) {
                            holder.player.clearVideoSurface();
                        }
                    }
                }
            }
        }
        holder.fmImagen.setVisibility(View.VISIBLE);
    }

    /**
     * Only players for which isLoading() is true are stopped, with the card switched back to its
     * image; any error is printed and the remaining holders in the list are not visited.
     */
    public void pauseVimeoVideos() {
        try {
            if (myViewHolders != null) {
                if (!myViewHolders.isEmpty()) {
                    for (int i = 0; i < myViewHolders.size() - 1; i++) {
                        ExerciseAdapter.MyExerciseHolder holder = myViewHolders.get(i);
                        if (holder.player != null) {
                            if (holder.player.isLoading()) {
                                holder.player.stop();
                                holder.vimeoPlayerView.setVisibility(View.GONE);
                                holder.fmImagen.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets every bound holder to set 1 with both timers stopped and rewound. Holders are matched
     * to exercises by their current adapter position.
     */
    public void removeTimers() {
        try {
            if (myViewHolders != null) {
                if (!myViewHolders.isEmpty()) {
                    for (int i = 0; i < myViewHolders.size(); i++) {
                        ExerciseAdapter.MyExerciseHolder holder = myViewHolders.get(i);
                        int p = holder.getAdapterPosition();
                        // Holders not currently bound report NO_POSITION and are skipped; a holder
                        // listed at several indexes is simply reset again with the same values.
                        if (p == RecyclerView.NO_POSITION) continue;
                        holder.timerExercise.setRestTime(false);
                        holder.timerExercise.setSet(1);
                        holder.timerExercise.setSets(ejercicios.get(p).getSet());
                        holder.timerExercise.getRestTimer().cancel();
                        holder.timerExercise.getSetTimer().cancel();
                        holder.timerExercise.getSetTimer().setRemainingTimeInSecs(ejercicios.get(p).getDuration());
                        holder.timerExercise.getRestTimer().setRemainingTimeInSecs(ejercicios.get(p).getRest());
                        holder.tvTimerRest.setVisibility(View.GONE);
                        holder.tvSets.setText(String.format("%s/%s", 1, ejercicios.get(p).getSet()));
                        holder.tvTime.setText(getPrintableRemainingTime(ejercicios.get(p).getDuration()));
                        holder.btnTimer.setText(Utils.fromHtml("&#xe9ff;"));
                        holder.btnTimer.setTag(false);
                    }
                }
            }
        } catch (Exception e) {
            // If the holder pass throws, the per-position TimerExercise list is reset instead,
            // pairing index i with exercise i; only timer state is reset here, not the views.
            try {
                for (int i = 0; i < timerExercises.size(); i++) {
                    TimerExercise timer = timerExercises.get(i);
                    timer.setRestTime(false);
                    timer.setSet(1);
                    timer.setSets(ejercicios.get(i).getSet());
                    timer.getRestTimer().cancel();
                    timer.getSetTimer().cancel();
                    timer.getSetTimer().setRemainingTimeInSecs(ejercicios.get(i).getDuration());
                    timer.getRestTimer().setRemainingTimeInSecs(ejercicios.get(i).getRest());
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * Stream URL chosen by the most recent successful extraction; shared by all cards and written
     * just before it is parsed.
     */
    private String hdStreamuRL;

    /**
     * Asks VimeoExtractor for the video with the stored token; on success, one second later on the
     * main looper, it builds a progressive source, attaches the player to the view, starts it and
     * repeats the clip.
     */
    private void loadVideo(String video, final PlayerView mVideoView, final SimpleExoPlayer player, final long mSeekPosition) {
        VimeoExtractor.getInstance().fetchVideoWithIdentifier(token, video, null, new OnVimeoExtractionListener() {
            @Override
            public void onSuccess(final VimeoVideo video) {
                new Handler(context.getMainLooper()).postDelayed(() -> {
                    // Last stream key is the fallback quality
                    String key = null;
                    // After the loop, key is the last entry in the map's iteration order, or null
                    // when there are no streams.
                    for (Object o : video.getStreams().keySet()) {
                        key = (String) o;
                    }
                    // 360p is preferred, then 540p; otherwise the last key's stream is used, e.g.
                    // streams 720p and 1080p give whichever one iterates last.
                    if (video.getStreams().containsKey("360p")) {
                        hdStreamuRL = video.getStreams().get("360p");
                    } else if (video.getStreams().containsKey("540p")) {
                        hdStreamuRL = video.getStreams().get("540p");
                    } else {
                        hdStreamuRL = video.getStreams().get(key);
                    }
                    // With no streams at all, the video's own URL is played instead when it has
                    // one; otherwise nothing is prepared.
                    if (key != null) {
                        Uri mp4VideoUri = Uri.parse(hdStreamuRL);

                        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(viewHolder.itemView.getContext(), Util.getUserAgent(viewHolder.itemView.getContext(), "com.obveria.vivagym"),
                                new DefaultBandwidthMeter.Builder(context).build());
                        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                                .createMediaSource(MediaItem.fromUri(mp4VideoUri));

                        // setPlayWhenReady(true) starts playback once enough is buffered, and
                        // REPEAT_MODE_ONE loops the single clip.
                        player.prepare(videoSource);
                        mVideoView.setPlayer(player);
                        player.setPlayWhenReady(true);
                        player.setRepeatMode(Player.REPEAT_MODE_ONE);

                        // A seek happens only for a positive position.
                        if (mSeekPosition > 0) {
                            player.seekTo(mSeekPosition);
                        }
                    } else if (video.getUrl() != null) {
                        Uri mp4VideoUri = Uri.parse(video.getUrl());

                        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(viewHolder.itemView.getContext(), Util.getUserAgent(viewHolder.itemView.getContext(), "com.obveria.vivagym"),
                                new DefaultBandwidthMeter.Builder(viewHolder.itemView.getContext()).build());
                        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                                .createMediaSource(MediaItem.fromUri(mp4VideoUri));

                        player.prepare(videoSource);
                        mVideoView.setPlayer(player);
                        player.setPlayWhenReady(true);
                        player.setRepeatMode(Player.REPEAT_MODE_ONE);

                        if (mSeekPosition > 0) {
                            player.seekTo(mSeekPosition);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
