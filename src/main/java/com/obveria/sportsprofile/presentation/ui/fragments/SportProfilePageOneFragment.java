/*
 * First profile page, covering gender, birth date, height, weight and resting heart rate.
 * newInstance passes the starting values as fragment arguments, onCreate copies them into fields,
 * and render pushes them into the views found in onViewCreated. Button taps go to the presenter
 * taken from the parent SportProfileFragment, and the presenter calls back through PageOneView to
 * open the birth-date picker or the heart-rate help dialog. The getters read current values
 * straight from the views rather than from the fields.
 */
package com.obveria.sportsprofile.presentation.ui.fragments;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obveria.share.Utils;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.sportsprofile.FloatUtils;
import com.obveria.sportsprofile.R;
import com.obveria.sportsprofile.presentation.presenters.ProfileEditorPresenter;
import com.obveria.sportsprofile.presentation.ui.custom.CounterView;
import com.obveria.sportsprofile.presentation.ui.custom.GenderSelectorView;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class SportProfilePageOneFragment extends Fragment implements DatePickerDialog.OnDateSetListener, ProfileEditorPresenter.PageOneView {

    // region CONSTANT
    private final static String TAG = "SportProfilePageOneFragment";
    //endregion

    //region VARIABLES
    private ProfileEditorPresenter presenter;
    private GenderSelectorView genderSelectorView;
    public Button birthBtn;
    private CounterView heightCounter;
    private CounterView weightCounter;
    private CounterView fcReposeCounter;
    private Button btnNext;
    private TextView freqCardHelp;

    //Values selected
    private String genreSelected;
    private String birthDateSelected;
    private Float heightSelected;
    private Float weightSelected;
    private int fcInReposeSelected;
    //endregion

    public static SportProfilePageOneFragment newInstance(String genre,
                                                          String birthdate,
                                                          float height,
                                                          float weight,
                                                          int fcInRepose) {

        // Values travel in the arguments bundle, which the fragment manager keeps when it
        // recreates the fragment.
        SportProfilePageOneFragment fragment = new SportProfilePageOneFragment();
        Bundle args = new Bundle();
        args.putString("genre", genre);
        args.putString("birthDate", birthdate);
        args.putFloat("height", height);
        args.putFloat("weight", weight);
        args.putInt("fcInRepose", fcInRepose);
        fragment.setArguments(args);
        return fragment;
    }

    //region ACTIVITY LIFECYCLE
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments always exist here because newInstance sets them; the primitive float reads are
        // boxed into the Float fields.
        genreSelected = getArguments().getString("genre");
        birthDateSelected = getArguments().getString("birthDate");
        heightSelected = getArguments().getFloat("height");
        weightSelected = getArguments().getFloat("weight");
        fcInReposeSelected = getArguments().getInt("fcInRepose");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is fetched here, after the parent created it in its own onCreate. Until
        // this point the field is null, and the click listeners read it only when clicked.
        this.initializePresenter();


    }

    private void initializePresenter() {
        // When the parent is not a SportProfileFragment, presenter stays null.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SportProfileFragment) {
            SportProfileFragment sportProfileFragment = (SportProfileFragment) parentFragment;
            this.presenter = sportProfileFragment.getPresenter();
        }

    }


    //endregion

    //region UI CREATION
    private void render() {
        genderSelectorView.selectOption(genreSelected);
        birthBtn.setText(Utils.printableDate(birthDateSelected));

        if (heightSelected != null) {
            // A whole value is shown without a trailing zero: String.valueOf(175.0f) would print
            // "175.0", so intValue gives "175". A value that FloatUtils.hasDecimals accepts, such
            // as 72.5, keeps its float text.
            heightCounter.setTitle(FloatUtils.hasDecimals(heightSelected) ? String.valueOf(heightSelected) : String.valueOf(heightSelected.intValue()));
            heightCounter.setCurrentValue(heightSelected);
        }

        if (weightSelected != null) {
            weightCounter.setTitle(FloatUtils.hasDecimals(weightSelected) ? String.valueOf(weightSelected) : String.valueOf(weightSelected.intValue()));
            weightCounter.setCurrentValue(weightSelected);
        }

        // The resting rate is a primitive int, so unlike height and weight it needs no null check.
        fcReposeCounter.setTitle(String.valueOf(fcInReposeSelected));
        fcReposeCounter.setCurrentValue(fcInReposeSelected);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sportprofile_page_one, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        genderSelectorView = view.findViewById(R.id.gender_selector);
        birthBtn = view.findViewById(R.id.birth_btn);
        heightCounter = view.findViewById(R.id.height_counter);
        weightCounter = view.findViewById(R.id.weight_counter);
        fcReposeCounter = view.findViewById(R.id.fc_repose_counter);
        freqCardHelp = view.findViewById(R.id.frequency_card_help);
        btnNext = view.findViewById(R.id.next_btn);

        // Set TextView option with underline
        freqCardHelp.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Set data to the views
        render();

        // Set color on views for disabled/enabled state
        btnNext.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));
        birthBtn.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));

        // Each lambda reads the presenter field at click time, so it uses the presenter assigned
        // later in onActivityCreated.
        btnNext.setOnClickListener(view1 -> presenter.onNextButtonClicked());
        birthBtn.setOnClickListener(view1 -> presenter.onBirthButtonClicked());
        freqCardHelp.setOnClickListener(view1 -> presenter.onHeartRateHelperButtonClicked());
    }
    //endregion

    //region USER INTERACTION
    public Integer getHeightSelected() {
        // Truncates toward zero: a counter value of 175.9 returns 175.
        return heightCounter.getCurrentValue().intValue();

    }

    public Float getWeightSelected() {
        // Unlike height and resting rate, weight keeps its decimals.
        return weightCounter.getCurrentValue();

    }

    public Integer getFcReposeSelected() {
        return fcReposeCounter.getCurrentValue().intValue();
    }
    //endregion

    //region CALLBACKS and INTERFACES
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Reorders the picker's values to day, month, year without adjusting them, and leaves any
        // conversion to the presenter.
        this.presenter.onBirthDateSelectorDateSet(dayOfMonth, month, year);
    }

    @Override public void showCalendarBirthPicker(String birthDate) {
        // Expects day/month/year text: for "05/03/1990" the picker opens at year 1990, month index
        // 2 and day 5, because the month part is reduced by one.
        String[] parts = birthDate.split("/");
        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
            .context(this.getContext())
            .callback(this)
            .dialogTheme(R.style.BirthDatePickerTheme)
            .spinnerTheme(R.style.BirthDatePickerTheme)
            .defaultDate(Integer.valueOf(parts[2]),
                Integer.valueOf(parts[1]) - 1,
                Integer.valueOf(parts[0]));

        DatePickerDialog dialog = builder.build();
        dialog.show();
        // Set color on dialog buttons
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));
    }

    public String getGenderSelected() {
        // Reads from the selector view instead of genreSelected, so the result includes any change
        // the user made.
        return genderSelectorView.getGenderSelected();
    }

    @Override public void showHeartRateHelperDialogView() {
        // Built anew on each call, with a title, an image and explanatory text on measuring the
        // resting heart rate.
        CustomDialog alertDialog = new CustomDialog(getActivity());
        alertDialog.setTitle(getString(R.string.how_hear_rate_to_rest));
        alertDialog.setImage(R.drawable.frecuencia);
        alertDialog.setMessage(getString(R.string.fc_helper));
        alertDialog.show();
    }
    //endregion

}
