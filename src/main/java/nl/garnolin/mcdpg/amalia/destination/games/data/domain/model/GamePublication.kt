package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

import kotlinx.serialization.json.JsonObject

/**
 * A publication as the game player opens it.
 *
 * @property startParams what the game is started with, besides the player's own.
 * @property isProgressStateSupported whether the game reports its start and completion.
 */
data class GamePublication(
    val publicationId: String,
    val gameId: String,
    val gameVariantId: String,
    val title: String,
    val url: String,
    val shareUrl: String,
    val icon: Image,
    val isPremium: Boolean,
    val isProgressStateSupported: Boolean,
    val isPrerollAdsEnabled: Boolean,
    val isScreenshotVerificationSupported: Boolean,
    val isLegacyCompletedSuccessEnabled: Boolean,
    val startParams: JsonObject,
    val adtagVariables: AdtagVariables,
    val trackingVariables: TrackingVariables,
) {
    data class AdtagVariables(val gamePublisher: String)

    data class TrackingVariables(
        val gamePublicationId: String,
        val gameVariantId: String,
        val gameId: String,
    )
}
