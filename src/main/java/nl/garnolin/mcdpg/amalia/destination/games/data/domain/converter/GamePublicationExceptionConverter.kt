package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.bff.network.client.converter.AmaliaBffResponseHttpErrorTypedConverter
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

/**
 * The failure of a publication's fetch: a 410 Gone answer becomes the publication's gone
 * exception, any other failure stays as it is.
 */
class GamePublicationExceptionConverter(
    private val responseHttpErrorTypedConverter: AmaliaBffResponseHttpErrorTypedConverter,
    private val gamePublicationGoneExceptionConverter: GamePublicationGoneExceptionConverter,
) {
    fun from(publicationId: String, throwable: Throwable): Throwable =
        if (throwable is AmaliaNetworkException.HttpError && throwable.errorCode == HTTP_GONE) {
            gamePublicationGoneExceptionConverter.from(publicationId)
        } else {
            throwable
        }

    private companion object {
        const val HTTP_GONE = 410
    }
}
