/*
 * Shows a month of statistics with previous and next buttons and a nested tab bar of four graph
 * pages: kcal, steps, distance and minutes. Each page is a StatsByMonthGraphFragment built from
 * its tab index. The presenter is created once in onCreate. Button clicks and tab changes go to
 * the presenter, which calls back to set the date text, the title, the per-tab points and the
 * selected or unselected icon colours. The getters expose the graph fragments that the pager
 * actually holds.
 */
package com.obveria.stats.presentation.ui.fragments;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obveria.api.ApiService;
import com.obveria.authentication.Authentication;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.stats.R;
import com.obveria.stats.presentation.presenters.StatsByMonthPresenter;
import com.obveria.stats.presentation.presenters.impl.StatsByMonthPresenterImpl;
import com.obveria.stats.presentation.ui.adapters.ViewPagerAdapter;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.Objects;

public class StatsByMonthFragment extends Fragment implements StatsByMonthPresenter.View {

    // Tab positions
    public static final int KCALS_TAB = 0;
    /**
     * These positions index both the child adapter's pages and the tabs, so they must follow the
     * order of addFrag in onViewCreated.
     */
    public static final int STEPS_TAB = 1;
    public static final int DISTANCE_TAB = 2;
    public static final int MIN_TAB = 3;
    // Tabs which represent the graphics inside the ViewPager
    private TabLayout tabs;
    private ViewPager viewpager;
    private TextView currentMonth;
    private CustomTextView monthLastButton;
    private CustomTextView monthNextButton;
    /**
     * Created in onCreate, so it already exists when onViewCreated wires the click and tab
     * listeners.
     */
    private StatsByMonthPresenter presenter;
    private StatsByMonthGraphFragment kcalsGraphTab;
    private StatsByMonthGraphFragment stepsGraphTab;
    private StatsByMonthGraphFragment distanceGraphTab;
    private StatsByMonthGraphFragment timeGraphTab;
    private TextView tvTitle;

    public StatsByMonthPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createPresenterIfNecessary();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats_template, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvTitle = (TextView) view.findViewById(R.id.title);
        currentMonth = (TextView) view.findViewById(R.id.current);
        monthLastButton = (CustomTextView) view.findViewById(R.id.previousBtn);
        monthNextButton = (CustomTextView) view.findViewById(R.id.nextBtn);

