/*
 * Builds one HTTP client for the omny API per provider, from the shared Ktor factory, with JSON
 * content negotiation in the passed format.
 */
package nl.garnolin.mcdpg.amalia.network.client.omny

import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * The client of the omny API, reading JSON with the given format.
 */
internal class OmnyHttpClientProvider(
    ktorClientFactory: AmaliaKtorClientFactory,
    jsonFormat: Json,
    environmentProvider: EnvironmentProvider,
    sdkSettings: AmaliaSdkSettings,
) {
    /**
     * Unlike the mcWorld client, no interceptor is added, so requests carry no brand header. The
     * base URL is read once, at construction.
     */
    val httpClient = AmaliaHttpClient(
        baseUrl = environmentProvider.omny,
        ktorClient = ktorClientFactory.createClient(
            contentNegotiationConfiguration = { json(jsonFormat) },
        ),
        installSettings = sdkSettings,
    )
}
