package network

import be.pellatix.advertising.banner.base.http.RequestException
import be.pellatix.advertising.banner.base.http.ResponseException
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts a text body and gives back the answer's body. Each call, connecting and reading included,
 * must end within timeout milliseconds.
 */
class HttpClient(timeout: Long) {

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .callTimeout(timeout, TimeUnit.MILLISECONDS)
        .build()

    /**
     * Throws ResponseException for an answer with an error status, RequestException when no answer
     * came.
     */
    @Throws(RequestException::class, ResponseException::class)
    fun post(url: String, body: String, contentType: String): String? {
        val request = Request.Builder()
            .url(url)
            .post(body.toRequestBody(contentType.toMediaType()))
            .build()
        try {
            okHttpClient.newCall(request).execute().use {
                if (!it.isSuccessful) {
                    throw ResponseException(it.code, it.body?.string())
                }
                return it.body?.string()
            }
        } catch (exception: IOException) {
            throw RequestException("The POST request failed because of a network issue: ${exception.message}", exception)
        }
    }
}
