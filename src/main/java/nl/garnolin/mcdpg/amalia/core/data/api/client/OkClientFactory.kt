/*
 * Builds the OkHttp clients behind each Retrofit service. Each method starts a fresh builder, adds
 * any request-changing interceptor first, adds body-level logging only while
 * MCDPGConfiguration.debug is set, then applies timeouts. The debug flag is read when a client is
 * built, so changing it later leaves existing clients unchanged.
 */
package nl.garnolin.mcdpg.amalia.core.data.api.client

import java.util.concurrent.TimeUnit

import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.core.data.api.interceptor.MyChannelsHeaderInterceptor
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkSettings
import nl.garnolin.mcdpg.amalia.network.interceptor.TargetApiKeyInterceptor

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal object OkClientFactory {
    /**
     * Used for both connect and read timeouts by every method except createForOmnyTracking, which
     * keeps OkHttp's defaults.
     */
    private const val CONNECT_TIMEOUT_SECONDS = 120L
    private const val READ_TIMEOUT_SECONDS = 120L

    fun createForAmalia(): OkHttpClient {
        val okClientBuilder = OkHttpClient.Builder()
            .addInterceptor(MyChannelsHeaderInterceptor())
        // Logging is added after the header interceptor, so it runs second and its output shows
        // the headers that interceptor put on the request.
        if (MCDPGConfiguration.debug) {
            okClientBuilder.addInterceptor(
                HttpLoggingInterceptor().apply {
                    setLevel(HttpLoggingInterceptor.Level.BODY)
                }
            )
        }
        return okClientBuilder.apply {
            connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        }.build()
    }

    fun createForTarget(): OkHttpClient {
        // The key interceptor gets settings from a default AmaliaNetworkSettings.Builder, created
        // anew for each client.
        val okClientBuilder = OkHttpClient.Builder()
            .addInterceptor(TargetApiKeyInterceptor(AmaliaNetworkSettings.Builder().build()))
        if (MCDPGConfiguration.debug) {
            okClientBuilder.addInterceptor(
                HttpLoggingInterceptor().apply {
                    setLevel(HttpLoggingInterceptor.Level.BODY)
                }
            )
        }
        return okClientBuilder.apply {
            connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        }.build()
    }

    fun createForOmny(): OkHttpClient {
        val okClientBuilder = OkHttpClient.Builder()
        // Only the optional logging interceptor is added, so requests go out unmodified.
        if (MCDPGConfiguration.debug) {
            okClientBuilder.addInterceptor(
                HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }
            )
        }
        return okClientBuilder.apply {
            connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        }.build()
    }

    fun createForOmnyTracking(): OkHttpClient {
        val okClientBuilder = OkHttpClient.Builder()
        if (MCDPGConfiguration.debug) {
            okClientBuilder.addInterceptor(
                HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }
            )
        }
        // No timeouts are set here, so OkHttp's defaults apply instead of the 120-second values.
        return okClientBuilder.build()
    }
}
