/*
 * Builds one HTTP client for the mcWorld API per provider. The Ktor client comes from the shared
 * factory, its OkHttp builder gets the brand header interceptor, and content negotiation decodes
 * JSON with the passed format.
 */
package nl.garnolin.mcdpg.amalia.network.client.mcworld

import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import nl.garnolin.mcdpg.amalia.network.interceptor.MyChannelsBrandHeaderInterceptor
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * The client of the mcWorld API, reading JSON with the given format.
 */
internal class MyChannelsWorldHttpClientProvider(
    ktorClientFactory: AmaliaKtorClientFactory,
    jsonFormat: Json,
    brandHeaderInterceptor: MyChannelsBrandHeaderInterceptor,
    environmentProvider: EnvironmentProvider,
    sdkSettings: AmaliaSdkSettings,
) {
    /**
     * Built at construction, so the base URL is read from the environment provider only once.
     * Every request of this client carries the brand header.
     */
    val httpClient = AmaliaHttpClient(
        baseUrl = environmentProvider.mcWorld,
        ktorClient = ktorClientFactory.createClient(
            okHttpClientBuilderConfiguration = { addInterceptor(brandHeaderInterceptor) },
            contentNegotiationConfiguration = { json(jsonFormat) },
        ),
        installSettings = sdkSettings,
    )
}
