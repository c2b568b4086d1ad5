/*
 * Declares the backend endpoints for Retrofit as suspend functions, each returning the raw
 * Response so that callers can inspect status codes and error bodies. Retrofit generates the
 * implementation, and ApiHelperImpl wraps most of these functions, mapping app-level arguments
 * onto the annotations. Most routes embed a locale or language as a path segment. Requests use
 * three encodings: path and query values, form fields under @FormUrlEncoded, and JSON bodies
 * through @Body. Paths without a leading slash are resolved relative to the base URL's path, while
 * those starting with a slash are resolved from the host root.
 */
package com.ralleno.coredata.data.api

import com.google.gson.JsonObject
import com.ralleno.coredata.data.models.AgillicAcceptGDPRRalleno
import com.ralleno.coredata.data.models.AgillicPushFeedbackRalleno
import com.ralleno.coredata.data.models.AgillicRegisterRequestRalleno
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
import com.ralleno.coredata.data.models.ConsentInfoItem
import com.ralleno.coredata.data.models.Feed
import com.ralleno.coredata.data.models.LoginResponse
import com.ralleno.coredata.data.models.MaterialsResponse
import com.ralleno.coredata.data.models.NpsResponse
import com.ralleno.coredata.data.models.OauthModel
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
import com.ralleno.coredata.data.models.UserDeviceData
import com.ralleno.coredata.data.models.VimeoModule
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Because each function returns retrofit2.Response, HTTP error statuses do not throw; they come
 * back with isSuccessful false and an error body. Network or conversion failures still throw from
 * the suspend call.
 */
interface ApiService {

    //AGILLIC SERVICES
    @POST("/api/v2.0/{language}/agillic/register-device")
    suspend fun registerTokenRalleno(
        @Path("language") language: String,
        @Body body: AgillicRegisterRequestRalleno
    ): Response<Void?>

    /**
     * Kotlin callers may omit the body; a default AgillicAcceptGDPRRalleno instance is then
     * serialized. The withdraw endpoint below uses the same body type.
     */
    @POST("api/v2.0/{language}/agillic/consent/give")
    suspend fun acceptGDPR(
        @Path("language") language: String,
        @Body body: AgillicAcceptGDPRRalleno = AgillicAcceptGDPRRalleno()
    ): Response<String>

    /**
     * ApiHelperImpl.declineGDPRAgillic supplies only the language, so the default body instance is
     * what gets posted.
     */
    @POST("api/v2.0/{language}/agillic/consent/withdraw")
    suspend fun declineGDPR(
        @Path("language") language: String,
        @Body body: AgillicAcceptGDPRRalleno = AgillicAcceptGDPRRalleno()
    ): Response<String>

    /**
     * The leading slash makes Retrofit resolve this route from the host root, dropping any path
     * prefix of the base URL, as the register-device route also does.
     */
    @POST("/api/v2.0/{language}/agillic/feedback")
    suspend fun pushFeedback(
        @Path("language") language: String,
        @Body body: AgillicPushFeedbackRalleno
    ): Response<String>

    /**
     * The locale is substituted into the path, so "en" yields api/v2.0/en/app/modules.
     */
    @GET("api/v2.0/{locale}/app/modules")
    suspend fun getAppModules(
        @Path("locale") locale: String,
    ): Response<List<AppModule>>

    /**
     * channelId is appended to the query string, giving for example
     * api/v2.0/en/app/vimeo-channels?channelId=42.
     */
    @GET("api/v2.0/{locale}/app/vimeo-channels")
    suspend fun getVimeoModules(
        @Path("locale") locale: String,
        @Query("channelId") channelId: String,
    ): Response<List<VimeoModule>>

    @FormUrlEncoded
    @POST("email/check")
    suspend fun checkEmail(
        @Field("email") email: String,
        @Field("appName") appName: String
    ): Response<CheckMailApiResponse>

    /**
     * ApiHelperImpl.login follows this parameter order. The token, password, email and app name
     * are all form fields, so the password stays out of the URL.
     */
    @FormUrlEncoded
    @POST("api/v2.0/{locale}/exerp/newAuth")
    suspend fun login(
        @Path("locale") locale: String,
        @Field("access_token") access_token: String,
        @Field("password") password: String,
        @Field("email") email: String,
        @Field("appName") appName: String
    ): Response<LoginResponse>


