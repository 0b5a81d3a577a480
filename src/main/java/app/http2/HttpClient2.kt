/*
 * Suspending HTTP client that sends GET and POST requests and returns the response body as a
 * string. Each request carries a Custom-Timeout header. The nested interceptor strips that header
 * and, when it holds a number, applies it as the connect, read and write timeout for that one
 * call. Network and internal failures are wrapped in RequestException, and non-2xx responses raise
 * ResponseException carrying the status code and body.
 */
package app.http2

import be.pellatix.advertising.banner.base.http.RequestException
import be.pellatix.advertising.banner.base.http.ResponseException

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The constructor timeout, in milliseconds, sets all four client timeouts, including the overall
 * call timeout, which the per-request header does not override.
 */
class HttpClient2(
        timeout: Long,
        private val client: OkHttpClient = OkHttpClient()
        .newBuilder()
        .connectTimeout(timeout, TimeUnit.MILLISECONDS)
        .writeTimeout(timeout, TimeUnit.MILLISECONDS)
        .readTimeout(timeout, TimeUnit.MILLISECONDS)
        .callTimeout(timeout, TimeUnit.MILLISECONDS)
        .addInterceptor(TimeoutInterceptor())
        .build(),
        private val requestBuilderFactory: () -> Request.Builder = { Request.Builder() },
        private val typeConverter: RequestBodyConverter = RequestBodyConverter

) {

    // the most recently created client becomes the shared instance
    init {
        INSTANCE = this
    }

    companion object {
        /**
         * Holds whichever HttpClient2 was constructed last, and throws
         * UninitializedPropertyAccessException if read before any construction.
         */
        lateinit var INSTANCE: HttpClient2
    }

    // Awaits the call, then reads the body as a string, which consumes and closes it; a null body
    // gives null.
    private suspend fun connectAndHandleResponse(request: Request): String? {
        try {
            client.newCall(request).awaitResponse().let { response ->
                if (!response.isSuccessful)
                    throw ResponseException(response.code, response.body?.string())

                return response.body?.string()
            }
        } catch (e: IOException) {
            throw RequestException("The GET request failed because of a network issue: ${e.message}", e)
        } catch (e: IllegalStateException) {
            throw RequestException("The HttpClient got into an unexpected state: ${e.message}", e)
        } catch (e: RuntimeException) {
            throw RequestException("The HttpClient ran into an internal issue: ${e.message}", e)
        }
    }

    @Throws(RequestException::class, ResponseException::class)
    suspend fun get(url: String, timeout: Long?): String? {
        // A null timeout becomes an empty header value, which the interceptor treats as no
        // override; for example, 5000 becomes "5000" and sets 5000 ms timeouts.
        val httpRequest = requestBuilderFactory()
                .header("Custom-Timeout", timeout?.toString() ?: "")
                .url(url)
                .build()
        return connectAndHandleResponse(httpRequest)
    }

    @Throws(RequestException::class, ResponseException::class)
    suspend fun post3(url: String, requestProperties:Map<String,String> = emptyMap(), body: String, contentType: String = "application/x-www-form-urlencoded", timeout: Long? = null): String? {
        val builder = requestBuilderFactory()
                .header("Custom-Timeout", timeout?.toString() ?: "")
                .url(url)
                .post(typeConverter.toRequestBody(body, contentType))

        // addHeader appends rather than replaces, so a key repeated in requestProperties or
        // already set produces several header lines.
        requestProperties.forEach { (key, value) ->
            builder.addHeader(key, value)
        }

        val httpRequest = builder.build()

        return connectAndHandleResponse(httpRequest)
    }

    //intercepts a custom timeout header and overwrites the default connect/read/write timeout
    class TimeoutInterceptor : okhttp3.Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // The header is read before it is removed, so it never reaches the server.
            val timeout = chain.request().header("Custom-Timeout")
            val modRequest = chain.request()
                    .newBuilder()
                    .removeHeader("Custom-Timeout")
                    .build()
            return if (timeout != null && timeout.isNotEmpty()) {
                // A non-numeric header value makes parseInt throw NumberFormatException, which
                // connectAndHandleResponse wraps as a RequestException.
                val timeoutInt = Integer.parseInt(timeout)
                chain.withReadTimeout(timeoutInt, TimeUnit.MILLISECONDS)
                        .withConnectTimeout(timeoutInt, TimeUnit.MILLISECONDS)
                        .withWriteTimeout(timeoutInt, TimeUnit.MILLISECONDS)
                        .proceed(modRequest)
            } else {
                chain.proceed(modRequest)
            }
        }
    }

}
