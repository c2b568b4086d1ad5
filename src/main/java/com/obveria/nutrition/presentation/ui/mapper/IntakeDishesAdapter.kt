/*
 * Shows a list of DishUI items in a RecyclerView, one row per dish. Each view holder binds its row
 * layout once and then fills in the name, the calorie text and a rounded image loaded by Picasso.
 * refresh() swaps in a new list and redraws every row.
 */
package com.obveria.nutrition.presentation.ui.mapper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obveria.nutrition.R
import com.obveria.nutrition.databinding.DishItemBinding
import com.obveria.nutrition.presentation.ui.model.DishUI
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

/**
 * A var so that refresh() can replace the list the adapter reads from.
 */
class IntakeDishesAdapter(private var dishes: List<DishUI>) : RecyclerView.Adapter<IntakeDishesAdapter.DishViewHolder>() {


    /**
     * The row binding is created once per holder and reused each time RecyclerView rebinds the
     * holder to another dish.
     */
    class DishViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: DishItemBinding

        init {
            binding = DishItemBinding.bind(itemView)
        }

        fun bindView(dish: DishUI) {
            binding.dishName.text = dish.name
            // For example, kcal 350 is shown as "350 Kcal".
            binding.dishCalories.text = "${dish.kcal} Kcal"
            // Clips the image to its background outline, so the image follows the row's shape.
            binding.dishImage.clipToOutline = true

            // Only the first image is shown. An empty image list throws here. An empty URL (a dish
            // without a picture) loads nothing; a failed load falls back to the placeholder.
            Picasso.get().load(dish.image[0].ifEmpty { null })
                .error(R.drawable.dish_placeholder)
                .transform(RoundedCornersTransformation(16, 0))
                .into(binding.dishImage)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DishViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Parent is passed for layout params, but attachToRoot is false because RecyclerView adds
        // the row itself.
        val view = layoutInflater.inflate(R.layout.dish_item, parent, false)
        return DishViewHolder(view)
    }

    override fun onBindViewHolder(holder: DishViewHolder, position: Int) {
        holder.bindView(dishes[position])
    }

    override fun getItemCount(): Int {
        return dishes.size
    }

    fun refresh(dishes: List<DishUI>) {
        this.dishes = dishes
        // Rebinds all visible rows, with no per-item change animations.
        notifyDataSetChanged()
    }

}
