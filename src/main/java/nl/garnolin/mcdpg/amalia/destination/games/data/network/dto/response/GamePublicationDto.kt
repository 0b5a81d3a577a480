/*
 * Decodes one playable publication of a game. Its IDs, title, URL and icon are required. When
 * absent, the flags decode as false, the share URL and the publisher as empty strings, and
 * startParams as an empty JSON object.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class GamePublicationDto(
    val publicationId: String,
    val gameId: String,
    val gameVariantId: String,
    val title: String,
    val url: String,
    val shareUrl: String = "",
    val icon: ImageDto,
    val isPremium: Boolean = false,
    val isProgressStateSupported: Boolean = false,
    val isPrerollAdsEnabled: Boolean = false,
    val isScreenshotVerificationSupported: Boolean = false,
    val isLegacyCompletedSuccessEnabled: Boolean = false,
    val startParams: JsonObject = JsonObject(emptyMap()),
    val gamePublisher: String = "",
)
