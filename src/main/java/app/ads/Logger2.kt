/*
 * Switchable global logger: silent until setEnabled(true), then prints to stdout when a kotest
 * frame is on the call stack, else writes to Android's log.
 */
package app.ads

import android.util.Log

object Logger2 {
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        Logger2.enabled = enabled
    }

    private fun isUnderTest(): Boolean {
        return Thread.currentThread().stackTrace.any { it.className.contains("io.kotest.") }
    }

    fun debug(message: Any) {
        if (enabled) {
            if (isUnderTest()) {
                print("debug", message)
            } else {
                Log.d("TAR.GET()", message.toString())
            }
        }
    }

    fun warn(message: Any, exception: Throwable? = null) {
        if (enabled) {
            if (isUnderTest()) {
                print("warn", message)
            } else {
                // Only this path passes the exception on; the test path prints just the message.
                Log.w("TAR.GET()", message.toString(), exception)
            }
        }
    }

    private fun print(level: String, message: Any) {
        println("$level: $message")
    }
}
