package nl.garnolin.mcdpg.amalia.network.interceptor

import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the world and games APIs which brand asks, as the legacy MyChannelsHeaderInterceptor does.
 */
class MyChannelsBrandHeaderInterceptor(private val sdkSettings: AmaliaSdkSettings) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().addHeader(HEADER_NAME, sdkSettings.brand).build())

    private companion object {
        private const val HEADER_NAME = "X-MyChannels-Brand"
    }
}
