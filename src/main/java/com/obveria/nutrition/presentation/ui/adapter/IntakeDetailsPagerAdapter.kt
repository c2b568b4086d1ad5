/*
 * Pages through dishes, creating a details fragment for each page and tracking which page is
 * current. With the resume-only-current behaviour, only the visible page's fragment is resumed,
 * and setPrimaryItem records its position for getCurrentPosition.
 */
package com.obveria.nutrition.presentation.ui.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.obveria.nutrition.presentation.ui.fragment.IntakeDishDetailsFragment
import com.obveria.nutrition.presentation.ui.model.DishUI

class IntakeDetailsPagerAdapter(
    fragmentManager: FragmentManager,
    private val dishes: List<DishUI>,
) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Holds the position of the page the pager shows.
     */
    private var currentPosition: Int = 0

    /**
     * Returns 0 until the pager first calls setPrimaryItem.
     */
    fun getCurrentPosition(): Int = currentPosition

    override fun getCount(): Int = dishes.size

    override fun getItem(position: Int): Fragment {
        // Builds a fresh fragment, and the base class restores any saved state for that position.
        return IntakeDishDetailsFragment.newInstance(dishes[position])
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        currentPosition = position
    }
}
