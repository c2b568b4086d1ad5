/*
 * Hosts a two-page tab view (all activities and the user's reservations) for a club chosen through
 * a center selector. The presenter is built in onCreate and is then queried as the view is built:
 * for the list of nodes, which decides whether the selector responds to taps, and for the club id
 * passed to each page. Choosing a center goes to presenter.onCenterChanged. refreshCenter then
 * rebuilds the pages, because the adapter reports every page as changed. Tab selection, back
 * presses and lifecycle events are also forwarded to the presenter.
 */
package com.obveria.directedactivities.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralleno.coredata.data.models.Center;
import com.obveria.api.domain.repository.impl.CentersRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.directedactivities.Actions;
import com.obveria.directedactivities.R;
import com.obveria.directedactivities.presentation.presenters.GroupClassesPresenter;
import com.obveria.directedactivities.presentation.presenters.impl.GroupClassesPresenterImp;
import com.obveria.directedactivities.presentation.ui.dialog.SelectorClubDialogFragment;
import com.obveria.share.ActivityCallBack;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.CenterSelectorView;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.List;

import kotlin.Unit;

/**
 * Fragment that shows all group activities and the user's reservations in tabs
 */
public class GroupClassesFragment extends Fragment implements TabLayout.OnTabSelectedListener, GroupClassesPresenter.View, IOnBackPressed, CenterSelectorView.CenterSelectorClickListener {
    private static final String TAG = GroupClassesFragment.class.getSimpleName();

    private GroupClassesPresenter presenter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Set in onViewCreated; refreshCenter checks it for null because the presenter may call back
     * before the view exists.
     */
    private PagerAdapter adapter;

    private TextView tvNameCenter;
    private LinearLayout centerSelector;
    private CenterSelectorView centerSelectorView;

    /**
     * Set only when the host activity implements ActivityCallBack; otherwise it stays null.
     */
    private ActivityCallBack callBack = null;


    public static GroupClassesFragment newInstance(){
        return new GroupClassesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before onViewCreated, which calls presenter.getNodes() and gives the
        // presenter's club id to the pager.
        createPresenterIfNecessary();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof ActivityCallBack) {
            callBack = (ActivityCallBack) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_classes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        tvNameCenter = view.findViewById(R.id.tvNameCenter);
        centerSelector = view.findViewById(R.id.center_selector_btn);

        // The child fragment manager keeps the page fragments owned by this fragment rather than
        // by the activity.
        adapter = new GroupClassesSliderPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // With a limit of 2 and only two pages, both pages stay alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        // setupWithViewPager takes the tab titles from getPageTitle; the selected listener is
        // added afterwards so tab changes are reported to the presenter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);

        // The selector's background takes the app's theme colour; requireContext is safe here
        // because the view is attached.
        centerSelector.setBackgroundColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));

        //the center selector only reacts to clicks when the user has more than one center
        if(presenter.getNodes().size() > 1)
            centerSelector.setOnClickListener(v -> presenter.onCenterSelectorButtonClicked());
    }

    /**
     * Create an instance of the presenter if necessary.
     */
    private void createPresenterIfNecessary() {
        if(presenter == null) {
            presenter = new GroupClassesPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new CentersRepositoryImp(getActivity()),
                    new ProfileRepositoryImp(getActivity()));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only the tab position (0 or 1) is passed to the presenter.
        presenter.onTabSelected(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public boolean onBackPressed() {
        presenter.onBackPressed();
        return true;
    }

    @Override
    public void onCenterClicked(int clubId) {
        // Both this callback and the dialog callback in showCenterSelectorView send the chosen id
        // to presenter.onCenterChanged.
        presenter.onCenterChanged(clubId);
    }

    @Override
    public void goBack() {
        Actions.openMenu(this);
    }

    @Override
    public void updateCenterSelectorText(String text) {
        tvNameCenter.setText(text);
    }

    @Override
    public void showCenterSelectorView(List<Center> centers, int centerSelected) {
        // The dialog is built from the presenter's current club selector, node list and node, not
        // from the method's arguments. The lambda returns Unit.INSTANCE because the callback is a
        // Kotlin function type.
        new SelectorClubDialogFragment(presenter.getClubSelector(), presenter.getNodes(), presenter.getClubSelector(), presenter.getNode(), (node) -> {
            presenter.onCenterChanged(node.getId());
            return Unit.INSTANCE;
        }).show(getChildFragmentManager(),"SelectClubDialog");
    }

    @Override
    public void refreshCenter() {
        // Because getItemPosition returns POSITION_NONE, this call makes the pager drop and
        // recreate both pages, which then read the new club from presenter.getClubSelector().
        if (adapter != null )adapter.notifyDataSetChanged();
    }


    public void dismissCenterSelectorView() {
        // Does nothing when no selector view has been set.
        if (centerSelectorView != null)
            centerSelectorView.dismiss();
    }

    /**
     * Enables the club selector through the presenter
     */
    public void enabledCenterSelector() {
        presenter.enabledCenterSelector();
    }

    /**
     * Disables the club selector through the presenter
     */
    public void disabledCenterSelector() {
        presenter.disabledCenterSelector();
    }

    /**
     * Adapter for slide fragments
     */
    private class GroupClassesSliderPagerAdapter extends FragmentStatePagerAdapter {

        private GroupClassesSliderPagerAdapter(FragmentManager fm) {
            // With this behaviour only the visible page reaches the resumed state; the other page
            // stays started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Pages are created with the club id at the moment of creation, so a club
                    // change only reaches them when refreshCenter rebuilds them.
                    return AllActivitiesFragment.newInstance(presenter.getClubSelector());
                case 1:
                    return BookingFragment.newInstance(presenter.getClubSelector());
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Fixed at two pages, which matches positions 0 and 1 in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.all_activities);
                case 1:
                    return getString(R.string.my_reservations);
                default:
                    // Any other position falls back to the first page's title.
                    return getString(R.string.all_activities);
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as changed means notifyDataSetChanged always recreates the
            // pages instead of reusing the old fragments.
            return POSITION_NONE;
        }
    }


}
