package measurements

import io.sentry.ITransaction
import io.sentry.Sentry
import io.sentry.SpanStatus
import java.util.concurrent.ConcurrentHashMap

/**
 * Times measurements as performance transactions, one running per tag. An ended measurement is
 * reported with its attributes; a cancelled one is dropped unreported.
 */
object MeasurementTracker {
    private const val OPERATION = "measurement"
    private val running = ConcurrentHashMap<String, ITransaction>()

    /** A measurement still running under the same tag is dropped. */
    fun start(measurement: Measurement) {
        running[measurement.tag] = Sentry.startTransaction(measurement.tag, OPERATION)
    }

    fun addAttribute(tag: String, key: String, value: String) {
        running[tag]?.setTag(key, value)
    }

    fun endByTag(tag: String) {
        running.remove(tag)?.finish(SpanStatus.OK)
    }

    fun cancelByTag(tag: String) {
        running.remove(tag)
    }
}
