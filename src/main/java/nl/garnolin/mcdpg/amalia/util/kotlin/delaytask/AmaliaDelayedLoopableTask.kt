/*
 * Runs a task a fixed number of times, waiting one interval before each run. The wait runs on a
 * chosen coroutine context and the task runs on the main dispatcher. start, pause and stop share
 * the iteration counter and the timing fields. A pause therefore keeps progress, and a later start
 * resumes both the count and the unfinished wait, while stop resets everything.
 */
package nl.garnolin.mcdpg.amalia.util.kotlin.delaytask

import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public class AmaliaDelayedLoopableTask private constructor(
    private val interval: Duration,
    private val iterations: Int,
    private val task: () -> Unit,
    private val coroutineContext: CoroutineContext,
    private val mainDispatcher: CoroutineDispatcher,
) {
    internal class Factory(
        private val ioDispatcher: CoroutineDispatcher,
        private val mainDispatcher: CoroutineDispatcher,
    ) {
        /**
         * The wait loop runs on the IO dispatcher unless another context is passed.
         */
        fun create(
            coroutineContext: CoroutineContext = ioDispatcher,
            interval: Duration,
            iterations: Int,
            task: () -> Unit,
        ) = AmaliaDelayedLoopableTask(
            interval = interval,
            iterations = iterations,
            coroutineContext = coroutineContext,
            task = task,
            mainDispatcher = mainDispatcher,
        )
    }

    private var currentIteration: Int = 0
    private var taskJob: Job? = null
    private var loopStartTime: Long = 0
    /**
     * Milliseconds of the current interval already spent before a pause, subtracted from the next
     * wait: a 1000 ms interval paused after 300 ms resumes with a 700 ms delay.
     */
    private var ranIterationTime = 0L

    private fun getScope(): CoroutineScope = CoroutineScope(coroutineContext)

    public fun pause() {
        taskJob?.cancel()
        taskJob = null
        ranIterationTime = System.currentTimeMillis() - loopStartTime
    }

    public fun start() {
        // Cancelling first keeps only one loop running per instance when start is called again.
        taskJob?.cancel()
        taskJob = null
        taskJob =
            getScope().launch {
                // Schedule the task to run periodically
                while (currentIteration < iterations) {
                    loopStartTime = System.currentTimeMillis()
                    delay(interval.inWholeMilliseconds - ranIterationTime)
                    withContext(mainDispatcher) {
                        task()
                    }
                    ranIterationTime = 0L
                    currentIteration++
                }
            }
    }

    public fun stop() {
        ranIterationTime = 0L
        loopStartTime = 0L
        currentIteration = 0
        taskJob?.cancel()
        taskJob = null
    }
}
