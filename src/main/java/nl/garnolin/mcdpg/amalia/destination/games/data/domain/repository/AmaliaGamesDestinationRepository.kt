/*
 * Loads games destination data from the network API, turns each network payload into a domain
 * model with its matching converter, and wraps the outcome in AmaliaResult. Every public getter
 * follows the same path: call one endpoint, convert a success payload, turn any converter
 * exception into a Failure, and pass a network Failure's exception through unchanged. Recently
 * played options also go through an in-memory cache. getRecentlyPlayedOptions returns the cached
 * value when one is set and otherwise fetches it, converts it and stores it.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache.RecentlyPlayedOptionItemMemoryCache
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameBundleConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameDetailsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameFeaturedConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePlaylistsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameShortBundlesConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.RecentlyPlayedOptionsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundleDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundles
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameFeatured
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePlaylists
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptions
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffApi
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Amalia games destination repository.
 *
 * @property api Network API.
 * @property recentlyPlayedOptionsCache Cache for Recently Played options.
 * @property recentlyPlayedOptionsConverter Network data converter for Recently Played options.
 * @property featuredConverter Network data converter for featured.
 * @property gameShortBundlesConverter Network data converter for short bundles.
 * @property playlistsConverter Network data converter for playlists.
 * @property detailsConverter Network data converter for details.
 */
@Suppress("LongParameterList")
internal class AmaliaGamesDestinationRepository(
    private val api: GamesDestinationBffApi.Destination,
    private val recentlyPlayedOptionsCache: RecentlyPlayedOptionItemMemoryCache,
    private val recentlyPlayedOptionsConverter: RecentlyPlayedOptionsConverter,
    private val featuredConverter: GameFeaturedConverter,
    private val gameShortBundlesConverter: GameShortBundlesConverter,
    private val gameBundleConverter: GameBundleConverter,
    private val playlistsConverter: GamePlaylistsConverter,
    private val detailsConverter: GameDetailsConverter
) {

    /**
     * Network half of getRecentlyPlayedOptions, used only when the cache holds nothing.
     */
    private suspend fun fetchAndCacheRecentlyPlayedOptions(): AmaliaResult<RecentlyPlayedOptions> {
        return when (val networkResult = api.getRecentlyPlayedOptions()) {
            is AmaliaResult.Success -> {
                try {
                    val options = recentlyPlayedOptionsConverter.from(networkResult.value)
                    // The cache is written only after conversion succeeds, so a network or
                    // converter failure leaves it empty and the next call tries the network again.
                    recentlyPlayedOptionsCache.options = options
                    AmaliaResult.Success(options)
                } catch (e: Exception) {
                    AmaliaResult.Failure(e)
                }
            }
            is AmaliaResult.Failure -> {
                // Builds a new Failure with the same exception, so callers see the original
                // network error under the domain result type.
                AmaliaResult.Failure(networkResult.e)
            }
        }
    }

    /**
     * Returns null rather than a Failure when nothing is cached, which lets
     * getRecentlyPlayedOptions fall through to the fetch with the elvis operator.
     */
    private fun findRecentlyPlayedOptionsCache(): AmaliaResult.Success<RecentlyPlayedOptions>? {
        val options = recentlyPlayedOptionsCache.options ?: return null
        return AmaliaResult.Success(options)
    }

    /**
     * Fetches one bundle by its id and converts it with the full bundle converter, unlike
     * getExploreBundles, which uses the short-bundle endpoint.
     */
    suspend fun getBundleDetails(bundleId: String): AmaliaResult<GameBundleDetails> {
        return when (val networkResult = api.getBundle(bundleId)) {
            is AmaliaResult.Success -> {
                try {
                    // Any exception thrown by the converter is caught below and returned as a
                    // Failure, so callers only ever get a result value from this method.
                    AmaliaResult.Success(gameBundleConverter.from(networkResult.value))
                } catch (e: Exception) {
                    AmaliaResult.Failure(e)
                }
            }
            is AmaliaResult.Failure -> AmaliaResult.Failure(networkResult.e)
        }
    }

    /**
     * Same fetch, convert and wrap steps as getBundleDetails, but for one game's details, keyed by
     * gameId.
     */
    suspend fun getDetails(gameId: String): AmaliaResult<GameDetails> {
        return when (val networkResult = api.getDetails(gameId)) {
            is AmaliaResult.Success -> {
                try {
                    AmaliaResult.Success(detailsConverter.from(networkResult.value))
                } catch (e: Exception) {
                    AmaliaResult.Failure(e)
                }
            }
            is AmaliaResult.Failure -> AmaliaResult.Failure(networkResult.e)
        }
    }

    /**
     * Explore bundles come from the short-bundle endpoint and its own converter, and they produce
     * the same GameBundles model.
     */
    suspend fun getExploreBundles(): AmaliaResult<GameBundles> {
        return when (val networkResult = api.getShortBundles()) {
            is AmaliaResult.Success -> {
                try {
                    AmaliaResult.Success(gameShortBundlesConverter.from(networkResult.value))
                } catch (e: Exception) {
                    AmaliaResult.Failure(e)
                }
            }
            is AmaliaResult.Failure -> AmaliaResult.Failure(networkResult.e)
        }
    }

    /**
     * The featured content is fetched fresh on every call, because only the recently played
     * options are cached here.
     */
    suspend fun getFeatured(): AmaliaResult<GameFeatured> {
        return when (val networkResult = api.getFeatured()) {
            is AmaliaResult.Success -> {
                try {
                    AmaliaResult.Success(featuredConverter.from(networkResult.value))
                } catch (e: Exception) {
                    AmaliaResult.Failure(e)
                }
            }
            is AmaliaResult.Failure -> AmaliaResult.Failure(networkResult.e)
        }
    }

    /**
     * A conversion error becomes a Failure in the same way as a network error, so callers cannot
     * tell the two apart by result type alone.
     */
    suspend fun getPlaylists(): AmaliaResult<GamePlaylists> {
        return when (val networkResult = api.getPlaylists()) {
            is AmaliaResult.Success -> {
                try {
                    AmaliaResult.Success(playlistsConverter.from(networkResult.value))
                } catch (e: Exception) {
                    AmaliaResult.Failure(e)
                }
            }

            is AmaliaResult.Failure -> AmaliaResult.Failure(networkResult.e)
        }
    }

    /**
     * Once a value is cached it is returned on every later call, and nothing in this class clears
     * or expires it. Callers that run at the same time and find the cache empty each do their own
     * fetch, and the last one to finish sets the cached value.
     */
    suspend fun getRecentlyPlayedOptions(): AmaliaResult<RecentlyPlayedOptions> {
        return findRecentlyPlayedOptionsCache() ?: fetchAndCacheRecentlyPlayedOptions()
    }
}
