/*
 * Rebuilds a received Objectives into one whose entries carry display names from string resources.
 * Each of the five optional objectives is converted only when present and stays null otherwise.
 */
package com.ralleno.coredata.data.storage

import android.content.Context
import com.ralleno.coredata.R
import com.ralleno.coredata.data.models.Objective
import com.ralleno.coredata.data.models.Objectives
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ObjectiveStore @Inject constructor(@ApplicationContext context: Context) {

    /**
     * Only id and subObjectives are copied from each source entry. The name always comes from the
     * given context's resources.
     */
    fun map(context: Context, objectivesDTO: Objectives): Objectives {

        val weightLossObjective = objectivesDTO.weightLossObjective
        // Weight loss is the only entry that keeps its pseudoId from the source; the other four
        // get fixed literal pseudoIds.
        val weightLoss = if (weightLossObjective != null)
            Objective(
                weightLossObjective.id,
                context.getString(R.string.slim),
                weightLossObjective.pseudoId,
                weightLossObjective.subObjectives
            ) else null

        val performanceObjective = objectivesDTO.performanceObjective
        val sport = if (performanceObjective != null)
            Objective(performanceObjective.id,
                context.getString(R.string.sports),
                "performance",
                performanceObjective.subObjectives) else null

        val strengthenObjective = objectivesDTO.strengthenObjective
        val functional = if (strengthenObjective != null)
            Objective(strengthenObjective.id,
                context.getString(R.string.functional),
                "strengthen",
                strengthenObjective.subObjectives) else null

        val defineObjective = objectivesDTO.defineObjective
        val muscle = if (defineObjective != null)
            Objective(defineObjective.id,
                context.getString(R.string.muscular),
                "define",
                defineObjective.subObjectives) else null

        val healthObjective = objectivesDTO.healthObjective
        val health = if (healthObjective != null)
            Objective(healthObjective.id,
                context.getString(R.string.health),
                "health",
                healthObjective.subObjectives) else null


        // The arguments are positional, in the order functional, muscle, weight loss, sport,
        // health, which differs from the order they are built above.
        return Objectives(functional, muscle,weightLoss, sport,health)
    }

    fun clean() {
    }
}
