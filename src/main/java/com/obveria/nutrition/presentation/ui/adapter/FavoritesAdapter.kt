/*
 * Lists favourite dishes as rows with a name, a calorie text and a rounded image, and reports row
 * taps to the caller. The adapter owns a mutable list that refresh refills in place before
 * redrawing every row. Each bind fills the holder's views and attaches a click listener that
 * passes that row's dish to the callback.
 */
package com.obveria.nutrition.presentation.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obveria.nutrition.R
import com.obveria.nutrition.databinding.FavoriteBinding
import com.obveria.nutrition.domain.model.Dish
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class FavoritesAdapter(
    private val favorites: MutableList<Dish>,
    private val onFavoriteClicked: (Dish) -> Unit,
) : RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        return FavoriteViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.favorite, parent, false)
        )
    }

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val favorite = favorites[position]

        holder.bindView(favorite)

        // Set again on every bind, so a recycled row reports the dish it now shows, not the one it
        // was first bound to.
        holder.itemView.setOnClickListener { onFavoriteClicked(favorite) }
    }

    override fun getItemCount(): Int = favorites.size

    fun refresh(newFavorites: List<Dish>) {
        // The new contents are copied into the owned list. notifyDataSetChanged then rebinds all
        // rows, because no per-item change is computed.
        favorites.clear()
        favorites.addAll(newFavorites)

        notifyDataSetChanged()
    }

    class FavoriteViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding = FavoriteBinding.bind(itemView)

        fun bindView(favorite: Dish) {
            binding.mealDescription.text = favorite.name
            binding.mealKcal.text = favorite.kcal.toString() + " Kcal"
            binding.mealImage.clipToOutline = true

            val radius = 16
            val margin = 0
            val transformation = RoundedCornersTransformation(radius, margin)

            Picasso.get()
                .load(favorite.image[0])
                .error(R.drawable.dish_placeholder)
                .transform(transformation)
                .into(binding.mealImage)
        }
    }
}
