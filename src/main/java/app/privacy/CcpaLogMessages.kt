/*
 * Builds a LogMessage that records the CCPA opt-out flag value.
 */
package app.privacy

import com.criteo.publisher.logging.LogMessage

object CcpaLogMessages {
    @JvmStatic
    fun createOptOutMessage(optOut: Boolean) : LogMessage {
        return LogMessage(message = "CCPA opt-out set: $optOut")
    }
}
