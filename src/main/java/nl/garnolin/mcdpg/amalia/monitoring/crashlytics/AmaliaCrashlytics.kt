package nl.garnolin.mcdpg.amalia.monitoring.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule

/**
 * Central API that should be used to add values and log messages to the Firebase Crashlytics instance.
 *
 * This provides a centralized way of setting a custom key or recording exceptions.
 *
 * All values should be associated to a [AmaliaCrashlyticsKey], and should only be modified via this class.
 *
 * If this SDK is not used in an application that installed Firebase Crashlytics, this class will not do anything.
 */
internal class AmaliaCrashlytics(
    private val registry: AmaliaCrashlyticsCustomKeyRegistry,
    private val module: AmaliaMonitoringModule
) {
    companion object {
        private const val TAG = "Amalia SDK"
        private const val NULL_VALUE = "[null]"
    }

    /**
     * The provider is called on each access, so availability is checked per call. When it returns
     * null, every method below becomes a no-op.
     */
    private val crashlytics: FirebaseCrashlytics?
        get() = module.crashlytics()

    /**
     * Log a message to Crashlytics.
     *
     * These logs will be attached to any future exceptions that are caught.
     * It helps you retrace steps you might've done that lead up to an exception.
     *
     * @param message An optional message that should be logged.
     * @param tag Name of the component this log should be attached to. [TAG] is used by default.
     */
    fun log(message: String?, tag: String = TAG) = withCrashlytics {
        // A null message is logged as "[Amalia SDK] [null]" when the default tag is used.
        it.log("[$tag] ${message ?: NULL_VALUE}")
    }

    /**
     * Record an exception in Crashlytics.
     *
     * @param throwable The exception that should be recorded.
     */
    fun recordException(throwable: Throwable) {
        withCrashlytics { it.recordException(throwable) }

        // This local log runs even when Crashlytics is missing. The provider is queried a second
        // time here, only to report whether an instance exists.
        nl.garnolin.mcdpg.amalia.util.platform.logging.log(
            tag = "AmaliaCrashlytics",
            message = "Recorded exception in crashlytics. Instance available: ${crashlytics != null}",
            throwable = throwable
        )
    }

    /**
     * Associates a key/value pair with a crash report.
     *
     * @param key The key that this value should be associated to.
     * @param value The value that should be associated to the key.
     * @param tag Name of the component this key should be attached to. [TAG] is used by default.
     */
    fun <T> setCustomKey(
        key: AmaliaCrashlyticsKey<T>,
        value: T,
        tag: String = TAG
    ) = withCrashlytics { it.setCustomKey("[$tag] ${key::class.java.simpleName}", value?.toString() ?: NULL_VALUE) }

    /**
     * Set a default values for all known keys.
     */
    fun setup() {
        // Every key's default is written in registry order. Any value set earlier for these keys
        // is overwritten.
        registry.allKeys.forEach { key ->
            setDefaultKey(key)
        }
    }

    /**
     * The producer runs with the current AmaliaKoinContext as receiver. For example, Version is
     * stored under "[Amalia SDK] Version".
     */
    private fun <T> setDefaultKey(
        key: AmaliaCrashlyticsKey<T>
    ) = setCustomKey(key, key.defaultValueProducer(AmaliaKoinContext.getInstance()))

    /**
     * The block runs at most once, and only with a non-null instance.
     */
    private fun withCrashlytics(block: (crashlytics: FirebaseCrashlytics) -> Unit) {
        crashlytics?.let { block(it) }
    }
}
