/*
 * Shows one intake's name and dishes in a fixed dialog whose buttons are forwarded to
 * IntakeDialogPresenter, which drives the dialog back through the IntakeDialogView callbacks. The
 * IntakeUI travels serialized in the fragment arguments, is restored in onCreate, and then seeds
 * both the dish list and the presenter. The presenter is built lazily, so it exists only once a
 * button is tapped, after intake has been set. Its callbacks swap in an alternative intake, toggle
 * a progress overlay, or dismiss the dialog, optionally opening IntakeDetailsActivity first.
 */
package com.obveria.nutrition.presentation.ui.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.nutrition.R
import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.data.ApplicationAuthToken
import com.obveria.nutrition.data.MenuRepository
import com.obveria.nutrition.data.datasource.IARMenuDataSource
import com.obveria.nutrition.databinding.DialogIntakeBinding
import com.obveria.nutrition.domain.interactor.GetAlternativeIntake
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.obveria.nutrition.presentation.presenter.IntakeDialogPresenter
import com.obveria.nutrition.presentation.ui.activity.IntakeDetailsActivity
import com.obveria.nutrition.presentation.ui.mapper.IntakeDishesAdapter
import com.obveria.nutrition.presentation.ui.model.IntakeUI
import com.ralleno.shared.data.repository.getAppColorInt
import com.ralleno.shared.data.repository.getAppColorListState

class IntakeDialog : DialogFragment(), IntakeDialogPresenter.IntakeDialogView {

    companion object {

        const val INTAKE_ARG = "intake"

        /**
         * Keeping the intake in the arguments Bundle means it survives fragment recreation;
         * onCreate reads it back under the same INTAKE_ARG key.
         */
        @JvmStatic
        fun newInstance(intake: IntakeUI): IntakeDialog {
            val fragment = IntakeDialog()
            val args = Bundle()
            args.putSerializable(INTAKE_ARG, intake)
            fragment.arguments = args
            return fragment
        }

    }

    private lateinit var intake: IntakeUI

    private lateinit var binding: DialogIntakeBinding

    private lateinit var intakeDishesAdapter: IntakeDishesAdapter


    /**
     * Created on first access, which only happens from click listeners, so requireContext() and
     * the lateinit intake are both available by then; the fragment itself is passed as the
     * presenter's view.
     */
    private val presenter by lazy {
        val context = requireContext()
        IntakeDialogPresenter(
            this,
            Executor(),
            intake,
            GetAlternativeIntake(MenuRepository(IARMenuDataSource(ApplicationAuthToken(context)))),
            CurrentNutritionProfile.getInstance(context, ProfileRepositoryImp(context))
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is to a non-null IntakeUI, so a fragment created without newInstance throws
        // here instead of leaving intake unset.
        intake = arguments?.getSerializable(INTAKE_ARG) as IntakeUI
        // Back presses and outside taps do not close the dialog; it goes away only through
        // closeView or showIntakeDetailsView.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DialogIntakeBinding.inflate(inflater)

        binding.dialogTitleContainer.setBackgroundColor(requireContext().getAppColorInt())
        binding.progressBar.setIndeterminateTintList(requireContext().getAppColorListState())
        binding.dialogTitle.backgroundTintList = requireContext().getAppColorListState()
        binding.alternativeIntake.backgroundTintList = requireContext().getAppColorListState()
        binding.showMenuButton.backgroundTintList = requireContext().getAppColorListState()
        binding.intakeName.setTextColor(requireContext().getAppColorInt())

        // The adapter starts with the argument's dishes; showIntake later replaces them through
        // refresh.
        intakeDishesAdapter = IntakeDishesAdapter(intake.dishes)
        binding.intakeDishList.apply {
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

            layoutManager = linearLayoutManager
            adapter = intakeDishesAdapter
        }

        binding.alternativeIntake.setOnClickListener {
            presenter.onAlternativeButtonClicked()
        }

        binding.dialogCloseButton.setOnClickListener {
            presenter.onCloseButtonClicked()
        }

        binding.showMenuButton.setOnClickListener {
            presenter.onShowMenuButtonClicked()
        }

        return binding.root
    }

    override fun onStart() {
        // The dialog window exists by onStart, so the width can be forced here: 90% of the screen
        // width, e.g. 1080 px gives 972 px, with height wrapping the content.
        requireDialog().window?.setLayout((resources.displayMetrics.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the argument's name; showIntake overwrites it when the presenter delivers another
        // intake.
        binding.intakeName.text = intake.name
    }

    override fun showIntake(intake: IntakeUI) {
        binding.intakeName.text = intake.name
        intakeDishesAdapter.refresh(intake.dishes)
    }

    override fun closeView() {
        dismiss()
    }

    /**
     * The activity is launched before dismiss so requireContext() still has an attached fragment.
     */
    override fun showIntakeDetailsView(intake: IntakeUI) {
        IntakeDetailsActivity.launch(requireContext(), intake)

        dismiss()
    }

    override fun showProgressView() {
        // While loading, the container turns transparent grey behind the spinner; hideProgressView
        // restores the white background.
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent_grey))
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressView() {
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.progressBar.visibility = View.GONE
    }

}
