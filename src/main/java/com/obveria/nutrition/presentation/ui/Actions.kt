/*
 * Context extensions that start each nutrition screen with CLEAR_TOP and SINGLE_TOP. An instance
 * of the target activity already in the task is brought forward, with the activities above it
 * finished, rather than a new copy being stacked. Some of them attach extras: a redirect string,
 * an optional limit, or the fasting type read from the current nutrition profile.
 */
package com.obveria.nutrition.presentation.ui

import android.content.Context
import android.content.Intent
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.obveria.nutrition.presentation.ui.activity.IntermittentFastingActivity
import com.obveria.nutrition.presentation.ui.activity.NutritionMenuActivity
import com.obveria.nutrition.presentation.ui.activity.NutritionProfileActivity
import com.obveria.nutrition.presentation.ui.activity.RecipesArticlesActivity
import com.obveria.nutrition.presentation.ui.activity.WeeklyMenuActivity

fun Context.openNutrition(redirect: String) {
    Intent(this, NutritionMenuActivity::class.java).run {
        // With SINGLE_TOP, an instance already on top receives this extra through onNewIntent
        // rather than onCreate.
        putExtra("redirect_extra", redirect)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(this)
    }
}

fun Context.openProfiler() {
    Intent(this, NutritionProfileActivity::class.java).run {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(this)
    }
}

fun Context.openWeekly(limit: Int?) {
    Intent(this, WeeklyMenuActivity::class.java).run {
        // A null limit adds no "limit" key at all, so the receiver must handle the extra being
        // absent rather than holding a default.
        limit?.let { putExtra("limit", it) }
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(this)
    }
}

fun Context.openMealsAndPrepare(){
    Intent(this, RecipesArticlesActivity::class.java).run {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(this)
    }
}

fun Context.openIntermittent(){
    // The shared profile is read before the intent is built. The fasting type is only passed when
    // intermittentFasting is non-empty, so an empty value leaves "fasting_type" absent.
    val profile = CurrentNutritionProfile.getInstance(this,
        ProfileRepositoryImp(this)
    )
    Intent(this, IntermittentFastingActivity::class.java).run {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (profile.value.intermittentFasting.isNotEmpty()) {
            putExtra("fasting_type", profile.value.intermittentFasting)
        }
        startActivity(this)
    }

}
