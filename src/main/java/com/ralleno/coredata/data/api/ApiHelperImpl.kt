/*
 * Implements ApiHelper by forwarding each call to the Retrofit ApiService. Along the way it
 * reorders arguments, wraps plain values into request models, and adds the injected app name where
 * an endpoint expects it. Every method is a suspend function that hands back the raw Retrofit
 * Response, so status checks and body parsing stay with the caller. The class holds no state
 * beyond its two constructor values, so its methods can be called in any order.
 */
package com.ralleno.coredata.data.api

import com.google.gson.JsonObject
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
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Response

/**
 * apiService is the binding qualified as "normal". appName is an unqualified String from the
 * injection graph, and the email check, login and password-recovery requests are the only places
 * it is sent.
 */
class ApiHelperImpl @Inject constructor(
    @Named("normal") private val apiService: ApiService,
    private val appName: String
) : ApiHelper {

    override suspend fun getAppModules(language: String): Response<List<AppModule>> =
        apiService.getAppModules(language)

    override suspend fun getVimeoModules(
        language: String,
        channelId: String
    ): Response<List<VimeoModule>> =
        apiService.getVimeoModules(language, channelId)

    /**
     * The caller supplies only the email; the injected appName goes along as a second form field.
     */
    override suspend fun checkEmail(email: String): Response<CheckMailApiResponse> =
        apiService.checkEmail(email, appName)

    /**
     * Arguments are reordered to match ApiService.login (locale, token, password, email, appName).
     * tempToken travels as the access_token form field and the locale becomes a path segment, so
     * "es" gives api/v2.0/es/exerp/newAuth.
     */
    override suspend fun login(
        tempToken: String,
        email: String,
        password: String,
        locale: String
    ): Response<LoginResponse> = apiService.login(locale, tempToken, password, email, appName)

    /**
     * Unlike login, tempToken is sent here as an access_token query parameter, while email and
     * appName go in the form body.
     */
    override suspend fun recoverPass(
        tempToken: String,
        email: String,
        locale: String
    ): Response<String> = apiService.recoverPassword(locale, tempToken, email, appName)

    override suspend fun fetchUserClub(locale: String): Response<UserClubResponse> =
        apiService.fetchUserClub(locale)

    override suspend fun fetchProfile(): Response<ProfileResponse> =
        apiService.fetchProfile()

    /**
     * corporateId is sent under the query name corporate, so getClubs("en", 7) requests
     * api/v2.0/en/clubs?corporate=7.
     */
    override suspend fun getClubs(language: String, corporateId: Int): Response<List<Club>> =
        apiService.fetchClubsForPartners(language, corporateId)

    override suspend fun getPathologies(language: String): Response<PathologiesResponse> =
        apiService.getPathologies(language)

    override suspend fun getWorkoutMaterials(language: String): Response<MaterialsResponse> =
        apiService.getWorkoutMaterials(language)

    override suspend fun getObjectives(language: String): Response<ObjectivesResponse> =
        apiService.getObjectives(language)

    override suspend fun getPersonalizedTraining(language: String): Response<PersonalizedResponse> =
        apiService.getPersonalizedTrainings(language)

    override suspend fun getProperties(language: String): Response<PropertiesResponse> =
        apiService.getProperties(language)

    override suspend fun getFeeds(language: String): Response<List<Feed>> =
        apiService.getFeeds(language)

    override suspend fun getChallenges(): Response<List<Challenge>> =
        apiService.getChallenges()

    override suspend fun getPushes(language: String): Response<PushUnread> =
        apiService.getPushesUnread(language)

    override suspend fun getTrainer(): Response<Coach> =
        apiService.fetchTrainer()

    /**
     * The appName parameter shadows the injected field, so the path segment comes from the caller
     * and not from the constructor value.
     */
    override suspend fun getClubsForActivities(appName: String): Response<List<ClubModel>> =
        apiService.fetchClubModels(appName)

    override suspend fun authenticate(
        clientId: String,
        clientSecret: String,
        clientCredential: String
    ): Response<LoginResponse> = apiService.authentication(
        OauthModel(
            grant_type = "client_credentials",
            client_id = "YOUR_CLIENT_ID",
            client_secret = "YOUR_CLIENT_SECRET"
        )
    )

    /**
     * The raw deviceId is wrapped in a UserDeviceData so that it is serialized as a JSON body
     * rather than sent as a field.
     */
    override suspend fun getOrSetDevice(deviceId: String): Response<String> =
        apiService.userDeviceData(UserDeviceData(deviceId))

    /**
     * Both values are posted as form fields to the same profiles path that fetchProfile reads with
     * GET.
     */
    override suspend fun updatePushToken(pushToken: String, device: String): Response<String> =
        apiService.updatePushToken(pushToken, device)

    override suspend fun getTrainers(): Response<List<Trainer>> =
        apiService.getChatUserTrainers()

    override suspend fun getChatProfile(): Response<ChatProfile> =
        apiService.getChatProfile()

    override suspend fun getPinProfile(): Response<PinResponse> =
        apiService.getPin()

    override suspend fun getUserCenters(): Response<List<Center>> =
        apiService.getUserCenters()

    /**
     * Relies on the newApiVersion default in ApiService.getCenterList, so this request always
     * carries newApiVersion=1.
     */
    override suspend fun getUserCenterList(language: String): Response<CenterNode> =
        apiService.getCenterList(language)

    override suspend fun getEndDate(): Response<ShowEndDateResponse> =
        apiService.showEndDate()

    /**
     * Only the language is passed, so the appName path segment comes from the default declared on
     * ApiService.logUser.
     */
    override suspend fun logUserLogin(language: String): Response<String> =
        apiService.logUser(language)

    override suspend fun getBookedHome(): Response<BookingHomeResponse> =
        apiService.getBookedHome()

    /**
     * classId and clubId are form fields and language is the path segment. The reply is kept as an
     * untyped Gson JsonObject, so callers read its keys by name.
     */
    override suspend fun cancelBookedActivity(
        classId: Int,
        clubId: Int,
        language: String
    ): Response<JsonObject> = apiService.cancelBookedActivity(classId, clubId, language)

    /**
     * appName here is the caller's argument, not the injected one. os is passed before
     * currentVersion to follow the service signature, and both end up as query parameters.
     */
    override suspend fun getAppUpdateInfo(
        language: String,
        appName: String,
        currentVersion: String,
        os: String
    ): Response<AppUpdateInfo> = apiService.getAppUpdateInfo(language, appName, os, currentVersion)

    override suspend fun getWorkoutPlans(language: String): Response<List<TrainingPlan>> =
        apiService.getWorkoutPlans(language)

    /**
     * url is inserted unescaped as the whole relative path, so it may span several segments.
     */
    override suspend fun getWorkoutDetail(url: String): Response<TrainingPlanDetail> =
        apiService.getWorkoutDetail(url)

    //AGILLIC IMPLEMENTATIONS
    override suspend fun registerAgillic(
        language: String,
        osVersion: String,
        deviceModel: String,
        clientAppVersion: String,
        consent: Boolean,
        pushToken: String
    ): Response<Void?> {
        // consent is sent as an integer flag: true becomes 1, false becomes 0. The response has no
        // body to read.
        return apiService.registerTokenRalleno(
            language, AgillicRegisterRequestRalleno(
                clientAppVersion = clientAppVersion,
                osVersion = osVersion,
                deviceModel = deviceModel,
                pushNotificationToken = pushToken,
                consent = if (consent) 1 else 0
            )
        )
    }

    /**
     * No body is built here; ApiService fills in a default AgillicAcceptGDPRRalleno instance.
     */
    override suspend fun acceptGDPRAgillicRalleno(language: String): Response<String> =
        apiService.acceptGDPR(language)

    /**
     * Posts the same default body as acceptance; only the endpoint path differs.
     */
    override suspend fun declineGDPRAgillic(language: String): Response<String> =
        apiService.declineGDPR(language)

    /**
     * reportId and action are packed into an AgillicPushFeedbackRalleno, with action stored as
     * feedbackStatus.
     */
    override suspend fun pushFeedBackRalleno(
        language: String,
        reportId: Int,
        action: String
    ): Response<String> =
        apiService.pushFeedback(language, AgillicPushFeedbackRalleno(
            reportId = reportId,
            feedbackStatus = action
        ))

    override suspend fun getRaf(language: String): Response<RafModel> = apiService.getRaf(language)

    override suspend fun getConsentInfo(language: String): Response<ConsentInfo> =
        apiService.getConsentInfo(language)

    /**
     * Always sends a two-item JSON list, one ConsentInfoItem per flag, keyed by the literal
     * strings below. The return type is inferred from setConsentInfo as Response<Unit>, so a
     * success carries no parsed body.
     */
    override suspend fun setContent(
        language: String,
        termsAndConditions: Boolean,
        commercialMarketing: Boolean
    ) = apiService.setConsentInfo(
        language, listOf(
            ConsentInfoItem(
                "termsAndConditions",
                termsAndConditions
            ), ConsentInfoItem(
                "comercialMarketing",
                commercialMarketing
            )
        )
    )

    override suspend fun getNps(language: String): Response<NpsResponse> = apiService.getNps(language)

    /**
     * The id selects the answer in the path and the RatingReq is posted as the JSON body. The
     * inferred result is Response<Unit>.
     */
    override suspend fun answerNps(
        language: String,
        id: Int,
        rating: RatingReq
    ) = apiService.answerNps(language, id, rating)

    /**
     * Uses the same id path shape as answerNps but posts to the reject path with no body.
     */
    override suspend fun rejectNps(language: String, id: Int) = apiService.rejectNps(language, id)
}
