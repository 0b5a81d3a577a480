/*
 * Messages the host sends into the game page. TransmittableGameEventMapper encodes them with the
 * shared polymorphic Json, so the serial names here are the wire names the page has to recognise.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.event.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The events the host posts to the game page; the "action" field names each one.
 */
@Serializable
sealed interface TransmittableGameEvent {

    @Serializable
    @SerialName("requestPgsdkVersion")
    data object RequestPgsdkVersion : TransmittableGameEvent

    @Serializable
    @SerialName("setIsApp")
    data object SetIsApp : TransmittableGameEvent

    @Serializable
    @SerialName("hostInfo")
    data class HostInfo(val isDarkMode: Boolean) : TransmittableGameEvent

    /**
     * params is embedded as a nested JSON object, such as the object PgsdkStartParamsProvider
     * builds.
     */
    @Serializable
    @SerialName("initGame")
    data class InitGame(val params: JsonObject) : TransmittableGameEvent

    @Serializable
    @SerialName("adBreakEnded")
    data class AdBreakEnded(val type: Type) : TransmittableGameEvent {
        /**
         * The page reads the SerialName strings, not the constant names. Renaming a constant
         * leaves the wire value unchanged, but editing a SerialName string changes what the page
         * receives.
         */
        @Serializable
        enum class Type {
            @SerialName("rewardGranted") RewardGranted,
            @SerialName("rewardRejected") RewardRejected,
        }
    }
}
