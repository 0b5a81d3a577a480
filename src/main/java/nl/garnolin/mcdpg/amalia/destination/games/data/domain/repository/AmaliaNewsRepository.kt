package nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.NewsItemsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.NewsItems
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffApi
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 *  An [AmaliaNewsRepository] fetches news through [GamesDestinationBffApi] and converts the raw DTOs into Domain objects.
 */
internal class AmaliaNewsRepository(
    private val api: GamesDestinationBffApi.News,
    private val newsItemConverter: NewsItemsConverter,
) {

    /**
     * Suspend function that fetches news items and return [AmaliaResult] that wraps either the success result which contains the [NewsItems], or an error result.
     */
    suspend fun getNewsItems(): AmaliaResult<NewsItems> {
        // An API failure is rewrapped with its exception and no conversion is tried.
        return when (val result = api.getNews()) {
            is AmaliaResult.Failure -> AmaliaResult.Failure(result.e)
            is AmaliaResult.Success -> {
                @Suppress("TooGenericExceptionCaught")
                try {
                    // A converter exception becomes a Failure, so callers get a result to check
                    // rather than a thrown exception.
                    AmaliaResult.Success(newsItemConverter.from(result.value))
                } catch (ex: Exception) {
                    AmaliaResult.Failure(ex)
                }
            }
        }
    }
}
