package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

/**
 * What the ad container tells its caller (the preroll or a rewarded ad of a game): the ad started,
 * ended, or failed.
 */
internal sealed interface GameAdContainerEvent {
    data object FirstTimeReady : GameAdContainerEvent

    data object Completed : GameAdContainerEvent

    sealed interface Error : GameAdContainerEvent {
        data object Generic : Error

        data class Exception(val exception: Throwable) : Error
    }
}
