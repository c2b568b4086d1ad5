/*
 * Shows a full-height bottom sheet with one button that asks the presenter to generate a menu and,
 * in the same click, cancels the current intermittent-fasting state and its scheduled work. The
 * presenter is built lazily, so the repositories that need a context are only created on first
 * use, after the fragment is attached. When showGeneratingMenuView is called, the fragment opens
 * GeneratingMenuActivity and then closes itself, or backs out of NutritionProfileActivity when
 * that is its host. The sheet's height is set to the display height each time the dialog is shown.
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
import androidx.work.WorkManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.data.ApplicationAuthToken
import com.obveria.nutrition.data.NutritionProfileRepository
import com.obveria.nutrition.data.datasource.IARNutritionProfileDataSource
import com.obveria.nutrition.databinding.FragmentGenerateMenuBinding
import com.obveria.nutrition.domain.interactor.UpdateProfile
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.obveria.nutrition.framework.IntermittentFastingWork
import com.obveria.nutrition.presentation.presenter.GenerateMenuPresenter
import com.obveria.nutrition.presentation.presenter.NutritionProfilePresenter
import com.obveria.nutrition.presentation.ui.activity.GeneratingMenuActivity
import com.obveria.nutrition.presentation.ui.activity.NutritionProfileActivity
import com.ralleno.shared.data.repository.getAppColorListState

class GenerateMenuFragment(
    private val editorProfile: NutritionProfilePresenter.EditorProfile
) : BottomSheetDialogFragment(), GenerateMenuPresenter.GenerateMenuView {


    companion object {
        @JvmStatic
        fun newInstance(editorProfile: NutritionProfilePresenter.EditorProfile) =
            GenerateMenuFragment(editorProfile)
    }

    private lateinit var binding: FragmentGenerateMenuBinding

    /**
     * The presenter is lazy, so requireContext is first reached inside the click handler, when a
     * context exists. Two CurrentNutritionProfile objects are involved: a new one built for the
     * data source, and the one returned by getInstance that is handed to the presenter.
     */
    private val presenter: GenerateMenuPresenter by lazy {
        GenerateMenuPresenter(
            view = this@GenerateMenuFragment,
            executor = Executor(),
            updateNutritionProfile = UpdateProfile(
                nutritionProfileRepository = NutritionProfileRepository(
                    nutritionProfileDataSource = IARNutritionProfileDataSource(
                        applicationAuthToken = ApplicationAuthToken(requireContext()),
                        currentNutritionProfile = CurrentNutritionProfile(
                            context = requireContext(),
                            profileRepository = ProfileRepositoryImp(requireContext())
                        )
                    )
                )
            ),
            editorProfile = editorProfile,
            currentNutritionProfile = CurrentNutritionProfile.getInstance(
                context = requireContext(),
                profileRepository = ProfileRepositoryImp(requireContext())
            ),
            )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A back press on the sheet first runs the dialog's default handling. When the host is
        // NutritionProfileActivity, the back press is then forwarded to it, so the activity goes
        // back as well.
        val dialog = object : BottomSheetDialog(requireActivity(), theme) {
            override fun onBackPressed() {
                super.onBackPressed()
                activity?.let {
                    if (it is NutritionProfileActivity) {
                        it.onBackPressed()
                    } else {
                        super.onBackPressed()
                    }
                }
            }
        }

        // The size is applied on show because it relies on the dialog's design_bottom_sheet
        // container, which is looked up from the dialog at that point.
        dialog.setOnShowListener {
          setupFullHeight(it as  BottomSheetDialog)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGenerateMenuBinding.inflate(inflater, container , false)

        binding.regenerateMenuView.apply {
            // Tints the button with the app colour state list from the shared repository
            // extension.
            backgroundTintList = requireContext().getAppColorListState()
            cornerRadius
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One click runs three steps in order: the presenter handles generation, then the stored
        // fasting state is cancelled, then its WorkManager work is cancelled. The last two steps
        // are skipped if the fragment has no context.
        binding.regenerateMenuView.setOnClickListener {
            presenter.onGenerateMenuViewClicked()

            context?.let {
                CurrentIntermittentFastingManager(it).cancelIntermittenFasting()
                // run makes IntermittentFastingWork the receiver, so the cancel call on the
                // WorkManager instance resolves against it.
                IntermittentFastingWork.run { WorkManager.getInstance(it).cancelIntermittentFastingWork() }
            }
        }
    }


    override fun showNutritionMenuView() {
        TODO("Not yet implemented")
    }

    /**
     * Does nothing when detached. Otherwise it starts GeneratingMenuActivity and then leaves. A
     * NutritionProfileActivity host is sent a back press so that it closes too; any other host
     * only dismisses the sheet.
     */
    override fun showGeneratingMenuView() {
        context?.let {
            val intent = Intent(context, GeneratingMenuActivity::class.java)
            startActivity(intent)

            context?.let {
                if (it is NutritionProfileActivity) {
                    it.onBackPressed()
                } else {
                    dismiss()
                }
            }
        }
    }

    override fun showProgressView() {
    }

    override fun hideProgressView() {
    }

    /**
     * Makes the sheet container as tall as the display and opens it expanded, so it does not rest
     * at its peek height.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {

        val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
        configureBackgroundDialog(bottomSheet)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight()
        // If the container has no layout params, the height is left unchanged but the sheet is
        // still expanded.
        layoutParams?.let {
            it.height = windowHeight
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Reads the host activity's default display. For example, a display 1920 pixels high makes the
     * sheet 1920 pixels tall.
     */
    private fun getWindowHeight(): Int {
        // Calculate window height for fullscreen use
        val displayMetrics = DisplayMetrics()
        (context as AppCompatActivity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    private fun configureBackgroundDialog(view: View) {
    }

}
