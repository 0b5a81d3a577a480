/*
 * Adds the authorization header and the device id header to each games API request before passing
 * it down the OkHttp chain.
 */
package nl.garnolin.mcdpg.amalia.game.data.network.interceptor

import nl.garnolin.mcdpg.amalia.game.data.AmaliaGameDataModule
import nl.garnolin.mcdpg.amalia.game.data.util.LegacyGameDeviceIdProvider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs every games API request with the host app's games token and names the device.
 */
internal class MyChannelsGamesHeaderInterceptor(
    private val module: AmaliaGameDataModule,
    private val deviceIdProvider: LegacyGameDeviceIdProvider,
) : Interceptor {
    /**
     * header() replaces any value the request already has under that name. The token and device id
     * are read again for each request.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header(HEADER_AUTHORIZATION, "Basic ${module.gameApiToken}")
                .header(HEADER_DEVICE_ID, deviceIdProvider.deviceId)
                .build()
        )

    private companion object {
        // The value is "Basic " followed by the module's token exactly as it is, with no encoding
        // done here.
        const val HEADER_AUTHORIZATION = "Authorization"
        const val HEADER_DEVICE_ID = "X-MyChannels-Device-Id"
    }
}
