/*
 * Loads a user's weekly menu and requests replacement dishes from a remote HTTP API, using one
 * Ktor OkHttp client shared by both calls. Each request gets its URL from apiUrl, sends the auth
 * token as a JWTTOKEN cookie, and runs inside execute, which turns any exception other than
 * cancellation into Either.Left. Each response body is decoded as a list of WeeklyMenuDto, and
 * only its first element becomes the domain WeeklyMenu. An empty list gives an empty placeholder
 * menu for getWeeklyMenu but an error for getAlternativeIntake.
 */
package com.obveria.nutrition.data.datasource

import android.util.Log
import com.obveria.nutrition.core.Either
import com.obveria.nutrition.data.ApplicationAuthToken
import com.obveria.nutrition.data.dto.AlternativeIntakeDto
import com.obveria.nutrition.data.dto.WeeklyMenuDto
import com.obveria.nutrition.domain.model.WeeklyMenu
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
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlin.coroutines.cancellation.CancellationException

class IARMenuDataSource(private val applicationAuthToken: ApplicationAuthToken) : MenuDataSource {
    /**
     * Decoding is tolerant: unknown JSON keys are ignored, and coerceInputValues replaces invalid
     * values, such as null for a non-nullable field with a default, with that default.
     */
    private val client = HttpClient(OkHttp) {
        install(HttpCookies) {
            storage = AcceptAllCookiesStorage()
        }
        install(ContentNegotiation) {
            json(Json {
                prettyPrint = true
                coerceInputValues = true
                ignoreUnknownKeys = true
                encodeDefaults = true
                isLenient = true
            })
        }
        // LogLevel.ALL writes headers and bodies to Logcat under the tag KtorNutri.
        install(Logging) {
            logger = object : Logger {
                override fun log(message: String) {
                    Log.d("KtorNutri", message)
                }
            }
            level = LogLevel.ALL
            // The cookie carries the JWT token; keep it out of the log
            sanitizeHeader { header -> header == HttpHeaders.Cookie }
        }
    }

    private companion object {
        // -Dnutrition.menu.url points it at another server (e.g. a local test server).
        val BASE_URL: String = System.getProperty("nutrition.menu.url", "https://menu-api.example/")
        const val GET_WEEKLY_MENU = "api/menu"
        const val GET_ALTERNATIVE_INTAKE = "api/menu/dish/replace"
    }

    /**
     * encodedPath replaces the whole path parsed from BASE_URL, so only its scheme, host and port
     * carry over.
     */
    private fun apiUrl(builder: HttpRequestBuilder, path: String) {
        builder.url {
            takeFrom(BASE_URL)
            encodedPath = path
        }
    }

    // Runs the request, mapping any exception to Either.Left
    private suspend fun <R> execute(f: suspend () -> R): Either<Error, R> = try {
        Either.Right(f())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Either.Left(Error(e.message))
    }

    /**
     * Sends a GET with UserId and Language query parameters, where the language comes from the app
     * setting rather than from the caller.
     */
    override suspend fun getWeeklyMenu(userId: String): Either<Error, WeeklyMenu> {
        return execute {
            client.get {
                apiUrl(this, GET_WEEKLY_MENU)
                // iarCookie is read each time a request is built, so its current value is the one
                // sent.
                header("Cookie", "JWTTOKEN=${applicationAuthToken.iarCookie}")
                contentType(ContentType.Application.Json)
                parameter("UserId", userId)
                parameter("Language", getAppLanguageNutrition())

            }.call.body<List<WeeklyMenuDto>>()
        }.let {
            // An empty list is still a success, returned as a menu with both flags false, 0f and
            // no entries, so callers cannot tell it apart from an empty menu sent by the server.
            when (it) {
                is Either.Left -> Either.Left(it.error)
                is Either.Right -> if (it.success.isNotEmpty()) Either.Right(it.success[0].toDomain()) else Either.Right(
                    WeeklyMenu(false, false, 0f, emptyList())
                )
                else -> Either.Left(Error())
            }
        }
    }

    /**
     * Sends a PATCH with a JSON body built from the arguments, and the caller passes the language
     * explicitly.
     */
    override suspend fun getAlternativeIntake(
        userId: String,
        dayNum: Int,
        intakeId: Long,
        dishOrderId: Long,
        language: String
    ): Either<Error, WeeklyMenu> {
        return execute {
            client.patch {
                apiUrl(this, GET_ALTERNATIVE_INTAKE)
                header("Cookie", "JWTTOKEN=${applicationAuthToken.iarCookie}")
                contentType(ContentType.Application.Json)
                setBody(AlternativeIntakeDto(userId, dayNum, intakeId, dishOrderId, language))

            }.call.body<List<WeeklyMenuDto>>()
        }.let {
            // Unlike getWeeklyMenu, an empty response list here becomes a Left with a message-less
            // Error.
            when (it) {
                is Either.Left -> Either.Left(it.error)
                is Either.Right -> if (it.success.isNotEmpty()) Either.Right(it.success[0].toDomain()) else Either.Left(Error())
                else -> Either.Left(Error())
            }
        }
    }
}
