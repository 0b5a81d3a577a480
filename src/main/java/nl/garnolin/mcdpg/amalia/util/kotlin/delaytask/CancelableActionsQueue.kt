/*
 * Holds actions until a delay elapses, then runs them in order. Once the delay has passed or been
 * cancelled, each new action runs as soon as it is added, on the caller's thread. The timer starts
 * at construction: it waits on the IO dispatcher and drains the list on the main dispatcher.
 */
package nl.garnolin.mcdpg.amalia.util.kotlin.delaytask

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public class CancelableActionsQueue private constructor(
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    delayTime: Duration,
) {
    internal class Factory(
        private val mainDispatcher: CoroutineDispatcher,
        private val ioDispatcher: CoroutineDispatcher,
    ) {
        fun create(delayTime: Duration) =
            CancelableActionsQueue(
                mainDispatcher = mainDispatcher,
                ioDispatcher = ioDispatcher,
                delayTime = delayTime,
            )
    }

    private val initialJob: Job
    private var isCanceledPrematurely: Boolean = false
    private val actions = mutableListOf<() -> Unit>()

    init {
        this.initialJob =
            CoroutineScope(mainDispatcher).launch {
                withContext(ioDispatcher) {
                    delay(delayTime)
                }
                invokeActions()
            }
    }

    public fun cancel() {
        initialJob.cancel()
        // Only a cancel with pending actions blocks later additions. Cancelling an empty queue
        // lets later actions be added and run at once, because the job is no longer active.
        isCanceledPrematurely = actions.isNotEmpty()
        actions.clear()
    }

    public operator fun invoke(action: () -> Unit) {
        if (!isCanceledPrematurely) {
            actions.add(action)
        }
        if (!initialJob.isActive) {
            invokeActions()
        }
    }

    private fun invokeActions() {
        while (actions.isNotEmpty()) {
            // Each action is removed before it runs, so it runs once, and any action it adds is
            // drained in the same loop.
            val action = actions.removeFirst()
            action()
        }
    }
}
