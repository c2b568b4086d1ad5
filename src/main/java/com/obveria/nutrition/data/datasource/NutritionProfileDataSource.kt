/*
 * Sets out the suspending calls for nutrition profile data: login, reading a user's profiles,
 * loading the option lists a profile draws on, and saving a profile. Each call returns Either,
 * with Error on the left and the decoded result or a Success marker on the right.
 */
package com.obveria.nutrition.data.datasource

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.Success
import com.obveria.nutrition.data.dto.CountryOpt
import com.obveria.nutrition.data.dto.DesiredBalanceOpt
import com.obveria.nutrition.data.dto.DishOrder
import com.obveria.nutrition.data.dto.DistributionByIntake
import com.obveria.nutrition.data.dto.IntermittentFasting
import com.obveria.nutrition.data.dto.LoginDto
import com.obveria.nutrition.data.dto.NutritionProfileDto
import com.obveria.nutrition.data.dto.NutritionProfileToSend
import com.obveria.nutrition.data.dto.PhysicalActivityOpt
import com.obveria.nutrition.data.dto.PreferenceOpt
import com.obveria.nutrition.domain.model.NutritionProfile

interface NutritionProfileDataSource {
    suspend fun login(
        username: String,
        password: String,
        fitnessHutUsername: String
    ): Either<Error, LoginDto>

    /**
     * Returns a list, so a user may have no profile or several, and callers must handle the empty
     * case.
     */
    suspend fun getProfile(
        userId: String
    ): Either<Error, List<NutritionProfile>>

    suspend fun getCountriesOpts(): Either<Error, List<CountryOpt>>

    suspend fun getDishOrders(): Either<Error, List<DishOrder>>

    suspend fun getDistributionsByIntake(): Either<Error, List<DistributionByIntake>>

    suspend fun getDesiredBalancesOpts(): Either<Error, List<DesiredBalanceOpt>>

    suspend fun getIntermittentFastingTypes(): Either<Error, List<IntermittentFasting>>

    suspend fun getPhysicalActivityOpts(): Either<Error, List<PhysicalActivityOpt>>

    suspend fun getPreferencesOpts(): Either<Error, List<PreferenceOpt>>

    /**
     * createProfile and updateProfile take NutritionProfileToSend, while createOrUpdateProfile
     * takes a NutritionProfileDto. All three report only a Success value and return no saved
     * profile.
     */
    suspend fun createProfile(profile: NutritionProfileToSend): Either<Error, Success>

    suspend fun updateProfile(profile: NutritionProfileToSend): Either<Error, Success>

    suspend fun createOrUpdateProfile(profile: NutritionProfileDto): Either<Error, Success>
}
