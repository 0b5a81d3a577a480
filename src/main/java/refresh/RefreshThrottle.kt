package refresh

import java.util.concurrent.TimeUnit

class RefreshThrottle(
    private var lastHardRefreshUpdateTime: Long = System.currentTimeMillis(),
    private var lastSoftRefreshUpdateTime: Long = System.currentTimeMillis(),
    hardThresholdInMinutes: Long = "120".toLong()
) {

    // if refresh is longer than the given timeout
    private val hardThresholdMillis: Long = TimeUnit.MINUTES.toMillis(hardThresholdInMinutes)

    // use a soft refresh if we exceed the low threshold watch time
    private val softThresholdMillis: Long = TimeUnit.MINUTES.toMillis(SOFT_REFRESH_THRESHOLD_IN_MINUTES)

    /**
     * Every call resets the soft timestamp, even when it returns false, so only a gap of at least
     * five minutes between consecutive calls gives true. E.g. calls 4 and 10 minutes after
     * creation give false, then true.
     */
    fun checkSoftRefresh(currentTime: Long = System.currentTimeMillis()): Boolean {
        val softRefresh = currentTime - lastSoftRefreshUpdateTime >= softThresholdMillis
        lastSoftRefreshUpdateTime = currentTime
        return softRefresh
    }

    companion object {
        private const val SOFT_REFRESH_THRESHOLD_IN_MINUTES = 5L
    }
}
