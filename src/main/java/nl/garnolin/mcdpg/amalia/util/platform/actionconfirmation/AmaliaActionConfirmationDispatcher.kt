/*
 * Guards an action behind a double call. The first call shows a long toast and sets a flag. A
 * coroutine on the IO dispatcher clears that flag after four seconds. A second call while the flag
 * is set cancels that coroutine, clears the flag and runs the action, so a confirmation needs both
 * calls within the window.
 */
package nl.garnolin.mcdpg.amalia.util.platform.actionconfirmation

import android.content.Context
import android.widget.Toast

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AmaliaActionConfirmationDispatcher(
    private val applicationContext: Context,
    private val ioDispatcher: CoroutineDispatcher
) {
    companion object {
        private val CONFIRMATION_TIMEOUT = 4.seconds
    }

    private val stageScope = CoroutineScope(ioDispatcher)
    private var stageJob: Job? = null
    /**
     * Volatile because the timeout coroutine clears the flag on a dispatcher thread while invoke
     * reads it from the caller's thread.
     */
    @Volatile
    private var isInSecondStage = false

    /**
     * The first call shows the confirmation text; a second call within the timeout runs the action.
     */
    operator fun invoke(
        confirmationText: String,
        onActionConfirmed: () -> Unit
    ) {
        // Only the argument that matches the current stage is used, so the first call's action and
        // the second call's text are ignored. For example, calls at 0s and 3s run the second
        // call's action, while a call at 5s starts over with a new toast.
        when {
            isInSecondStage.not() -> {
                invokeFirstStage(confirmationText)
            }
            isInSecondStage -> {
                invokeSecondStage(onActionConfirmed)
            }
        }
    }

    private fun invokeFirstStage(confirmationText: String) {
        isInSecondStage = true
        showConfirmationToast(confirmationText)
        startSecondStageTimeout()
    }

    private fun invokeSecondStage(onActionConfirmed: () -> Unit) {
        // Stops the pending timeout so it cannot keep running once this confirmation has
        // completed.
        stageJob?.cancel()
        isInSecondStage = false
        onActionConfirmed()
    }

    private fun showConfirmationToast(message: String) {
        val toast = Toast.makeText(applicationContext, message, Toast.LENGTH_LONG)
        toast.show()
    }

    private fun startSecondStageTimeout() {
        // Any earlier timer is cancelled first, so only the latest first stage decides when the
        // window closes.
        stageJob?.cancel()
        stageJob = stageScope.launch {
            delay(CONFIRMATION_TIMEOUT)
            isInSecondStage = false
        }
    }
}
