/*
 * Builds the second page of a sports-profile editor, where the user picks experience, exercise
 * difficulty, an objective and sub-objective, health problems, a target pace and a competition
 * day. Initial values arrive as fragment arguments, with the lists carried as Gson JSON. onCreate
 * unpacks them, onViewCreated applies them to the views, and onActivityCreated fetches the
 * presenter from the parent fragment. Button taps go to that presenter, which drives the page back
 * through the PageTwoView callbacks: these show or dismiss dialogs built in advance, toggle
 * containers and rewrite button titles. Selector views and the date picker report choices to this
 * fragment, which passes item ids or date parts on to the presenter, while the getters read
 * current selections straight from the views.
 */
package com.obveria.sportsprofile.presentation.ui.fragments;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralleno.coredata.data.models.Objective;
import com.ralleno.coredata.data.models.Pathology;
import com.ralleno.coredata.data.models.SubObjective;
import com.obveria.share.Utils;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.sportsprofile.R;
import com.obveria.sportsprofile.presentation.presenters.ProfileEditorPresenter;
import com.obveria.sportsprofile.presentation.ui.custom.DifficultySelectorView;
import com.obveria.sportsprofile.presentation.ui.custom.ExperienceSelectorView;
import com.obveria.sportsprofile.presentation.ui.custom.ObjectiveSelectorView;
import com.obveria.sportsprofile.presentation.ui.custom.PathologiesSelectorView;
import com.obveria.sportsprofile.presentation.ui.custom.SubObjectiveSelectorView;
import com.obveria.sportsprofile.presentation.ui.custom.TargetTimeSelectorView;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves both as the presenter's view and as the listener for the objective selector, the
 * sub-objective selector and the date picker, so every choice the user makes is routed through
 * this object to the presenter.
 */
