/*
 * Signs the nutrition module in with application credentials and the current username, then loads
 * the user's nutrition profile into the object returned by CurrentNutritionProfile.getInstance.
 * The invoke path runs the login and then the profile fetch on the IO dispatcher, while
 * tryGetNutritionProfile repeats only the fetch. Both record the first profile in the list as
 * value, or set isFirstLaunch when the list is empty. Failures are printed, not thrown.
 */
package com.obveria.nutrition.domain

import android.content.Context

import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.authentication.Authentication
import com.obveria.nutrition.core.Either
import com.obveria.nutrition.data.ApplicationAuthToken
import com.obveria.nutrition.data.ApplicationCredentialsFromRes
import com.obveria.nutrition.data.LoginRepository
import com.obveria.nutrition.data.NutritionProfileRepository
import com.obveria.nutrition.data.datasource.IARNutritionProfileDataSource
import com.obveria.nutrition.domain.interactor.GetNutritionProfile
import com.obveria.nutrition.domain.model.CurrentNutritionProfile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitNutritionAuthUseCase(val context: Context) {
    /**
     * Each use case gets its own repository, data source and token objects; only the login
     * repository also takes a token directly.
     */
    private val loginUseCase = LoginUseCase(
        LoginRepository(
            IARNutritionProfileDataSource(
                ApplicationAuthToken(context),
                CurrentNutritionProfile.getInstance(context, ProfileRepositoryImp(context))
            ),
            ApplicationAuthToken(context)
        )
    )
    private val getNutritionProfile = GetNutritionProfile(
        NutritionProfileRepository(
            IARNutritionProfileDataSource(
                ApplicationAuthToken(context),
                CurrentNutritionProfile.getInstance(context, ProfileRepositoryImp(context))
            )
        )
    )
    private val applicationCredentials: ApplicationCredentials =
        ApplicationCredentialsFromRes(context)
    private val fitnessHutAuthentication = Authentication(context)
    private val currentNutritionProfile =
        CurrentNutritionProfile.getInstance(context, ProfileRepositoryImp(context))

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        // When Authentication has no username, an empty string is sent as fitnessHutUsername
        // rather than skipping the login.
        val authEither = loginUseCase(
            LoginUseCase.Params(
                applicationCredentials.user,
                applicationCredentials.password,
                fitnessHutAuthentication.username ?: ""
            )
        )

        if (authEither is Either.Right) {

            // The profile is requested only after a Right login result; a null userId throws here,
            // inside the IO context, and propagates to the caller.
            getNutritionProfile(
                GetNutritionProfile.Params(
                    currentNutritionProfile.userId!!
                )
            ).fold(
                {
                    println("Debug: Error getting Nutrition profile: Error: ${it.message}")
                }, {
                    // On an empty list, value is left unchanged; on a list of three profiles, only
                    // it[0] is kept.
                    if (it.isEmpty()) {
                        currentNutritionProfile.isFirstLaunch = true
                    } else {
                        currentNutritionProfile.value = it[0]
                        currentNutritionProfile.isFirstLaunch = false
                    }
                }
            )
        } else {
            println("Debug: Error authenticating application (nutrition module) $authEither")
        }
    }

    /**
     * Only the repository call runs on IO; the fold and the profile writes run back on the
     * caller's context, and no login is attempted.
     */
    suspend fun tryGetNutritionProfile() {
        withContext(Dispatchers.IO) {
            getNutritionProfile.invoke(GetNutritionProfile.Params(currentNutritionProfile.userId!!))
        }.fold(
            {
                println("Debug: Error getting Nutrition profile: Error: ${it.message}")
            }, {
                if (it.isEmpty()) {
                    currentNutritionProfile.isFirstLaunch = true
                } else {
                    currentNutritionProfile.value = it[0]
                    currentNutritionProfile.isFirstLaunch = false
                }
            }
        )
    }


}
