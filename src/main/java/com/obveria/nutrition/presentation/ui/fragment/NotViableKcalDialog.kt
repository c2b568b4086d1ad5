/*
 * A bottom sheet that, once shown, stretches to the full display height and opens fully expanded.
 * onCreateDialog hooks a show listener that calls setupFullHeight, which reads the height from
 * windowHeight. The binding is created in onCreateView and wired in onViewCreated. Both the close
 * view and the accept button open NutritionProfileActivity and then dismiss the sheet.
 */
package com.obveria.nutrition.presentation.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obveria.nutrition.databinding.DialogNotViableKcalBinding
import com.obveria.nutrition.presentation.ui.activity.NutritionProfileActivity
import com.ralleno.shared.data.repository.setAppBackgroundTint

class NotViableKcalDialog() : BottomSheetDialogFragment() {
    private lateinit var binding: DialogNotViableKcalBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet container is sized here, once the dialog is shown, rather than when the dialog
        // is created.
        dialog.setOnShowListener { it ->
            setupFullHeight(it as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogNotViableKcalBinding.inflate(inflater)
        binding.acceptButton.setAppBackgroundTint()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing leads to the same place as accepting: the profile screen opens and the sheet
        // goes away.
        binding.closeView.setOnClickListener {
            startActivity(Intent(requireContext(), NutritionProfileActivity::class.java))
            dismiss()
        }

        binding.acceptButton.setOnClickListener {
            startActivity(Intent(requireContext(), NutritionProfileActivity::class.java))
            dismiss()
        }
    }

    private fun configureBackgroundDialog(dialog: View) {
        // No background customisation is applied to the sheet.
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // design_bottom_sheet is the Material container that holds this fragment's content. The !!
        // throws if that view is not found.
        val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        configureBackgroundDialog(bottomSheet!!)
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from<View>(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = windowHeight
        if (layoutParams != null) {
            // The sheet takes the full pixel height of the display. For example, a 2340-pixel-tall
            // display gives a sheet 2340 pixels tall.
            layoutParams.height = windowHeight
        }
        // Assigning layoutParams back makes the view lay itself out again with the new height.
        bottomSheet.layoutParams = layoutParams
        // Without this, the sheet would open at its peek height instead of its full height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The host context is cast to AppCompatActivity. This throws if the fragment is detached
     * (null) or is hosted by any other kind of context.
     */
    private val windowHeight: Int
        get() {
            // Calculate window height for fullscreen use
            val displayMetrics = DisplayMetrics()
            (getContext() as AppCompatActivity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }
}
