package nl.garnolin.mcdpg.amalia.bff.network.client.http

import io.ktor.client.HttpClient

/**
 * A Ktor client of one BFF (backend for frontend) with its base URL; callers request
 * `baseUrl + path`.
 */
public class AmaliaBffHttpClient(
    public val baseUrl: String,
    public val ktorClient: HttpClient,
)
