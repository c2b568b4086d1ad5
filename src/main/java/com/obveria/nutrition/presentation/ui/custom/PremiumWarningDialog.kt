/*
 * A dialog fragment that shows the vegan/vegetarian-selected layout with an accept button tinted
 * in the app colour, and closes itself when accept is tapped. The binding is inflated in
 * onCreateView, and the click listener is set in onViewCreated, which runs after the binding
 * exists.
 */
package com.obveria.nutrition.presentation.ui.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.obveria.nutrition.databinding.DialogVeganVegetarianSelectedBinding
import com.ralleno.shared.data.repository.getAppColorListState

class PremiumWarningDialog : DialogFragment()
{
    private lateinit var binding: DialogVeganVegetarianSelectedBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = DialogVeganVegetarianSelectedBinding.inflate(inflater)

        binding.acceptButton.backgroundTintList = requireContext().getAppColorListState()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        binding.acceptButton.setOnClickListener {
            dismiss()
        }
    }
}
