/*
 * Shows a help dialog about daily activity levels that spans 90 percent of the screen width. Its
 * info box and the five level labels use the app color. It cannot be cancelled and closes only
 * through its close button, which dismisses it.
 */
package com.obveria.nutrition.presentation.ui.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.obveria.nutrition.databinding.DialogDailyActivityHelpBinding
import com.ralleno.shared.data.repository.getAppColorInt
import com.ralleno.shared.data.repository.getAppColorListState

class DailyActivityInfoDialog : DialogFragment() {

    private lateinit var binding: DialogDailyActivityHelpBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancel off, back presses and touches outside do not close the dialog.
        setCancelable(false)
    }

    override fun onStart() {
        val displayMetrics = resources.displayMetrics
        val percent = 0.9
        val width = (displayMetrics.widthPixels * percent).toInt()
        // The dialog window exists by this point, so it can be sized here. A 1080 px wide screen
        // gives 972 px, and the height wraps the content.
        dialog!!.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        super.onStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the returned root becomes the dialog's content.
        binding = DialogDailyActivityHelpBinding.inflate(inflater)
        binding.info.backgroundTintList = context?.let { it.getAppColorListState() }

        binding.veryLowOption.setTextColor(binding.root.context.getAppColorInt())
        binding.lowOption.setTextColor(binding.root.context.getAppColorInt())
        binding.moderateOption.setTextColor(binding.root.context.getAppColorInt())
        binding.hardOption.setTextColor(binding.root.context.getAppColorInt())
        binding.veryHardOption.setTextColor(binding.root.context.getAppColorInt())

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dialogCloseButton.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        const val TAG = "Help Dialog"
    }

}
