/*
 * Shows a bottom sheet describing one fasting phase, picked by the integer given to newInstance
 * and read back from the fragment arguments. onCreateDialog adds a show listener that stretches
 * the sheet to the window height and expands it. onCreateView inflates the layout and applies the
 * app color. onViewCreated fills the icon, title and text for the phase and wires the close
 * button. The host must be an AppCompatActivity, because the window height is read through its
 * window manager.
 */
package com.obveria.nutrition.presentation.ui.custom

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obveria.nutrition.R
import com.obveria.nutrition.databinding.DialogFragmentFaseInformationBinding
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.AUTOFAGIA_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.BURNING_FATS_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.CETOSIS_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.DECREMENT_GLUCOSE_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.ESTABILIZATION_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.INCREMENT_GLUCOSE_FASE
import com.ralleno.shared.data.repository.getAppColorInt
import com.ralleno.shared.data.repository.getAppColorListState

class FaseInformationDialog : BottomSheetDialogFragment() {

    // Kept in the arguments, so the sheet the system rebuilds shows the same phase.
    val fase: Int get() = requireArguments().getInt("fase")

    private lateinit var binding: DialogFragmentFaseInformationBinding

    /**
     * Sizing waits for the show listener, when the dialog's bottom sheet container can be looked
     * up.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            setupFullHeight(it as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentFaseInformationBinding.inflate(inflater)

        binding.titleView.setTextColor(requireContext().getAppColorInt())
        // The tint stays on the view, so the phase drawable set later in onViewCreated is shown in
        // the app color too.
        binding.iconView.backgroundTintList = requireContext().getAppColorListState()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A value matching none of the six phase constants leaves the layout's default icon and
        // texts, while the close button is still wired below.
        when (fase) {
            INCREMENT_GLUCOSE_FASE -> {
                binding.iconView.background = resources.getDrawable(R.drawable.ic_increase_glucose)
                binding.titleView.text = getString(R.string.increment_glucose_fase_title)
                binding.contentView.text = getString(R.string.increment_glucose_fase_content)
            }
            DECREMENT_GLUCOSE_FASE -> {
                binding.iconView.background = resources.getDrawable(R.drawable.ic_decrease_glucose)
                binding.titleView.text = getString(R.string.decrement_glucose_fase_title)
                binding.contentView.text = getString(R.string.decrement_glucose_fase_content)
            }
            ESTABILIZATION_FASE -> {
                binding.iconView.background =
                    resources.getDrawable(R.drawable.ic_intermittent_fasting)
                binding.titleView.text = getString(R.string.estabilization_fase_title)
                binding.contentView.text = getString(R.string.estabilization_fase_content)
            }
            BURNING_FATS_FASE -> {
                binding.iconView.background = resources.getDrawable(R.drawable.ic_burning_fats)
                binding.titleView.text = getString(R.string.burning_fats_fase_title)
                binding.contentView.text = getString(R.string.burning_fats_fase_content)
            }
            CETOSIS_FASE -> {
                binding.iconView.background = resources.getDrawable(R.drawable.ic_cetosis)
                binding.titleView.text = getString(R.string.cetosis_fase_title)
                binding.contentView.text = getString(R.string.cetosis_fase_content)
            }
            AUTOFAGIA_FASE -> {
                binding.iconView.background = resources.getDrawable(R.drawable.ic_autofagia)
                binding.titleView.text = getString(R.string.autofagia_fase_title)
                binding.contentView.text = getString(R.string.autofagia_fase_content)
            }
        }

        binding.closeView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Giving the sheet the full window height and forcing STATE_EXPANDED makes it open fully
     * rather than at its peek height; for example, on a 2340 px window the sheet is made 2340 px
     * tall.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from<View>(bottomSheet!!)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight()
        if (layoutParams != null) {
            layoutParams.height = windowHeight
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Returns the display height in pixels, read through the hosting activity; the cast throws if
     * the host is not an AppCompatActivity.
     */
    private fun getWindowHeight(): Int {
        // Calculate window height for fullscreen use
        val displayMetrics = DisplayMetrics()
        (context as AppCompatActivity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    companion object {
        /**
         * A fragment built without this factory has no arguments, so reading fase would throw in
         * requireArguments.
         */
        @JvmStatic
        fun newInstance(fase: Int) =
            FaseInformationDialog().apply { arguments = Bundle().apply { putInt("fase", fase) } }
    }
}
