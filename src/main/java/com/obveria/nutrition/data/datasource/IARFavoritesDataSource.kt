/*
 * Implements FavoritesDataSource over HTTP with one Ktor client per instance, which keeps cookies
 * in memory, decodes JSON leniently and logs each exchange. Each call builds its URL from BASE_URL
 * plus a fixed path and adds a JWTTOKEN cookie read from ApplicationAuthToken when the request is
 * built. Each call then runs inside execute, which turns thrown exceptions into Either.Left but
 * lets cancellation through. Reads decode the body into a list, while writes judge the outcome
 * only by the response status.
 */
package com.obveria.nutrition.data.datasource

import com.obveria.nutrition.core.Either
import com.obveria.nutrition.core.Success
import com.obveria.nutrition.data.ApplicationAuthToken
import com.obveria.nutrition.data.dto.AddDishFavoritesRequest
import com.obveria.nutrition.data.dto.Favorites
import com.obveria.nutrition.data.dto.RemoveFromFavoritesRequest

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import io.ktor.http.isSuccess
import kotlinx.serialization.json.Json
import kotlin.coroutines.cancellation.CancellationException

class IARFavoritesDataSource(
    private val applicationAuthToken: ApplicationAuthToken
) : FavoritesDataSource {

    private companion object {
        // -Dnutrition.favorites.url points it at another server (e.g. a local test server).
        val BASE_URL: String = System.getProperty("nutrition.favorites.url", "https://api.example/")
        const val GET_FAVORITES = "api/favorite-dish"
        const val ADD_TO_FAVORITES = "api/favorite-dish/add"
        const val REMOVE_FROM_FAVORITES = "api/favorite-dish/delete"
    }

    /**
     * Keeps scheme, host and port from BASE_URL but replaces any path it carried with path, which
     * must already be URL-encoded.
     */
    private fun HttpRequestBuilder.apiUrl(path: String) {
        url {
            takeFrom(BASE_URL)
            encodedPath = path
        }
    }

    private val client = HttpClient {
        // Cookies set by the server stay in memory for the lifetime of this client and are kept
        // for later calls from this instance.
        install(HttpCookies) {
            storage = AcceptAllCookiesStorage()
        }
        install(ContentNegotiation) {
            // Unknown response fields are skipped, and nulls for non-nullable fields with defaults
            // fall back to the default; request bodies also include properties left at their
            // default values.
            json(Json {
                isLenient = true
                coerceInputValues = true
                ignoreUnknownKeys = true
                encodeDefaults = true
            })
        }
        install(Logging) {
            logger = Logger.DEFAULT
            level = io.ktor.client.plugins.logging.LogLevel.ALL
            // Keep the session token out of the logs
            sanitizeHeader { header -> header == HttpHeaders.Cookie }
        }
    }

    // Runs the call, turning any exception into an Either.Left carrying its message
    private suspend fun <R> execute(
        f: suspend () -> R
    ): Either<Error, R> {
        return try {
            Either.Right(f())
        } catch (cancel: CancellationException) {
            // CancellationException is itself an Exception, so it must be caught first or
            // coroutine cancellation would be swallowed into a Left.
            throw cancel
        } catch (fail: Exception) {
            // Only Exception is caught, so other Throwables still propagate; the message may be
            // null.
            Either.Left(Error(fail.message))
        }
    }

    override suspend fun getFavorites(userId: String): Either<Error, List<Favorites>> {
        // The status is not checked here; a body that fails to decode as a list of Favorites
        // throws inside execute and comes back as Left.
        val result = execute {
            client.prepareRequest {
                apiUrl(GET_FAVORITES)
                header("Cookie", "JWTTOKEN=" + applicationAuthToken.getIARCookie())
                contentType(ContentType.Application.Json)
                parameter("UserId", userId)
                // The language is fixed and does not depend on the user.
                parameter("Language", "pt_PT")
                method = HttpMethod.Get
            }.execute().body<List<Favorites>>()
        }
        return when (result) {
            is Either.Right -> Either.Right(result.success)
            is Either.Left -> Either.Left(result.error)
        }
    }

    override suspend fun toggleFavorite(memberId: Long, mealId: Long): Either<Error, Success> {
        TODO("Not yet implemented")
    }

    override suspend fun addToFavorites(
        userId: String,
        dish: AddDishFavoritesRequest
    ): Either<Error, Success> {
        val result = execute {
            client.prepareRequest {
                apiUrl(ADD_TO_FAVORITES)
                header("Cookie", "JWTTOKEN=" + applicationAuthToken.getIARCookie())
                contentType(ContentType.Application.Json)
                // Serialized as JSON by ContentNegotiation because the content type is set to JSON
                // above.
                setBody(dish)
                method = HttpMethod.Post
            }.execute()
        }
        // Right means that the call did not throw and the status is a success; the response body
        // is not read.
        return when (result) {
            is Either.Right -> if (result.success.status.isSuccess()) Either.Right(Success)
                else Either.Left(Error(result.success.status.toString()))
            is Either.Left -> Either.Left(result.error)
        }
    }

    override suspend fun removeFromFavorites(
        userId: String,
        dishId: Long
    ): Either<Error, Success> {
        val result = execute {
            client.prepareRequest {
                apiUrl(REMOVE_FROM_FAVORITES)
                header("Cookie", "JWTTOKEN=" + applicationAuthToken.getIARCookie())
                contentType(ContentType.Application.Json)
                // The DELETE carries its identifiers in a JSON body rather than in the path or
                // query.
                setBody(
                    RemoveFromFavoritesRequest(
                        userId = userId,
                        dishId = dishId
                    )
                )
                method = HttpMethod.Delete
            }.execute()
        }
        // A non-2xx status becomes Left whose message is the status text, for example "404 Not
        // Found".
        return when (result) {
            is Either.Right -> if (result.success.status.isSuccess()) Either.Right(Success)
                else Either.Left(Error(result.success.status.toString()))
            is Either.Left -> Either.Left(result.error)
        }
    }
}
