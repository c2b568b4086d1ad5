/*
 * Shows a statistics screen with a title and a tab bar linked to a ViewPager holding three pages:
 * day, week and month. After the pager is built, it logs a screen event to Firebase Analytics and
 * reads the wearables repositories to decide whether a welcome dialog about connecting wearables
 * is shown. The dialog's buttons either open the wearables screen or update the stored dialog
 * state through the config repository. Pressing back opens the dashboard.
 */
package com.obveria.stats.presentation.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.share.domain.repository.WearablesConfigRepository;
import com.obveria.share.domain.repository.impl.WearablesConfigRepositoryImp;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.presentation.ui.custom.WelcomeWearablesDialog;
import com.obveria.stats.Actions;
import com.obveria.stats.presentation.ui.fragments.StatsByDay;
import com.obveria.stats.presentation.ui.fragments.StatsByMonthFragment;
import com.obveria.stats.presentation.ui.fragments.StatsByWeekFragment;
import com.obveria.wearables.domain.repository.WearablesRepository;
import com.obveria.wearables.domain.repository.impl.WearablesRepositoryImp;

import java.util.ArrayList;
import java.util.List;

public class StatsActivity extends BaseActivity {

    private static final String TAG = StatsActivity.class.getSimpleName();

    // ViewPager
    private ViewPager viewpager;
    /**
     * Held as a field so the nested adapter and the activity share one list of pages. The
     * adapter's position order must match the titles returned by getPageTitle.
     */
    private StatsSliderPagerAdapter adapter;
    // TABS
    private TabLayout tabs;

    private FirebaseAnalytics firebaseAnalytics;

    private TextView tvTitle;
    private WearablesConfigRepository wearablesConfigRepository;
    private WearablesRepository wearablesRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obveria.stats.R.layout.activity_stats);
        tvTitle = (TextView) findViewById(com.obveria.share.R.id.toolbar_title);
        viewpager = (ViewPager) findViewById(com.obveria.stats.R.id.viewpager);
        tabs = (TabLayout) findViewById(com.obveria.stats.R.id.tab_layout);
        wearablesRepository = new WearablesRepositoryImp(this);
        wearablesConfigRepository = new WearablesConfigRepositoryImp(this);

        tvTitle.setText(getString(com.obveria.share.R.string.stats_module));

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The pager must have its adapter before setupWithViewPager runs, because the tab layout
        // builds one tab per adapter page and takes each label from getPageTitle.
        setupViewPager(viewpager);
        // Set Tabs inside Toolbar
        tabs.setupWithViewPager(viewpager);

        this.firebaseAnalytics.logEvent("estadisticas_screen", null);

        // A non-null, non-empty list of enabled wearables means one is already connected, so the
        // dialog is turned off. A null or empty list turns it back on and may show it below.
        if ((wearablesRepository.getWearablesEnabled() != null && wearablesRepository.getWearablesEnabled().size() != 0)) {
            wearablesConfigRepository.dontShowAgain();
        } else {
            wearablesConfigRepository.showAgain();

            // The dialog is shown on the first opening of this activity, or whenever the config
            // repository reports that the dialog should be shown.
            if (wearablesConfigRepository.isFirtOpenActivity() || wearablesConfigRepository.isShowWearablesDialog()) {
                // The first-open flag is cleared before the dialog is shown. Later openings then
                // show the dialog only when isShowWearablesDialog is true.
                wearablesConfigRepository.setFirstOpenActivity(false);
                WelcomeWearablesDialog welcomeWearablesDialog = new WelcomeWearablesDialog(StatsActivity.this);
                welcomeWearablesDialog.setWearablesListener(new WelcomeWearablesDialog.WearablesListener() {
                    @Override
                    public void onConnectButtonClicked() {
                        Actions.openWearables(StatsActivity.this);
                    }

                    @Override
                    public void onRememberButtonClicked() {
                        wearablesConfigRepository.rememberLater();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        wearablesConfigRepository.reset();
                    }
                });
                welcomeWearablesDialog.show();
            }
        }
    }

    // Init Fragments inside Tabs
    private void setupViewPager(ViewPager viewPager) {
        adapter = new StatsSliderPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new StatsByDay());
        adapter.addFrag(new StatsByWeekFragment());
        adapter.addFrag(new StatsByMonthFragment());
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 covers every page beyond the current one, so none of the
        // fragments is destroyed when the user swipes between them.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so it does not simply finish this screen. It always routes to
        // the dashboard instead.
        Actions.openDashboard(StatsActivity.this);
    }

    class StatsSliderPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();

        public StatsSliderPagerAdapter(FragmentManager fm) {
            // Under this behaviour only the visible page's fragment reaches onResume, so a page's
            // onResume work runs when its tab is shown.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment) {
            mFragmentList.add(fragment);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 to 2 follow the order of addFrag in setupViewPager. Any other position
            // falls back to the day label, and every label is upper-cased.
            switch (position) {
                case 0:
                    return getString(com.obveria.stats.R.string.day).toUpperCase();
                case 1:
                    return getString(com.obveria.stats.R.string.week).toUpperCase();
                case 2:
                    return getString(com.obveria.stats.R.string.month).toUpperCase();
                default:
                    return getString(com.obveria.stats.R.string.day).toUpperCase();
            }
        }
    }

}
