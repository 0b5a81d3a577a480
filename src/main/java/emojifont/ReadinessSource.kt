package emojifont

import androidx.compose.runtime.State as y1_2

/**
 * The emoji-font readyness lookup.
 */
interface ReadinessSource {

    /**
     * Gets the current readiness state of this check.
     */
    fun getReady(): y1_2<Boolean>
}
