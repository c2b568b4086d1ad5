/*
 * Shows a bottom sheet dialog that opens fully expanded and as tall as the screen. onCreateDialog
 * registers a show listener. When the dialog appears, that listener finds the sheet container,
 * sets its height to the display height and forces the expanded state. onCreateView tints the
 * accept button, and both buttons only dismiss the sheet.
 */
package com.obveria.nutrition.presentation.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obveria.nutrition.databinding.DialogPremiumWarningBinding
import com.ralleno.shared.data.repository.setAppBackgroundTint

class PremiumWarningDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: DialogPremiumWarningBinding
    
    /**
     * Sizing waits until the dialog is shown, when its content, including the sheet container, is
     * in the window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            setupFullHeight(bottomSheetDialog)
        }
        return dialog
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // The id comes from the Material library's R, not the app's, and !! throws if that
        // container is not found.
        val bottomSheet = bottomSheetDialog
            .findViewById<View>(R.id.design_bottom_sheet)!!

        configureBackgroundDialog(bottomSheet)

        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams: ViewGroup.LayoutParams? = bottomSheet.layoutParams
        val windowHeight = getWindowHeight()
        // If layoutParams is null, no height is set and null is assigned back.
        layoutParams?.height = windowHeight
        bottomSheet.layoutParams = layoutParams

        // Forcing the expanded state opens the sheet at the full height just set, rather than at
        // its collapsed peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun configureBackgroundDialog(dialog: View){

    }

    private fun getWindowHeight(): Int {
        val displayMetrics = DisplayMetrics()
        (context as AppCompatActivity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPremiumWarningBinding.inflate(inflater)
        binding.acceptButton.setAppBackgroundTint()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons just close the sheet, and nothing is passed back to the caller.
        binding?.let { it ->
            it.dialogCloseButton.setOnClickListener {
                dismiss()
            }
            it.acceptButton.setOnClickListener {
                dismiss()
            }
        }
    }



    companion object {
        @JvmStatic
        fun newInstance(
        ): PremiumWarningDialogFragment {
            return PremiumWarningDialogFragment()
        }
    }
}
