/*
 * Shows a personalized training plan: a header with the program name, goal and duration in weeks,
 * above an expandable list of days whose sessions can be opened. The presenter is built in
 * onCreate, receives the resume, pause and destroy lifecycle calls, and is started with create()
 * only once the views and adapter exist in onViewCreated. The presenter answers through the View
 * methods: getProgram fills the header and list, agruparGrupos decides which day groups are open,
 * and the navigation and dialog methods leave the screen. Day and session clicks from the adapter
 * are passed to the presenter rather than handled here.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralleno.coredata.data.models.Headers;
import com.ralleno.coredata.data.models.Personalized;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.Actions;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.model.Day;
import com.obveria.workouts.domain.repository.impl.PersonalizedTrainingRepositoryImp;
import com.obveria.workouts.presentation.presenters.PersonalizedTrainingPresenter;
import com.obveria.workouts.presentation.presenters.impl.PersonalizedTrainingPresenterImp;
import com.obveria.workouts.presentation.ui.adapters.PersonalizedTrainingAdapter;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.List;

public class PersonalizedTrainingFragment extends Fragment implements PersonalizedTrainingPresenter.View, IOnBackPressed {

    private ExpandableListView lvProgramas;
    private LinearLayout lnCabecera;
    private TextView tvPrograma, tvObjetivo, tvDuracion;
    private CustomTextView ivIcono;

    private PersonalizedTrainingPresenter presenter;
    private PersonalizedTrainingAdapter personalizedTrainingAdapter;
    private ProgressBar progressBar;
    private RelativeLayout rlPersonalized;

    public PersonalizedTrainingFragment() {
    }

    public static PersonalizedTrainingFragment newInstance() {
        return new PersonalizedTrainingFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createPresenterIfNecessary();
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.destroy();
    }


    /**
     * The null check keeps one presenter per fragment instance; the repositories receive
     * getActivity() as their context, so this runs from onCreate, when the fragment is attached.
     */
    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new PersonalizedTrainingPresenterImp(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this,
                    new PersonalizedTrainingRepositoryImp(getActivity()), new ThemeRepositoryImp(getActivity()));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personalized_training, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lvProgramas = view.findViewById(R.id.lv_mensajes);
        lnCabecera =  view.findViewById(R.id.ln_cabecera);
        tvPrograma = view.findViewById(R.id.tv_programa);
        tvObjetivo = view.findViewById(R.id.tv_objetivo);
        tvDuracion = view.findViewById(R.id.tv_duracion);
        ivIcono = view.findViewById(R.id.iv_icono);
        rlPersonalized = view.findViewById(R.id.rlPersonalized);
        progressBar = view.findViewById(R.id.progressBar);

        // The adapter starts with an empty list so the list view can be bound at once; the real
        // days arrive later through refresh in getProgram.
        personalizedTrainingAdapter = new PersonalizedTrainingAdapter(getActivity(), new ArrayList<Day>());
        personalizedTrainingAdapter.setOnDayClickListener(new PersonalizedTrainingAdapter.OnDayClickListener() {
            @Override
            public void onDayClick(int dayClicked) {
                presenter.onDayClicked(dayClicked);
            }

            @Override
            public void onSessionClick(Personalized workout) {
                presenter.onSessionClicked(workout);
            }
        });

        ivIcono.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        lvProgramas.setAdapter(personalizedTrainingAdapter);

        // create() must come after the views are looked up and the adapter is set, because the
        // presenter's callbacks write straight into those fields.
        presenter.create();
    }

    @Override
    public void getProgram(Headers headers, List<Day> days) {
        // A header text is shown only when it is neither null nor empty; otherwise it is set to
        // GONE so it takes no space in the layout.
        if (headers != null && headers.getProgram() != null && !headers.getProgram().equals("")) {
            tvPrograma.setText(headers.getProgram());
            tvPrograma.setVisibility(View.VISIBLE);
        } else {
            tvPrograma.setVisibility(View.GONE);
        }

        if (headers != null && headers.getGoal() != null && !headers.getGoal().equals("")) {
            tvObjetivo.setText(headers.getGoal());
            tvObjetivo.setVisibility(View.VISIBLE);
        } else {
            tvObjetivo.setVisibility(View.GONE);
        }

        // Any non-zero duration shows the icon and text: 1 gives the count plus the capitalized
        // "week" string, and 4 gives the count plus the capitalized "weeks" string. A negative
        // value keeps both views visible with empty text.
        if (headers != null && headers.getProgramDuration() != 0) {
            tvDuracion.setText(headers.getProgramDuration() > 0 ? headers.getProgramDuration() > 1 ? String.format("%s %s", headers.getProgramDuration(), Utils.capFirstLetter(getString(R.string.weeks))) : String.format("%s %s", headers.getProgramDuration(), Utils.capFirstLetter(getString(com.obveria.share.R.string.week))) : "");
            ivIcono.setVisibility(View.VISIBLE);
            tvDuracion.setVisibility(View.VISIBLE);
        } else {
            ivIcono.setVisibility(View.GONE);
            tvDuracion.setVisibility(View.GONE);
        }

        // The whole header is hidden only when headers is non-null, program and goal are both null
        // and the duration is 0. Empty strings or a null headers object leave the container
        // visible even if every child is hidden.
        if (headers != null && headers.getProgram() == null && headers.getGoal() == null && headers.getProgramDuration() == 0) {
            lnCabecera.setVisibility(View.GONE);
        } else {
            lnCabecera.setVisibility(View.VISIBLE);
        }

        personalizedTrainingAdapter.refresh(days);
    }

    /**
     * If the group at groupPosition is already expanded, or estado is true, every group collapses.
     * Otherwise only groupPosition is expanded and all others are collapsed. For example, with 3
     * groups, groupPosition 1 collapsed and estado false, group 1 ends open and groups 0 and 2
     * closed.
     */
    @Override
    public void agruparGrupos(int groupPosition, boolean estado) {
        int gcnt = personalizedTrainingAdapter.getGroupCount();
        for (int i = 0; i < gcnt; i++) {
            if (lvProgramas.isGroupExpanded(groupPosition)) {
                lvProgramas.collapseGroup(i);
            } else if (estado) {
                lvProgramas.collapseGroup(i);
            } else if (groupPosition != i) {
                lvProgramas.collapseGroup(i);
            } else {
                lvProgramas.expandGroup(i);
            }
        }
    }

    @Override
    public void goBack() {
        Actions.openMenu(this);
    }

    /**
     * Returning true consumes the back press; the presenter decides what happens next, for example
     * by calling goBack.
     */
    @Override
    public boolean onBackPressed() {
        presenter.onBackPressed();
        return true;
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorGettingTraining() {
        CustomDialog messageDialog = new CustomDialog(getActivity());
        messageDialog.setTitle(getString(com.obveria.share.R.string.information));
        messageDialog.setMessage(getString(R.string.check_no_available_personalized_message));
        // Dismissing the dialog triggers the activity's back handling, so the user leaves this
        // screen after reading the message.
        messageDialog.setOnDismissListener(dialogInterface -> requireActivity().onBackPressed());
        if (!messageDialog.isShowing()) messageDialog.show();
    }

    @Override
    public void showPersonalizedVirtualPtView(Personalized workout) {
        // The clicked session's summary, id, exercises and name are passed to the virtual trainer
        // screen, together with the fixed value 1 and the tag string.
        Actions.openVirtualPtPersonalized(this, workout.getSummary(), workout.getId(), 1, workout.getExercises(), workout.getName(), "entrenamiento_personalizado");

    }
}
