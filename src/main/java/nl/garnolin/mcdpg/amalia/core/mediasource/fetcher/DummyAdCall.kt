/*
 * Produces an ad tag URL without a network request: execute notifies the state machine on the main
 * thread, waits a fixed two seconds, then returns the forced tag URL or an empty one.
 */
package nl.garnolin.mcdpg.amalia.core.mediasource.fetcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.ads.AdFetcher
import nl.garnolin.mcdpg.amalia.model.Ad
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine

internal class DummyAdCall(val stateMachine: StateMachine) {

    private val mainThread = CoroutineScope(Dispatchers.Main)

    suspend fun execute(): Ad.Url {
        // The launch is never joined, so the start notification may run before, during or after
        // the delay.
        mainThread.launch {
            stateMachine.onStartFetchAdTag()
        }

        // Fake delay to pretend we are executing a network request
        delay(FAKE_DELAY)

        return Ad.Url(
            url = AdFetcher.forceAdTagUrl
                ?: ""
        )
    }

    companion object {
        private const val FAKE_DELAY: Long = 2000
        private const val SOURCE_FAKE = "fake"
    }
}
