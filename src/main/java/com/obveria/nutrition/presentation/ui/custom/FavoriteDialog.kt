/*
 * Shows a dialog with a favorite's name and calories and a button that opens its details screen.
 * The FavoriteUI travels in the fragment arguments as a Serializable: newInstance stores it, and
 * onCreate reads it before any view code uses it. onStart sizes the window to most of the screen
 * width. The dialog cannot be cancelled, so it closes only through its close button or the menu
 * button, which dismisses it before launching FavoriteDetailsActivity.
 */
package com.obveria.nutrition.presentation.ui.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.obveria.nutrition.databinding.DialogFavoriteBinding
import com.obveria.nutrition.presentation.ui.activity.FavoriteDetailsActivity
import com.obveria.nutrition.presentation.ui.mapper.IntakeDishesAdapter
import com.obveria.nutrition.presentation.ui.model.FavoriteUI
import com.ralleno.shared.data.repository.getAppColorInt
import com.ralleno.shared.data.repository.getAppColorListState

class FavoriteDialog : DialogFragment() {

    private var favoriteDishesAdapter: IntakeDishesAdapter? = null

    private lateinit var favorite: FavoriteUI

    private lateinit var binding: DialogFavoriteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast to a non-null FavoriteUI throws if the fragment was created without
        // newInstance.
        favorite = arguments?.getSerializable(FAVORITE_ARG) as FavoriteUI
        // Back presses and taps outside the dialog do not close it.
        isCancelable = false
    }

    override fun onStart() {
        // 90% of the screen width, so 1080 px gives 972 px, while the height wraps the content.
        val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
        dialog!!.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        super.onStart()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFavoriteBinding.inflate(inflater)

        binding.dialogTitleContainer.setBackgroundColor(requireContext().getAppColorInt())

        binding.showMenuButton.backgroundTintList = requireContext().getAppColorListState()

        binding.favoriteName.backgroundTintList = requireContext().getAppColorListState()

        binding.showMenuButton.setOnClickListener { showFavoriteDetailsView() }

        binding.dialogCloseButton.setOnClickListener { this.dismiss() }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.favoriteName.text = favorite.name
        // A favorite with 450 kcal shows as "450 Kcal".
        binding.favoriteCalories.text = "${favorite.kcal} Kcal"
    }

    private fun showFavoriteDetailsView() {
        dismiss()
        FavoriteDetailsActivity.launch(requireContext(), favorite)
    }

    companion object {
        const val FAVORITE_ARG = "favorite"

        @JvmStatic
        fun newInstance(favorite: FavoriteUI) =
            FavoriteDialog().apply {
                arguments = Bundle().apply {
                    // Uses the same FAVORITE_ARG key that onCreate reads back.
                    putSerializable(FAVORITE_ARG, favorite)
                }
            }
    }
}