public class SportProfilePageTwoFragment extends Fragment implements ProfileEditorPresenter.PageTwoView,
        ObjectiveSelectorView.ItemSelectListener,
        SubObjectiveSelectorView.ItemSelectListener,
        DatePickerDialog.OnDateSetListener {

    /**
     * Option lists and preselected pathology ids restored from the JSON arguments; after onCreate,
     * pathologiesIdsSelected is never null.
     */
    private List<Objective> objectives;
    private List<SubObjective> subObjectives;
    private List<Pathology> pathologies;
    private List<Integer> pathologiesIdsSelected;

    /**
     * Initial selections read from the arguments. They seed the views in onViewCreated, and
     * goalPaceSelected and goalDaySelected can also change later through their setters. A
     * goalPaceSelected of 0 and a null goalDaySelected both mean nothing has been chosen yet.
     */
    private int experienceSelected;
    private int difficultyExercisesSelected;
    private int subObjectiveSelectedId;
    private int goalPaceSelected;
    private String objectiveSelectedTitle;
    private String subObjectiveSelectedTitle;
    private String goalDaySelected;

    private ExperienceSelectorView experienceSelector;
    private Button pathologiesBtn;
    private Button objectiveBtn;
    private ObjectiveSelectorView objectiveSelector;
    private SubObjectiveSelectorView subObjectiveSelector;
    private Button subObjectiveBtn;
    /**
     * Dialogs are built once in onViewCreated and reused by the show and dismiss callbacks, so
     * those callbacks depend on the view having been created first.
     */
    private AlertDialog objectiveDialog;
    private AlertDialog subObjectiveDialog;
    private AlertDialog pathologiesDialog;
    private PathologiesSelectorView pathologiesSelector;
    private TargetTimeSelectorView goalPaceSelector;
    private AlertDialog goalPaceDialog;
    private TextView objectiveHowItWorks;
    private TextView difficultyHowItWorks;
    private TextView healthProblemsHowItWorks;
    private DifficultySelectorView difficultySelector;
    private LinearLayout targetTimeContainer;
    private Button goalPaceBtn;
    private LinearLayout competitionDateContainer;
    /**
     * Public, unlike the other views; its text is the competition day shown to the user.
     */
    public Button goalDayBtn;
    private Button btnNext;
    /**
     * Obtained from the parent fragment in onActivityCreated, which runs after onViewCreated. It
     * stays unassigned when the parent is not a SportProfileFragment.
     */
    private ProfileEditorPresenter presenter;
    /**
     * Rebuilt each time showGoalDaySelector runs, so its minimum and default date follow the day
     * passed in.
     */
    private DatePickerDialog goalDayDialog;

    /**
     * Packs every initial value into the arguments bundle, so the system can recreate the fragment
     * with the same state. The model lists become JSON strings through Gson because Bundle has no
     * direct slot for them. Each key written here must match the key onCreate reads back.
     */
    public static SportProfilePageTwoFragment newInstance(List<Objective> objectives,
                                                          List<SubObjective> subObjectives,
                                                          int subObjectiveSelectedId,
                                                          int experienceSelected,
                                                          String objectiveSelectedTitle,
                                                          String subObjectiveSelectedTitle,
                                                          List<Pathology> pathologies,
                                                          List<Integer> pathologiesIdsSelected,
                                                          int targetTimeSelected,
                                                          String goalDaySelected,
                                                          int difficultyExercisesSelected
                                                          ) {

        SportProfilePageTwoFragment itemsPageTwoFragment = new SportProfilePageTwoFragment();
        Bundle args = new Bundle();
        // The TypeToken keeps the element type, so the matching fromJson in onCreate rebuilds a
        // list of Objective rather than of generic maps.
        args.putString("objectives", new Gson().toJson(objectives, new TypeToken<ArrayList<Objective>>(){ }.getType()));
        args.putString("subObjectives", new Gson().toJson(subObjectives, new TypeToken<ArrayList<SubObjective>>(){ }.getType()));
        args.putInt("subObjectiveSelectedId", subObjectiveSelectedId);
        args.putInt("experienceSelected", experienceSelected);
        args.putString("objectiveSelectedTitle", objectiveSelectedTitle);
        args.putString("subObjectiveSelectedTitle", subObjectiveSelectedTitle);
        args.putString("pathologies", new Gson().toJson(pathologies, new TypeToken<ArrayList<Pathology>>(){ }.getType()));
        args.putString("pathologiesIdsSelected", new Gson().toJson(pathologiesIdsSelected, new TypeToken<ArrayList<Integer>>(){ }.getType()));
        // The pace is stored under the key targetTimeSelected and read back into goalPaceSelected.
        args.putInt("targetTimeSelected", targetTimeSelected);
        args.putString("goalDaySelected", goalDaySelected);
        args.putInt("difficultyExercisesSelected", difficultyExercisesSelected);
        itemsPageTwoFragment.setArguments(args);

        return itemsPageTwoFragment;
    }

    /**
     * Requires the arguments set by newInstance; each value is read back under the same key it was
     * written with.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        objectives = new Gson().fromJson(getArguments().getString("objectives"), new TypeToken<ArrayList<Objective>>(){ }.getType());
        subObjectives = new Gson().fromJson(getArguments().getString("subObjectives"), new TypeToken<ArrayList<SubObjective>>(){ }.getType());
        subObjectiveSelectedId = getArguments().getInt("subObjectiveSelectedId");
        experienceSelected = getArguments().getInt("experienceSelected");
        objectiveSelectedTitle = getArguments().getString("objectiveSelectedTitle");
        subObjectiveSelectedTitle = getArguments().getString("subObjectiveSelectedTitle");
        pathologies = new Gson().fromJson(getArguments().getString("pathologies"), new TypeToken<ArrayList<Pathology>>(){ }.getType());
        // Goes through a helper so that a missing selection list becomes an empty list rather than
        // null.
        configurePathologiesIdsSelected();
        goalPaceSelected = getArguments().getInt("targetTimeSelected");
        goalDaySelected = getArguments().getString("goalDaySelected");
        difficultyExercisesSelected = getArguments().getInt("difficultyExercisesSelected");
    }

    /**
     * Gson yields null when the stored JSON came from a null list passed to newInstance. The
     * fallback keeps null away from the later isEmpty and size calls and from the pathologies
     * selector.
     */
    private void configurePathologiesIdsSelected() {
        pathologiesIdsSelected = new Gson().fromJson(getArguments().getString("pathologiesIdsSelected"), new TypeToken<ArrayList<Integer>>(){ }.getType());
        if (pathologiesIdsSelected == null) {
            pathologiesIdsSelected = new ArrayList<>();
        }
    }

    /**
     * Runs after onViewCreated, so the presenter is looked up only once the views are bound.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializePresenter();
    }

    /**
     * Only a SportProfileFragment parent supplies the presenter; with any other parent the field
     * keeps its previous value.
     */
    private void initializePresenter() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof SportProfileFragment) {
            presenter = ((SportProfileFragment) fragment).getPresenter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching, since the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_sportprofile_page_two, container, false);
    }

    /**
     * Binds the views, then applies initial selections, tints, listeners and dialogs in that
     * order. The order matters because initializeGoalPaceSelectorView reads the sub-objective id
     * from the button tag set a few steps earlier.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        experienceSelector = (ExperienceSelectorView) view.findViewById(R.id.experience_selector);
        difficultySelector = (DifficultySelectorView) view.findViewById(R.id.difficulty_selector);
        objectiveHowItWorks = (TextView) view.findViewById(R.id.objective_how_it_works_help);
        difficultyHowItWorks = (TextView) view.findViewById(R.id.difficulty_how_it_works_help);
        healthProblemsHowItWorks = (TextView) view.findViewById(R.id.health_problems_how_it_works_help);
        pathologiesBtn = (Button) view.findViewById(R.id.health_problems_btn);
        objectiveBtn = (Button) view.findViewById(R.id.objetive_btn);
        subObjectiveBtn = (Button) view.findViewById(R.id.more_specific_btn);
        targetTimeContainer = (LinearLayout) view.findViewById(R.id.target_time_container);
        goalPaceBtn = (Button) view.findViewById(R.id.target_time_btn);
        competitionDateContainer = (LinearLayout) view.findViewById(R.id.competition_date_container);
        goalDayBtn = (Button) view.findViewById(R.id.competition_date_btn);
        btnNext = (Button) view.findViewById(R.id.next_btn);

        // OR-ing in the underline flag keeps the existing paint flags and makes the help labels
        // look like links.
        objectiveHowItWorks.setPaintFlags(objectiveHowItWorks.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        difficultyHowItWorks.setPaintFlags(difficultyHowItWorks.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        healthProblemsHowItWorks.setPaintFlags(healthProblemsHowItWorks.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);

        experienceSelector.setSelection(experienceSelected);
        difficultySelector.setSelection(difficultyExercisesSelected);
        objectiveBtn.setText(objectiveSelectedTitle);
        subObjectiveBtn.setText(subObjectiveSelectedTitle);
        // The tag carries the current sub-objective id. initializeGoalPaceSelectorView reads it to
        // decide whether to show the pace row, and updateSubObjetiveId rewrites it when the
        // presenter picks another sub-objective.
        subObjectiveBtn.setTag(subObjectiveSelectedId);

        // Each button takes its tint from the app theme colour list supplied by the shared theme
        // repository.
        goalDayBtn.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));
        goalPaceBtn.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));
        pathologiesBtn.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));
        objectiveBtn.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));
        subObjectiveBtn.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));
        btnNext.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));

        difficultyHowItWorks.setOnClickListener(v -> onDifficultyHelpButtonClicked());
        objectiveHowItWorks.setOnClickListener(v -> onObjectiveHelpButtonClicked());
        healthProblemsHowItWorks.setOnClickListener(v -> onPathologiesHelpButtonClicked());
        // These lambdas reach the presenter only when tapped, which happens after
        // onActivityCreated has assigned it.
        objectiveBtn.setOnClickListener(v -> presenter.onObjectiveButtonClicked());
        subObjectiveBtn.setOnClickListener(v -> presenter.onSubObjectiveButtonClicked());
        pathologiesBtn.setOnClickListener(v -> presenter.onPathologiesButtonClicked());
        goalPaceBtn.setOnClickListener(v -> presenter.onGoalPaceButtonClicked());
        goalDayBtn.setOnClickListener(v -> presenter.onGoalDayButtonClicked());
        view.findViewById(R.id.goal_pace_how_it_works_help).setOnClickListener(v -> onGoalPaceHelpClicked());
        view.findViewById(R.id.goal_day_how_it_works_help).setOnClickListener(v -> onGoalDayHelpClicked());
        btnNext.setOnClickListener(v -> presenter.onNextButtonClicked());

        // Dialogs and their selector views are built once here; afterwards the presenter only
        // shows or dismisses them.
        initializeObjectiveSelectorView();
        initializeSubObjectivesSelectorView();
        initializePathologiesSelectorView();
        initializeGoalPaceSelectorView();
        initializeGoalDaySelectorView();

        // Button titles are set last, from the values restored in onCreate.
        initializePathologiesBtn();
        initializeTargetTimeBtn();
        initializeGoalDayBtn();
    }

    /**
     * The null check always passes after onCreate, because configurePathologiesIdsSelected
     * replaces null with an empty list. An empty list shows the none label; otherwise the button
     * shows the uppercased health label followed by the count, so three ids end with " +3".
     * updatePathologiesBtn uses the same format.
     */
    private void initializePathologiesBtn() {
        if (pathologiesIdsSelected != null) {
            if(pathologiesIdsSelected.isEmpty()) {
                pathologiesBtn.setText(com.obveria.share.R.string.none);
            } else {
                pathologiesBtn.setText(String.format("%s +%s", getString(R.string.health).toUpperCase(), pathologiesIdsSelected.size()));
            }
        }
    }

    /**
     * Zero means no pace was chosen and shows the min/sec placeholder, which
     * updateGoalPaceBtnTitle also recognises. Otherwise TargetTimeSelectorView splits the stored
     * pace and each part is padded to two digits, so minutes 5 and seconds 7 display as 05:07.
     */
    private void initializeTargetTimeBtn() {
        if (goalPaceSelected == 0) {
            goalPaceBtn.setText(String.format("%s/%s", getString(R.string.min), getString(R.string.sec)));
        } else {
            Integer [] minAndSecs = TargetTimeSelectorView.getTargetTimeInMinutesAndSeconds(goalPaceSelected);
            String minutes = String.valueOf(minAndSecs[0]);
            String seconds = String.valueOf(minAndSecs[1]);
            if (minutes.length() == 1) minutes = "0" + minutes;
            if (seconds.length() == 1) seconds = "0" + seconds;

            goalPaceBtn.setText(String.format("%s:%s", minutes, seconds));
        }
    }

    /**
     * A null day shows the placeholder. A 10-character value, the length of a DD/MM/YYYY string,
     * is shown as it is; any other form first goes through Utils.printableDate.
     */
    private void initializeGoalDayBtn() {
        if (goalDaySelected == null) {
            goalDayBtn.setText(getString(R.string.dd_mm_aa));
        } else {
            if (goalDaySelected.length() == 10) {
                goalDayBtn.setText(goalDaySelected);
            } else {
                goalDayBtn.setText(Utils.printableDate(goalDaySelected));
            }
        }
    }

    /**
     * The sub-objective list sits in a scroll view inside a themed dialog. Registering this
     * fragment as the listener routes taps to onSubObjectiveItemSelected, and the stored id
     * preselects the current item.
     */
    private void initializeSubObjectivesSelectorView() {
        subObjectiveSelector = new SubObjectiveSelectorView(getActivity());
        subObjectiveSelector.setOptions(subObjectives);
        ContextThemeWrapper ctw = new ContextThemeWrapper( getActivity(), R.style.BirthDatePickerTheme );
        AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
        subObjectiveDialog = builder.create();
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(subObjectiveSelector);
        subObjectiveDialog.setView(scrollView);
        subObjectiveSelector.setOnItemSelectListener(this);
        subObjectiveSelector.setSubObjectiveSelectedId(subObjectiveSelectedId);
    }

    /**
     * Same setup as the sub-objective dialog, but with no preselection. Setting the scroll view on
     * the dialog before adding the selector makes no difference, because the dialog holds that
     * same ScrollView instance.
     */
    private void initializeObjectiveSelectorView() {
        objectiveSelector = new ObjectiveSelectorView(getActivity());
        objectiveSelector.setOptions(objectives);
        ContextThemeWrapper ctw = new ContextThemeWrapper( getActivity(), R.style.BirthDatePickerTheme );
        AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
        objectiveDialog = builder.create();
        ScrollView scrollView = new ScrollView(getActivity());
        objectiveDialog.setView(scrollView);
        objectiveSelector.setOnItemSelectListener(this);
        scrollView.addView(objectiveSelector);
    }

    /**
     * The selector starts with every pathology and the preselected ids; confirming with the
     * dialog's positive button notifies the presenter.
     */
    private void initializePathologiesSelectorView() {
        pathologiesSelector = new PathologiesSelectorView(getActivity());
        pathologiesSelector.initialize(pathologies, pathologiesIdsSelected);
        ContextThemeWrapper ctw = new ContextThemeWrapper( getActivity(), R.style.BirthDatePickerTheme );
        AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
        pathologiesDialog = builder.create();
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(pathologiesSelector);
        pathologiesDialog.setView(scrollView);
        pathologiesDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(com.obveria.share.R.string.ok),
                (dialog, which) -> presenter.onPathologiesDialogPositiveButtonClicked());
        // The positive button exists only once the dialog is shown, so its text colour is applied
        // in the show listener rather than at build time.
        pathologiesDialog.setOnShowListener(dialog ->
                pathologiesDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext())));
    }

    /**
     * Prefills the pace selector and sets the pace row's initial visibility from the sub-objective
     * id in the button tag, which must already be set when this runs.
     */
    private void initializeGoalPaceSelectorView() {
        goalPaceSelector = new TargetTimeSelectorView(getActivity());

        Integer[] minAndSecs;
        // Only these sub-objectives have a target pace
        if ((int) subObjectiveBtn.getTag() == 24
                || (int) subObjectiveBtn.getTag() == 45
                || (int) subObjectiveBtn.getTag() == 43) {
            targetTimeContainer.setVisibility(View.VISIBLE);
            // With no stored pace, the selector starts from the value 300; otherwise it starts
            // from the stored pace as converted by TargetTimeSelectorView.
            if (goalPaceSelected == 0) {
                minAndSecs = TargetTimeSelectorView.getTargetTimeInMinutesAndSeconds(300);
            } else {
                minAndSecs = TargetTimeSelectorView.getTargetTimeInMinutesAndSeconds(goalPaceSelected);
            }
            goalPaceSelector.setMinutes(minAndSecs[0]);
            goalPaceSelector.setSeconds(minAndSecs[1]);
        } else {
            // While the row is hidden the selector still gets 5 minutes and 0 seconds, so it has a
            // starting value if the presenter shows the row later.
            targetTimeContainer.setVisibility(View.GONE);
            goalPaceSelector.setMinutes(5);
            goalPaceSelector.setSeconds(0);
        }

        ContextThemeWrapper ctw = new ContextThemeWrapper( getActivity(), R.style.BirthDatePickerTheme );
        AlertDialog.Builder builder = new AlertDialog.Builder(ctw);

        goalPaceDialog = builder.create();
        // Zero spacing lets the selector fill the dialog from edge to edge.
        goalPaceDialog.setView(goalPaceSelector, 0, 0, 0, 0);
        goalPaceDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(com.obveria.share.R.string.ok),
                (dialog, which) -> {
                    // An empty input becomes null instead of a number, so the presenter can tell
                    // which of the two fields the user left blank.
                    Integer minutesSelected = goalPaceSelector.minutesInput.getText().toString().equals("") ? null : Integer.valueOf(goalPaceSelector.minutesInput.getText().toString());
                    Integer secondsSelected = goalPaceSelector.secondsInput.getText().toString().equals("") ? null : Integer.valueOf(goalPaceSelector.secondsInput.getText().toString());
                    presenter.onGoalPaceDialogPositiveButtonClicked(minutesSelected, secondsSelected);
                });
        goalPaceDialog.setOnShowListener(dialog ->
                goalPaceDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext())));
    }

    /**
     * The competition-day row is visible only when the objective title equals the localized sports
     * string. The presenter later toggles it through showCompetitionDateContainer and
     * hideCompetitionDateContainer.
     */
    private void initializeGoalDaySelectorView() {
        if (objectiveSelectedTitle != null && objectiveSelectedTitle.equals(getString(R.string.sports))) {
            competitionDateContainer.setVisibility(View.VISIBLE);
        } else {
            competitionDateContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each help link opens a new CustomDialog with a title, image and message. No dialog is kept,
     * so every tap creates a fresh one.
     */
    public void onDifficultyHelpButtonClicked() {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle(getString(R.string.difficulty_exercises));
        dialog.setImage(R.drawable.dificultad);
        dialog.setMessage(getString(R.string.difficulty_helper));
        dialog.show();
    }

    public void onObjectiveHelpButtonClicked() {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle(getString(R.string.define_your_goal));
        dialog.setImage(R.drawable.defineobjetivo);
        dialog.setMessage(getString(R.string.objetives_helper));
        dialog.show();
    }

    /**
     * Public wrappers that make the same presenter calls as the click lambdas set in
     * onViewCreated.
     */
    public void onObjectiveButtonClicked() {
        presenter.onObjectiveButtonClicked();
    }

    public void onSubObjectiveButtonClicked() {
        presenter.onSubObjectiveButtonClicked();
    }

    public void onPathologiesButtonClicked() {
        presenter.onPathologiesButtonClicked();
    }

    public void onPathologiesHelpButtonClicked() {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle(getString(R.string.health_problems));
        dialog.setImage(R.drawable.patologias);
        dialog.setMessage(getString(R.string.pathologies_helper));
        dialog.show();
    }

    public void onGoalPaceHelpClicked() {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle(getString(R.string.rhythm_target));
        dialog.setImage(R.drawable.deportes);
        dialog.setMessage(getString(R.string.goal_pace_helper));
        dialog.show();
    }

    public void onTargetTimeButtonClicked() {
        presenter.onGoalPaceButtonClicked();
    }

    public void onGoalDayHelpClicked() {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle(getString(R.string.goal_day));
        dialog.setImage(R.drawable.deportes);
        dialog.setMessage(getString(R.string.goal_day_helper));
        dialog.show();
    }

    public void onCompetitionDateButtonClicked() {
        presenter.onGoalDayButtonClicked();
    }

    public void onNextButtonClicked() {
        presenter.onNextButtonClicked();
    }

    @Override
    public void showObjectiveSelector(List<Objective> objectiveOptions) {
        objectiveDialog.show();
    }

    @Override
    public void showSubObjectiveSelector(List<SubObjective> subObjectiveOptions) {
        subObjectiveDialog.show();
    }

    @Override
    public void showPathologiesSelector() {
        pathologiesDialog.show();
    }

    @Override
    public void showCompetitionDateContainer() {
        competitionDateContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCompetitionDateContainer() {
        competitionDateContainer.setVisibility(View.GONE);
    }

    @Override
    public void showGoalPaceSelector() {
        goalPaceDialog.show();
    }

    /**
     * A non-empty goalDay must be three slash-separated numbers in day/month/year order. The month
     * is lowered by one for the picker's zero-based months, so a month part of 03 becomes 2. That
     * day serves as both the default and the earliest selectable day.
     */
    @Override
    public void showGoalDaySelector(String goalDay) {
        if (!goalDay.isEmpty()) {
            String[] goalDayParts = goalDay.split("/");
            goalDayDialog = new SpinnerDatePickerDialogBuilder()
                    .context(getContext())
                    .callback(this)
                    .dialogTheme(R.style.BirthDatePickerTheme)
                    .spinnerTheme(R.style.BirthDatePickerTheme)
                    .minDate(Integer.valueOf(goalDayParts[2]), Integer.valueOf(goalDayParts[1]) - 1, Integer.valueOf(goalDayParts[0]))
                    .defaultDate(Integer.valueOf(goalDayParts[2]), Integer.valueOf(goalDayParts[1]) - 1, Integer.valueOf(goalDayParts[0]))
                    .build();
        } else {
            // With no day given, today's date formatted as dd/MM/yyyy is split the same way and
            // used only as the default, with no minimum date.
            String dateWithDefaultData = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
            String[] goalDayParts = dateWithDefaultData.split("/");
            goalDayDialog = new SpinnerDatePickerDialogBuilder()
                    .context(getContext())
                    .callback(this)
                    .dialogTheme(R.style.BirthDatePickerTheme)
                    .spinnerTheme(R.style.BirthDatePickerTheme)
                    .defaultDate(Integer.valueOf(goalDayParts[2]), Integer.valueOf(goalDayParts[1]) - 1, Integer.valueOf(goalDayParts[0]))
                    .build();
        }
        // The chosen date comes back through onDateSet, since this fragment is the builder's
        // callback.
        goalDayDialog.show();
    }

    @Override
    public void hideTargetTimeContainer() {
        targetTimeContainer.setVisibility(View.GONE);
    }

    @Override
    public void showTargetTimeContainer() {
        targetTimeContainer.setVisibility(View.VISIBLE);
    }

    /**
     * cancel also runs any cancel listener before dismissing; none is set on these dialogs here.
     */
    @Override
    public void dismissObjectiveSelector() {
        objectiveDialog.cancel();
    }

    @Override
    public void dismissSubObjectiveSelector() {
        subObjectiveDialog.cancel();
    }

    @Override
    public void dismissPathologiesSelector() {
        pathologiesDialog.dismiss();
    }

    @Override
    public void updateObjectiveTitle(String objectiveTitle) {
        objectiveBtn.setText(objectiveTitle);
    }

    @Override
    public void updateSubObjectiveTitle(String subObjectiveTitle) {
        subObjectiveBtn.setText(subObjectiveTitle);
    }

    @Override
    public void updateSubObjetiveId(int subObjectiveId) {
        subObjectiveBtn.setTag(subObjectiveId);
    }

    @Override
    public void updateSubObjectiveSelectorOptions(List<SubObjective> options) {
        subObjectiveSelector.setOptions(options);
    }

    /**
     * Same label rule as initializePathologiesBtn, but driven by the count the presenter passes
     * in.
     */
    @Override
    public void updatePathologiesBtn(int numPathologies) {
        if (numPathologies == 0) {
            pathologiesBtn.setText(getString(com.obveria.share.R.string.none));
        } else {
            pathologiesBtn.setText(String.format("%s +%s", getString(R.string.health).toUpperCase(), numPathologies));
        }
    }

    /**
     * The placeholder text passes through unchanged. Any other value must contain a colon, and
     * each side is padded to two digits, so the unpadded 5:7 from getPrintableGoalPaceSelected
     * becomes 05:07.
     */
    @Override
    public void updateGoalPaceBtnTitle(String targetTime) {
        if (targetTime.equals(String.format("%s/%s", getString(R.string.min), getString(R.string.sec)))) {
            goalPaceBtn.setText(targetTime);
        } else {
            String[] time = targetTime.split(":");
            String minutesText = time[0];
            String secondsText = time[1];
            if (minutesText.length() == 1) minutesText = String.format("0%s", minutesText);
            if (secondsText.length() == 1) secondsText = String.format("0%s", secondsText);
            goalPaceBtn.setText(String.format("%s:%s", minutesText, secondsText));
        }
    }

    @Override
    public void updateGoalDayBtnTitle(String goalDayTitle) {
        goalDayBtn.setText(goalDayTitle);
    }

    /**
     * The selector reports a pseudo id string, which is forwarded unchanged.
     */
    @Override
    public void onObjectiveItemSelected(String objectivePseudoId) {
        presenter.onObjectiveItemClicked(objectivePseudoId);
    }

    @Override
    public void onSubObjectiveItemSelected(int subObjectiveId) {
        presenter.onSubObjectiveItemClicked(subObjectiveId);
    }

    /**
     * Returns the objective button's current text, which is the title last set by onViewCreated or
     * updateObjectiveTitle.
     */
    public String getObjectiveSelectedPseudoId() {
        return objectiveBtn.getText().toString();
    }

    /**
     * Reads the id from the presenter, whereas getSubObjectiveSelectedIdFromSelector reads the id
     * the selector view holds.
     */
    public int getSubObjectiveSelectedId() {
        return presenter.getSubObjectiveSelectedId();
    }

    public int getSubObjectiveSelectedIdFromSelector() {
        return subObjectiveSelector.getSubObjectiveSelectedId();
    }

    /**
     * Reads the live selection from the pathologies selector, not the list restored in onCreate.
     */
    public List<Integer>getPathologiesIdsSelected() {
        return pathologiesSelector.getPathologiesIdsSelected();
    }

    public int getDifficultyExercisesSelected() {
        return difficultySelector.getOptionSelected();
    }

    public int getExperienceSelected() {
        return experienceSelector.getOptionSelected();
    }

    /**
     * Reads the selector's current inputs rather than goalPaceSelected, so the result reflects
     * what the dialog holds.
     */
    public int getGoalPaceSelected() {
        return goalPaceSelector.getTargetTimeInSeconds();
    }

    /**
     * These setters update only the stored fields; the presenter refreshes button titles
     * separately through updateGoalDayBtnTitle and updateGoalPaceBtnTitle.
     */
    public void setGoalDaySelected(String goalDaySelected) {
        this.goalDaySelected = goalDaySelected;
    }

    public void setGoalPaceSelected(int goalPaceSelected) {
        this.goalPaceSelected = goalPaceSelected;
    }

    /**
     * Clears both the stored pace and the selector inputs, so getGoalPaceSelected then reads the
     * selector at 0 minutes and 0 seconds.
     */
    public void resetGoalPaceSelected() {
        this.goalPaceSelected = 0;
        goalPaceSelector.setSeconds(0);
        goalPaceSelector.setMinutes(0);
    }

    /**
     * Splits the selector's seconds into minutes and seconds without padding, so 307 gives 5 and 7
     * and returns 5:7; updateGoalPaceBtnTitle adds the padding.
     */
    public String getPrintableGoalPaceSelected() {
        int goalPaceBtnMinutesInteger = getGoalPaceSelected() / 60;
        int goalPaceBtnSecondsInteger = getGoalPaceSelected() % 60;
        return String.format("%s:%s", goalPaceBtnMinutesInteger, goalPaceBtnSecondsInteger);
    }

    /**
     * A null day is reported as the fixed DD/MM/AAAA placeholder string instead of null.
     */
    public String getGoalDaySelected() {
        return goalDaySelected == null ? "DD/MM/AAAA" : goalDaySelected;
    }

    /**
     * Passes day, month and year in that order. monthOfYear is forwarded as the picker gives it,
     * without undoing the minus one applied when the dialog was built.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        presenter.onGoalDaySelectorDateSet(dayOfMonth, monthOfYear, year);
    }

}
