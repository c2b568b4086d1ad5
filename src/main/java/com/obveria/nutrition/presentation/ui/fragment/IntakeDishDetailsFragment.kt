/*
 * Shows the details of one dish. newInstance stores a DishUI in the fragment arguments, and
 * onCreate reads it back into dish. onCreateView inflates the binding and tints the title views
 * with the app colour. onViewCreated then fills in the image, macros, ingredient list, difficulty
 * and recipe, so it relies on onCreate and onCreateView having run first.
 */
package com.obveria.nutrition.presentation.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obveria.nutrition.R
import com.obveria.nutrition.databinding.FragmentIntakeDishDetailsBinding
import com.obveria.nutrition.presentation.ui.adapter.DishIngredientsAdapter
import com.obveria.nutrition.presentation.ui.model.DishUI
import com.squareup.picasso.Picasso
import com.ralleno.shared.data.repository.getAppColorInt

/**
 * A simple [Fragment] subclass.
 * Use the [IntakeDishDetailsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class IntakeDishDetailsFragment : Fragment() {

    /**
     * Set in onCreateView and only read from onViewCreated onward, so touching it earlier throws
     * for an uninitialized lateinit.
     */
    private lateinit var binding: FragmentIntakeDishDetailsBinding
    private lateinit var dish: DishUI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the arguments set by newInstance, because the non-null cast fails if no dish is
        // stored under DISH_ARG.
        dish = arguments?.getSerializable(DISH_ARG) as DishUI
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container, so the fragment's host view attaches the root
        // itself.
        binding = FragmentIntakeDishDetailsBinding.inflate(inflater)
        binding.dishTypeName.setTextColor(requireContext().getAppColorInt())
        binding.dishName.setTextColor(requireContext().getAppColorInt())

        binding.recipeTitle.setTextColor(requireContext().getAppColorInt())
        binding.difficultyTitle.setTextColor(requireContext().getAppColorInt())
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the first image entry is shown. An empty string skips the network load, and a
        // failed Picasso load also falls back to the same placeholder.
        if (dish.image[0] != "") {
            Picasso.get()
                .load(dish.image[0])
                .error(R.drawable.dish_placeholder)
                .into(binding.dishImage)
        } else {
            binding.dishImage.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.dish_placeholder
                )
            )
        }

        binding.dishTypeName.text = dish.orderName
        // Calories keep a space before the unit, e.g. kcal 450 gives "450 " plus the kcal string,
        // while the gram values below are joined with no space.
        binding.dishCalories.text = "${dish.kcal} ${getString(R.string.inteake_kcal)}"
        binding.dishName.text = dish.name
        binding.dishProteins.text =
            "${dish.proteins}${getString(R.string.intake_gr_protein)}"
        binding.dishCarbs.text =
            "${dish.carbs}${getString(R.string.intake_gr_carbo)}"
        binding.dishFats.text =
            "${dish.fats}${getString(R.string.intake_gr_grass)}"

        // Splits on bare commas without trimming, so "rice, beans" yields "rice" and " beans", and
        // an empty string yields one empty item.
        val ingredientsList = dish.ingredients.split(",")
        val ingredientsAdapter = DishIngredientsAdapter(ingredientsList)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.recipeList.layoutManager = layoutManager
        binding.recipeList.adapter = ingredientsAdapter
        binding.difficulty.text = getDifficultyText(dish.difficulty)
        binding.recipe.text = dish.recipe
    }

    /**
     * Maps 1, 2 and 3 to easy, medium and hard labels; any other value shows an empty text.
     */
    private fun getDifficultyText(difficulty: Int): String {
        return when (difficulty) {
            1 -> getString(R.string.intake_detail_difficulty_easy)
            2 -> getString(R.string.intake_detail_difficulty_medium)
            3 -> getString(R.string.intake_detail_difficutly_hard)
            else -> ""
        }
    }

    companion object {
        const val DISH_ARG = "dish"

        /**
         * Use this factory method to create a new instance of this fragment using the provided
         * parameters.
         *
         * @param dish the dish to show.
         * @return A new instance of fragment IntakeDishDetailsFragment.
         */
        @JvmStatic
        fun newInstance(dish: DishUI) =
            IntakeDishDetailsFragment().apply {
                // Keeping the dish in the arguments Bundle lets it be read again in onCreate when
                // the fragment is recreated.
                arguments = Bundle().apply {
                    putSerializable(DISH_ARG, dish)
                }
            }
    }
}
