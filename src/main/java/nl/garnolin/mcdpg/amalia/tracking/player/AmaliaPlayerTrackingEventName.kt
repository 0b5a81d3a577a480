package nl.garnolin.mcdpg.amalia.tracking.player

/**
 * The events that a player's tracking sends, under the names the host app receives.
 */
public enum class AmaliaPlayerTrackingEventName(public val value: String) {
    PlayerLoaded("PlayerLoaded"),
    PlayerError("PlayerError"),
    ControlClicked("ControlClicked"),
}
