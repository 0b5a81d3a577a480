package nl.garnolin.mcdpg.amalia.bff.network.client.serializer

import kotlinx.serialization.json.Json

/**
 * The JSON format of the BFF (backend for frontend) answers, shared by its clients.
 */
public class AmaliaBffNetworkClientJsonProvider {
    public val json: Json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }
}
