/*
 * Shows one measurement's detail, driven by TestDetailPresenterImpl. onCreate finds the views and
 * builds the presenter with its repositories. onResume calls resume so the presenter can fill the
 * screen through showDetailsTest and showGraphView, and onDestroy calls destroy. The know-more
 * button and the back press go to the presenter, which answers through showMore and goBack. The
 * progress calls do nothing here.
 */
package com.obveria.test.presentation.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.obveria.api.domain.model.Tanita;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.test.R;
import com.obveria.test.domain.repository.TestRepositoryImp;
import com.obveria.test.presentation.presenters.TestDetailPresenter;
import com.obveria.test.presentation.presenters.impl.TestDetailPresenterImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;
import com.ralleno.shared.ui.theme.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * One measurement (the "type" extra, 0..6 in TestActivity's card order) over the last stored
 * tests: its name, the latest value and a bar per test, plus "know more".
 */
public class TestDetailActivity extends BaseActivity implements TestDetailPresenter.View {

    /** Titles and explanations by type: weight, body fat, BMI, visceral fat, muscle mass, basal metabolism, metabolic age. */
    private static final int[] TITLES = {R.string.tanita_size_weight, R.string.tanita_body_fat, R.string.tanita_imc,
            R.string.tanita_fat_level, R.string.tanita_muscle_mass, R.string.tanita_basal_metabolism, R.string.tanita_complexion};
    /**
     * Indexed by the same type as TITLES. showMore checks the type against INFO's length and then
     * reads TITLES too, so both arrays must keep the same length, seven here.
     */
    private static final int[] INFO = {R.string.tanita_weight_info, R.string.tanita_body_fat_info, R.string.tanita_imc_info,
            R.string.tanita_fat_level_info, R.string.tanita_muscle_mass_info, R.string.tanita_basal_metabolism_info,
            R.string.tanita_complexion_info};

    private TestDetailPresenter presenter;
    private TextView tvTitle, tvLastValue;
    private BarChart barChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_detail);
        ((TextView) findViewById(com.obveria.share.R.id.toolbar_title)).setText(getString(com.obveria.share.R.string.test_module));
        tvTitle = findViewById(R.id.tvTitle);
        tvLastValue = findViewById(R.id.tvLastValue);
        barChart = findViewById(R.id.bargraph);
        // Built after the views are found. The presenter's first updates come through resume,
        // which onResume calls after onCreate.
        presenter = new TestDetailPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this,
                new TestRepositoryImp(this), new LanguageRepositoryImp(this), new ThemeRepositoryImp(this));
        findViewById(R.id.btnKnowMore).setOnClickListener(v -> presenter.onKnowMoreClicked());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the data is reloaded each time.
        presenter.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void showProgress() { }

    @Override
    public void hideProgress() { }

    @Override
    public void showDetailsTest(int type) {
        // A type outside 0..6 leaves an empty title instead of throwing.
        tvTitle.setText(type >= 0 && type < TITLES.length ? getString(TITLES[type]) : "");
    }

    @Override
    public void showGraphView(List<BarEntry> values, List<Tanita> tests) {
        // The list is padded with dateless zero tests: the latest value is that of the last dated one.
        tvLastValue.setText("-");
        // Walks both lists in step and stops at the shorter one. With tests dated, dated,
        // dateless, the value shown is the second bar's. With no dated test it stays "-". getY is
        // a float, so 70 shows as 70.0.
        for (int i = 0; i < tests.size() && i < values.size(); i++) {
            if (tests.get(i).getDate() != null) tvLastValue.setText(String.valueOf(values.get(i).getY()));
        }
        List<String> dates = new ArrayList<>();
        for (Tanita test : tests) {
            // One label per test in order, so label i matches bar index i in
            // IndexAxisValueFormatter. A dateless test gets an empty label to keep later labels in
            // place. The date part before any space has its dashes turned into slashes before
            // Utils converts it.
            dates.add(test.getDate() == null ? "" : Utils.slashSeparatorToDashSeparator(test.getDate().split(" ")[0].replaceAll("-", "/")));
        }
        // The set's label never shows because the legend is turned off below.
        BarDataSet set = new BarDataSet(values, "datos");
        set.setColor(AppThemeRepositoryImplKt.getAppColorInt(this));
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData data = new BarData(dataSets);
        // Values and axis labels are white on the dark theme and black otherwise.
        int textColor = presenter.getTheme() == Theme.DARK ? Color.WHITE : Color.BLACK;
        data.setValueTextColor(textColor);
        barChart.getLegend().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        // Forces the left axis to start at zero so bar heights compare from a common base.
        barChart.getAxisLeft().setAxisMinimum(0);
        barChart.getAxisLeft().setTextColor(textColor);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(textColor);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(dates));
        barChart.setData(data);
        barChart.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMore(int type, String language) {
        // A type outside the arrays opens no dialog.
        if (type < 0 || type >= INFO.length) return;
        CustomDialog alert = new CustomDialog(this);
        alert.setTitle(getString(TITLES[type]));
        alert.setMessage(getString(INFO[type]));
        alert.show();
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the presenter instead of super, so the screen closes only through goBack,
        // which finishes it.
        presenter.onBackPressed();
    }
}
