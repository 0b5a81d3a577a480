package nl.garnolin.mcdpg.amalia.util.platform.logging

import android.util.Log

private const val DEFAULT_TAG = "Amalia"

/**
 * Writes an SDK log line to logcat: at debug level, or at error level with the throwable when one
 * is given.
 */
fun log(message: Any?, throwable: Throwable? = null, tag: String = DEFAULT_TAG) {
    if (throwable == null) {
        Log.d(tag, message.toString())
    } else {
        Log.e(tag, message.toString(), throwable)
    }
}

/**
 * Writes an SDK log line to logcat at the given level.
 */
fun log(message: Any?, level: LogLevel, tag: String = DEFAULT_TAG) {
    when (level) {
        LogLevel.INFO -> Log.i(tag, message.toString())
        LogLevel.DEBUG -> Log.d(tag, message.toString())
        LogLevel.ERROR -> Log.e(tag, message.toString())
    }
}
