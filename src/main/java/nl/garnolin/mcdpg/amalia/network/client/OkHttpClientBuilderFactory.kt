package nl.garnolin.mcdpg.amalia.network.client

import java.util.concurrent.TimeUnit
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkSettings
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * A factory for creating OkHttp clients.
 *
 * This class encapsulates the logic to generate a pre-configured OkHttp client with values from the
 * [AmaliaSdkSettings] and [AmaliaNetworkSettings] which are passed to the constructor.
 */
public class OkHttpClientBuilderFactory  (
    private val sdkSettings: AmaliaSdkSettings,
    private val networkSettings: AmaliaNetworkSettings,
) {
    private fun OkHttpClient.Builder.applyLoggingInterceptor(): OkHttpClient.Builder {
        return when (sdkSettings.debug) {
            true -> {
                val logger = HttpLoggingInterceptor()
                // Logs headers and full bodies, so it is only added when debug is true.
                logger.setLevel(HttpLoggingInterceptor.Level.BODY)
                addInterceptor(logger)
            }

            else -> this
        }
    }

    private fun applyNetworkInterceptors(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        networkSettings.networkInterceptors.forEach {
            builder.addInterceptor(it)
        }
        return builder
    }

    /**
     * Returns an OkHttp client that has been customized with Amalia-specific values.
     */
    fun buildDefault(
        configure: OkHttpClient.Builder.() -> Unit = {},
    ): OkHttpClient {
        // Order matters: configure runs after the timeouts so it can override them, and the logger
        // is added after every other interceptor, so it sees requests as the earlier interceptors
        // left them.
        return applyNetworkInterceptors(OkHttpClient.Builder())
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .apply(configure)
            .applyLoggingInterceptor()
            .build()
    }

    private companion object {
        /**
         * 60 * 2 = 120 seconds, so both timeouts are two minutes.
         */
        const val CONNECT_TIMEOUT_SECONDS : Long = 60 * 2
        const val READ_TIMEOUT_SECONDS : Long = 60 * 2
    }
}
