/*
 * Fitness room screen with a center name header, a button that opens a center picker, and a
 * one-page ViewPager that hosts a FitnessRoomInfoFragment for the selected club. The presenter is
 * created in onCreate, resumed in onResume and destroyed in onDestroy. Center selection runs from
 * the button to presenter.onCenterSelectorButtonClicked, then to the showCenterSelectorView
 * dialog, then to onCenterClicked and presenter.onCenterChanged, after which the presenter can
 * update the header and call refreshCenter. refreshCenter and showSlot call notifyDataSetChanged;
 * because getItemPosition returns POSITION_NONE, the pager drops its page and calls getItem again,
 * which builds a fresh info fragment from the presenter's current club selection.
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
import androidx.viewpager.widget.ViewPager;

import com.ralleno.coredata.data.models.Center;
import com.obveria.api.domain.repository.impl.CentersRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.directedactivities.Actions;
import com.obveria.directedactivities.R;
import com.obveria.directedactivities.presentation.presenters.FitnessRoomPresenter;
import com.obveria.directedactivities.presentation.presenters.impl.FitnessRoomPresenterImp;
import com.obveria.share.ActivityCallBack;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.CenterSelectorView;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.List;

public class FitnessRoomFragment extends Fragment implements FitnessRoomPresenter.View, IOnBackPressed, CenterSelectorView.CenterSelectorClickListener {

    private ViewPagerAdapter adapter;
    private FitnessRoomPresenter presenter;
    private ActivityCallBack callBack = null;

    private TextView tvNameCenter;
    private ViewPager viewpager;
    private LinearLayout centerSelectorBtn;
    /**
     * Holds the page most recently built by getItem; it is null until the pager creates its first
     * page, and showSlot checks for that.
     */
    private FitnessRoomInfoFragment fitnessRoomInfoFragment;

    private CenterSelectorView centerSelectorView;


    public static FitnessRoomFragment newInstance() {
        return new FitnessRoomFragment();
    }

    /**
     * Returns null if called before onCreate has created the presenter.
     */
    public FitnessRoomPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createPresenterIfNecessary();
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    private void createPresenterIfNecessary() {
        if (presenter == null) {
            // Created only once per instance, before the view exists.
            presenter = new FitnessRoomPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), this, new CentersRepositoryImp(getActivity()), new ProfileRepositoryImp(getActivity()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fitness_room, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof ActivityCallBack) {
            callBack = (ActivityCallBack) getActivity();
        }

        tvNameCenter = (TextView) view.findViewById(R.id.tvNameCenter);
        viewpager = (ViewPager) view.findViewById(R.id.viewPager);
        centerSelectorBtn = (LinearLayout) view.findViewById(R.id.center_selector_btn);

        // Uses the child fragment manager so the page fragment is nested in this fragment's
        // lifecycle and removed along with it.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);

        centerSelectorBtn.setBackgroundColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));

        // The lambda reads the presenter at click time; the presenter decides whether to open the
        // picker and with which clubs.
        centerSelectorBtn.setOnClickListener(clickedView -> presenter.onCenterSelectorButtonClicked());

    }

    @Override
    public void onCenterClicked(int centerId) {
        presenter.onCenterChanged(centerId);
    }

    @Override
    public void updateCenterSelectorText(String clubName) {
        tvNameCenter.setText(clubName);
    }

    @Override
    public void refreshCenter() {
        // The adapter exists only after onViewCreated, so an earlier call is ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSlot() {
        // Refreshes only once a page has been created; before that, the pager's first layout will
        // call getItem anyway.
        if (fitnessRoomInfoFragment != null) {
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void showCenterSelectorView(List<Center> clubs, int centerId) {
        // A new picker is built on each call and kept in the field, so dismissCenterSelectorView
        // closes the most recent one. This fragment is registered as its listener, which routes
        // the chosen id to onCenterClicked.
        centerSelectorView = CenterSelectorView.newInstance(clubs, centerId);
        centerSelectorView.setCenterSelectorClickListener(this);
        centerSelectorView.show(getFragmentManager(), "CentersSelector");
    }

    public void dismissCenterSelectorView() {
        if (centerSelectorView != null) {
            centerSelectorView.dismiss();
        }
    }

    /**
     * Enabling and disabling the selector are delegated unchanged to the presenter.
     */
    public void enabledCenterSelector() {
        presenter.enabledCenterSelector();
    }

    public void disabledCenterSelector() {
        presenter.disabledCenterSelector();
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager supportFragmentManager) {
            // With this behavior only the current page reaches the resumed state; with a single
            // page, that page is always the current one.
            super(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }


        @Override
        public Fragment getItem(int position) {
            // getCount returns 1, so the pager only ever asks for position 0; the null return for
            // other positions is never reached.
            if (position == 0) {
                fitnessRoomInfoFragment = FitnessRoomInfoFragment.newInstance(presenter.getClubSelector());
                return fitnessRoomInfoFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone forces a rebuild on each notifyDataSetChanged, which is
            // how a center change reaches the info page.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Progress callbacks are no-ops on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void goBack() {
        // Navigation back goes to the menu through Actions.
        Actions.openMenu(this);
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the press as handled, so the host never applies its own back behavior
        // here; the presenter responds, for example by calling goBack.
        presenter.onBackPressed();
        return true;
    }



}
