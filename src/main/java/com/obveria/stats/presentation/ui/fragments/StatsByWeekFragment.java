/*
 * Hosts the weekly stats screen: a title, the week's date text, previous and next buttons, and a
 * tab strip over a ViewPager with four StatsByWeekGraphFragment pages. The presenter is built in
 * onCreate. onViewCreated then wires the buttons and tab selection to the presenter, creates and
 * registers the pages, gives every tab a custom icon view, and reports the first tab as selected.
 * The presenter writes back through setDateText, updateTabTitle, updateTabPoints and the tab icon
 * colour methods. Resume and pause are forwarded to it, and the getters expose the page fragments
 * that the pager actually shows.
 */
package com.obveria.stats.presentation.ui.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.stats.R;
import com.obveria.stats.presentation.presenters.StatsByWeekPresenter;
import com.obveria.stats.presentation.presenters.impl.StatsByWeekPresenterImpl;
import com.obveria.stats.presentation.ui.adapters.ViewPagerAdapter;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.Objects;

public class StatsByWeekFragment extends Fragment implements StatsByWeekPresenter.View {
    private final static String TAG = StatsByWeekFragment.class.getSimpleName();
    /**
     * Tab constants are page positions. They must match the addFrag order and the instantiateItem
     * indices in onViewCreated, and the positions passed to getTabAt.
     */
    public static final int NUM_TABS = 4;
    public static final int KCALS_TAB = 0;
    public static final int STEPS_TAB = 1;
    public static final int DISTANCE_TAB = 2;
    public static final int MIN_TAB = 3;

    private StatsByWeekPresenter presenter;
    private TextView tvTitle;
    private CustomTextView previousBtn;
    private CustomTextView nextBtn;
    private TextView currentWeek;
    private TabLayout tabs;
    private ViewPager viewpager;

    /**
     * The four page fragments, first freshly built and then replaced by whatever the adapter
     * returns for each position.
     */
    private StatsByWeekGraphFragment kcalsGraphTab;
    private StatsByWeekGraphFragment stepsGraphTab;
    private StatsByWeekGraphFragment distanceGraphTab;
    private StatsByWeekGraphFragment timeGraphTab;

    public StatsByWeekPresenter getPresenter() {
        return presenter;
    }

    public StatsByWeekFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onViewCreated, because the click listeners and the call to
        // onTabSelected(KCALS_TAB) there need the presenter.
        createPresenterIfNecessary();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_stats_template, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvTitle = (TextView) view.findViewById(R.id.title);
        currentWeek = (TextView) view.findViewById(R.id.current);
        previousBtn = (CustomTextView) view.findViewById(R.id.previousBtn);
        nextBtn = (CustomTextView) view.findViewById(R.id.nextBtn);

