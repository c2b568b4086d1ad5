/*
 * Shows a body-composition test as seven summary cards and hands every user action to a
 * TestPresenter, which calls back through the View methods here. onCreate looks up the views,
 * creates the presenter, tints the header and card icons with the app's theme color, and wires
 * each card and the info icon to a presenter method. The presenter fills the cards through
 * printTestValues or printDefaultValues, toggles progress and the info icon, and requests
 * navigation; each card's show method opens the details screen with its own index. The activity's
 * resume, pause and destroy callbacks are forwarded to the presenter, each after super.
 */
package com.obveria.test.presentation.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.obveria.api.domain.model.Tanita;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.test.Actions;
import com.obveria.test.R;
import com.obveria.test.domain.repository.TestRepositoryImp;
import com.obveria.test.presentation.presenters.TestPresenter;
import com.obveria.test.presentation.presenters.impl.TestPresenterImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class TestActivity extends BaseActivity implements TestPresenter.View {

    private TestPresenter presenter;

    //UI references
    private TextView tvTitle, tvLastMeasurement;
    private ProgressBar progressBar;
    /**
     * Text views for the values that printTestValues fills; the ctv fields are icon views tinted
     * in onCreate, and ctvInfo also opens the information dialog.
     */
    private TextView tvWeight, tvBodyFat, tvBmi, tvVisceralFat, tvSkeletalMuscle, tvRestingMetabolism, tvMetabolicAge;
    private CustomTextView ctvInfo, ctvWeight, ctvBodyFat, ctvBmi, ctvVisceralFat, ctvSkeletalMuscle, ctvRestingMetabolism, ctvMetabolicAge;
    private LinearLayout ln_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        //Views
        this.tvTitle = findViewById(com.obveria.share.R.id.toolbar_title);
        this.tvLastMeasurement = findViewById(R.id.tvLastMeasurement);
        this.progressBar = findViewById(R.id.progressBar);
        this.tvWeight = findViewById(R.id.tvWeight);
        this.tvBodyFat = findViewById(R.id.tvBodyFat);
        this.tvBmi = findViewById(R.id.tvBmi);
        this.tvVisceralFat = findViewById(R.id.tvVisceralFat);
        this.tvSkeletalMuscle = findViewById(R.id.tvSkeletalMuscle);
        this.tvRestingMetabolism = findViewById(R.id.tvRestingMetabolism);
        this.tvMetabolicAge = findViewById(R.id.tvMetabolicAge);
        this.ctvInfo = findViewById(R.id.ctvInfo);
        this.ctvWeight = findViewById(R.id.ctvWeight);
        this.ln_header = findViewById(R.id.ln_header);
        this.ctvBodyFat = findViewById(R.id.ctvBodyFat);
        this.ctvBmi = findViewById(R.id.ctvBmi);
        this.ctvVisceralFat = findViewById(R.id.ctvVisceralFat);
        this.ctvSkeletalMuscle = findViewById(R.id.ctvSkeletalMuscle);
        this.ctvRestingMetabolism = findViewById(R.id.ctvRestingMetabolism);
        this.ctvMetabolicAge = findViewById(R.id.ctvMetabolicAge);

        // Created after the views are looked up and before the click listeners below, which call
        // it.
        createPresenterIfNecessary();

        // A single theme color is read once and applied to the header background and to every card
        // icon except ctvInfo.
        int color = AppThemeRepositoryImplKt.getAppColorInt(this);

        this.ln_header.setBackgroundColor(color);
        this.tvTitle.setText(getString(com.obveria.share.R.string.test_module));

        this.ctvWeight.setTextColor(color);
        this.ctvBodyFat.setTextColor(color);
        this.ctvBmi.setTextColor(color);
        this.ctvVisceralFat.setTextColor(color);
        this.ctvSkeletalMuscle.setTextColor(color);
        this.ctvRestingMetabolism.setTextColor(color);
        this.ctvMetabolicAge.setTextColor(color);

        // Only the weight icon gets its glyph in code; the other icons keep whatever text the
        // layout gives them.
        this.ctvWeight.setText(Utils.fromHtml("&#xea1f;"));

        //Menu Items
        findViewById(R.id.cvWeight).setOnClickListener(view -> presenter.onCardWeightClicked());
        findViewById(R.id.cvBodyFat).setOnClickListener(view -> presenter.onCardBodyFatClicked());
        findViewById(R.id.cvBmi).setOnClickListener(view -> presenter.onCardBmiClicked());
        findViewById(R.id.cvVisceralFat).setOnClickListener(view -> presenter.onCardVisceralFatClicked());
        findViewById(R.id.cvSkeletalMuscle).setOnClickListener(view -> presenter.onCardSkeletalMuscleClicked());
        findViewById(R.id.cvRestingMetabolism).setOnClickListener(view -> presenter.onCardRestingMetabolismClicked());
        findViewById(R.id.cvMetabolicAge).setOnClickListener(view -> presenter.onCardMetabolicAgeClicked());

        this.ctvInfo.setOnClickListener(view -> presenter.onInfoLastMeditionClicked());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new TestPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(),
                    this, new TestRepositoryImp(this), new LanguageRepositoryImp(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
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
    public void showMessage(String message) {
        // A short Snackbar anchored to the window's content view, so it does not depend on a
        // parent defined in this layout.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showWeightView() {
        // Indexes 0 to 6 follow the card order: weight, body fat, BMI, visceral fat, skeletal
        // muscle, resting metabolism, metabolic age; each show method passes its own index to
        // Actions.openDetails.
        Actions.openDetails(this, 0);
    }

    @Override
    public void showBodyFatView() {
        Actions.openDetails(this, 1);
    }

    @Override
    public void showBmiView() {
        Actions.openDetails(this, 2);
    }

    @Override
    public void showVisceralFatView() {
        Actions.openDetails(this, 3);
    }

    @Override
    public void showSkeletalMuscleView() {
        Actions.openDetails(this, 4);
    }

    @Override
    public void showRestingMetabolismView() {
        Actions.openDetails(this, 5);
    }

    @Override
    public void showMetabolicAgeView() {
        Actions.openDetails(this, 6);
    }

    @Override
    public void showInfoView(String description) {
        CustomDialog alert = new CustomDialog(this);
        alert.setTitle(getString(com.obveria.share.R.string.information));
        alert.setMessage(description);
        alert.show();
    }

    @Override
    public void showInfoBtn(boolean value) {
        // GONE rather than INVISIBLE, so a hidden info icon also gives up its layout space.
        this.ctvInfo.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void goBack() {
        // Unlike the monthly screen, going back here simply finishes this activity.
        finish();
    }

    @Override
    public void printTestValues(Tanita test) {
        // Dashes in the date become slashes before Utils.slashSeparatorToDashSeparator receives
        // it, so that helper gets slash-separated input even when the stored date uses dashes.
        String date = test.getDate().replaceAll("-", "/");
        this.tvLastMeasurement.setText(Utils.slashSeparatorToDashSeparator(date));
        // For example, a weight of 72.0 gives "72 kg" and 72.36 gives "72.4 kg"; visceral fat and
        // BMI are shown without a unit.
        this.tvWeight.setText(formatDecimal(test.getWeight(), " kg"));
        this.tvBodyFat.setText(formatDecimal(test.getBodyFat(), " %"));
        this.tvVisceralFat.setText(formatDecimal(test.getVisceralFat(), ""));
        this.tvSkeletalMuscle.setText(formatDecimal(test.getMuscleMass(), " %"));
        // Metabolic age uses formatDecimalRaw followed by the localized years string, so 41.0
        // gives "41" plus that word.
        this.tvMetabolicAge.setText(String.format("%s %s", formatDecimalRaw(test.getMetabolicAge()), getString(com.obveria.share.R.string.years)));
        this.tvRestingMetabolism.setText(formatDecimal(test.getBasalMetabolism(), " kcal"));
        this.tvBmi.setText(formatDecimal(test.getImc(), ""));
    }

    // Whole numbers are shown without decimals, others with one decimal
    private String formatDecimal(Number value, String dimension) {
        // value % 1 == 0 holds only for whole numbers, which print through intValue; other values
        // get one decimal using the default locale's decimal separator. A null Number throws
        // NullPointerException.
        boolean round = value.doubleValue() % 1 == 0;
        return round ? String.format("%d%s", value.intValue(), dimension) : String.format("%.1f%s", value.doubleValue(), dimension);
    }

    /**
     * Same rule as formatDecimal, without a unit suffix.
     */
    private String formatDecimalRaw(Number value) {
        boolean round = value.doubleValue() % 1 == 0;
        return round ? String.format("%d", value.intValue()) : String.format("%.1f", value.doubleValue());
    }

    @Override
    public void printDefaultValues() {
        // Placeholders for when there is no test to show: an empty date and a dash for every
        // value.
        this.tvLastMeasurement.setText("");
        this.tvWeight.setText("-");
        this.tvBodyFat.setText("-");
        this.tvVisceralFat.setText("-");
        this.tvSkeletalMuscle.setText("-");
        this.tvMetabolicAge.setText("-");
        this.tvRestingMetabolism.setText("-");
        this.tvBmi.setText("-");
    }

    @Override
    public void onBackPressed() {
        // Without super, the back key reaches only the presenter, which can close the screen
        // through goBack.
        this.presenter.onBackPressed();
    }

}
