/*
 * Shows a month of per-day values as a bar chart for the int type passed to getInstance. The type
 * is stored in the fragment arguments and read back in onCreate. onViewCreated binds the
 * container, chart and progress bar and creates the presenter, and onResume hands control to the
 * presenter. The presenter then drives the UI through the View callbacks: showProgress and
 * hideProgress, showGraphView or hideGraphView, and showError. The theme the presenter reports
 * sets the value and axis text colors: white for dark, black otherwise.
 */
package com.obveria.test.presentation.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.material.snackbar.Snackbar;
import com.obveria.api.ApiService;
import com.obveria.authentication.Authentication;
import com.ralleno.shared.ui.theme.Theme;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.test.R;
import com.obveria.test.presentation.presenters.TanitaMonthGraphPresenter;
import com.obveria.test.presentation.presenters.impl.TanitaMonthGraphPresenterImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TanitaMonthGraphFragment extends Fragment implements TanitaMonthGraphPresenter.View {

    private static final String TAB_TYPE_ARG = "type";
    private static final String TAG = TanitaMonthGraphFragment.class.getSimpleName();

    private TanitaMonthGraphPresenter presenter;

    private Context context;
    private RelativeLayout mainContainer;
    private BarChart barChart;
    private ProgressBar progressBar;

    private int type;

    public TanitaMonthGraphPresenter getPresenter() {
        return presenter;
    }

    /**
     * Puts the type into the arguments Bundle rather than a field, so the framework restores it
     * when it recreates the fragment.
     */
    public static TanitaMonthGraphFragment getInstance(int type) {
        TanitaMonthGraphFragment fragment = new TanitaMonthGraphFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_TYPE_ARG, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when built with the plain constructor, the type falls
        // back to 0.
        type = getArguments() != null ? getArguments().getInt(TAB_TYPE_ARG) : 0;
    }

    public int getType() {
        return type;
    }

    /**
     * The Fragment lifecycle runs onViewCreated before onResume, so the presenter normally exists
     * by the first resume; the null check covers any earlier call.
     */
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Kept only while attached; showGraphView checks it before reading the theme color.
        this.context = ctx;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * Created at most once per fragment instance, so a view recreated in the same instance reuses
     * the existing presenter.
     */
    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new TanitaMonthGraphPresenterImpl(
                    ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    new ApiService(new Authentication(getActivity())),
                    this,
                    new ThemeRepositoryImp(getActivity()),
                    new LanguageRepositoryImp(getActivity()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tanita_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mainContainer = view.findViewById(R.id.mainContainer);
        this.barChart = view.findViewById(R.id.bargraph);
        this.progressBar = view.findViewById(R.id.progressBar);
        createPresenterIfNecessary();
    }

    @Override
    public void showProgress() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    /**
     * Needs the presenter, because the theme is read from it with no null check, so it must be
     * called after onViewCreated. Each bar entry's x index picks its label: index 0 shows "1",
     * index 1 shows "2", and so on up to countDays.
     */
    @Override
    public void showGraphView(List<BarEntry> values, int countDays) {
        BarDataSet dataSet = new BarDataSet(values, "datos");

        // context is set only between onAttach and onDetach. Outside that the set keeps the
        // library's default color.
        if (context != null) {
            dataSet.setColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));
        }
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(15);
        dataSet.setBarBorderWidth(0f);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        // Day labels run from "1" to countDays, so countDays 30 gives "1".."30" and 0 gives an
        // empty list.
        List<String> days = new ArrayList<String>();

        for (int i = 1; i <= countDays; i++) {
            days.add("" + i);
        }

        BarData data = new BarData(dataSets);
        data.setValueTextColor(presenter.getTheme() == Theme.DARK ? Color.WHITE : Color.BLACK);

        data.setValueFormatter(new ValueFormatter() {

            private final DecimalFormat mFormat = new DecimalFormat("###,###,##0");

            @Override
            public String getFormattedValue(float value) {

                // The cast truncates toward zero, so any value from -1 to 1, both ends excluded,
                // draws no label: 0.6 becomes 0 and shows "".
                if ((int) value == 0) {
                    return ("");
                }

                String originalString = String.valueOf(value);
                // Whole values get grouping separators, so 1234.0 shows "1,234" with the locale's
                // separator. Fractional ones keep Float's text form, so 2.5 shows "2.5".
                if (value % 1 == 0) {
                    return mFormat.format(value);
                }

                return originalString;

            }

        });

        // With the chart view not bound, the data and formatter are built but nothing is drawn.
        if (barChart != null) {
            barChart.setDescription(new Description());
            barChart.getAxisLeft().setDrawGridLines(false);
            barChart.getXAxis().setDrawGridLines(false);
            barChart.getAxisRight().setDrawGridLines(true);
            barChart.getLegend().setEnabled(false);
            barChart.getAxisRight().setEnabled(false);
            barChart.getXAxis().setTextColor(presenter.getTheme() == Theme.DARK ? Color.WHITE : Color.BLACK);
            barChart.getAxisLeft().setTextColor(presenter.getTheme() == Theme.DARK ? Color.WHITE : Color.BLACK);
            barChart.setTouchEnabled(false);
            barChart.getDescription().setEnabled(false);
            // A step of 1 with minimum 0 keeps the left axis on whole, non-negative labels.
            barChart.getAxisLeft().setGranularity(1f);
            barChart.getAxisLeft().setGranularityEnabled(true);
            barChart.getAxisLeft().setAxisMinimum(0);

            XAxis x = barChart.getXAxis();
            x.setPosition(XAxis.XAxisPosition.BOTTOM);
            ValueFormatter format = new IndexAxisValueFormatter(days);
            x.setGranularity(1f);
            x.setValueFormatter(format);
            barChart.setData(data);
            // fitBars adds half a bar width at each end so the first and last bars are not
            // clipped.
            barChart.setFitBars(true);
            barChart.animateXY(500, 500);
            barChart.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideGraphView() {
        if (barChart != null) barChart.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // Snackbar.make throws if no suitable parent view is found, so the exception is caught and
        // only printed.
        try {
            if (mainContainer != null) {
                Snackbar.make(mainContainer, message, Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
