/*
 * Turns calls from the game player into tracking events for a single callback, and repeats a
 * heartbeat event on a timer. Each track method sends its event at once and does nothing else.
 * startTrackGameHeartbeat starts a looping delayed task built in the constructor, which runs
 * onHeartbeat and sends GameHeartbeat until stopTrackGameHeartbeat stops it. The Factory keeps the
 * callback and the task factory, so a tracker can be built for any coroutine context.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.tracking

import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import nl.garnolin.mcdpg.amalia.util.kotlin.delaytask.AmaliaDelayedLoopableTask

internal class GamePlayerTracker(
    delayedLoopableTaskFactory: AmaliaDelayedLoopableTask.Factory,
    coroutineContext: CoroutineContext,
    private val onTrackEvent: (AmaliaGamePlayerTrackingEvent) -> Unit
) {
    companion object {
        /**
         * Used as the loop interval, so heartbeats are spaced ten seconds apart.
         */
        private val heartbeatInterval: Duration = 10.toDuration(DurationUnit.SECONDS)
    }

    /**
     * Int.MAX_VALUE iterations at ten seconds each would last about 680 years (2147483647 × 10 s),
     * so in practice only stopTrackGameHeartbeat ends the loop.
     */
    private val heartbeatRunner: AmaliaDelayedLoopableTask = delayedLoopableTaskFactory.create(
        coroutineContext = coroutineContext,
        interval = heartbeatInterval,
        iterations = Int.MAX_VALUE,
        task = ::onHeartbeat
    )

    private fun onHeartbeat() {
        onTrackEvent(AmaliaGamePlayerTrackingEvent.GameHeartbeat)
    }

    fun startTrackGameHeartbeat() {
        heartbeatRunner.start()
    }

    fun stopTrackGameHeartbeat() {
        heartbeatRunner.stop()
    }

    fun trackGameAdEnded() {
        onTrackEvent(AmaliaGamePlayerTrackingEvent.GameAdEnded)
    }

    fun trackGameAdStarted() {
        onTrackEvent(AmaliaGamePlayerTrackingEvent.GameAdStarted)
    }

    fun trackGameEnded() {
        onTrackEvent(AmaliaGamePlayerTrackingEvent.GameEnded)
    }

    fun trackGamePlayInitiated() {
        onTrackEvent(AmaliaGamePlayerTrackingEvent.GamePlayInitiated)
    }

    fun trackGameShare() {
        onTrackEvent(AmaliaGamePlayerTrackingEvent.GameShare)
    }

    fun trackGameStarted() {
        onTrackEvent(AmaliaGamePlayerTrackingEvent.GameStarted)
    }

    /**
     * Each tracker it creates sends its events to the same callback, whatever coroutine context it
     * is given.
     */
    internal class Factory(
        private val onTrackEvent: (AmaliaGamePlayerTrackingEvent) -> Unit,
        private val delayedLoopableTaskFactory: AmaliaDelayedLoopableTask.Factory
    ) {
        fun create(coroutineContext: CoroutineContext): GamePlayerTracker =
            GamePlayerTracker(
                delayedLoopableTaskFactory = delayedLoopableTaskFactory,
                coroutineContext = coroutineContext,
                onTrackEvent = onTrackEvent
            )
    }
}
