/*
 * Shows a fixed list of ingredient strings in a RecyclerView, one text row each. Each holder
 * inflates the row layout once, and every bind writes the string at that position into the row's
 * text view; the adapter offers no way to change the list.
 */
package com.obveria.nutrition.presentation.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obveria.nutrition.R
import com.obveria.nutrition.databinding.DishIngredientBinding

class DishIngredientsAdapter(
    private val ingredients: List<String>
) : RecyclerView.Adapter<DishIngredientsAdapter.DishIngredientViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DishIngredientViewHolder {
        return DishIngredientViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.dish_ingredient, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DishIngredientViewHolder, position: Int) {
        holder.bindView(ingredients[position])
    }

    override fun getItemCount(): Int = ingredients.size

    class DishIngredientViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Resolved once per holder, so rebinding a recycled row reuses the same view references.
         */
        private val binding = DishIngredientBinding.bind(itemView)

        fun bindView(ingredient: String) {
            binding.ingredient.text = ingredient
        }
    }
}
