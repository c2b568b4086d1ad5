/*
 * Talks to a remote nutrition API over HTTP through a Ktor OkHttp client, and turns each call into
 * an Either holding either an Error or a result. A shared execute wrapper turns thrown exceptions
 * into Left values, and it does the same for non-2xx statuses when the result is a raw
 * HttpResponse. apiUrl builds every request URL from BASE_URL and a fixed path. login fills the
 * shared state: it stores the JWT in applicationAuthToken.iarCookie and the user and client ids in
 * currentNutritionProfile. Most other calls send that JWT as a JWTTOKEN cookie, and getProfile
 * also needs the stored userId, so login has to succeed before them.
 */
package com.obveria.nutrition.data.datasource

import android.util.Log
import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.Success
import com.obveria.nutrition.data.ApplicationAuthToken
import com.obveria.nutrition.data.dto.CountryOpt
import com.obveria.nutrition.data.dto.DesiredBalanceOpt
import com.obveria.nutrition.data.dto.DishOrder
import com.obveria.nutrition.data.dto.DistributionByIntake
import com.obveria.nutrition.data.dto.IARLoginCredentialsDto
import com.obveria.nutrition.data.dto.IntermittentFasting
import com.obveria.nutrition.data.dto.LoginDto
import com.obveria.nutrition.data.dto.NutritionProfileDto
import com.obveria.nutrition.data.dto.NutritionProfileToSend
import com.obveria.nutrition.data.dto.PhysicalActivityOpt
import com.obveria.nutrition.data.dto.PreferenceOpt
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.obveria.nutrition.domain.model.NutritionProfile
import com.ralleno.shared.data.repository.getAppLanguageNutrition
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import io.ktor.http.isSuccess
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONArray
import org.json.JSONObject

/**
 * Both constructor objects are mutable holders shared with the rest of the app; login writes to
 * them and the request methods read from them.
 */
