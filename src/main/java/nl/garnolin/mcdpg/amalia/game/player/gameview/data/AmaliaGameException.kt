package nl.garnolin.mcdpg.amalia.game.player.gameview.data

/**
 * The failures a game container reports to its host.
 */
sealed class AmaliaGameException(cause: Throwable? = null) : Exception(cause) {

    /** The game's page failed to load or to answer in time. */
    class GameWebViewError(error: Throwable) : AmaliaGameException(error)

    /** An ad around the game failed with an exception. */
    class GameAdViewError(error: Throwable) : AmaliaGameException(error)

    /** A failure in the game itself. */
    sealed class GameException : AmaliaGameException() {
        /** The player closed a rewarded ad before it granted its reward. */
        data object AdRewardRejected : GameException()
    }
}
