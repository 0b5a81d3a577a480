/*
 * Builds the config handed to the game player by combining a fetched publication with the local
 * player config, string resources, a cached device id and the current user id. create copies
 * fields from both inputs and maps the orientation. It then calls buildStartParams, which merges
 * the start parameters in a fixed order of precedence. The user id provider is called on every
 * create, so a user change shows up in the next config built.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.data

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublication
import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerModule
import nl.garnolin.mcdpg.amalia.destination.games.player.R
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaImageResource
import nl.garnolin.mcdpg.amalia.util.kotlin.json.merge

class AmaliaGameConfigFactory(
    private val module: AmaliaDestinationGamesPlayerModule,
    private val stringProvider: StringProvider,
    private val gameDeviceIdProvider: GameDeviceIdProvider
) {

    /**
     * Share data reuses the publication's title and share url, so it always matches the metadata;
     * the device id comes from GameDeviceIdProvider, which reads it once and keeps it.
     */
    fun create(
        remoteData: GamePublication,
        configData: GamePlayerConfig
    ): AmaliaGameConfig = AmaliaGameConfig(
        sessionId = configData.sessionId,
        meta = AmaliaGameConfig.GameMetadata(
            id = remoteData.publicationId,
            title = remoteData.title,
            url = remoteData.url,
            shareUrl = remoteData.shareUrl,
            publisher = remoteData.adtagVariables.gamePublisher,
            iconUrl = remoteData.icon.src
        ),
        gameStartParams = buildStartParams(remoteData = remoteData, configData = configData),
        deviceId = gameDeviceIdProvider.deviceId,
        prerollAdsEnabled = remoteData.isPrerollAdsEnabled,
        share = AmaliaGameConfig.Share(
            title = remoteData.title,
            url = remoteData.shareUrl
        ),
        orientation = when (configData.orientation) {
            // Each player orientation maps to the config orientation of the same name.
            GamePlayerConfig.Orientation.Portrait -> AmaliaGameConfig.Orientation.Portrait
            GamePlayerConfig.Orientation.Landscape -> AmaliaGameConfig.Orientation.Landscape
        },
        monitorSettings = AmaliaGameConfig.MonitorSettings(
            isScreenshotVerificationEnabled = remoteData.isScreenshotVerificationSupported,
        ),
        completedSuccessData = if (remoteData.isLegacyCompletedSuccessEnabled) {
            // These strings are resolved when the config is created, so they follow the string
            // provider's state at that moment; without the legacy flag the config gets no
            // completion data at all.
            AmaliaGameConfig.CompletedSuccessData(
                title = stringProvider.getString(StringKey.Media.Game.LegacyCompletedSuccessTitle),
                subtitle = stringProvider.getString(StringKey.Media.Game.LegacyCompletedSuccessSubtitle),
                image = AmaliaImageResource.Local(R.drawable.mcdpg_thumbs_up_icon),
                closeLabel = stringProvider.getString(StringKey.Media.Game.Close)
            )
        } else {
            null
        }
    )

    /**
     * Worked example: config {"userId":"a","level":1}, provider returns "b", remote {"level":2}
     * gives {"userId":"b","level":2}; a "userId" in the remote params would in turn replace "b".
     */
    private fun buildStartParams(remoteData: GamePublication, configData: GamePlayerConfig): JsonObject {
        // Order is important here. Keys merged later override earlier keys in case of a conflict.
        // 1. Start params from the player config
        // 2. Current User ID (if any)
        // 3. Start params from the remote publication
        return buildJsonObject {
            merge(configData.startParams)
            // When the provider returns null no key is written, so a userId from the player config
            // survives.
            module.userIdProvider()?.let {
                put(START_PARAM_KEY_USER_ID, it)
            }
            merge(remoteData.startParams)
        }
    }

    companion object {
        private const val START_PARAM_KEY_USER_ID = "userId"
    }
}
