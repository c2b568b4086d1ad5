/*
 * Shows one month of daily values as a bar chart, one instance per chart type, with the type
 * passed as an int argument. getInstance stores the type in the arguments and onCreate reads it
 * back. onViewCreated binds the views and builds the presenter, and onResume asks the presenter to
 * resume. The presenter then drives the screen through the View callbacks: progress on and off,
 * showGraphView with the entries and the month length, hideGraphView, and showError. Because
 * onViewCreated always runs before onResume, the presenter exists by the time resume is called.
 */
package com.obveria.stats.presentation.ui.fragments;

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
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.stats.R;
import com.obveria.stats.presentation.presenters.StatsByMonthGraphPresenter;
import com.obveria.stats.presentation.presenters.impl.StatsByMonthGraphPresenterImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment que muestra cada una de las 4 gráficas (pasos, kcals, tiempo de actividad y distancia)
 */
public class StatsByMonthGraphFragment extends Fragment implements StatsByMonthGraphPresenter.View {

    private final static String TAG = StatsByMonthGraphFragment.class.getSimpleName();

    /**
     * Null until the first onViewCreated; kept across view rebuilds so the same presenter serves
     * every view of this fragment instance.
     */
    private StatsByMonthGraphPresenter presenter;
    /**
     * Bundle key that getInstance writes and onCreate reads; the two must stay the same string.
     */
    private final static String TAB_TYPE_ARG = "type";
    /**
     * Chart type from the arguments; Bundle.getInt returns 0 if the key is absent.
     */
    private int type;
    private RelativeLayout mainContainer;
    private BarChart barChart;
    private ProgressBar progressBar;
    private Context context;

    public StatsByMonthGraphFragment() {
        // Required empty public constructor
    }

    public StatsByMonthGraphPresenter getPresenter() {
        return presenter;
    }

    /**
     * The type goes into the arguments instead of a constructor so it is restored when the system
     * rebuilds the fragment through the empty constructor.
     */
    public static StatsByMonthGraphFragment getInstance(int type) {
        StatsByMonthGraphFragment instance = new StatsByMonthGraphFragment();

        //Set arguments
        Bundle args = new Bundle();
        args.putInt(TAB_TYPE_ARG, type);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: arguments must be set, as getInstance does; getArguments() returns null
        // otherwise.
        type = getArguments().getInt(TAB_TYPE_ARG);
    }

    public int getType() {
        return type;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onViewCreated having created the presenter, which the fragment lifecycle
        // orders before onResume.
        presenter.resume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The null guard makes the presenter a one-time build. It gets this fragment as its view, plus
     * API, theme and language repositories built from the host activity, so the fragment must be
     * attached.
     */
    private void createPresenterIfNecessary(){
        if (presenter==null){
            presenter = new StatsByMonthGraphPresenterImpl(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), new ApiService(new Authentication(getActivity())),
                    this, new ThemeRepositoryImp(getActivity()),
                    new LanguageRepositoryImp(getActivity()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_stats_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainContainer = (RelativeLayout) view.findViewById(R.id.mainContainer);
        barChart = (BarChart) view.findViewById(R.id.bargraph);
        // Initialize progressView
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // Runs after the view fields are bound, so the views are set before any presenter exists
        // to call back into them.
        createPresenterIfNecessary();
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
    public void showGraphView(List<BarEntry> list, int numDays) {
        // The data set label is never drawn because the legend is disabled below.
        BarDataSet barDataSet = new BarDataSet(list, "datos");
        // requireContext throws when detached, so the theme colour is only applied while an
        // activity is present.
        if (getActivity() != null) {
            barDataSet.setColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));
        }
        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(13);
        barDataSet.setBarBorderWidth(0);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        // Builds labels "1" to numDays, for example "1" to "30" for a 30-day month. Label i names
        // x value i, so the entry for day 1 sits at x = 0. numDays of 0 gives no labels.
        final List<String> xAxisLabel = new ArrayList<>();
        int i = 1;
        while (i <= numDays) {
            xAxisLabel.add(String.valueOf(i));
            i++;
        }

        BarData barData = new BarData(dataSets);
        // Color.parseColor throws IllegalArgumentException if the presenter's colour string is not
        // in a format it accepts.
        barData.setValueTextColor(Color.parseColor(presenter.getThemeColor()));
        // Blanks any value whose int truncation is 0 or less. For example, 0.7 truncates to 0 and
        // shows nothing, while 1234.6 shows "1,235".
        barData.setValueFormatter(new ValueFormatter(){
            private final DecimalFormat mFormat = new DecimalFormat("###,###,##0");
            @Override public String getFormattedValue(float value) {
                if((int)value>0){
                    return mFormat.format(value);
                }else{
                    return "";
                }
            }
        });
        // Guards against a layout without the bargraph id, in which case only the data objects are
        // built.
        if(barChart!=null) {
            // A fresh Description is set and then disabled below, so no description text is drawn.
            barChart.setDescription(new Description());
            barChart.getAxisLeft().setDrawGridLines(false);
            barChart.getXAxis().setDrawGridLines(false);
            barChart.getAxisRight().setDrawGridLines(true);
            barChart.getLegend().setEnabled(false);
            barChart.getAxisRight().setEnabled(false);
            barChart.getXAxis().setTextColor(Color.parseColor(presenter.getThemeColor()));
            barChart.getAxisLeft().setTextColor(Color.parseColor(presenter.getThemeColor()));
            // Touch is off, so the chart cannot be zoomed or panned and the label-to-index mapping
            // stays fixed.
            barChart.setTouchEnabled(false);
            barChart.getDescription().setEnabled(false);
            // Granularity 1 keeps the left axis to whole-number steps, and the minimum of 0
            // anchors every bar at zero.
            barChart.getAxisLeft().setGranularity(1f);
            barChart.getAxisLeft().setGranularityEnabled(true);
            barChart.getAxisLeft().setAxisMinimum(0);
            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // One label per integer x, so no day number is repeated between bars.
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));
            barChart.setData(barData);
            // Fits the x range to whole bars so the first and last bars are not cut in half at the
            // edges.
            barChart.setFitBars(true);
            barChart.animateXY(500, 500);
            barChart.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideGraphView() {
        // Requires a view to have been created; barChart is only set in onViewCreated.
        barChart.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // Anchors the snackbar to this fragment's container, so it needs the view created.
        Snackbar.make(mainContainer, error, Snackbar.LENGTH_SHORT).show();
    }

}
