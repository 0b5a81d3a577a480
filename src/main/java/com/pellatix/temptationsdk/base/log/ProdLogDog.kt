/*
 * Writes each log line to Android's Log at the matching level and to a bound LogDelegate, each
 * output switched on or off by its own LogDog flag; with no delegate bound, only the console is
 * written.
 */
package com.pellatix.temptationsdk.base.log

import android.util.Log
import com.pellatix.temptationsdk.domain.LogDelegate

/**
 * The logger the library installs: writes to the console and/or to a bound [LogDelegate],
 * as the [LogDog] flags allow.
 */
internal object ProdLogDog {

    private var logDelegate: LogDelegate? = null

    /**
     * A later bind replaces the earlier delegate.
     */
    fun bindLogDelegate(logDelegate: LogDelegate) {
        this.logDelegate = logDelegate
    }

    fun unbindLogDelegate() {
        logDelegate = null
    }

    fun log(tag: String, message: String, throwable: Throwable?, level: LogDogLevel) {
        if (LogDog.shouldLogToConsole) {
            when (level) {
                LogDogLevel.Debug -> Log.d(tag, message, throwable)
                LogDogLevel.Verbose -> Log.v(tag, message, throwable)
                LogDogLevel.Info -> Log.i(tag, message, throwable)
                LogDogLevel.Warn -> Log.w(tag, message, throwable)
                LogDogLevel.Error -> Log.e(tag, message, throwable)
            }
        }
        if (LogDog.shouldLogToDelegate) {
            // The delegate gets the level as its enum name, e.g. "Warn".
            logDelegate?.log(tag, message, throwable, level.name)
        }
    }
}
