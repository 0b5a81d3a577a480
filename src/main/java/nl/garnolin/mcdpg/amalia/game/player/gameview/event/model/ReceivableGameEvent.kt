/*
 * Declares each message a game page can post as a serializable subtype. The decoder picks the
 * subtype by its serial name and fills the fields from the message, and optional fields fall back
 * to the defaults given here.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.event.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdType

/**
 * The events a game page posts to the host; the "action" field names each one, and a page's
 * message that matches none is Unknown.
 */
@Serializable
internal sealed interface ReceivableGameEvent {

    /**
     * This carries no fields, so a message decodes as it from its action name alone.
     */
    @Serializable
    @SerialName("completed")
    data object Completed : ReceivableGameEvent

    @Serializable
    @SerialName("refresh")
    data object Refresh : ReceivableGameEvent

    @Serializable
    @SerialName("gameStarted")
    data object GameStarted : ReceivableGameEvent

    /** Sent by pages that predate the SDK version handshake. */
    @Serializable
    @SerialName("goToArticle")
    data class GoToArticle(val url: String) : ReceivableGameEvent

    /** Sent by pages that predate the SDK version handshake. */
    @Serializable
    @SerialName("share")
    data class LegacyShare(val text: String) : ReceivableGameEvent

    @Serializable
    @SerialName("pgsdkVersion")
    data class PgsdkVersionResponse(@SerialName("version") val versionName: String? = null) : ReceivableGameEvent {
        /**
         * When the version field is missing or null, this gives Unknown. For example,
         * {"action":"pgsdkVersion","version":"x"} gives Known("x").
         */
        val version: PgsdkVersion
            get() = versionName?.let { PgsdkVersion.Known(it) } ?: PgsdkVersion.Unknown
    }

    @Serializable
    @SerialName("startAdBreak")
    data class StartAdBreak(@SerialName("type") val typeName: String = GameAdType.Rewarded.value) : ReceivableGameEvent {
        /**
         * An absent type defaults to the rewarded type's value. A type that matches no GameAdType
         * value also falls back to Rewarded, so the ad type never makes decoding fail.
         */
        val type: GameAdType
            get() = GameAdType.entries.firstOrNull { it.value == typeName } ?: GameAdType.Rewarded
    }

    @Serializable
    @SerialName("openLink")
    data class OpenLink(val url: String) : ReceivableGameEvent

    /**
     * value and unit stay raw strings here. AmaliaInGameStatusDataConverter turns such strings
     * into a number and a unit, and it throws on a non-number or an unknown unit.
     */
    @Serializable
    @SerialName("gameResult")
    data class GameResult(val value: String, val unit: String, val rank: Int? = null) : ReceivableGameEvent

    @Serializable
    @SerialName("gameProgress")
    data class GameProgress(val value: String, val unit: String, val rank: Int? = null) : ReceivableGameEvent

    /**
     * The wire name is shareWithConfig, because "share" belongs to LegacyShare. config is empty
     * when the page sends none.
     */
    @Serializable
    @SerialName("shareWithConfig")
    data class Share(val text: String, val config: Map<String, String> = emptyMap()) : ReceivableGameEvent

    /**
     * The mapper also returns this for any message that fails to decode. So a message named
     * "unknown" and an unreadable one look the same.
     */
    @Serializable
    @SerialName("unknown")
    data object Unknown : ReceivableGameEvent
}
