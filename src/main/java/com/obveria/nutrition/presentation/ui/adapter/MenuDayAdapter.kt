/*
 * Shows a day's intakes as rows with a name, a dish count, summed calories and a rounded image of
 * the first dish. Taps on the row and taps on its info icon go to two separate callbacks. Each
 * bind sets the count visibility and the image in both branches, so a recycled holder does not
 * keep them from an earlier intake.
 */
package com.obveria.nutrition.presentation.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.obveria.nutrition.R
import com.obveria.nutrition.databinding.MenuDayIntakeBinding
import com.obveria.nutrition.domain.model.Intake
import com.squareup.picasso.Picasso
import com.ralleno.shared.data.repository.getAppColorListState

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class MenuDayAdapter(
    private val dayIntakes: List<Intake>,
    private val onIntakeClicked: (Intake) -> Unit,
    private val onInfoButtonClicked: (Intake) -> Unit,
) : RecyclerView.Adapter<MenuDayAdapter.IntakeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntakeViewHolder {
        return IntakeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.menu_day_intake, parent, false)
        )
    }

    override fun onBindViewHolder(holder: IntakeViewHolder, position: Int) {
        val intake = dayIntakes[position]
        holder.bindView(intake)

        holder.itemView.setOnClickListener {
            onIntakeClicked(intake)
        }

        // The info icon has its own listener, so a tap on it runs onInfoButtonClicked instead of
        // the row's onIntakeClicked.
        holder.itemView.findViewById<ImageView>(R.id.iconInfo).setOnClickListener {
            onInfoButtonClicked(intake)
        }
    }

    override fun getItemCount(): Int = dayIntakes.size

    class IntakeViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding = MenuDayIntakeBinding.bind(itemView)

        fun bindView(intake: Intake) {
            binding.iconInfo.backgroundTintList = binding.root.context.getAppColorListState()

            binding.intakeName.text = intake.name

            // A single dish hides the count. Otherwise, 3 dishes reads as "3 " followed by the
            // dishes string.
            if (intake.dishes.size == 1) {
                binding.intakeDishesCount.visibility = View.GONE
            } else {
                // Recycled holders may have hidden the count for a single-dish intake
                binding.intakeDishesCount.visibility = View.VISIBLE
                binding.intakeDishesCount.text = "${intake.dishes.size} ${itemView.context.getString(R.string.dishes)}"
            }

            binding.intakeKcal.text = "${calculateIntakeTotalKcal(intake)} Kcal"

            // The image comes from the first dish's first URL, so the intake needs at least one
            // dish that has at least one image entry.
            if (intake.dishes[0].image[0] != "") {
                binding.intakeImage.clipToOutline = true

                val radius = 16
                val margin = 0
                val transformation = RoundedCornersTransformation(radius, margin)

                Picasso.get()
                    .load(intake.dishes[0].image[0])
                    .error(R.drawable.dish_placeholder)
                    .transform(transformation)
                    .into(binding.intakeImage)
            } else {
                // Cancels any load still pending from an earlier bind of this holder, which would
                // otherwise replace the placeholder when it completes.
                Picasso.get().cancelRequest(binding.intakeImage)
                binding.intakeImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.dish_placeholder))
            }
        }

        /**
         * Sums dish.kcal over all dishes, using map only for its side effect and discarding the
         * mapped list. For example, dishes of 250 and 400 give 650.
         */
        private fun calculateIntakeTotalKcal(intake: Intake): Int {
            var mealKcal = 0

            intake.dishes.map { dish ->
                mealKcal = mealKcal.plus(dish.kcal)
            }

            return mealKcal
        }
    }
}
