/*
 * Starts Sentry reporting and times named operations as Sentry transactions, gated on remote
 * config or debug mode. startSession must run first: it initialises the SDK, applies the
 * SentryContext tags and sends the user. startMeasurement and endMeasurement pair through two maps
 * that share the key "transaction:key". One map holds the start time and the other holds the open
 * transaction, and reports refresh the user id first.
 */
package nl.garnolin.mcdpg.amalia.core.tracking.sentry

import android.content.Context
import io.sentry.ITransaction
import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.SpanStatus
import io.sentry.android.core.SentryAndroid
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.core.core.cache.AmaliaConfigManager
import nl.garnolin.mcdpg.amalia.core.core.helper.Cache
import nl.garnolin.mcdpg.amalia.core.ext.getOrNull
import nl.garnolin.mcdpg.amalia.core.ext.log

internal object SentryHandler {

    // Keyed by "<transaction>:<key>"
    private val measurements = HashMap<String, Long>()
    private val runningTransactions = HashMap<String, ITransaction>()

    private const val SENTRY_STARTUP_DELAY = 2000L

    /**
     * Read again on every call. Debug mode turns reporting on even when the remote config has it
     * disabled.
     */
    private val isEnabled: Boolean
        get() = AmaliaConfigManager.config.sentry.enabled || MCDPGConfiguration.debug

    fun startSession(context: Context) {
        if (isEnabled) {
            SentryAndroid.init(context) { options ->
                options.dsn = SentryContext.dsnUri
                options.isEnableActivityLifecycleBreadcrumbs = true
                // Sentry's own uncaught-exception handler is off, so errors reach Sentry here
                // through explicit sendException calls.
                options.isEnableUncaughtExceptionHandler = false
                options.release = SentryContext.amaliaVersionName
                options.environment = "${SentryContext.brand} - ${SentryContext.environment}"
                // Debug sessions trace every transaction. Otherwise the rate is read from remote
                // config each time a transaction is sampled.
                options.tracesSampler = SentryOptions.TracesSamplerCallback {
                    if (MCDPGConfiguration.debug) {
                        1.0
                    } else {
                        AmaliaConfigManager.config.sentry.sampleRate
                    }
                }
            }

            // Runs after init so that the tags land on the initialised SDK.
            SentryContext.configure(context)

            Sentry.startSession()
            captureSentryUser()
        }
    }

    fun sendException(throwable: Throwable) {
        if (isEnabled) {
            captureSentryUser()
            Sentry.captureException(throwable)
        }
    }

    fun startMeasurement(key: String, transaction: String, task: String = "task") {
        if (isEnabled) {
            measurements["$transaction:$key"] = System.currentTimeMillis()
            // Starting again with the same pair replaces both entries and leaves the earlier
            // transaction unfinished.
            runningTransactions["$transaction:$key"] = Sentry.startTransaction(transaction, task)

            if (MCDPGConfiguration.logAnalyticsEvents) {
                log("[SentryTrackingManager] Start Measurement: $key $transaction $task")
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun endMeasurement(key: String, transaction: String, status: SpanStatus = SpanStatus.OK, throwable: Throwable? = null) {
        if (isEnabled) {
            val transactionModel = runningTransactions.getOrNull("$transaction:$key")
            if (transactionModel != null) {
                captureSentryUser()
                // A missing start time gives -1, and the elapsed time is then -1 too. For example,
                // a start at 1000 ms and an end at 1350 ms logs "Took: 350ms".
                val startTime = measurements["$transaction:$key"] ?: -1L
                val diff = if (startTime > 0L) System.currentTimeMillis() - startTime else -1L
                transactionModel.setTag("MediaSource", key)
                transactionModel.finish(status)

                if (MCDPGConfiguration.logAnalyticsEvents) {
                    log("[SentryTrackingManager] End Measurement: $key ${transactionModel.name} $status, Took: ${diff}ms")
                }
            }

            // Entries are removed even when no transaction was open, so a second end for the same
            // pair does nothing.
            runningTransactions.remove("$transaction:$key")
            measurements.remove("$transaction:$key")
        }
    }

    fun captureSentryUser() {
        if (isEnabled) {
            val user = SentryContext.user
            user.id = Cache.uuid
            Sentry.setUser(user)
        }
    }
}
