/*
 * Sends blocking HTTP POST requests through OkHttp and returns the response body as text, turning
 * failures into RequestException or ResponseException. post2 gets a fresh builder from the
 * injected factory, makes the body with RequestBodyFactory and adds every header, then hands the
 * built request to executeRequest, which runs it on the calling thread.
 */
package app.http

import be.pellatix.tracking.base.http.RequestException
import be.pellatix.tracking.base.http.ResponseException
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpRequester(
    private val okHttpClient: OkHttpClient = OkHttpClient(),
    private val requestBuilderFactory: () -> Request.Builder = DefaultRequestBuilderFactory,
    private val typeConverter: RequestBodyFactory = RequestBodyFactory
) {

    private fun executeRequest(request: Request): String? {
        return try {
            // execute blocks until the response arrives, and use closes the response once the body
            // has been read.
            okHttpClient.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    // A successful response with no body yields null.
                    response.body?.string()
                } else {
                    // Any non-2xx status is raised with its code and body text.
                    throw ResponseException(response.code, response.body?.string())
                }
            }
        } catch (ioException: IOException) {
            throw RequestException(
                "The ${request.method} request failed because of a network issue: ${ioException.message}",
                ioException
            )
        } catch (illegalStateException: IllegalStateException) {
            throw RequestException(
                "The HttpClient got into an unexpected state: ${illegalStateException.message}",
                illegalStateException
            )
        } catch (runtimeExc: RuntimeException) {
            throw RequestException(
                "The HttpClient ran into an internal issue: ${runtimeExc.message}",
                runtimeExc
            )
        }
    }

    @Throws(RequestException::class, ResponseException::class)
    fun post2(
        url: String,
        requestProperties: Map<String, String>,
        body: String,
        contentType: String
    ): String? {
        val requestBuilder: Request.Builder =
            requestBuilderFactory().url(url).post(typeConverter.createBody(body, contentType))

        for ((key, value) in requestProperties) {
            // addHeader keeps repeated names rather than replacing them.
            requestBuilder.addHeader(key, value)
        }

        return this.executeRequest(requestBuilder.build())
    }

    internal object DefaultRequestBuilderFactory : () -> Request.Builder {
        override fun invoke(): Request.Builder {
            return Request.Builder()
        }
    }
}
