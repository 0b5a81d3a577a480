/*
 * Builds a screen-stuck report from the second screenshot and the config's log map, extended with
 * the comparison interval, threshold and measured diff.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.data.converter

import nl.garnolin.mcdpg.amalia.destination.games.player.data.model.ScreenStuckPayload
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data.AmaliaWebViewScreenshotVerifiedDebugData

class ScreenStuckPayloadConverter(private val gameConfigLogConverter: GameConfigLogConverter) {

    fun from(gameConfig: AmaliaGameConfig, screenshotDebugData: AmaliaWebViewScreenshotVerifiedDebugData) =
        ScreenStuckPayload(
            screenshot = screenshotDebugData.secondScreenshot,
            gameInfo = gameConfigLogConverter.from(gameConfig) + mapOf(
                "compareIntervalMillis" to screenshotDebugData.compareIntervalMillis.toString(),
                "diffThreshold" to screenshotDebugData.diffThreshold.toString(),
                "diff" to screenshotDebugData.diff.toString()
            )
        )
}
