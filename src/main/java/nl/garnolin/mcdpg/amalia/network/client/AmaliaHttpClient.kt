package nl.garnolin.mcdpg.amalia.network.client

import io.ktor.client.HttpClient
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * A Ktor client with the base URL of the API it talks to; callers request `baseUrl + path`.
 */
class AmaliaHttpClient(
    val baseUrl: String,
    val ktorClient: HttpClient,
    val installSettings: AmaliaSdkSettings,
)
