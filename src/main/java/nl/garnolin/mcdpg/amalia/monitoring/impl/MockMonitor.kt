/*
 * Implements Monitor with empty bodies: every call does nothing and toMap returns an empty map, so
 * this can be supplied wherever a Monitor is required without recording sessions, tags,
 * exceptions, breadcrumbs or measurements.
 */
package nl.garnolin.mcdpg.amalia.monitoring.impl

import nl.garnolin.mcdpg.amalia.monitoring.generic.EventStatus
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor

internal class MockMonitor : Monitor {
    override fun toMap(): Map<String, Any> = mapOf()

    override fun startSession() {
    }

    override fun setTag(key: String, value: String) {
    }

    override fun sendException(throwable: Throwable) {
    }

    override fun addOthers(category: String, map: Map<String, Any>) {
    }

    override fun addBreadcrumb(message: String, category: String?) {
    }

    override fun startMeasurement(key: String, transaction: String, task: String) {
    }

    override fun endMeasurement(key: String, transaction: String, status: EventStatus?, throwable: Throwable?) {
    }
}
