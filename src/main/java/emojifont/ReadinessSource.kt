package emojifont

import androidx.compose.runtime.State

/**
 * The emoji-font readyness lookup.
 */
interface ReadinessSource {

    /**
     * Gets the current readiness state of this check.
     */
    fun getReady(): State<Boolean>
}
