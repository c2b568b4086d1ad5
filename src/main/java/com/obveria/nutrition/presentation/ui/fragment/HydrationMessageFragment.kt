/*
 * Shows the hydration message page with its text and button drawn in the app colour, and reports a
 * tap on the button to the NutritionProfilePresenter passed in through the constructor, which that
 * presenter may share with other pages.
 */
package com.obveria.nutrition.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obveria.nutrition.databinding.FragmentHydrationMessageBinding
import com.obveria.nutrition.presentation.presenter.NutritionProfilePresenter
import com.ralleno.shared.data.repository.getAppColorInt
import com.ralleno.shared.data.repository.getAppColorListState

class HydrationMessageFragment(private val presenter: NutritionProfilePresenter) : Fragment() {

    private lateinit var binding : FragmentHydrationMessageBinding

    companion object {

        const val TAG = "Page_Four"

        @JvmStatic
        fun newInstance(presenter: NutritionProfilePresenter) =
            HydrationMessageFragment(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root's own layout_ attributes are not turned into
        // layout params.
        binding = FragmentHydrationMessageBinding.inflate(inflater)

        binding.textView.setTextColor(requireContext().getAppColorInt())

        binding.understoodView.backgroundTintList =
            requireContext().getAppColorListState()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tap is only reported; what happens next is decided by the presenter.
        binding.understoodView.setOnClickListener {
            presenter.onUnderstoodViewClicked()
        }
    }


}