    /**
     * Mixes encodings: access_token goes into the query string, while email and appName go into
     * the form body.
     */
    @FormUrlEncoded
    @POST("api/v2.0/{locale}/exerp/password")
    suspend fun recoverPassword(
        @Path("locale") locale: String,
        @Query("access_token") access_token: String,
        @Field("email") email: String,
        @Field("appName") appName: String
    ): Response<String>

    /**
     * Exchanges a refresh token, passed as a query parameter, for a new LoginResponse.
     */
    @GET("api/email/refresh")
    suspend fun refreshToken(
        @Query("refresh_token") refreshToken: String
    ): Response<LoginResponse>

    @GET("api/v2.0/{locale}/user-club")
    suspend fun fetchUserClub(@Path("locale") locale: String): Response<UserClubResponse>

    /**
     * This route is versioned v1.2 and has no locale; the same path takes form-encoded POSTs in
     * updatePushToken.
     */
    @GET("api/v1.2/profiles")
    suspend fun fetchProfile(
    ): Response<ProfileResponse>

    @GET("api/v2.0/{locale}/clubs")
    suspend fun fetchClubsForPartners(
        @Path("locale") locale: String,
        @Query("corporate") corporateId: Int
    ): Response<List<Club>>

    /**
     * Uses the v1.3 prefix, as getObjectives does, while the neighbouring catalogue routes use
     * v2.0.
     */
    @GET("api/v1.3/{locale}/pathologies")
    suspend fun getPathologies(
        @Path("locale") locale: String,
    ): Response<PathologiesResponse>

    @GET("api/v2.0/{locale}/materials")
    suspend fun getWorkoutMaterials(
        @Path("locale") locale: String,
    ): Response<MaterialsResponse>

    @GET("api/v1.3/{locale}/objectives")
    suspend fun getObjectives(
        @Path("locale") locale: String,
    ): Response<ObjectivesResponse>


    @GET("api/v2.0/{locale}/workouts/pt")
    suspend fun getPersonalizedTrainings(
        @Path("locale") locale: String,
    ): Response<PersonalizedResponse>

    @GET("api/v2.0/{locale}/centro/properties")
    suspend fun getProperties(
        @Path("locale") locale: String
    ): Response<PropertiesResponse>

    @GET("api/v2.0/{locale}/feed")
    suspend fun getFeeds(
        @Path("locale") locale: String
    ): Response<List<Feed>>

    /**
     * This path has no api/ prefix, as with fetchTrainer, so it resolves to a different location
     * under the base URL than most routes.
     */
    @GET("v2.0/challenges/all")
    suspend fun getChallenges(): Response<List<Challenge>>

    @GET("api/v2.0/{locale}/countUnreadsPush")
    suspend fun getPushesUnread(
        @Path("locale") locale: String,
    ): Response<PushUnread>

    @GET("v1.2/trainer")
    suspend fun fetchTrainer(): Response<Coach>

    /**
     * The app name is a path segment here and is taken from the caller.
     */
    @GET("v2.0/{appName}/user-clubs")
    suspend fun fetchClubModels(
        @Path("appName") appName: String
    ): Response<List<ClubModel>>

    @POST("oauth/v2/token")
    suspend fun authentication(
        @Body body: OauthModel?
    ): Response<LoginResponse>

    /**
     * The UserDeviceData object, not a bare string, becomes the JSON body.
     */
    @POST("api/v2.0/user-device-data")
    suspend fun userDeviceData(
        @Body deviceId: UserDeviceData
    ): Response<String>

    /**
     * pushDevice carries the device argument. Both fields are posted to the same profiles path
     * that fetchProfile reads.
     */
    @FormUrlEncoded
    @POST("api/v1.2/profiles")
    suspend fun updatePushToken(
        @Field("pushToken") pushToken: String,
        @Field("pushDevice") device: String
    ): Response<String>


    @GET("api/v2.0/chat-user-trainers")
    suspend fun getChatUserTrainers(): Response<List<Trainer>>

