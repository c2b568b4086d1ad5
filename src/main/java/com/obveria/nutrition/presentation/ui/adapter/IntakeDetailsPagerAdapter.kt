package com.obveria.nutrition.presentation.ui.adapter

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
     * Holds the position of the page fragment created last, not one read from the pager.
     */
    private var currentPosition: Int = 0

    fun getCurrentPosition(): Int = currentPosition

    override fun getCount(): Int = dishes.size

    override fun getItem(position: Int): Fragment {
        // Updated only when the state adapter has to build a new fragment for a position.
        currentPosition = position
        return IntakeDishDetailsFragment.newInstance(dishes[position])
    }
}
