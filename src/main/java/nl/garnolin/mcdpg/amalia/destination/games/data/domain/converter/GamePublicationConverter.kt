/*
 * Turns a publication response into the model the game player opens, mostly copying fields and
 * deriving its adtag and tracking variables.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublication
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.GamePublicationDto

/**
 * Converting the [GamePublicationDto] within [GamePublication]; its tracking variables are its ids.
 */
class GamePublicationConverter internal constructor(private val imageConverter: ImageConverter) {
    /**
     * publicationId, gameVariantId and gameId are each written twice, at top level and inside
     * trackingVariables, so the two always match. gamePublisher is wrapped into AdtagVariables.
     * The constructor is internal, so only this module can create the converter.
     */
    fun from(dto: GamePublicationDto) = GamePublication(
        publicationId = dto.publicationId,
        gameId = dto.gameId,
        gameVariantId = dto.gameVariantId,
        title = dto.title,
        url = dto.url,
        shareUrl = dto.shareUrl,
        icon = imageConverter.from(dto.icon),
        isPremium = dto.isPremium,
        isProgressStateSupported = dto.isProgressStateSupported,
        isPrerollAdsEnabled = dto.isPrerollAdsEnabled,
        isScreenshotVerificationSupported = dto.isScreenshotVerificationSupported,
        isLegacyCompletedSuccessEnabled = dto.isLegacyCompletedSuccessEnabled,
        startParams = dto.startParams,
        adtagVariables = GamePublication.AdtagVariables(gamePublisher = dto.gamePublisher),
        trackingVariables = GamePublication.TrackingVariables(
            gamePublicationId = dto.publicationId,
            gameVariantId = dto.gameVariantId,
            gameId = dto.gameId,
        ),
    )
}
