/*
 * Implements Monitor by turning every call into a method name plus a map of string fields and
 * passing them to the private log helper. That helper's body is empty, so nothing is recorded.
 * toMap also goes through log and then returns an empty map.
 */
package nl.garnolin.mcdpg.amalia.monitoring.impl

import nl.garnolin.mcdpg.amalia.monitoring.generic.EventStatus
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor

internal class LogMonitor : Monitor {
    override fun toMap(): Map<String, Any> {
        log("toMap")
        return mapOf()
    }

    override fun startSession() {
        log("startSession")
    }

    override fun setTag(key: String, value: String) {
        log("setTag", mapOf("key" to key, "value" to value))
    }

    override fun sendException(throwable: Throwable) {
        log("sendException", mapOf("throwable" to throwable.toString()))
    }

    /**
     * Only the map's toString() text goes into the fields; category is not passed to log.
     */
    override fun addOthers(category: String, map: Map<String, Any>) {
        log("addOthers", mapOf("map" to map.toString()))
    }

    override fun addBreadcrumb(message: String, category: String?) {
        // A null category becomes an empty string so the fields map stays Map<String, String>.
        log("addBreadcrumb", mapOf("message" to message, "category" to (category ?: "")))
    }

    override fun startMeasurement(key: String, transaction: String, task: String) {
        log("startMeasurement", mapOf("key" to key, "transaction" to transaction, "task" to task))
    }

    override fun endMeasurement(key: String, transaction: String, status: EventStatus?, throwable: Throwable?) {
        log(
            "endMeasurement",
            mapOf(
                "key" to key,
                "transaction" to transaction,
                "status" to (status?.toString() ?: ""),
                "throwable" to "$throwable"
            )
        )
    }

    companion object {
        private const val ENABLE_DEBUG_LOGS = false
    }

    // Debug logging is disabled, so calls are no-ops.
    private fun log(methodName: String, fields: Map<String, String> = mapOf()) {
    }
}
