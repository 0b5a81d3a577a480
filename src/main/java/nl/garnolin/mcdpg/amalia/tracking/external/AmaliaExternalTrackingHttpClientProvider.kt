package nl.garnolin.mcdpg.amalia.tracking.external

import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * The client that calls external tracking addresses; they are whole URLs, so it has no base URL.
 */
internal class AmaliaExternalTrackingHttpClientProvider(
    ktorClientFactory: AmaliaKtorClientFactory,
    sdkSettings: AmaliaSdkSettings,
) {
    val httpClient = AmaliaHttpClient(
        baseUrl = "",
        ktorClient = ktorClientFactory.createClient(),
        installSettings = sdkSettings,
    )
}
