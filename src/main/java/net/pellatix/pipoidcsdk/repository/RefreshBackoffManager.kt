package net.pellatix.pipoidcsdk.repository

/**
 * Spaces out token refreshes after failures: each failure doubles the wait before the next attempt,
 * from one second up to [maxBackoffMillis]; a success clears it.
 */
internal class RefreshBackoffManager(
    private val maxBackoffMillis: Long = 5 * 60 * 1000L,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    private var failures = 0
    private var nextAttemptAt = 0L

    fun isRefreshAllowed(): Boolean = clock() >= nextAttemptAt

    fun registerFailure() {
        failures++
        nextAttemptAt = clock() + minOf(maxBackoffMillis, 1000L shl minOf(failures - 1, 20))
    }

    fun reset() {
        failures = 0
        nextAttemptAt = 0L
    }
}
