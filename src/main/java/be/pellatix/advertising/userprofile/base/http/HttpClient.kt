/*
 * Sends GET and POST requests through OkHttp and returns the response body as text, or null when
 * there is no body. Both public methods build a Request from the injected builder factory and hand
 * it to connectAndHandleResponse. That method runs the call synchronously, raises
 * ResponseException with the status code and body for a non-success status, and wraps network and
 * runtime failures in RequestException.
 */
package be.pellatix.advertising.userprofile.base.http

import java.io.IOException

import okhttp3.OkHttpClient
import okhttp3.Request

class HttpClient(
    private val okHttpClient: OkHttpClient = OkHttpClient(),
    private val requestBuilderFactory: () -> Request.Builder = { Request.Builder() },
    private val typeConverter: TypeConverter = TypeConverter,
) {
    private fun connectAndHandleResponse(request: Request): String? {
        try {
            // use closes the response and its body on every path, including the throw and the
            // early return inside the block.
            okHttpClient.newCall(request).execute().use {
                // OkHttp counts only codes 200 through 299 as successful, so a redirect that was
                // not followed or a 404 both land here.
                if (!it.isSuccessful) {
                    throw ResponseException(
                        httpCode = it.code,
                        responseBody = it.body?.string()
                    )
                }
                return it.body?.string()
            }
        } catch (exception: IOException) {
            throw RequestException("The GET request failed because of a network issue: ${exception.message}", exception)
        } catch (exception: IllegalStateException) {
            // This catch must stay before the RuntimeException catch, because
            // IllegalStateException is a subclass and would otherwise take the generic message.
            throw RequestException("The HttpClient got into an unexpected state: ${exception.message}", exception)
        } catch (exception: RuntimeException) {
            throw RequestException("The HttpClient ran into an internal issue: ${exception.message}", exception)
        }
    }

    @Throws(RequestException::class, ResponseException::class)
    fun get(url: String): String? {
        return connectAndHandleResponse(
            request = requestBuilderFactory().url(url).build()
        )
    }

    @Throws(RequestException::class, ResponseException::class)
    fun post(url: String, requestProperties: Map<String, String> = mapOf(), body: String, contentType: String = defaultPostContentType): String? {
        // The body is encoded by the type converter under the given content type; when none is
        // given it is sent as form-urlencoded, and jsonContentType must be passed for JSON.
        val requestBuilder = requestBuilderFactory()
            .url(url)
            .post(
                typeConverter.asRequestBody(
                    /* body = */ body,
                    /* contentType = */ contentType
                )
            )
        // Each map entry becomes one request header.
        requestProperties.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }
        return connectAndHandleResponse(
            request = requestBuilder.build()
        )
    }

    companion object {
        const val defaultPostContentType = "application/x-www-form-urlencoded"
        const val jsonContentType = "application/json"
    }
}
