/*
 * Holds the pages of a fragment pager in a list: addFrag appends one, getItem returns the fragment
 * at a position, and getCount reports how many were added.
 */
package com.obveria.test.presentation.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments in the order they are added; only the visible page is resumed.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Asking for a position beyond the added fragments throws IndexOutOfBoundsException, which
        // does not happen while the pager keeps within getCount.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFrag(Fragment fragment) {
        // No notifyDataSetChanged follows, so a fragment added after the pager has read getCount
        // stays hidden until the adapter is notified.
        mFragmentList.add(fragment);
    }
}
