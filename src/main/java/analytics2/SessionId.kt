/*
 * Holds one process-wide random UUID session id, replaced by a new one on regeneration.
 */
package analytics2

import java.util.UUID

abstract class SessionId {
    companion object {
        var sessionId: String = UUID.randomUUID().toString()

        fun regenerateSessionId() {
            sessionId = UUID.randomUUID().toString()
        }
    }
}
