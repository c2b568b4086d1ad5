/*
 * Lets the user enter eight body-composition values by hand and submit them through a
 * SendTanitaPresenter, and implements that presenter's View callbacks. onCreate creates the
 * presenter, binds the input fields and labels, tints the labels with the app theme color and
 * wires the save button to saveTest. onResume then hands control to presenter.resume, and
 * printTanitaValues fills the fields from a Tanita when the presenter supplies one. saveTest packs
 * the fields into a map with string keys, and the presenter reports back through onSuccess or
 * showError. Both success and the back button leave by opening the Tanita screen through Actions.
 */
package com.obveria.test.presentation.ui.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obveria.api.domain.model.Tanita;
import com.obveria.authentication.Authentication;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.test.Actions;
import com.obveria.test.R;
import com.obveria.test.presentation.presenters.SendTanitaPresenter;
import com.obveria.test.presentation.presenters.impl.TanitaPresenterImp;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.HashMap;

public class SportsProfileTest extends BaseActivity implements SendTanitaPresenter.View {

    private SendTanitaPresenter presenter;
    private EditText editBodyFat, editSizeWeight, editBodyWater, editFatLevel, editBoneMass, editBasalMetabolism, editComplexion, editMuscleMass;
    private RelativeLayout container;
    private TextView tvToolbarTitle;
    private TextView bodyFatLabel, weightLabel, bodyWaterLabel, muscleMassLabel, metabolicAgeLabel, boneMassLabel, visceralFatLevelLabel, basalMetabolismLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the layout is set. The fields it may update through View
        // callbacks are bound below, before onResume first calls presenter.resume.
        createPresenterIfNecessary();
        setContentView(R.layout.activity_tanita_tests);
        editBodyFat = findViewById(R.id.edit_body_fat);
        editSizeWeight = findViewById(R.id.edit_size_weight);
        editBodyWater = findViewById(R.id.edit_body_water);
        editMuscleMass = findViewById(R.id.edit_muscle_mass);
        editComplexion = findViewById(R.id.edit_complexion);
        editBoneMass = findViewById(R.id.edit_bone_mass);
        editFatLevel = findViewById(R.id.edit_fat_level);
        editBasalMetabolism = findViewById(R.id.edit_basal_metabolism);

        container = findViewById(R.id.contenedor);
        tvToolbarTitle = findViewById(com.obveria.share.R.id.toolbar_title);

        bodyFatLabel = this.<TextView>findViewById(R.id.txt_1);
        weightLabel = this.<TextView>findViewById(R.id.txt_2);
        bodyWaterLabel = this.<TextView>findViewById(R.id.txt_3);
        muscleMassLabel = this.<TextView>findViewById(R.id.txt_4);
        metabolicAgeLabel = this.<TextView>findViewById(R.id.txt_5);
        boneMassLabel = this.<TextView>findViewById(R.id.txt_6);
        visceralFatLevelLabel = this.<TextView>findViewById(R.id.txt_7);
        basalMetabolismLabel = this.<TextView>findViewById(R.id.txt_8);

        tvToolbarTitle.setText(getString(com.obveria.share.R.string.test_module));

        // One theme color, read once per onCreate, is shared by all eight labels.
        int color = AppThemeRepositoryImplKt.getAppColorInt(this);

        // Only bodyFatLabel takes the theme color as background; the other labels use it as text
        // color.
        bodyFatLabel.setBackgroundColor(color);
        weightLabel.setTextColor(color);
        bodyWaterLabel.setTextColor(color);
        muscleMassLabel.setTextColor(color);
        metabolicAgeLabel.setTextColor(color);
        boneMassLabel.setTextColor(color);
        visceralFatLevelLabel.setTextColor(color);
        basalMetabolismLabel.setTextColor(color);

