/*
 * Fetches the SDK config with a GET on the mcWorld client's base URL plus a fixed path, and lets
 * Ktor decode the body.
 */
package nl.garnolin.mcdpg.amalia.common.data.config

import io.ktor.client.call.body
import io.ktor.client.request.get
import nl.garnolin.mcdpg.amalia.model.AmaliaConfig
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient

/**
 * The SDK's remote configuration, from the mcWorld API.
 */
internal class AmaliaConfigApi(private val mcWorldHttpClient: AmaliaHttpClient) {
    /**
     * Network and decoding errors are not caught here; AmaliaConfigFetcher catches them.
     */
    suspend fun getConfig(): AmaliaConfig =
        mcWorldHttpClient.ktorClient.get(mcWorldHttpClient.baseUrl + PATH).body()

    private companion object {
        const val PATH = "/v1/amalia/config"
    }
}
