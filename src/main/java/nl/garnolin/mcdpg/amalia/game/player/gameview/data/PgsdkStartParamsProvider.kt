package nl.garnolin.mcdpg.amalia.game.player.gameview.data

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The parameters the game page is started with: the game's start parameters, plus the session and
 * device unless the start parameters name them already.
 */
class PgsdkStartParamsProvider(private val gameConfig: AmaliaGameConfig) {
    val params: JsonObject
        get() = buildJsonObject {
            put(KEY_SESSION_ID, gameConfig.sessionId)
            put(KEY_DEVICE_ID, gameConfig.deviceId)
            gameConfig.gameStartParams.forEach { (key, value) -> put(key, value) }
        }

    private companion object {
        const val KEY_SESSION_ID = "sessionId"
        const val KEY_DEVICE_ID = "deviceId"
    }
}
