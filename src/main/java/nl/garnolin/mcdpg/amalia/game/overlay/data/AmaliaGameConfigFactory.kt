/*
 * Turns a resolved legacy game and the overlay's config into the config the game container plays.
 * Metadata and share data come from the game; orientation and start parameters come from the
 * overlay config; the device id comes from the device id provider; the completion screen's texts
 * come from the string provider.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.data

import java.util.UUID
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.game.data.domain.model.AmaliaGame
import nl.garnolin.mcdpg.amalia.game.data.util.LegacyGameDeviceIdProvider
import nl.garnolin.mcdpg.amalia.game.overlay.R
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaImageResource

/**
 * Builds the game container's config for a resolved legacy game; each call starts a new session.
 */
internal class AmaliaGameConfigFactory(
    private val stringProvider: StringProvider,
    private val gameDeviceIdProvider: LegacyGameDeviceIdProvider,
) {

    /**
     * Each call makes a new random session id and reads the completion strings again. The
     * publisher is always null and screenshot verification is always off. Orientation is chosen
     * only by config.isLandscape.
     */
    fun create(game: AmaliaGame, config: GameOverlayConfig): AmaliaGameConfig = AmaliaGameConfig(
        sessionId = UUID.randomUUID().toString(),
        meta = AmaliaGameConfig.GameMetadata(
            id = game.id,
            title = game.title,
            url = game.url,
            shareUrl = game.shareUrl,
            publisher = null,
            iconUrl = game.thumbnailUrl,
        ),
        // The deep link's parameters first; the signed-in user's id has the last say.
        gameStartParams = buildJsonObject {
            // A later put with the same key replaces the earlier value. So deep link params
            // {"userId":"a","level":"3"} with gigyaUserId "b" give {"userId":"b","level":"3"}.
            config.deepLinkParams.forEach { (key, value) -> put(key, value) }
            // When gigyaUserId is null, a userId that came from the deep link stays as it is.
            config.gigyaUserId?.let { put(START_PARAM_KEY_USER_ID, it) }
        },
        deviceId = gameDeviceIdProvider.deviceId,
        prerollAdsEnabled = game.isPrerollAdsEnabled,
        share = AmaliaGameConfig.Share(title = game.title, url = game.shareUrl),
        orientation = if (config.isLandscape) AmaliaGameConfig.Orientation.Landscape else AmaliaGameConfig.Orientation.Portrait,
        monitorSettings = AmaliaGameConfig.MonitorSettings(isScreenshotVerificationEnabled = false),
        completedSuccessData = AmaliaGameConfig.CompletedSuccessData(
            title = stringProvider.getString(StringKey.Media.Game.LegacyCompletedSuccessTitle),
            subtitle = stringProvider.getString(StringKey.Media.Game.LegacyCompletedSuccessSubtitle),
            image = AmaliaImageResource.Local(R.drawable.mcdpg_thumbs_up_icon),
            closeLabel = stringProvider.getString(StringKey.Media.Game.Close),
        ),
    )

    /**
     * This key must match the name the game page reads the user id under. A deep link parameter of
     * the same name is overwritten.
     */
    private companion object {
        const val START_PARAM_KEY_USER_ID = "userId"
    }
}