    @GET("api/v2.0/chat-profile")
    suspend fun getChatProfile(): Response<ChatProfile>

    @GET("api/v2.0/exerp/pin")
    suspend fun getPin(): Response<PinResponse>

    @GET("api/v2.0/exerp/user-clubs")
    suspend fun getUserCenters(): Response<List<Center>>

    /**
     * Kotlin fills in the newApiVersion default before Retrofit sees the call, so the query is
     * always sent, as 1 unless a caller overrides it.
     */
    @GET("api/v2.0/{locale}/exerp/user-clubs")
    suspend fun getCenterList(
        @Path("locale") language: String,
        @Query("newApiVersion") newApiVersion: Int = 1
    ): Response<CenterNode>

    @GET("api/v2.0/gym/slot/showEndDate")
    suspend fun showEndDate(): Response<ShowEndDateResponse>

    /**
     * appName defaults to a fixed path value, which ApiHelperImpl.logUserLogin relies on by
     * passing only the language.
     */
    @POST("api/v2.0/{locale}/app/{appName}/connection-log")
    suspend fun logUser(
        @Path("locale") language: String,
        @Path("appName") appName: String = "vggroup"
    ): Response<String>

    @GET("api/v2.0/class/booked-home")
    suspend fun getBookedHome(): Response<BookingHomeResponse>

    /**
     * Path and form parameters may appear in any order, because Retrofit matches each by its
     * annotation name; the locale still lands in the path.
     */
    @FormUrlEncoded
    @POST("api/v2.0/{locale}/class/exerp/cancel")
    suspend fun cancelBookedActivity(
        @Field("classId") classId: Int,
        @Field("clubId") clubId: Int,
        @Path("locale") language: String
    ): Response<JsonObject>

    /**
     * Takes two path segments plus two query parameters. For example, locale en, app name a, os
     * android and version 1.0 give api/v2.0/en/app/update-info/a?os=android&currentVersion=1.0.
     */
    @GET("api/v2.0/{locale}/app/update-info/{appName}")
    suspend fun getAppUpdateInfo(
        @Path("locale") languague: String,
        @Path("appName") appName: String,
        @Query("os") operatingSystem: String,
        @Query("currentVersion") currentVersion: String
    ): Response<AppUpdateInfo>

    @GET("api/v2.0/{locale}/workouts/plan-library")
    suspend fun getWorkoutPlans(
        @Path("locale") language: String
    ): Response<List<TrainingPlan>>

    /**
     * With encoded = true the value replaces {url} without escaping, so slashes separate segments.
     * The result is then resolved against the base URL like any relative path.
     */
    @GET("{url}")
    suspend fun getWorkoutDetail(
        @Path("url", encoded = true) url: String
    ): Response<TrainingPlanDetail>

    @GET("api/v2.0/{language}/exerp/refer-a-friend")
    suspend fun getRaf(
        @Path("language") language: String
    ): Response<RafModel>

    @GET("api/v2.0/{language}/app/show-consent-screen")
    suspend fun getConsentInfo(
        @Path("language") language: String
    ): Response<ConsentInfo>

    /**
     * The list is serialized as a JSON array, and ApiHelperImpl.setContent always posts two items.
     * With Response<Unit>, no body is parsed on success.
     */
    @POST("api/v2.0/{language}/app/consents")
    suspend fun setConsentInfo(
        @Path("language") language: String, @Body body: List<ConsentInfoItem>
    ): Response<Unit>

    @GET("api/v2.0/{language}/nps/get")
    suspend fun getNps(
        @Path("language") language: String,
    ): Response<NpsResponse>

    /**
     * id fills the {id} segment, so answering id 5 in en posts to api/v2.0/en/nps/answer/5/fill
     * with the rating as JSON.
     */
    @POST("api/v2.0/{language}/nps/answer/{id}/fill")
    suspend fun answerNps(
        @Path("language") language: String,
        @Path("id") id: Int,
        @Body body: RatingReq
    ): Response<Unit>

    @POST("api/v2.0/{language}/nps/answer/{id}/reject")
    suspend fun rejectNps(
        @Path("language") language: String,
        @Path("id") id: Int
    ): Response<Unit>
}
