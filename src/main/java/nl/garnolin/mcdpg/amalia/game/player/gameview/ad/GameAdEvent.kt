package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

/**
 * What a game's ad view reports: loading and ready toggle its overlay; the first ready, the end of
 * the ad and an error are told on to the ad container's caller.
 */
internal sealed interface GameAdEvent {
    data object Loading : GameAdEvent

    data object Ready : GameAdEvent

    data object FirstTimeReady : GameAdEvent

    data object Completed : GameAdEvent

    sealed interface Error : GameAdEvent {
        /**
         * The player failed the ad, with no detail.
         */
        data object Generic : Error

        data class Exception(val exception: Throwable) : Error
    }
}
