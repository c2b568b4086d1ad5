/*
 * Gives callers one entry point to NutritionProfileDataSource for reading a user's profiles,
 * saving a profile and loading each list of profile options. Every method forwards to the data
 * source and returns its Either result as is.
 */
package com.obveria.nutrition.data

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.Success
import com.obveria.nutrition.data.datasource.NutritionProfileDataSource
import com.obveria.nutrition.data.dto.CountryOpt
import com.obveria.nutrition.data.dto.DesiredBalanceOpt
import com.obveria.nutrition.data.dto.DishOrder
import com.obveria.nutrition.data.dto.DistributionByIntake
import com.obveria.nutrition.data.dto.IntermittentFasting
import com.obveria.nutrition.data.dto.NutritionProfileDto
import com.obveria.nutrition.data.dto.NutritionProfileToSend
import com.obveria.nutrition.data.dto.PhysicalActivityOpt
import com.obveria.nutrition.data.dto.PreferenceOpt
import com.obveria.nutrition.domain.model.NutritionProfile

class NutritionProfileRepository(private val nutritionProfileDataSource: NutritionProfileDataSource) {

    /**
     * The result is a list, so callers must handle it being empty or holding more than one
     * profile.
     */
    suspend fun getProfile(userId: String): Either<Error, List<NutritionProfile>> =
        nutritionProfileDataSource.getProfile(userId)

    /**
     * Takes an already built payload, such as the one from
     * NutritionProfileDataSend.getProfileToSend, whereas createOrUpdateProfile starts from the
     * domain model.
     */
    suspend fun createProfile(profile: NutritionProfileToSend): Either<Error, Success> =
        nutritionProfileDataSource.createProfile(profile)


    suspend fun updateProfile(profile: NutritionProfileToSend): Either<Error, Success> =
        nutritionProfileDataSource.updateProfile(profile)

    /**
     * Converts the domain model with NutritionProfileDto.fromDomain first, leaving the choice
     * between create and update to the data source.
     */
    suspend fun createOrUpdateProfile(profile: NutritionProfile): Either<Error, Success> =
        nutritionProfileDataSource.createOrUpdateProfile(NutritionProfileDto.fromDomain(profile))

    /**
     * The option loaders take no arguments, and some names differ from the data source methods
     * they call, such as getCountryOpts calling getCountriesOpts.
     */
    suspend fun getPhysicalActivityOptions(): Either<Error, List<PhysicalActivityOpt>> =
        nutritionProfileDataSource.getPhysicalActivityOpts()

    suspend fun getCountryOpts(): Either<Error, List<CountryOpt>> =
        nutritionProfileDataSource.getCountriesOpts()

    suspend fun getDesiredBalancesOpts(): Either<Error, List<DesiredBalanceOpt>> =
        nutritionProfileDataSource.getDesiredBalancesOpts()

    suspend fun getPreferencesOpts(): Either<Error, List<PreferenceOpt>> =
        nutritionProfileDataSource.getPreferencesOpts()

    suspend fun getDistributionsByIntake(): Either<Error, List<DistributionByIntake>> =
        nutritionProfileDataSource.getDistributionsByIntake()

    suspend fun getDishOrders(): Either<Error, List<DishOrder>> =
        nutritionProfileDataSource.getDishOrders()

    suspend fun getIntermittentFastingTypes(): Either<Error, List<IntermittentFasting>> =
        nutritionProfileDataSource.getIntermittentFastingTypes()

}
