/*
 * Events a game container sends to its host. Progress and result carry the page's parsed status,
 * and Error wraps an AmaliaGameException.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.data

/**
 * What a game container tells its host.
 */
sealed interface AmaliaGameEvent {
    data object Close : AmaliaGameEvent
    data object GameLoaded : AmaliaGameEvent
    data object InGameStarted : AmaliaGameEvent
    data object InGameCompleted : AmaliaGameEvent
    /**
     * Unlike the WebView's raw strings, this data is already parsed into a number and a unit.
     */
    data class InGameProgress(val data: AmaliaInGameStatusData) : AmaliaGameEvent
    data class InGameResult(val data: AmaliaInGameStatusData) : AmaliaGameEvent
    data class Error(val error: AmaliaGameException) : AmaliaGameEvent
}
