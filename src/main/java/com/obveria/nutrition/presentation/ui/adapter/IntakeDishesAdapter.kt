/*
 * Lists the dishes of an intake with a name, a calorie text and a rounded image, with no click
 * handling. refresh stores the caller's list itself rather than a copy, then rebinds every row.
 */
package com.obveria.nutrition.presentation.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obveria.nutrition.R
import com.obveria.nutrition.databinding.DishItemBinding
import com.obveria.nutrition.presentation.ui.model.DishUI
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class IntakeDishesAdapter(
    private var dishes: List<DishUI>,
) : RecyclerView.Adapter<IntakeDishesAdapter.DishViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DishViewHolder {
        return DishViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.dish_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DishViewHolder, position: Int) {
        val dish = dishes[position]

        holder.bindView(dish)
    }

    override fun getItemCount(): Int = dishes.size

    /**
     * From here on, the adapter reads the passed list directly. The caller has to notify the
     * adapter after changing that list.
     */
    fun refresh(dishes: List<DishUI>) {
        this.dishes = dishes

        notifyDataSetChanged()
    }

    class DishViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding = DishItemBinding.bind(itemView)

        fun bindView(dish: DishUI) {
            binding.dishName.text = dish.name
            binding.dishCalories.text = dish.kcal.toString() + " Kcal"
            // Clipping to the outline makes the view's outline shape also bound the image.
            binding.dishImage.clipToOutline = true

            val radius = 16
            val margin = 0
            val transformation = RoundedCornersTransformation(radius, margin)

            // Loads only the first image URL, rounded to a radius of 16 with no margin. A failed
            // load shows the placeholder.
            Picasso.get()
                .load(dish.image[0])
                .error(R.drawable.dish_placeholder)
                .transform(transformation)
                .into(binding.dishImage)
        }
    }
}
