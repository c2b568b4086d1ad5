package com.obveria.nutrition.presentation.ui.mapper

import com.obveria.nutrition.domain.model.Dish
import com.obveria.nutrition.presentation.ui.model.DishUI

/** Maps domain dishes to the screens' model, field by field. */
class DishMapper {
    fun transform(dishes: List<Dish>): List<DishUI> = dishes.map {
        DishUI(it.id, it.name, it.orderId, it.orderName, it.carbs, it.proteins, it.fats, it.kcal, it.difficulty,
            it.ingredients, it.recipe, it.image, it.dishOrderNames, it.binaryName, it.preferences)
    }
}
