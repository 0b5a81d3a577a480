/*
 * Builds the one HTTP client for the advertising host. Its base URL is
 * EnvironmentProvider.advertising, and its Ktor client adds the API key interceptor to the OkHttp
 * builder and decodes JSON with the injected Json.
 */
package nl.garnolin.mcdpg.amalia.network.client.ad

import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import nl.garnolin.mcdpg.amalia.network.interceptor.TargetApiKeyInterceptor
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

internal class AdHttpClientProvider(
    apiKeyInterceptor: TargetApiKeyInterceptor,
    environmentProvider: EnvironmentProvider,
    ktorClientFactory: AmaliaKtorClientFactory,
    sdkSettings: AmaliaSdkSettings,
    json: Json
) {

    /**
     * Built once, when the provider is constructed, so reading advertising here resolves that lazy
     * base URL then, and every caller shares this client.
     */
    val httpClient =
        AmaliaHttpClient(
            baseUrl = environmentProvider.advertising,
            ktorClient = ktorClientFactory.createClient(
                okHttpClientBuilderConfiguration = {
                    addInterceptor(apiKeyInterceptor)
                },
                contentNegotiationConfiguration = {
                    json(json)
                }
            ),
            installSettings = sdkSettings
        )
}
