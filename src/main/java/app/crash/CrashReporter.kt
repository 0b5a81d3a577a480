/*
 * Keeps one process-wide crash Reporter, with its settings stored in a private SharedPreferences
 * file. The first init call builds the Reporter, bumps a persisted handler counter and starts it.
 * Later calls only pass the new pid and format to the existing Reporter. A random draw against the
 * collector's rate can disable the Reporter before it starts.
 */
package app.crash

import android.content.Context
import format.ReportFormat
import kotlin.random.Random
import reporting.Reporter
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.remoteConfig.model.Collector

internal object CrashReporter {
    private var reporter: Reporter? = null
    private const val PREFS_NAME = "SharedPreferences.1"
    private const val CRASH_COLLECTOR = "CRASH_COLLECTOR"
    private const val AD_INSTANCE_COUNTER = "AD_INSTANCE_COUNTER"
    private const val HANDLER_INSTANCE_COUNTER = "HANDLER_INSTANCE_COUNTER"
    private var enabled = true

    /**
     * A non-null collector wins and is saved for later runs. Otherwise the stored string, or the
     * built-in default when none is stored, is split on "::" and its second part is parsed as a
     * Double, so a value with no "::" or a non-numeric second part throws.
     */
    private fun resolveCollector(context: Context, collector: Collector?): Collector {
        return collector
            ?.run { saveCollector(context, collector) }
            ?: run {
                val sp =
                    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                val collectorString = sp.getString(
                    CRASH_COLLECTOR,
                    "https://l.melsadex.tv/inapp/crash-source::1"
                )!!
                val split = collectorString.split("::")
                Collector(split[0], split[1].toDouble())
            }
    }

    private fun shouldSample(sampling: Double): Boolean {
        // Random.nextDouble() lies in [0, 1), so a rate of 0.25 passes about a quarter of the
        // time, 1.0 always passes, and 0 or less never does.
        return Random.nextDouble() < sampling
    }

    private fun getHandlerInstanceCounter(context: Context): Int {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(HANDLER_INSTANCE_COUNTER, 0)
    }

    private fun saveCollector(context: Context, collector: Collector): Collector {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(CRASH_COLLECTOR, "${collector.b()}::${collector.a()}")
            .apply()
        return collector
    }

    private fun saveHandlerInstanceCounter(context: Context, counter: Int) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(HANDLER_INSTANCE_COUNTER, counter)
            .apply()
    }

    /**
     * This counter is read and written only through these two public methods; nothing else in this
     * object touches it.
     */
    fun getAdInstanceCounter(context: Context): Int {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(AD_INSTANCE_COUNTER, 0)
    }

    fun detachProcess(pid: Int) = reporter?.detach(pid)

    fun disable() {
        enabled = false
        MelsadexLog.d("MelsadexCrashReporter", "has been disabled")
        reporter?.disable()
    }

    fun saveAdInstanceCounter(context: Context, counter: Int) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(AD_INSTANCE_COUNTER, counter)
            .apply()
    }

    fun init(context: Context, collector: Collector?, format: ReportFormat, pid: Int, isEnabled: Boolean) {
        reporter?.run {
            updateProcess(pid, format, context)
            // return@run makes the block yield Unit, which is non-null, so the ?: branch never
            // builds a second Reporter.
            return@run
        } ?: run {
            val resolvedCollector = resolveCollector(context, collector)
            // Grows by one for each Reporter created and persists across launches: a stored 0
            // gives 1, which is passed to the Reporter and then saved.
            val counter = getHandlerInstanceCounter(context) + 1
            reporter = Reporter(resolvedCollector.b(), pid, context, counter, resolvedCollector.a(), isEnabled)
            saveHandlerInstanceCounter(context, counter)
            // reporter is already assigned at this point, so disable() reaches it before start().
            // The value passed to the Reporter as a() also serves as the sampling rate.
            if (!shouldSample(resolvedCollector.a())) disable()
            reporter?.start(context)
        }
    }
}
