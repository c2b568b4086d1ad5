/*
 * Fetches objectives in the current language and gives each of the five objective slots a name
 * from app string resources and a fixed pseudoId. It caches the result in ObjectivesStore and
 * returns it. getObjectives runs the fetch, the mapping and the save in that order inside one
 * runCatching, so a throw from any step ends as a failed Result; map only builds new objects.
 */
package com.ralleno.skeleton.data

import android.content.Context
import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.Objective
import com.ralleno.coredata.data.models.Objectives
import com.ralleno.coredata.data.storage.ObjectivesStore
import com.ralleno.shared.domain.repository.LanguageRepository
import com.ralleno.skeleton.R
import com.ralleno.skeleton.domain.ObjetivesRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Named

class ObjectivesRepositoryImpl @Inject constructor(
    @Named("normal") private val apiHelper: ApiHelper,
    private val languageRepository: LanguageRepository,
    private val objectivesStore: ObjectivesStore,
    @ApplicationContext private val context: Context,
) :
    ObjetivesRepository {

    override suspend fun getObjectives(): Result<Objectives> {
        return runCatching {
            // The !! turns an empty response body into a NullPointerException, which runCatching
            // reports as a failure.
            val objectives = apiHelper.getObjectives(languageRepository.getLanguage()).body()!!
            val mappedObjectives = map(context, objectives.objectives)

            // The save comes before the return, so the store holds the same mapped objects the
            // caller gets; if the save throws, the caller gets a failure even though the fetch
            // worked.
            objectivesStore.save(mappedObjectives)

            mappedObjectives
        }
    }

    /**
     * A slot is copied only if it is present, keeping its id and subObjectives; a missing slot
     * stays null. For example, a response with only healthObjective gives an Objectives where the
     * other four slots are null.
     */
    fun map(context: Context, objectivesDTO: Objectives) = Objectives(
        strengthenObjective = objectivesDTO.strengthenObjective?.let { objective ->
            Objective(
                id = objective.id,
                name = context.getString(R.string.functional),
                pseudoId = "strengthen",
                subObjectives = objective.subObjectives
            )
        },
        defineObjective = objectivesDTO.defineObjective?.let { objective ->
            Objective(
                id = objective.id,
                name = context.getString(R.string.muscular),
                pseudoId = "define",
                subObjectives = objective.subObjectives
            )
        },
        weightLossObjective = objectivesDTO.weightLossObjective?.let { objective ->
            Objective(
                id = objective.id,
                name = context.getString(R.string.slim),
                pseudoId = "weight_loss",
                subObjectives = objective.subObjectives
            )
        },
        performanceObjective = objectivesDTO.performanceObjective?.let { objective ->
            Objective(
                id = objective.id,
                name = context.getString(R.string.sports),
                pseudoId = "performance",
                subObjectives = objective.subObjectives
            )
        },
        healthObjective = objectivesDTO.healthObjective?.let { objective ->
            Objective(
                id = objective.id,
                name = context.getString(R.string.health),
                pseudoId = "health",
                subObjectives = objective.subObjectives
            )
        }
    )
}
