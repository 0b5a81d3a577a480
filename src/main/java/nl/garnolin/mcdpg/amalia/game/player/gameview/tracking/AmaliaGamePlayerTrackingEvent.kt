/*
 * Lists the kinds of game player event that GamePlayerTracker reports through its callback.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.tracking

public enum class AmaliaGamePlayerTrackingEvent {
    GamePlayInitiated,
    GameStarted,
    GameHeartbeat,
    GameEnded,
    GameShare,
    GameAdStarted,
    GameAdEnded
}
