package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

/**
 * Events reported by the game ad video view.
 */
internal enum class GameAdVideoViewEvent {
    Ready,
    Completed,
    /**
     * Carries no detail; GameAd reports it as GameAdEvent.Error.Generic.
     */
    Error,
    Loading,
}
