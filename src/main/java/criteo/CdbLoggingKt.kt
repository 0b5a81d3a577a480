/*
 * Builds log messages that put a fixed label in front of a CDB request or response payload; both
 * are callable as static methods from Java.
 */
package criteo

import com.criteo.publisher.logging.LogMessage

internal object CdbLogging {

    @JvmStatic
    fun cdbResponseLog(responsePayload: String): LogMessage {
        return LogMessage(message = "CDB Response received: $responsePayload")
    }

    @JvmStatic
    fun cdbRequestLog(requestPayload: String): LogMessage {
        return LogMessage(message = "CDB Request initiated: $requestPayload")
    }
}
