/*
 * A dialog fragment that shows only an indeterminate progress bar in the app colour. It has no way
 * to dismiss itself, so whoever shows it must dismiss it.
 */
package com.obveria.nutrition.presentation.ui.custom

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.obveria.nutrition.databinding.DialogProgressViewBinding
import com.ralleno.shared.data.repository.getAppColorListState

class ProgressViewDialog : DialogFragment()
{
    private lateinit var binding: DialogProgressViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = DialogProgressViewBinding.inflate(inflater)

        binding.progressBar.indeterminateTintList = requireContext().getAppColorListState()

        // A transparent window background removes the default dialog panel, so only the spinner is
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }
}