        tabs = (TabLayout) view.findViewById(R.id.tabs);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);


        // The buttons only forward to the presenter, which works out the new month and calls back
        // through setDateText.
        monthLastButton.setOnClickListener(v -> presenter.onPreviousButtonClicked());

        monthNextButton.setOnClickListener(v -> presenter.onNextButtonClicked());

        // Graph fragments are built for the adapter each time the view is created; pages restored by
        // the child fragment manager take their place below, so the getters return those shown.
        kcalsGraphTab = StatsByMonthGraphFragment.getInstance(KCALS_TAB);
        stepsGraphTab = StatsByMonthGraphFragment.getInstance(STEPS_TAB);
        distanceGraphTab = StatsByMonthGraphFragment.getInstance(DISTANCE_TAB);
        timeGraphTab = StatsByMonthGraphFragment.getInstance(MIN_TAB);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(kcalsGraphTab);
        adapter.addFrag(stepsGraphTab);
        adapter.addFrag(distanceGraphTab);
        adapter.addFrag(timeGraphTab);
        // A limit of 3 keeps all four graph pages alive, so every page can be updated even while
        // it is off screen.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(adapter);
        // instantiateItem between startUpdate and finishUpdate returns the fragment held by the
        // child manager for each position. After a restore, that is the restored page rather than
        // the new instance created above.
        adapter.startUpdate(viewpager);
        kcalsGraphTab = (StatsByMonthGraphFragment) adapter.instantiateItem(viewpager, KCALS_TAB);
        stepsGraphTab = (StatsByMonthGraphFragment) adapter.instantiateItem(viewpager, STEPS_TAB);
        distanceGraphTab = (StatsByMonthGraphFragment) adapter.instantiateItem(viewpager, DISTANCE_TAB);
        timeGraphTab = (StatsByMonthGraphFragment) adapter.instantiateItem(viewpager, MIN_TAB);
        adapter.finishUpdate(viewpager);

        // setupWithViewPager creates the four tabs, so it must run before setupTabIcons gives each
        // tab its custom view.
        tabs.setupWithViewPager(viewpager);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                presenter.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Objects.requireNonNull in setupTabIcons throws if any of the four tab positions is
        // missing.
        setupTabIcons();

        setDivider();

        // The listener is added after setupWithViewPager has already selected tab 0, so it does
        // not fire for that first selection. This call tells the presenter about the first tab
        // directly.
        presenter.onTabSelected(KCALS_TAB);
    }

    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new StatsByMonthPresenterImpl(
                    ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    new ApiService(new Authentication(getActivity())),
                    this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }


    private void setupTabIcons() {
        Objects.requireNonNull(tabs.getTabAt(KCALS_TAB)).setCustomView(setIndicator("e921"));
        Objects.requireNonNull(tabs.getTabAt(STEPS_TAB)).setCustomView(setIndicator("e922"));
        Objects.requireNonNull(tabs.getTabAt(DISTANCE_TAB)).setCustomView(setIndicator("e90f"));
        Objects.requireNonNull(tabs.getTabAt(MIN_TAB)).setCustomView(setIndicator("e920"));
    }

    @SuppressLint("SetTextI18n")
    private View setIndicator(String resource) {
        // The view is inflated without a parent because the tab layout attaches it when it is set
        // as the tab's custom view.
        @SuppressLint("InflateParams") View customView = getLayoutInflater().inflate(R.layout.item_tab_stats, null, false);
        CustomTextView img = (CustomTextView) customView.findViewById(R.id.tabItemImg);
        AppCompatTextView points = (AppCompatTextView) customView.findViewById(R.id.tvPoints);
        // The points label starts in the theme colour. The presenter later recolours the tab
        // through setTabIconSelected and setTabIconUnselected.
        points.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        // The code is wrapped as an HTML hex character reference before Utils.fromHtml; for
        // example, "e921" gives "&#xe921".
        img.setText(Utils.fromHtml("&#x" + resource));
        return customView;
    }

    private void setDivider() {
        // The tab layout's first child holds the tab views. Dividers are added only when that
        // child is a LinearLayout, and nothing changes otherwise.
        View childAt = tabs.getChildAt(0);
        if (childAt instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) childAt;

            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);


            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(android.R.color.darker_gray));
            // The divider is a grey rectangle 2 by 1 px, drawn only between tabs
            // (SHOW_DIVIDER_MIDDLE) with 10 px padding.
            drawable.setSize(2, 1);

            linearLayout.setDividerPadding(10);
            linearLayout.setDividerDrawable(drawable);
        }
    }


    @Override
    public void setDateText(String dayTitle) {
        currentMonth.setText(dayTitle);
    }

    @Override
    public void updateTabTitle(String tabTitle) {
        tvTitle.setText(tabTitle);
    }

    @Override
    public void updateTabPoints(int tab, String points) {
        TabLayout.Tab tabWidget = tabs.getTabAt(tab);
        // Points are set only when the tab exists and has a custom view from setupTabIcons, so any
        // other index is ignored.
        if (tabWidget != null && tabWidget.getCustomView() != null) {
            TextView pointsView = (TextView) tabWidget.getCustomView().findViewById(R.id.tvPoints);
            pointsView.setText(points);
        }
    }


    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void setTabIconSelected(int tab) {

        // Relies on setupTabIcons having given this tab a custom view. The icon and points label
        // are tinted with the theme colour, while unselected tabs use the platform's darker grey.
        View v = tabs.getTabAt(tab).getCustomView();
        CustomTextView img = (CustomTextView) v.findViewById(R.id.tabItemImg);
        img.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));

        TextView points = (TextView) v.findViewById(R.id.tvPoints);
        points.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));

    }

    @Override
    public void setTabIconUnselected(int tab) {
        View v = tabs.getTabAt(tab).getCustomView();
        CustomTextView img = (CustomTextView) v.findViewById(R.id.tabItemImg);
        img.setTextColor(getResources().getColor(android.R.color.darker_gray));

        TextView points = (TextView) v.findViewById(R.id.tvPoints);
        points.setTextColor(getResources().getColor(android.R.color.darker_gray));
    }

    /**
     * Returns the fragment resolved through instantiateItem in onViewCreated, which is the page
     * currently held by the pager.
     */
    public StatsByMonthGraphFragment getKcalsGraphTab() {
        return kcalsGraphTab;
    }

    public StatsByMonthGraphFragment getStepsGraphTab() {
        return stepsGraphTab;
    }

    public StatsByMonthGraphFragment getDistanceGraphTab() {
        return distanceGraphTab;
    }

    public StatsByMonthGraphFragment getTimeGraphTab() {
        return timeGraphTab;
    }
}
