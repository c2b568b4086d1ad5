/*
 * Shows a bottom sheet whose close icon and accept button both open NutritionProfileActivity and
 * then dismiss the sheet. onCreateDialog registers a show listener, so setupFullHeight runs only
 * once the sheet's container view exists. setupFullHeight then sets that container to the display
 * height and expands it.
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
import com.obveria.nutrition.databinding.DialogKcalMore3000Binding
import com.obveria.nutrition.presentation.ui.activity.NutritionProfileActivity
import com.ralleno.shared.data.repository.setAppBackgroundTint

class KcalMore3000Dialog : BottomSheetDialogFragment() {

    private lateinit var binding : DialogKcalMore3000Binding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
       return super.onCreateDialog(savedInstanceState).apply {
           // Deferred to the show event because the design_bottom_sheet container is looked up
           // from the shown dialog.
           setOnShowListener { di -> setupFullHeight(di as BottomSheetDialog) }
       }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogKcalMore3000Binding.inflate(inflater)
        binding.acceptButton.setAppBackgroundTint()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeView.setOnClickListener {
            // Both listeners start the activity before dismissing, so requireContext() is read
            // while the fragment is still attached.
            this@KcalMore3000Dialog.startActivity(Intent(requireContext(), NutritionProfileActivity::class.java))
            this@KcalMore3000Dialog.dismiss()
        }

        binding.acceptButton.setOnClickListener {
            this@KcalMore3000Dialog.startActivity(Intent(requireContext(), NutritionProfileActivity::class.java))
            this@KcalMore3000Dialog.dismiss()
        }
    }

    // region UI interactions
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // The non-null assertion throws if the dialog has no Material bottom-sheet container.
        val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
        configureBackgroundDialog(bottomSheet)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight()
        layoutParams?.height = windowHeight
        // Reassigning layoutParams applies the new height. Setting STATE_EXPANDED afterwards makes
        // the sheet open fully instead of at its peek height.
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun getWindowHeight(): Int {
        val displayMetrics = DisplayMetrics()
        (context as AppCompatActivity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    private fun configureBackgroundDialog(dialog: View) {
    }
    // endregion
}
