package tracking.log

import android.util.Log

/**
 * The tracking SDK's log, written to Logcat under one tag.
 */
class TrackingLogger(private val tag: String = "TrackingSDK") {

    fun logInfo(message: String) {
        Log.i(tag, message)
    }

    fun logWarning(message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    fun logError(message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }

    companion object {
        val instance = TrackingLogger()
    }
}
