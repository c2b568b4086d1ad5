/*
 * Declares the suspend calls the data layer makes against the backend: authentication and login,
 * profile and club data, training content, bookings, surveys, pushes, device registration and
 * update checks. Every call returns a retrofit2.Response, so the caller checks the HTTP status; a
 * non-success code arrives as a Response with a null body rather than as an exception. Many calls
 * take a language or locale string on each request.
 */
package com.ralleno.coredata.data.api

import com.google.gson.JsonObject
import com.ralleno.coredata.data.models.AppModule
import com.ralleno.coredata.data.models.AppUpdateInfo
import com.ralleno.coredata.data.models.BookingHomeResponse
import com.ralleno.coredata.data.models.Center
import com.ralleno.coredata.data.models.CenterNode
import com.ralleno.coredata.data.models.Challenge
import com.ralleno.coredata.data.models.ChatProfile
import com.ralleno.coredata.data.models.CheckMailApiResponse
import com.ralleno.coredata.data.models.Club
import com.ralleno.coredata.data.models.ClubModel
import com.ralleno.coredata.data.models.Coach
import com.ralleno.coredata.data.models.ConsentInfo
import com.ralleno.coredata.data.models.Feed
import com.ralleno.coredata.data.models.LoginResponse
import com.ralleno.coredata.data.models.MaterialsResponse
import com.ralleno.coredata.data.models.NpsResponse
import com.ralleno.coredata.data.models.ObjectivesResponse
import com.ralleno.coredata.data.models.PathologiesResponse
import com.ralleno.coredata.data.models.PersonalizedResponse
import com.ralleno.coredata.data.models.PinResponse
import com.ralleno.coredata.data.models.ProfileResponse
import com.ralleno.coredata.data.models.PropertiesResponse
import com.ralleno.coredata.data.models.PushUnread
import com.ralleno.coredata.data.models.RafModel
import com.ralleno.coredata.data.models.RatingReq
import com.ralleno.coredata.data.models.ShowEndDateResponse
import com.ralleno.coredata.data.models.Trainer
import com.ralleno.coredata.data.models.TrainingPlan
import com.ralleno.coredata.data.models.TrainingPlanDetail
import com.ralleno.coredata.data.models.UserClubResponse
import com.ralleno.coredata.data.models.VimeoModule

import retrofit2.Response

interface ApiHelper {

    /**
     * clientCredential defaults to the client_credentials grant, so callers normally pass only the
     * id and the secret.
     */
    suspend fun authenticate(
        clientId: String,
        clientSecret: String,
        clientCredential: String = "client_credentials"
    ): Response<LoginResponse>

    /**
     * login and recoverPass take a token from the caller. Most calls below take none, so any
     * authorization they need is not passed through these signatures.
     */
    suspend fun login(
        tempToken: String,
        email: String,
        password: String,
        locale: String
    ): Response<LoginResponse>

    suspend fun checkEmail(email: String): Response<CheckMailApiResponse>

    suspend fun recoverPass(
        tempToken: String,
        email: String,
        locale: String
    ): Response<String>

    suspend fun logUserLogin(language: String): Response<String>

    suspend fun fetchProfile(): Response<ProfileResponse>

    suspend fun fetchUserClub(locale: String): Response<UserClubResponse>

    suspend fun getEndDate(): Response<ShowEndDateResponse>

    suspend fun getFeeds(language: String): Response<List<Feed>>

    suspend fun getUserCenters(): Response<List<Center>>

    suspend fun getUserCenterList(language: String): Response<CenterNode>

    suspend fun getPersonalizedTraining(language: String): Response<PersonalizedResponse>

    suspend fun getPinProfile(): Response<PinResponse>

    suspend fun getTrainer(): Response<Coach>

    suspend fun getWorkoutPlans(language: String): Response<List<TrainingPlan>>

    /**
     * This call takes a full url string instead of an id, so the caller supplies the address of
     * the detail resource.
     */
    suspend fun getWorkoutDetail(url: String): Response<TrainingPlanDetail>

    suspend fun getWorkoutMaterials(language: String): Response<MaterialsResponse>

    suspend fun getPathologies(language: String): Response<PathologiesResponse>

    suspend fun getObjectives(language: String): Response<ObjectivesResponse>

    suspend fun getConsentInfo(language: String): Response<ConsentInfo>

    suspend fun getChallenges(): Response<List<Challenge>>

    /**
     * Response<Unit> carries no useful body; success is judged by the status alone.
     */
    suspend fun setContent(language: String, termsAndConditions: Boolean, commercialMarketing: Boolean): Response<Unit>

    suspend fun getBookedHome(): Response<BookingHomeResponse>

    /**
     * The result is a raw JsonObject, so callers read its fields by name without a model type.
     */
    suspend fun cancelBookedActivity(
        classId: Int,
        clubId: Int,
        language: String
    ): Response<JsonObject>

    /**
     * corporateId is 101 whenever the caller omits it.
     */
    suspend fun getClubs(language: String, corporateId: Int = 101): Response<List<Club>>

    suspend fun getProperties(language: String): Response<PropertiesResponse>

    /**
     * This is the same AppModule type that AppModuleSerializer persists wrapped in AppModules.
     */
    suspend fun getAppModules(language: String): Response<List<AppModule>>

    suspend fun getVimeoModules(language: String, channelId: String): Response<List<VimeoModule>>

    suspend fun getPushes(language: String): Response<PushUnread>

    suspend fun getTrainers(): Response<List<Trainer>>

    suspend fun getChatProfile(): Response<ChatProfile>

    /**
     * answerNps and rejectNps address a survey by the same id argument; only answerNps sends a
     * rating body.
     */
    suspend fun answerNps(language: String, id: Int, rating: RatingReq): Response<Unit>

    suspend fun updatePushToken(pushToken: String, device: String): Response<String>

    suspend fun getNps(language: String): Response<NpsResponse>

    suspend fun getRaf(language: String): Response<RafModel>

    suspend fun getClubsForActivities(
        appName: String
    ): Response<List<ClubModel>>

    suspend fun getOrSetDevice(deviceId: String): Response<String>

    suspend fun rejectNps(language: String, id: Int): Response<Unit>

    /**
     * With Response<Void?> the body is always null, so only the status reports whether
     * registration worked.
     */
    suspend fun registerAgillic(
        language: String,
        osVersion: String,
        deviceModel: String,
        clientAppVersion: String,
        consent: Boolean,
        pushToken: String
    ): Response<Void?>

    /**
     * These take only a language, whereas AgilicApiService's consent call needs a token and an
     * email, so an implementation built on it has to obtain both itself.
     */
    suspend fun acceptGDPRAgillicRalleno(language: String): Response<String>

    suspend fun declineGDPRAgillic(language: String): Response<String>

    suspend fun pushFeedBackRalleno(language: String, reportId: Int, action: String): Response<String>

    /**
     * All four parameters are Strings, so swapping two of them still compiles; callers must keep
     * this order or use named arguments.
     */
    suspend fun getAppUpdateInfo(
        language: String,
        appName: String,
        currentVersion: String,
        os: String
    ): Response<AppUpdateInfo>
}
