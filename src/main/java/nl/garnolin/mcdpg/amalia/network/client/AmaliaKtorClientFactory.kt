package nl.garnolin.mcdpg.amalia.network.client

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.statement.bodyAsText
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import okhttp3.OkHttpClient

/**
 * Provides the possibility to create a client that can issue requests to the Amalia API.
 */
internal class AmaliaKtorClientFactory(
    internal val okHttpClientFactory: OkHttpClientBuilderFactory,
) {

    companion object {
        private const val CLIENT_REQUEST_ERROR_CODE = 400
    }
    fun createClient(
        okHttpClientBuilderConfiguration: OkHttpClient.Builder.() -> Unit = {},
        contentNegotiationConfiguration: (ContentNegotiationConfig.() -> Unit) = {},
    ): HttpClient = HttpClient(OkHttp) {
        install(UserAgent) {
            agent = "okhttp/4.11.0"
        }
        install(ContentNegotiation) {
            contentNegotiationConfiguration()
        }
        engine {
            // The OkHttp client comes from okHttpClientFactory, so its interceptors, timeouts and
            // logging apply to every request made here.
            preconfigured = (okHttpClientFactory.buildDefault(okHttpClientBuilderConfiguration))
        }
        /**
         * This plugin makes sure that if there's an HTTP Error the server returns, that we throw an exception,
         * so these errors can be handled separately with our own exception class.
         */
        HttpResponseValidator {
            validateResponse {
                val errorCode = it.status.value
                // Any status of 400 or above, server errors included, throws HttpError carrying
                // the code; lower codes pass through unchanged.
                if (errorCode >= CLIENT_REQUEST_ERROR_CODE) {
                    throw AmaliaNetworkException.HttpError(errorCode, it.bodyAsText())
                }
            }
        }
    }
}
