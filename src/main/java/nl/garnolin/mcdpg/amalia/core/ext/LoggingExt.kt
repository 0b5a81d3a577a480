/*
 * Writes numbered error-level log lines tagged with the caller's file and line number, only when
 * loggingEnabled is set, which is false here.
 */
package nl.garnolin.mcdpg.amalia.core.ext

import android.util.Log

private const val MEANINGFUL_STACK_INDEX = 3
private var counter = 0
private val loggingEnabled = false

fun Any.log(message: Any?) {
    if (loggingEnabled) {
        val stackTraceElement = Thread.currentThread().stackTrace[MEANINGFUL_STACK_INDEX]
        val callerStackInfo = "(${stackTraceElement.fileName}:${stackTraceElement.lineNumber})"
        counter += 1
        Log.e("Amalia $callerStackInfo", "$counter: $message")
    }
}
