package com.obveria.workouts.presentation.ui.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralleno.coredata.data.models.Exercise;
import com.obveria.workouts.presentation.ui.fragments.CircuitPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the viewpager, in charge of creating each fragment of the viewpager
 */

public class CircuitoPagesSliderFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Filled once in the constructor. getItem hands back these same instances and never builds new
     * ones.
     */
    private List<CircuitPageFragment> fragmentList = new ArrayList<>();

    /**
     * Id given to the placeholder Exercise of the closing page, so the page can tell itself apart
     * from a real exercise.
     */
    public static final int CIRCUIT_FINAL_PAGE_ID = -1;

    public CircuitoPagesSliderFragmentPagerAdapter(final FragmentManager supportFragmentManager, int sessionId, Exercise exercise) {
        // With this behaviour only the visible page reaches RESUMED. Pages that are off screen
        // stop at STARTED.
        super(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        for (int i = 0; i < exercise.getCircuito().size(); i++) {
            // Every page gets the same session id, parent name and series count. Only the
            // Exercise passed in differs.
            fragmentList.add(CircuitPageFragment.newInstance(sessionId,exercise.getNombre(), exercise.getSeries(), exercise.getCircuito().get(i)));
        }

        // This Exercise is created here, not taken from the circuit. Its only set field is the id.
        Exercise lastPage = new Exercise();
        lastPage.setId(CIRCUIT_FINAL_PAGE_ID);
        fragmentList.add(CircuitPageFragment.newInstance(sessionId,exercise.getNombre(), exercise.getSeries(),lastPage));
    }

    @Override
    public CircuitPageFragment getItem(int position) {
        return fragmentList.get(position);
    }

    /**
     * One page per circuit exercise plus a closing page, so the count is circuit size + 1. A
     * circuit of 3 exercises gives 4 pages, and an empty circuit gives only the closing page.
     */
    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
