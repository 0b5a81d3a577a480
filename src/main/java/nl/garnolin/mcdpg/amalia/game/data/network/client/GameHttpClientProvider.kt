/*
 * Builds a single HTTP client for the games API when the provider is constructed and exposes it as
 * httpClient. Requests go to the environment's games base url and pass through the brand header
 * interceptor and then the games header interceptor. Bodies are negotiated as JSON with the given
 * Json format.
 */
package nl.garnolin.mcdpg.amalia.game.data.network.client

import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.game.data.network.interceptor.MyChannelsGamesHeaderInterceptor
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import nl.garnolin.mcdpg.amalia.network.interceptor.MyChannelsBrandHeaderInterceptor
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * The client of the legacy games API: brand and games headers on every request, JSON read with
 * the given format.
 */
internal class GameHttpClientProvider(
    ktorClientFactory: AmaliaKtorClientFactory,
    jsonFormat: Json,
    brandHeaderInterceptor: MyChannelsBrandHeaderInterceptor,
    gamesHeaderInterceptor: MyChannelsGamesHeaderInterceptor,
    environmentProvider: EnvironmentProvider,
    sdkSettings: AmaliaSdkSettings,
) {
    /**
     * Created eagerly in the property initializer, so each provider instance holds one client.
     * OkHttp runs application interceptors in the order they are added, so the brand header is set
     * first.
     */
    val httpClient = AmaliaHttpClient(
        baseUrl = environmentProvider.mcGames,
        ktorClient = ktorClientFactory.createClient(
            okHttpClientBuilderConfiguration = {
                addInterceptor(brandHeaderInterceptor)
                addInterceptor(gamesHeaderInterceptor)
            },
            contentNegotiationConfiguration = { json(jsonFormat) },
        ),
        installSettings = sdkSettings,
    )
}
