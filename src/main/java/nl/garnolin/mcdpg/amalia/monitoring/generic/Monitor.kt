/*
 * Measurements are named by key and transaction both when they start and when they end, so an
 * implementation can pair the two calls.
 */
package nl.garnolin.mcdpg.amalia.monitoring.generic

/**
 * Where the SDK reports sessions, tags, breadcrumbs, exceptions and timed measurements.
 */
public interface Monitor {

    public fun toMap(): Map<String, Any>

    public fun startSession()

    public fun setTag(key: String, value: String)

    public fun sendException(throwable: Throwable)

    public fun addOthers(category: String, map: Map<String, Any>)

    public fun addBreadcrumb(message: String, category: String? = null)

    public fun startMeasurement(key: String, transaction: String, task: String)

    /**
     * status and throwable default to null, so a measurement may be ended with neither.
     */
    public fun endMeasurement(key: String, transaction: String, status: EventStatus? = null, throwable: Throwable? = null)
}