class IARNutritionProfileDataSource(
    private val applicationAuthToken: ApplicationAuthToken,
    private val currentNutritionProfile: CurrentNutritionProfile
) : NutritionProfileDataSource {

    companion object {
        @Deprecated("")
        // -Dnutrition.url points it at another server (e.g. a local test server).
        val BASE_URL: String = System.getProperty("nutrition.url", "https://nutrition.vendor.example/")
        private const val GET_PROFILE_URL_LEGACY = "api/v1.0/users"
        private const val GET_PHYSICAL_ACTIVITY_OPTS = "api/physical-intensity"
        private const val GET_COUNTRIES_OPTS = "api/country"
        private const val GET_DESIRED_BALANCES = "api/desired-balance"
        private const val GET_PREFERENCES_OPTS = "api/preference"
        private const val GET_DISTRIBUTIONS_BY_INTAKE = "api/distribution-by-intake"
        private const val GET_DISH_ORDERS = "api/dish-order"
        private const val GET_INTERMITTENT_FASTING_TYPES = "api/intermittent-fasting"
        /**
         * GET_PROFILE and CREATE_PROFILE share one path; the HTTP method tells them apart: GET
         * reads, POST creates, PATCH updates.
         */
        private const val GET_PROFILE = "api/user"
        private const val CREATE_PROFILE = "api/user"
        private const val LOGIN_URL = "api/auth/login"
    }

    /**
     * coerceInputValues turns a null or unknown enum value into the property's default where one
     * exists, ignoreUnknownKeys skips fields the DTOs lack, and encodeDefaults writes
     * default-valued properties into request bodies.
     */
    private val jsonConfig = Json {
        coerceInputValues = true
        ignoreUnknownKeys = true
        encodeDefaults = true
        isLenient = true
    }

    private val client = HttpClient(OkHttp) {
        // Cookies set by responses are kept in memory for the life of this client and sent again
        // on later matching requests.
        install(HttpCookies) {
            storage = AcceptAllCookiesStorage()
        }
        install(ContentNegotiation) {
            json(jsonConfig)
        }
        install(Logging) {
            logger = object : Logger {
                override fun log(message: String) {
                    Log.d("KtorNutri", message)
                }
            }
            // Headers and bodies carry the JWT and login credentials, so only request lines are logged
            level = LogLevel.INFO
        }
    }

    /**
     * The slug replaces the whole path rather than being appended to it, so only the scheme, host
     * and port of BASE_URL are kept.
     */
    private fun HttpRequestBuilder.apiUrl(slug: String) {
        url {
            takeFrom(BASE_URL)
            encodedPath = slug
        }
    }

    /**
     * Thrown exceptions become a Left, and so does an HttpResponse result with a non-2xx status,
     * since with Ktor's default expectSuccess = false such a status doesn't throw.
     */
    private suspend fun <R> execute(f: suspend () -> R): Either<Error, R> = try {
        val r = f()
        if (r is HttpResponse && !r.status.isSuccess()) Either.Left(Error(r.status.toString())) else Either.Right(r)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine really stops instead of the cancellation being
        // reported as an ordinary Left.
        throw e
    } catch (e: Exception) {
        // The exception message may be null, so the Error can carry no text.
        Either.Left(Error(e.message))
    }

    /**
     * Retrieves the nutrition profiles of the current user remotely
     */
    override suspend fun getProfile(userId: String): Either<Error, List<NutritionProfile>> {
        // The lambda returns the body text, not the HttpResponse, so execute's status check never
        // sees it; a non-2xx reply goes on to the JSON parsing below.
        val result = execute {
            client
                .prepareGet {
                    apiUrl(GET_PROFILE)
                    headers.append(HttpHeaders.Cookie, "JWTTOKEN="+applicationAuthToken.iarCookie)
                    contentType(ContentType.Application.Json)
                    // The id is taken from currentNutritionProfile, which login fills; if it is
                    // still null, !! throws inside execute and the method returns a Left.
                    parameter("UserId", currentNutritionProfile.userId!!)
                    parameter("Language", getAppLanguageNutrition())
                }
                .execute()
                .bodyAsText()
        }
        return when (result) {
            is Either.Left -> Either.Left(result.error)
            is Either.Right -> {
                val jsonResponse = result.success
                try {
                    // Text that is not valid JSON throws here and ends in the outer catch, which
                    // returns a Left with no message.
                    val jsonArray = jsonConfig.parseToJsonElement(jsonResponse)
                    val nutritionProfiles = mutableListOf<NutritionProfileDto>()
                    // A top-level value that isn't an array yields an error.
                    if (jsonArray is JsonArray) {
                        // Elements are decoded one at a time, and one that fails is only printed
                        // and then skipped; for example, an array of three profiles with one
                        // malformed entry yields a Right with two.
                        jsonArray.forEach {
                            try {
                                nutritionProfiles += jsonConfig.decodeFromJsonElement(NutritionProfileDto.serializer(), it)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        return Either.Left(Error())
                    }
                    // An empty array, or one in which every element failed to decode, gives a
                    // Right with an empty list, not an error.
                    if(nutritionProfiles.isEmpty()){
                        Either.Right(emptyList())
                    }else {
                        Either.Right(nutritionProfiles.map {
                            it.toDomain()
                        })
                    }
                }catch (parsingException: Exception){
                    parsingException.printStackTrace()
                    Either.Left(Error())
                }
            }
        }
    }

    override suspend fun createOrUpdateProfile(
        profile: NutritionProfileDto
    ): Either<Error, Success> {
        val result = execute {
            client
                .preparePost {
                    // Posts to the legacy path and, unlike the other profile calls, sets no
                    // JWTTOKEN header, so only cookies held by the client's storage go with it.
                    apiUrl(GET_PROFILE_URL_LEGACY)
                    contentType(ContentType.Application.Json)
                    setBody(profile)
                }
                .execute()
        }
        // Any body the server sends back is ignored; only success or failure is reported, and a
        // non-2xx status arrives as a Left whose message is the status text, such as "400 Bad
        // Request".
        return if (result is Either.Right) {
            Either.Right(Success)
        } else {
            Either.Left((result as Either.Left).error)
        }
    }

    /**
     * Creates the nutrition profile of the current user remotely
     * @param profile profile data to send
     */
    override suspend fun createProfile(
        profile: NutritionProfileToSend
    ): Either<Error, Success> {
        val result = execute {
            client
                .preparePost {
                    // Uses the same path as getProfile but with POST, with the body serialized
                    // through jsonConfig by ContentNegotiation.
                    apiUrl(CREATE_PROFILE)
                    headers.append(HttpHeaders.Cookie, "JWTTOKEN="+applicationAuthToken.iarCookie)
                    contentType(ContentType.Application.Json)
                    setBody(profile)
                }
                .execute()
        }
        return if (result is Either.Right) {
            Either.Right(Success)
        } else {
            Either.Left((result as Either.Left).error)
        }
    }

    override suspend fun updateProfile(
        profile: NutritionProfileToSend
    ): Either<Error, Success> {
        val result = execute {
            client
                .prepareRequest {
                    // Setting the method to PATCH on the shared profile path makes this an update
                    // of the existing profile instead of a create.
                    method = HttpMethod.Patch
                    apiUrl(CREATE_PROFILE)
                    headers.append(HttpHeaders.Cookie, "JWTTOKEN="+applicationAuthToken.iarCookie)
                    contentType(ContentType.Application.Json)
                    setBody(profile)
                }
                .execute()
        }
        return if (result is Either.Right) {
            Either.Right(Success)
        } else {
            Either.Left((result as Either.Left).error)
        }
    }

    override suspend fun getPhysicalActivityOpts(): Either<Error, List<PhysicalActivityOpt>> {
        // body decodes the response through ContentNegotiation with jsonConfig, and a decoding
        // error is caught by execute and returned as a Left carrying the exception message.
        return execute {
            client
                .prepareGet {
                    apiUrl(GET_PHYSICAL_ACTIVITY_OPTS)
                    headers.append(HttpHeaders.Cookie, "JWTTOKEN="+applicationAuthToken.iarCookie)
                    // The Language parameter asks the server for option labels in the app's
                    // current language.
                    parameter("Language", getAppLanguageNutrition())
                    contentType(ContentType.Application.Json)
                }
                .execute()
                .body<List<PhysicalActivityOpt>>()
        }
    }

    override suspend fun getCountriesOpts(): Either<Error, List<CountryOpt>> {
        return execute {
            client
                .prepareGet {
                    apiUrl(GET_COUNTRIES_OPTS)
                    headers.append(HttpHeaders.Cookie, "JWTTOKEN="+applicationAuthToken.iarCookie)
                    parameter("Language", getAppLanguageNutrition())
                    contentType(ContentType.Application.Json)
                }
                .execute()
                .body<List<CountryOpt>>()
        }
    }

    override suspend fun getDesiredBalancesOpts(): Either<Error, List<DesiredBalanceOpt>> {
        return execute {
            client
                .prepareGet {
                    apiUrl(GET_DESIRED_BALANCES)
                    headers.append(HttpHeaders.Cookie, "JWTTOKEN="+applicationAuthToken.iarCookie)
                    parameter("Language", getAppLanguageNutrition())
                    contentType(ContentType.Application.Json)
                }
                .execute()
                .body<List<DesiredBalanceOpt>>()
        }
    }

    override suspend fun getPreferencesOpts(): Either<Error, List<PreferenceOpt>> {
        return execute {
            client
                .prepareGet {
                    apiUrl(GET_PREFERENCES_OPTS)
                    headers.append(HttpHeaders.Cookie, "JWTTOKEN="+applicationAuthToken.iarCookie)
                    parameter("Language", getAppLanguageNutrition())
                    contentType(ContentType.Application.Json)
                }
                .execute()
                .body<List<PreferenceOpt>>()
        }
    }

    override suspend fun getDistributionsByIntake(): Either<Error, List<DistributionByIntake>> {
        return execute {
            client
                .prepareGet {
                    apiUrl(GET_DISTRIBUTIONS_BY_INTAKE)
                    headers.append(HttpHeaders.Cookie, "JWTTOKEN="+applicationAuthToken.iarCookie)
                    parameter("Language", getAppLanguageNutrition())
                    contentType(ContentType.Application.Json)
                }
                .execute()
                .body<List<DistributionByIntake>>()
        }
    }

    override suspend fun getDishOrders(): Either<Error, List<DishOrder>> {
        return execute {
            client
                .prepareGet {
                    apiUrl(GET_DISH_ORDERS)
                    headers.append(HttpHeaders.Cookie, "JWTTOKEN="+applicationAuthToken.iarCookie)
                    parameter("Language", getAppLanguageNutrition())
                    contentType(ContentType.Application.Json)
                }
                .execute()
                .body<List<DishOrder>>()
        }
    }

    override suspend fun getIntermittentFastingTypes(): Either<Error, List<IntermittentFasting>> {
        return execute {
            client
                .prepareGet {
                    apiUrl(GET_INTERMITTENT_FASTING_TYPES)
                    headers.append(HttpHeaders.Cookie, "JWTTOKEN="+applicationAuthToken.iarCookie)
                    parameter("Language", getAppLanguageNutrition())
                    contentType(ContentType.Application.Json)
                }
                .execute()
                .body<List<IntermittentFasting>>()
        }
    }

    override suspend fun login(
        username: String,
        password: String,
        fitnessHutUsername: String
    ): Either<Error, LoginDto> {
        // Does not go through execute, so it catches exceptions itself, and every failure except
        // cancellation becomes a Left with an empty Error.
        return try {
            val statement = client
                .prepareRequest {
                    apiUrl(LOGIN_URL)
                    contentType(ContentType.Application.Json)
                    setBody(IARLoginCredentialsDto(username, password))
                    method = HttpMethod.Post
                }
            val response = statement.execute()
            val rawJsonArrayString = response.bodyAsText()

            // The body must be a JSON array and only its first object is read; an empty array
            // makes the index access throw, which ends in a Left.
            val jsonArray = JSONArray(rawJsonArrayString)
            val jsonObject = JSONObject(jsonArray[0].toString())
            // The JWT comes from the TokenJwt response header, not from the body, and is stored so
            // that later calls can send it as the JWTTOKEN cookie.
            val jwt = response.headers["TokenJwt"].toString()
            applicationAuthToken.iarCookie = jwt
            // The user id joins the third argument and the ClientAlias field with an underscore,
            // so "u1" and alias "A7" give "u1_A7"; getProfile sends this value as UserId.
            currentNutritionProfile.userId = "${fitnessHutUsername}_${jsonObject["ClientAlias"]}"
            // ClientId is read as a string and then parsed, so a non-numeric value throws
            // NumberFormatException and ends in the Left branch.
            currentNutritionProfile.clientId = jsonObject["ClientId"].toString().toLong()
            Either.Right(LoginDto(jwt, jsonObject["ClientId"].toString().toLong(), jsonObject["ClientAlias"].toString()))
        } catch (e: CancellationException) {
            throw e
        } catch(e: Exception) {
            Either.Left(Error())
        }
    }
}