        // The fields are read when the button is clicked, so the presenter gets whatever is typed
        // or was filled in by printTanitaValues.
        findViewById(R.id.saveTestButton).setOnClickListener(view -> saveTest());
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    private void createPresenterIfNecessary() {
        // Keeps an existing presenter, so repeated calls reuse the same instance and its state.
        if (presenter == null) {
            presenter = new TanitaPresenterImp(
                    ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), this, new Authentication(this),
                    new LanguageRepositoryImp(this));
        }
    }

    public void saveTest() {
        HashMap<String, Object> test = new HashMap<>();
        // Each key gets the field's text, or "0" when the field is empty. Only the length is
        // checked, so input such as "." is sent as typed.
        test.put("porcentajeGrasa", editBodyFat.getText().length() > 0 ? editBodyFat.getText().toString() : "0");
        test.put("peso", editSizeWeight.getText().length() > 0 ? editSizeWeight.getText().toString() : "0");
        test.put("porcentajeAgua", editBodyWater.getText().length() > 0 ? editBodyWater.getText().toString() : "0");
        test.put("pesoMuscular", editMuscleMass.getText().length() > 0 ? editMuscleMass.getText().toString() : "0");
        test.put("edadFisiologica", editComplexion.getText().length() > 0 ? editComplexion.getText().toString() : "0");
        test.put("pesoOseo", editBoneMass.getText().length() > 0 ? editBoneMass.getText().toString() : "0");
        test.put("grasaVisceral", editFatLevel.getText().length() > 0 ? editFatLevel.getText().toString() : "0");
        test.put("gastoDiario", editBasalMetabolism.getText().length() > 0 ? editBasalMetabolism.getText().toString() : "0");
        // The map always holds all eight keys, because each field falls back to "0".
        presenter.sendTest(test);
    }

    /**
     * Both progress callbacks are no-ops, so this screen shows no loading state while the
     * presenter works.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onSuccess() {
        // Any exception from the toast or from opening the Tanita screen is printed and swallowed,
        // so a failure there does not crash the activity.
        try {
            Toast.makeText(this, R.string.test_saved, Toast.LENGTH_LONG).show();
            Actions.openTanita(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showError(String error) {
        // The presenter's error string is shown as given, with no fallback text.
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void printTanitaValues(Tanita dataTest) {
        // editComplexion receives the metabolic age and editFatLevel the visceral fat, the same
        // fields saveTest reads for edadFisiologica and grasaVisceral.
        editBodyFat.setText(String.valueOf(dataTest.getBodyFat()));
        editBodyWater.setText(String.valueOf(dataTest.getBodyWater()));
        editComplexion.setText(String.valueOf(dataTest.getMetabolicAge()));
        editBoneMass.setText(String.valueOf(dataTest.getBoneMass()));
        editSizeWeight.setText(String.valueOf(dataTest.getWeight()));
        editMuscleMass.setText(String.valueOf(dataTest.getMuscleMass()));
        editBasalMetabolism.setText(String.valueOf(dataTest.getBasalMetabolism()));
        editFatLevel.setText(String.valueOf(dataTest.getVisceralFat()));
    }

    boolean isAnyFieldEmpty() {
        // Returns true when any of the eight fields is empty or holds only a decimal point; for
        // example, "." in the weight field alone makes it true.
        return editBodyFat.getText().toString().equals("") || editBodyFat.getText().toString().equals(".") ||
                editSizeWeight.getText().toString().equals("") || editSizeWeight.getText().toString().equals(".") ||
                editBodyWater.getText().toString().equals("") || editBodyWater.getText().toString().equals(".") ||
                editMuscleMass.getText().toString().equals("") || editMuscleMass.getText().toString().equals(".") ||
                editComplexion.getText().toString().equals("") || editComplexion.getText().toString().equals(".") ||
                editBoneMass.getText().toString().equals("") || editBoneMass.getText().toString().equals(".") ||
                editFatLevel.getText().toString().equals("") || editFatLevel.getText().toString().equals(".") ||
                editBasalMetabolism.getText().toString().equals("") || editBasalMetabolism.getText().toString().equals(".");
    }

    @Override
    public void onBackPressed() {
        // Back opens the Tanita screen through Actions. super.onBackPressed is not called, so the
        // default back handling does not run.
        Actions.openTanita(this);
    }
}
