/*
 * Posts a follow or unfollow event as JSON to the mcWorld client's base URL plus a fixed path, and
 * throws AmaliaNetworkException.NetworkError on any non-success status.
 */
package nl.garnolin.mcdpg.amalia.media.favourites.network

import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import nl.garnolin.mcdpg.amalia.media.favourites.network.dto.FavouriteEventDto
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

/**
 * Sends the follow and unfollow events to the mcWorld API; a failed request throws.
 */
public class FavouritesApi internal constructor(private val mcWorldHttpClient: AmaliaHttpClient) {
    public suspend fun trackFavourite(event: FavouriteEventDto) {
        // Joins the strings directly, so a baseUrl ending in a slash would give a double slash
        // before the path.
        val response = mcWorldHttpClient.ktorClient.post(mcWorldHttpClient.baseUrl + PATH) {
            contentType(ContentType.Application.Json)
            setBody(event)
        }
        // Only the status is checked; the response body is never read.
        if (!response.status.isSuccess()) throw AmaliaNetworkException.NetworkError
    }

    private companion object {
        const val PATH = "/v1/favourites/events"
    }
}
