package nl.garnolin.mcdpg.amalia.game.player.gameview.data

import kotlinx.serialization.json.JsonObject

/**
 * Everything the game container needs to play one game in its WebView: the game, the start
 * parameters handed to the game's page, and how the container around it behaves.
 */
data class AmaliaGameConfig(
    val sessionId: String,
    val meta: GameMetadata,
    val gameStartParams: JsonObject,
    val deviceId: String,
    val prerollAdsEnabled: Boolean,
    val share: Share,
    val orientation: Orientation,
    val monitorSettings: MonitorSettings,
    val completedSuccessData: CompletedSuccessData?,
) {
    data class GameMetadata(
        val id: String,
        val title: String,
        val url: String,
        val shareUrl: String,
        val publisher: String?,
        val iconUrl: String?,
    )

    data class Share(val title: String, val url: String)

    enum class Orientation { Portrait, Landscape }

    data class MonitorSettings(val isScreenshotVerificationEnabled: Boolean)

    /**
     * The screen shown when the game reports it is completed; null shows none.
     */
    data class CompletedSuccessData(
        val title: String,
        val subtitle: String,
        val image: AmaliaImageResource,
        val closeLabel: String,
    )
}