        //Tabs
        tabs = (TabLayout) view.findViewById(R.id.tabs);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);

        // Both buttons only forward to the presenter, which decides what the next week or previous
        // week means.
        previousBtn.setOnClickListener(v -> presenter.onPreviousButtonClicked());
        nextBtn.setOnClickListener(v -> presenter.onNextButtonClicked());

        // Page fragments are built for the adapter each time the view is created; pages restored by
        // the child fragment manager take their place below, so the getters return those shown.
        kcalsGraphTab = StatsByWeekGraphFragment.getInstance(KCALS_TAB);
        stepsGraphTab = StatsByWeekGraphFragment.getInstance(STEPS_TAB);
        distanceGraphTab = StatsByWeekGraphFragment.getInstance(DISTANCE_TAB);
        timeGraphTab = StatsByWeekGraphFragment.getInstance(MIN_TAB);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(kcalsGraphTab);
        adapter.addFrag(stepsGraphTab);
        adapter.addFrag(distanceGraphTab);
        adapter.addFrag(timeGraphTab);
        // A limit of 3 on each side keeps all four pages alive, so no page's view is destroyed
        // when the user swipes between tabs.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(adapter);
        // Following the PagerAdapter contract, instantiateItem calls are bracketed by startUpdate
        // and finishUpdate. This forces every page to be created or looked up now instead of at
        // the pager's first layout.
        adapter.startUpdate(viewpager);
        kcalsGraphTab = (StatsByWeekGraphFragment) adapter.instantiateItem(viewpager, KCALS_TAB);
        stepsGraphTab = (StatsByWeekGraphFragment) adapter.instantiateItem(viewpager, STEPS_TAB);
        distanceGraphTab = (StatsByWeekGraphFragment) adapter.instantiateItem(viewpager, DISTANCE_TAB);
        timeGraphTab = (StatsByWeekGraphFragment) adapter.instantiateItem(viewpager, MIN_TAB);
        adapter.finishUpdate(viewpager);
        // Creates one tab per adapter page. This must come before setupTabIcons, whose getTabAt
        // calls need the tabs to exist.
        tabs.setupWithViewPager(viewpager);

        // Only selection is forwarded; the presenter gets the tab's position, which is one of the
        // tab constants.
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

        // Custom tab views must exist before the presenter hears of a selection, because the icon
        // colour methods dereference them without a null check.
        setupTabIcons();
        setDivider();
        // Adding a listener does not fire for the tab that is already selected, so the starting
        // tab is reported explicitly.
        presenter.onTabSelected(KCALS_TAB);
    }

    private void setupTabIcons() {
        // requireNonNull turns a missing tab into an immediate NullPointerException. Each string
        // is the hex part of a character reference for the icon font.
        Objects.requireNonNull(tabs.getTabAt(KCALS_TAB)).setCustomView(setIndicator("e921"));
        Objects.requireNonNull(tabs.getTabAt(STEPS_TAB)).setCustomView(setIndicator("e922"));
        Objects.requireNonNull(tabs.getTabAt(DISTANCE_TAB)).setCustomView(setIndicator("e90f"));
        Objects.requireNonNull(tabs.getTabAt(MIN_TAB)).setCustomView(setIndicator("e920"));
    }

    private View setIndicator(String icon) {
        // Inflated without a parent; TabLayout supplies the layout params when it is set as the
        // custom view.
        View view = getLayoutInflater().inflate(R.layout.item_tab_stats, null, false);
        CustomTextView tabIcon = view.findViewById(R.id.tabItemImg);
        // Prefixes the code with "&#x" so Utils.fromHtml produces the single glyph character shown
        // by the CustomTextView.
        tabIcon.setText(Utils.fromHtml("&#x" + icon));
        return view;
    }

    private void setDivider() {
        // TabLayout's first child is its internal strip of tab views. The instanceof check skips
        // the dividers if that child is not a LinearLayout.
        View root = tabs.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(android.R.color.darker_gray));
            // The 2-pixel width sets the divider thickness, and divider padding of 10 pixels
            // shortens it at both ends.
            drawable.setSize(2, 1);
            ((LinearLayout) root).setDividerPadding(10);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }
    }

    private void createPresenterIfNecessary(){
        if (presenter == null) {
            // This presenter receives only the executor, the main-thread handle and this view.
            presenter = new StatsByWeekPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the presenter can restart its work each time the screen returns.
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    /**
     * Left empty: this host has no progress indicator of its own.
     */
    @Override
    public void showProgress() {

    }

    /**
     * Left empty for the same reason as showProgress.
     */
    @Override
    public void hideProgress() {

    }

    @Override
    public void setDateText(String startWeek) {
        currentWeek.setText(startWeek);
    }

    @Override
    public void updateTabTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void updateTabPoints(int pos, String points) {
        // Silently does nothing for a position with no tab or a tab without a custom view.
        TabLayout.Tab tab = tabs.getTabAt(pos);
        if(tab!=null && tab.getCustomView()!=null){
            TextView tvPoints = tab.getCustomView().findViewById(R.id.tvPoints);
            tvPoints.setText(points);
        }
    }

    @Override
    public void setTabIconSelected(int pos) {
        // Unlike updateTabPoints, this has no guard: pos must be 0 to 3 and setupTabIcons must
        // already have run.
        View view = tabs.getTabAt(pos).getCustomView();
        CustomTextView tabIcon = view.findViewById(R.id.tabItemImg);
        // Icon and points take the app theme colour, while unselected tabs are grey.
        tabIcon.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));
        TextView tvPoints = view.findViewById(R.id.tvPoints);
        tvPoints.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));
    }

    @Override
    public void setTabIconUnselected(int pos) {
        View view = tabs.getTabAt(pos).getCustomView();
        CustomTextView tabIcon = view.findViewById(R.id.tabItemImg);
        // Restores the grey used for unselected tabs, matching the divider colour.
        tabIcon.setTextColor(getResources().getColor(android.R.color.darker_gray));
        TextView tvPoints = view.findViewById(R.id.tvPoints);
        tvPoints.setTextColor(getResources().getColor(android.R.color.darker_gray));
    }

    /**
     * Returns the instance the pager manages, which may be a restored fragment rather than one
     * built in this onViewCreated.
     */
    public StatsByWeekGraphFragment getKcalsGraphTab() {
        return kcalsGraphTab;
    }

    public StatsByWeekGraphFragment getStepsGraphTab() {
        return stepsGraphTab;
    }

    public StatsByWeekGraphFragment getDistanceGraphTab() {
        return distanceGraphTab;
    }

    public StatsByWeekGraphFragment getTimeGraphTab() {
        return timeGraphTab;
    }
}
