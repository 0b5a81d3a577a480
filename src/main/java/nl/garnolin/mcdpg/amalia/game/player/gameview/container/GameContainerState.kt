/*
 * Models the container's phases: an inactive preroll ad before play, then active playing, midroll
 * ad or legacy completion states.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.container

import java.util.UUID

import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig

internal sealed interface GameContainerState {

    sealed interface Inactive : GameContainerState {
        /**
         * The random default key makes each new instance unequal to earlier ones.
         */
        data class Preroll(
            val key: String = UUID.randomUUID().toString(),
        ) : Inactive
    }

    sealed interface Active : GameContainerState {
        data object Playing : Active

        data class Midroll(
            val key: String = UUID.randomUUID().toString(),
        ) : Active

        data class LegacyCompleted(
            val completedSuccess: AmaliaGameConfig.CompletedSuccessData,
        ) : Active
    }
}
