package nl.garnolin.mcdpg.amalia.destination.games.data.network

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.encodeURLPathPart
import io.ktor.serialization.ContentConvertException
import java.io.IOException
import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClient
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.converter.MultiPartDataConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.request.ImageLogPostDto
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.request.LogsPostDto
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.DynamicTouchPointsDto
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.GameDetailsDto
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.GameFeaturedDto
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.GameListDto
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.GamePlaylistsDto
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.GamePublicationDto
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.NewsItemsDto
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.RecentlyPlayedOptionsDto
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.ShortBundlesDto
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The games destination's backend (BFF). Each part of it is an inner class, so that a repository
 * is handed only the calls it makes.
 */
class GamesDestinationBffApi(
    private val amaliaBffHttpClient: AmaliaBffHttpClient,
    private val multiPartDataConverter: MultiPartDataConverter,
) {
    /**
     * The destination's pages: the home's featured swimlanes and playlists, explore's bundles and
     * recently played options, a bundle's page and a game's details.
     */
    inner class Destination {
        suspend fun getFeatured(): AmaliaResult<GameFeaturedDto> = get("/destination/featured")

        suspend fun getShortBundles(): AmaliaResult<ShortBundlesDto> = get("/destination/bundles")

        suspend fun getPlaylists(): AmaliaResult<GamePlaylistsDto> = get("/destination/playlists")

        suspend fun getRecentlyPlayedOptions(): AmaliaResult<RecentlyPlayedOptionsDto> = get("/destination/recently-played")

        suspend fun getBundle(bundleId: String): AmaliaResult<GameListDto> = get("/bundles/${bundleId.encodeURLPathPart()}")

        suspend fun getDetails(gameId: String): AmaliaResult<GameDetailsDto> = get("/games/${gameId.encodeURLPathPart()}")
    }

    /** The publications that the game player opens. */
    inner class Publication {
        suspend fun getPublication(publicationId: String): AmaliaResult<GamePublicationDto> =
            get("/publications/${publicationId.encodeURLPathPart()}")
    }

    /** The games touch points of the news feed. */
    inner class DynamicTouchPoints {
        suspend fun getDynamicTouchPoints(): AmaliaResult<DynamicTouchPointsDto> = get("/touchpoints")
    }

    /** The destination's logs and image logs, for the backend's error reports. */
    inner class Logs {
        suspend fun postLogs(dto: LogsPostDto): AmaliaResult<Unit> = post("/logs") {
            contentType(ContentType.Application.Json)
            setBody(dto)
        }

        suspend fun postImageLog(dto: ImageLogPostDto): AmaliaResult<Unit> = post("/logs/image") {
            setBody(multiPartDataConverter.from(dto))
        }
    }

    /** The games news that the home lists. */
    inner class News {
        suspend fun getNews(): AmaliaResult<NewsItemsDto> = get("/news")
    }

    // A JSON GET relative to the BFF's base URL.
    private suspend inline fun <reified T> get(path: String): AmaliaResult<T> = call(path) {
        method = HttpMethod.Get
        contentType(ContentType.Application.Json)
    }

    // A POST whose answer carries nothing that is read.
    private suspend inline fun post(path: String, crossinline block: HttpRequestBuilder.() -> Unit): AmaliaResult<Unit> =
        call(path) {
            method = HttpMethod.Post
            block()
        }

    // A request relative to the BFF's base URL. An error status arrives as the client's
    // HttpError; IO and decode failures become the network module's exceptions; every failure is
    // a Failure.
    private suspend inline fun <reified T> call(path: String, crossinline block: HttpRequestBuilder.() -> Unit): AmaliaResult<T> = try {
        val value: T = try {
            amaliaBffHttpClient.ktorClient.request(amaliaBffHttpClient.baseUrl + path) { block() }.body()
        } catch (e: IOException) {
            throw AmaliaNetworkException.NetworkError
        } catch (e: ContentConvertException) {
            throw AmaliaNetworkException.SerializationError
        }
        AmaliaResult.Success(value)
    } catch (e: Exception) {
        AmaliaResult.Failure(e)
    }
}
