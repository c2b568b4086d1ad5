/*
 * Fetches an autologin URL from the Api and hands the outcome to a callback. run picks the
 * three-argument request only when moduleId is set, executes it synchronously, and maps the HTTP
 * status to exactly one callback. A 200 yields the body's url, a 403 tries to read a JSON message
 * field from the error body, and other codes use the response's reason phrase. Results are always
 * delivered through mMainThread.post, never called directly from run.
 */
package com.obveria.share.domain.interactors.impl

import android.util.Log
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obveria.api.Api
import com.obveria.api.domain.model.AutologinUrlResponse
import com.obveria.share.domain.executor.Executor
import com.obveria.share.domain.interactors.GetLoggedUrlInteractor
import com.obveria.share.domain.interactors.base.AbstractInteractor
import com.obveria.share.threading.MainThread
import retrofit2.Response
import java.io.IOException

class GetLoggedUrlInteractorImpl(
    threadExecutor: Executor,
    mainThread: MainThread,
    private val locale: String,
    private val callback: GetLoggedUrlInteractor.Callback,
    private val api: Api,
    private val dest: String,
    private val moduleId: String? = null
) : AbstractInteractor(threadExecutor, mainThread),
    GetLoggedUrlInteractor {

    companion object {
        private const val TAG = "GetLoggedUrlInteractorImpl"
    }

    private fun notifyError(msgError: String) {
        mMainThread.post {
            callback.onError(msgError)
        }
    }

    private fun postSuccess(url: String) {
        mMainThread.post {
            callback.onSuccess(url)
        }
    }

    override fun run() {
        val call = moduleId?.let {
            api.getAutologinUrl(
                locale,
                dest,
                it
            )
        } ?: api.getAutologinUrl(locale, dest)
        val response: Response<AutologinUrlResponse>
        try {
            // Blocking call; an IOException ends run after a single onError carrying the exception
            // message, or its toString when the message is null.
            response = call.execute()
        } catch (e: IOException) {
            e.printStackTrace()
            notifyError(e.message ?: e.toString())
            return
        }
        when (response.code()) {
            200 -> {
                Log.d(TAG, "run: GetAutologinUrl Success: ${response.body()}")
                // A 200 with no body or a null url still counts as success and passes an empty
                // string.
                val url = response.body()?.url ?: ""
                postSuccess(url)
            }
            400 -> {
                // Bad request
                notifyError(response.message())
            }
            403 -> {
                // Any failure while reading the 403 body, such as an empty or non-JSON body or a
                // missing message key, lands in onFailure and falls back to the HTTP reason
                // phrase.
                val messageResult = runCatching {
                    val parser = JsonParser()
                    val errorString = response.errorBody()?.string()
                    val jo: JsonObject = parser.parse(errorString).asJsonObject
                    jo["message"].asString
                }
                messageResult.onSuccess { error ->
                    //Forbidden
                    notifyError(error)
                }
                messageResult.onFailure { error ->
                    error.printStackTrace()
                    notifyError(response.message())
                }
            }
            else -> {
                // Error 500, etc...
                notifyError(response.message())
            }
        }
    }
}
