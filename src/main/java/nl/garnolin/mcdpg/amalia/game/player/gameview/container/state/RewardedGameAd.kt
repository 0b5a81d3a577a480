/*
 * Shows a rewarded ad through GameAdContainer and turns its events into two callbacks: one when
 * the ad first becomes ready, and one saying whether the reward was granted or rejected.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.container.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdContainer
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdContainerEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdType
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent

@Composable
internal fun RewardedGameAd(
    stateKey: String,
    config: AmaliaGameConfig,
    onAdStarted: () -> Unit,
    onAdReward: (TransmittableGameEvent.AdBreakEnded.Type) -> Unit
) {
    val type = GameAdType.Rewarded
    // The event handler is remembered with both callbacks as keys, so it is rebuilt only when one
    // of them changes.
    GameAdContainer(
        stateKey = stateKey,
        gameConfig = config,
        adType = type,
        onEvent = remember(onAdStarted, onAdReward) {
            { event ->
                when (event) {
                    GameAdContainerEvent.FirstTimeReady -> onAdStarted()
                    // Completion grants the reward and any Error event rejects it, so both
                    // outcomes reach onAdReward.
                    GameAdContainerEvent.Completed -> onAdReward(TransmittableGameEvent.AdBreakEnded.Type.RewardGranted)
                    is GameAdContainerEvent.Error -> onAdReward(TransmittableGameEvent.AdBreakEnded.Type.RewardRejected)

                    // Do nothing with the rest of the events
                    else -> {}
                }
            }
        }
    )
}
